/*
 * Describes the combined audio host API type, which extends the base host API type. initFeatures
 * builds audio devices, ports, clocks and settings features. Each feature is made by an
 * overridable factory, run through its init hook and then registered. New instances come from
 * createInstance through createNode as AudioHostNode objects. The four getters return null until
 * initFeatures has run.
 */
package com.drarovan.flt.prefs;

import com.drarovan.ramona.core.ModelObject;

public class CombinedAudioHostApi extends AudioHostApi {

  private AudioDevices audioDevices;
  private PortsSection ports;
  private ClocksSection clocks;
  private SettingsSection settings;

  CombinedAudioHostApi() {
    super("combined_audio_host_api", 741);
  }

  /**
   * Lets subclasses supply their own id and version instead of the defaults used above.
   */
  protected CombinedAudioHostApi(String pID, int pVersion) {
    super(pID, pVersion);
  }

  @Override
  public void initSuperTypes() {
    this.addSuperType(AppContext.getBaseHostApi());
  }

  @Override
  public void initFeatures() {
    // Runs first so inherited features are added before the four declared here.
    super.initFeatures();
    this.audioDevices = this.createAudioDevices();
    // The init hook runs before addFeature, so the feature is configured when it is registered.
    this.audioDevices.initAudioDevices();
    this.addFeature(this.audioDevices);
    this.ports = this.createPorts();
    this.ports.initPorts();
    this.addFeature(this.ports);
    this.clocks = this.createClocks();
    this.clocks.initClocks();
    this.addFeature(this.clocks);
    this.settings = this.createSettings();
    this.settings.initSettings();
    this.addFeature(this.settings);
  }

  @Override
  public void completeInit() {
    super.completeInit();
  }

  protected AudioHostNode createNode() {
    return new AudioHostNode();
  }

  @Override
  public boolean isAbstract() {
    return false;
  }

  public final AudioDevices getAudioDevices() {
    return this.audioDevices;
  }

  public final PortsSection getPorts() {
    return this.ports;
  }

  public final ClocksSection getClocks() {
    return this.clocks;
  }

  public final SettingsSection getSettings() {
    return this.settings;
  }

  protected AudioDevices createAudioDevices() {
    return new AudioDevices();
  }

  protected PortsSection createPorts() {
    return new PortsSection();
  }

  protected ClocksSection createClocks() {
    return new ClocksSection();
  }

  protected SettingsSection createSettings() {
    return new SettingsSection();
  }

  /**
   * Goes through createNode, so a subclass that overrides createNode changes the instances
   * produced.
   */
  @Override
  protected ModelObject createInstance() {
    return this.createNode();
  }
}
