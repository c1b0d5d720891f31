/*
 * Describes a model type named "audio_host_api" that derives from the package's object type and
 * holds six preference attributes. initAttributes builds each attribute through an overridable
 * factory, runs that attribute's own init call, then registers it with addAttribute. The getters
 * return the stored fields, which stay null until initAttributes has run.
 */
package com.drarovan.flt.prefs;

import unnamed.ModelClass;

public class AudioHostApi extends ModelClass
{
    /**
     * Passes a fixed name and type code to ModelClass.
     */
    AudioHostApi()
    {
        super("audio_host_api", 742);
    }

    /**
     * Lets a subclass pass its own name and type code while reusing the attribute setup below.
     */
    protected AudioHostApi(String name, int type)
    {
        super(name, type);
    }
    
    @Override
    public void initSuperTypes()
    {
        // This is the only supertype this method adds; super.initSuperTypes is not called.
        addSuperType(getModelPackage().getObjectType().getDescriptor());
    }

    // ---- Attributes ---- 
    
    @Override
    public void initAttributes()
    {
        // The superclass's attributes are set up before any of the six below is created.
        super.initAttributes();
        
        // Each attribute follows the same steps: the factory creates it, its init call runs, then
        // it is registered. A factory returning null fails at the init call.
        hostConfig = createHostConfig();
        hostConfig.initialize();
        addAttribute(hostConfig);
        
        deviceList = createDeviceList();
        deviceList.initDeviceReference();
        addAttribute(deviceList);
                
        inputRouting = createInputRouting();
        inputRouting.initDeviceList();
        addAttribute(inputRouting);
        
        outputRouting = createOutputRouting();
        outputRouting.initialize();
        addAttribute(outputRouting);
        
        latency = createLatency();
        latency.initLinkReference();
        addAttribute(latency);
        
        buffers = createBuffers();
        buffers.initElementList();
        addAttribute(buffers);
    }
    
    @Override
    public void completeAttributes()
    {
        // Adds nothing beyond the superclass step.
        super.completeAttributes();
    }
    
    
    // ---- Structure ---- 
    
    private HostConfigPrefs hostConfig;
    
    /**
     * Returns null if initAttributes has not yet run.
     */
    public final HostConfigPrefs getHostConfig()
    {
        return hostConfig;
    }
    
    private DeviceListPrefs deviceList;
    
    public final DeviceListPrefs getDeviceList()
    {
        return deviceList;
    }
    
    private InputRoutingPrefs inputRouting;
    
    public final InputRoutingPrefs getInputRouting()
    {
        return inputRouting;
    }
    
    private OutputRoutingPrefs outputRouting;
    
    public final OutputRoutingPrefs getOutputRouting()
    {
        return outputRouting;
    }
    
    private LatencyPrefs latency;
    
    public final LatencyPrefs getLatency()
    {
        return latency;
    }
    
    private BuffersPrefs buffers;
    
    public final BuffersPrefs getBuffers()
    {
        return buffers;
    }
    
    // ---- Factories ---- 
    
    protected HostConfigPrefs createHostConfig()
    {
        // A subclass may override any factory to return a subtype, which initAttributes then
        // initializes and registers.
        return new HostConfigPrefs();
    }
    
    protected DeviceListPrefs createDeviceList()
    {
        return new DeviceListPrefs();
    }
    
    protected InputRoutingPrefs createInputRouting()
    {
        return new InputRoutingPrefs();
    }
    
    protected OutputRoutingPrefs createOutputRouting()
    {
        return new OutputRoutingPrefs();
    }
    
    protected LatencyPrefs createLatency()
    {
        return new LatencyPrefs();
    }
    
    protected BuffersPrefs createBuffers()
    {
        return new BuffersPrefs();
    }

}
