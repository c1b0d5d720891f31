package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.drarovan.ramona.core.IntProperty;
import com.drarovan.ramona.core.ListProperty;
import com.drarovan.ramona.core.ModelObject;
import com.drarovan.ramona.core.ReferenceProperty;

import unnamed.Attribute;
import unnamed.EventHandler;
import unnamed.DeviceModel;
import unnamed.ListListener;
import unnamed.ListListenerList;
import unnamed.ModelClass;
import unnamed.ModelType;
import unnamed.PrefElementModel;
import unnamed.PrefNodeModel;
import unnamed.ReferenceStrength;
import unnamed.ValueListenerList;

/**
 * A preference node with a name, an integer value, a reference to a
 * {@link Device}, a list of devices, a link to a {@link PrefElement} and a
 * list of owned elements. Every change is reported to the listeners
 * registered for the respective property of the instance.
 */
public abstract class PrefNode extends ModelObject
    implements
    PrefNodeModel
{
    protected PrefNode()
    {
        super();
    }
    
    /** Creates a new instance; also used by {@link #clone()}. */
    public abstract BaseObject createRoot();
    
    /**
     * Sets the name without notifying listeners.
     */
    protected final void assignName(String name)
    {
        this.name = name;
    }
    
    /** Returns the model class of this node; subclasses must override it. */
    public AudioHostApi getHost()
    {
        throw new IllegalStateException();
    }
    
    // ---- Property name ---- 
    
    protected String name = "";
    
    /**
     * Property name.
     * 
     * @return  The property object managing access to the property "name".
     */
    public com.drarovan.ramona.core.StringProperty getNameProperty()
     {
        assert this.isValid();
        
        return new com.drarovan.ramona.core.StringProperty(this, getHost().getHostConfig());
    }
    
    /** 
     * Getter for property name.
     * @return Value of property name
     */
    public String getName()
     {
        assert this.isValid();
        
        return name;
    }
    
    /** 
     * Setter for property name.
     * @param name New value of property name
     */
    public void setName(String name)  {
        assert this.isValid();
        
        applyName(name);
    }

    /**
     * Setting a name equal to the current one does nothing and fires nothing. beforeSet runs while
     * the field still holds the old name, then the subclass hook runs, then the listeners.
     */
    protected void applyName(String name)  {
        assert this.isValid();
        
        // Null is rejected here, so the name is never null unless assignName sets it.
        assert name != null;
        
        if (!name.equals(this.name)) {
            beforeSet(getHost().getHostConfig(), this, name);
            String oldName = this.name;
            this.name = name;
            onNameChanged(oldName);
            
            if (nameListeners != null) {
                ValueListenerList listeners = (ValueListenerList) nameListeners.get(this);
                if (listeners != null) {
                    listeners.fireValueChanged(getNameProperty(), name, oldName);
                }
            }
        }
    }
    
    protected void onNameChanged(String oldName) {
        assert this.isValid();
        
        // placeholder method to be implementd by subclasses
    }
    /** The listeners. */
    private static HashMap nameListeners;
    
    /**
     * Add listener for property name.
     * @param listener The listener to be added.
     */
    public void addNameListener(EventHandler listener)  {
        assert listener != null;
        assert this.isValid();
        
        if (nameListeners == null) {
            nameListeners = new HashMap();
        }
        ValueListenerList listeners = (ValueListenerList) nameListeners.get(this);
        if (listeners == null) {
            listeners = new ValueListenerList();
            nameListeners.put(this, listeners);
        }
        listeners.addListener(listener);
    }
    
    /**
     * Remove property listener.
     * @param listener The listener to be removed.
     */
    public void removeNameListener(EventHandler listener)  {
        assert this.isValid();
        
        assert nameListeners != null;
        
        if (nameListeners != null) {
            ValueListenerList listeners = (ValueListenerList) nameListeners.get(this);
            
            assert listeners != null;
            
            if (listeners != null) {
                listeners.removeListener(listener);
                if (listeners.getListenerCount() == 0) {
                    nameListeners.remove(this);     // no more listeners
                }
            }
        }
    }
    
    // ---- Property reference ---- 
    
    protected Device reference;
    
    /**
     * Property reference.
     * 
     * @return  The property object managing access to the property "reference".
     */
    public ReferenceProperty getReferenceProperty()
     {
        assert this.isValid();
        
        return new ReferenceProperty(this, getHost().getDeviceList());
    }
    
    /** 
     * Getter for property reference.
     * @return Value of property reference
     */
    public Device getReference()
     {
        assert this.isValid();
        
        return reference;
    }
    
    /** 
     * Setter for property reference.
     * @param reference New value of property reference
     */
    public void setReference(DeviceModel reference)  {
        assert this.isValid();
        assert reference == null || reference instanceof Device;
        assert this.isValid();
        
        applyReference((Device) reference);
    }

    /**
     * Ownership follows the strength of the device-list attribute, read once before the change.
     * Only a strong attribute makes this node the owner of the new device and attaches it, and
     * only a strong attribute clears the owner of the replaced device.
     */
    protected void applyReference(Device reference)  {
        assert reference == null || reference instanceof Device;
        assert this.isValid();
        
        // Reading the strength before any change keeps the acquire and release decisions
        // consistent within one call.
        boolean strongReference = getHost().getDeviceList().getStrength() == ReferenceStrength.STRONG;
        // A change happens only from null to a device, or from a device to null or to an unequal
        // device. Null to null, or a device to an equal one, does nothing and fires nothing.
        if ((this.reference == null && reference != null) || (this.reference != null && !this.reference.equals(reference))) {
            beforeSetReference(getHost().getDeviceList(), this, reference);
            Device oldReference = this.reference;
            this.reference = reference;
            if (reference != null && strongReference) {
                reference.setOwner(getHost().getDeviceList(), this);
                attach(reference);
            }
            onReferenceChanged(oldReference);
            if (referenceListeners != null) {
                ValueListenerList listeners = (ValueListenerList) referenceListeners.get(this);
                if (listeners != null) {
                    listeners.fireValueChanged(new ReferenceProperty(this, getHost().getDeviceList()), reference, oldReference);
                }
            }
            // The old device loses its owner only after the hook and listeners have run, so during
            // notification both the old and the new device can still be owned by this node.
            if (oldReference != null && strongReference) {
                oldReference.setOwner((Attribute) null, (ModelObject) null);
            }
        }
    }
    
    protected void onReferenceChanged(Device oldReference)  {
        assert this.isValid();
        
        // placeholder method to be implementd by subclasses
    }
    /** The listeners. */
    private static HashMap referenceListeners;
    
    /**
     * Add listener for property reference.
     * @param listener The listener to be added.
     */
    public void addReferenceListener(EventHandler listener)  {
        assert listener != null;
        assert this.isValid();
        
        if (referenceListeners == null) {
            referenceListeners = new HashMap();
        }
        ValueListenerList listeners = (ValueListenerList) referenceListeners.get(this);
        if (listeners == null) {
            listeners = new ValueListenerList();
            referenceListeners.put(this, listeners);
        }
        listeners.addListener(listener);
    }
    
    /**
     * Remove property listener.
     * @param listener The listener to be removed.
     */
    public void removeReferenceListener(EventHandler listener)  {
        assert listener != null;
        assert this.isValid();
        
        assert referenceListeners != null;
        
        if (referenceListeners != null) {
            ValueListenerList listeners = (ValueListenerList) referenceListeners.get(this);
            
            assert listeners != null;
            
            if (listeners != null) {
                listeners.removeListener(listener);
                if (listeners.getListenerCount() == 0) {
                    referenceListeners.remove(this);     // no more listeners
                }
            }
        }
    }
    
    // ---- Property children ---- 
    
    protected List children;
    
    /** 
     * Getter for property children.
     * @return Value of property children
     */
    public List getChildren()
     {
        assert this.isValid();
        
        return children == null ? Collections.EMPTY_LIST
                                : Collections.unmodifiableList(children);
    }
    
    /**
     * Property children.
     * 
     * @return  The property object managing access to the property "children".
     */
    public ListProperty getChildrenProperty()
     {
        assert this.isValid();
        
        return new ListProperty(this, getHost().getInputRouting());
    }
    
    /**
     * Property childCount.
     * 
     * @return  Returns the number of elements in property "children".
     */
    public int getChildCount()
     {
        assert this.isValid();
        
        return children == null ? 0 : children.size();
    }
    
    /**
     * Property childAt.
     * 
     * @return  Returns the element at the index specified in the property "children".
     */
    public Device getChild(int index)
     {
        assert index >= 0;
        assert index < getChildCount();
        assert this.isValid();
        
        return (Device) children.get(index);
    }

    /**
     * Get the index of a specified child.
     * 
     * @param child  the specified child
     * @return the index of the child
     */
    public int indexOfChild(DeviceModel child)
    {
        assert child != null;
        assert child instanceof Device;
        assert this.isValid();
        
        return children == null ? -1 : children.indexOf(child);
    }

    /** 
     * Inserts an object as property children.
     * @param child The object to be inserted
     */
    public void insertChild(Device child, int index)  {
        assert this.isValid();
        
        insertChildAt(child, index);
    }
    
    /**
     * Adds an object to property children.
     * @param child The object to be added
     */
    public final void addChild(Device child)  {
        assert this.isValid();
        
        insertChild(child, getChildCount());
    }
    
    
    /**
     * Clears list property children.
     */
    public void clearChildren()  {
        assert this.isValid();
        
        removeAllChildren();
    }
    
    /**
     * Listeners are told after the child is in the list and owned, so index 0 up to and including
     * the count is valid. Passing the count as the index appends.
     */
    public void insertChildAt(Device child, int index) {
        assert child != null;
        assert children == null || !children.contains(child);
        assert index >= 0 &&  index <= getChildCount();
        assert this.isValid();
        
        if (children == null) {
            children = new ArrayList();
        }
        boolean strongReference = getHost().getInputRouting().getStrength() == ReferenceStrength.STRONG;
        beforeInsert(getHost().getInputRouting(), this, child, index);
        children.add(index, child);
        if (strongReference) {
            child.setOwner(getHost().getInputRouting(), this);
            attach(child);
        }
        if (childListeners != null) {
            ListListenerList listeners = (ListListenerList) childListeners.get(this);
            if (listeners != null) {
                listeners.fireAdded(new ListProperty(this, getHost().getInputRouting()), index, 1);
            }
        }
    }
    
    
    
    /**
     * The child and index must point to the same entry. Listeners are told before the entry leaves
     * the list, so while the event runs they can still read the child at that index and the count
     * still includes it.
     */
    protected void removeChildAt(Device child, int index) {
        assert child != null;
        assert children != null;
        assert children.contains(child);
        assert index >= 0 &&  index < children.size();
        assert children.get(index).equals(child);
        assert this.isValid();
        
        boolean strongReference = getHost().getInputRouting().getStrength() == ReferenceStrength.STRONG;
        beforeRemove(getHost().getInputRouting(), this, child, index);
        if (childListeners != null) {
            ListListenerList listeners = (ListListenerList) childListeners.get(this);
            if (listeners != null) {
                listeners.fireRemoved(new ListProperty(this, getHost().getInputRouting()), index, 1);
            }
        }
        // The list is changed only after notification. Moving this above the fire call would make
        // the reported index point at the wrong entry.
        children.remove(index);
        if (strongReference) {
            child.setOwner((Attribute) null, (ModelObject) null);
        }
    }
    
    /**
     * A single event covers the whole range 0 to size before anything is released. Dropping the
     * list to null then brings the node back to its initial empty state. An empty or never-created
     * list fires nothing.
     */
    protected void removeAllChildren()  {
        assert this.isValid();
        
        if (children != null && !children.isEmpty()) {
            beforeClear(getHost().getInputRouting(), this);
            if (childListeners != null) {
                ListListenerList listeners = (ListListenerList) childListeners.get(this);
                if (listeners != null) {
                    listeners.fireRemoved(new ListProperty(this, getHost().getInputRouting()), 0, children.size());
                }
            }
            if (getHost().getInputRouting().getStrength() == ReferenceStrength.STRONG) {
                for (Iterator i = children.iterator(); i.hasNext(); /* empty */) {
                    Device child = (Device) i.next();
                    child.setOwner((Attribute) null, (ModelObject) null);
                }
            }
            // With the list null, the count reads 0 and the getter returns the shared empty list.
            // The next insert creates a fresh list.
            children = null;
        }
    }
    
    /** The listeners. */
    private static HashMap childListeners;
    
    /**
     * Add listener for property children.
     * @param listener The listener to be added.
     */
    public void addChildListener(ListListener listener)  {
        assert listener != null;
        assert this.isValid();
        
        if (childListeners == null) {
            childListeners = new HashMap();
        }
        ListListenerList listeners = (ListListenerList) childListeners.get(this);
        if (listeners == null) {
            listeners = new ListListenerList();
            childListeners.put(this, listeners);
        }
        // The listener is registered together with a property object for the children list.
        // Removal passes a property object for the same list.
        listeners.addListener(getChildrenProperty(), listener);
    }
    
    /**
     * Remove property listener.
     * @param listener The listener to be removed.
     */
    public void removeChildListener(ListListener listener)  {
        assert listener != null;
        assert this.isValid();
        
        assert childListeners != null;
        
        if (childListeners != null) {
            ListListenerList listeners = (ListListenerList) childListeners.get(this);
            
            assert listeners != null;
            
            if (listeners != null) {
                listeners.removeListener(getChildrenProperty(), listener);
                // Child listener lists are checked with isEmpty, while value listener lists use
                // their listener count.
                if (listeners.isEmpty()) {
                    childListeners.remove(this);     // no more listeners
                }
            }
        }
    }
    
    // ---- Property value ---- 
    
    protected int value = 256;
    
    /**
     * Property value.
     * 
     * @return  The property object managing access to the property "value".
     */
    public IntProperty getValueProperty()
     {
        assert this.isValid();
        
        return new IntProperty(this, getHost().getOutputRouting());
    }
    
    /** 
     * Getter for property value.
     * @return Value of property value
     */
    public int getValue()
     {
        assert this.isValid();
        
        return value;
    }
    
    /** 
     * Setter for property value.
     * @param value New value of property value
     */
    public void setValue(int value)  {
        assert this.isValid();
        
        // Clamping to the full int range leaves every int unchanged. For example,
        // Integer.MIN_VALUE stays Integer.MIN_VALUE.
        applyValue(Math.min(Math.max(value, Integer.MIN_VALUE), Integer.MAX_VALUE));
    }

    /**
     * Equal values fire nothing. beforeSet sees the old value, and listeners receive new and old
     * in that order.
     */
    protected void applyValue(int value)  {
        assert value >= Integer.MIN_VALUE;
        assert value <= Integer.MAX_VALUE;
        assert this.isValid();
        
        if (value != this.value) {
            beforeSet(getHost().getOutputRouting(), this, value);
            int oldValue = this.value;
            this.value = value;
            onValueChanged(oldValue);
            
            if (valueListeners != null) {
                ValueListenerList listeners = (ValueListenerList) valueListeners.get(this);
                if (listeners != null) {
                    listeners.fireValueChanged(getValueProperty(), value, oldValue);
                }
            }
        }
    }
    
    protected void onValueChanged(int oldValue) {
        assert this.isValid();
        
        // placeholder method to be implementd by subclasses
    }
    /** The listeners. */
    private static HashMap valueListeners;
    
    /**
     * Add listener for property value.
     * @param listener The listener to be added.
     */
    public void addValueListener(EventHandler listener)  {
        assert listener != null;
        assert this.isValid();
        
        if (valueListeners == null) {
            valueListeners = new HashMap();
        }
        ValueListenerList listeners = (ValueListenerList) valueListeners.get(this);
        if (listeners == null) {
            listeners = new ValueListenerList();
            valueListeners.put(this, listeners);
        }
        listeners.addListener(listener);
    }
    
    /**
     * Remove property listener.
     * @param listener The listener to be removed.
     */
    public void removeValueListener(EventHandler listener)  {
        assert this.isValid();
        
        assert valueListeners != null;
        
        if (valueListeners != null) {
            ValueListenerList listeners = (ValueListenerList) valueListeners.get(this);
            
            assert listeners != null;
            
            if (listeners != null) {
                listeners.removeListener(listener);
                if (listeners.getListenerCount() == 0) {
                    valueListeners.remove(this);     // no more listeners
                }
            }
        }
    }
    
    // ---- Property link ---- 
    
    protected PrefElement link;
    
    /** 
     * Getter for property link.
     * @return Value of property link
     */
    public PrefElement getLink()
     {
        assert this.isValid();
        
        return link;
    }
    
    /**
     * Property link.
     * 
     * @return  The property object managing access to the property "link".
     */
    public ReferenceProperty getLinkProperty()
     {
        assert this.isValid();
        
        return new ReferenceProperty(this, getHost().getLatency());
    }
    
    /** 
     * Setter for property link.
     * @param link New value of property link
     */
    public void setLink(PrefElementModel link)  {
        assert this.isValid();
        assert link == null || link instanceof PrefElement;
        assert this.isValid();
        
        applyLink((PrefElement) link);
    }

    /**
     * Same protocol as applyReference, using the latency attribute. A strong attribute owns and
     * attaches the new link before notification and releases the old link only after it.
     */
    protected void applyLink(PrefElement link)  {
        assert link == null || link instanceof PrefElement;
        assert this.isValid();
        
        boolean strongReference = getHost().getLatency().getStrength() == ReferenceStrength.STRONG;
        if ((this.link == null && link != null) || (this.link != null && !this.link.equals(link))) {
            beforeSetReference(getHost().getLatency(), this, link);
            PrefElement oldLink = this.link;
            this.link = link;
            if (link != null && strongReference) {
                link.setOwner(getHost().getLatency(), this);
                attach(link);
            }
            onLinkChanged(oldLink);
            if (linkListeners != null) {
                ValueListenerList listeners = (ValueListenerList) linkListeners.get(this);
                if (listeners != null) {
                    listeners.fireValueChanged(new ReferenceProperty(this, getHost().getLatency()), link, oldLink);
                }
            }
            if (oldLink != null && strongReference) {
                oldLink.setOwner((Attribute) null, (ModelObject) null);
            }
        }
    }
    
    protected void onLinkChanged(PrefElement oldLink)  {
        assert this.isValid();
        
        // placeholder method to be implementd by subclasses
    }
    /** The listeners. */
    private static HashMap linkListeners;
    
    /**
     * Add listener for property link.
     * @param listener The listener to be added.
     */
    public void addLinkListener(EventHandler listener)  {
        assert listener != null;
        assert this.isValid();
        
        if (linkListeners == null) {
            linkListeners = new HashMap();
        }
        ValueListenerList listeners = (ValueListenerList) linkListeners.get(this);
        if (listeners == null) {
            listeners = new ValueListenerList();
            linkListeners.put(this, listeners);
        }
        listeners.addListener(listener);
    }
    
    /**
     * Remove property listener.
     * @param listener The listener to be removed.
     */
    public void removeLinkListener(EventHandler listener)  {
        assert listener != null;
        assert this.isValid();
        
        assert linkListeners != null;
        
        if (linkListeners != null) {
            ValueListenerList listeners = (ValueListenerList) linkListeners.get(this);
            
            assert listeners != null;
            
            if (listeners != null) {
                listeners.removeListener(listener);
                if (listeners.getListenerCount() == 0) {
                    linkListeners.remove(this);     // no more listeners
                }
            }
        }
    }
    
    // ---- Property elements ---- 
    
    protected List elements;
    
    /** 
     * Getter for property elements.
     * @return Value of property elements
     */
    public List getElements()
     {
        assert this.isValid();
        
        return elements == null ? Collections.EMPTY_LIST
                                 : Collections.unmodifiableList(elements);
    }
    
    /**
     * Property elements.
     * 
     * @return  The property object managing access to the property "elements".
     */
    public ListProperty getElementsProperty()
     {
        assert this.isValid();
        
        return new ListProperty(this, getHost().getBuffers());
    }
    
    /**
     * Property elementCount.
     * 
     * @return  Returns the number of elements in property "elements".
     */
    public int getElementCount()
     {
        assert this.isValid();
        
        return elements == null ? 0 : elements.size();
    }
    
    /**
     * Property elementAt.
     * 
     * @return  Returns the element at the index specified in the property "elements".
     */
    public PrefElement getElement(int index)
     {
        assert index >= 0;
        assert index < getElementCount();
        assert this.isValid();
        
        return (PrefElement) elements.get(index);
    }

    /**
     * Get the index of a specified element.
     * 
     * @param element  the specified element
     * @return the index of the element
     */
    public int indexOfElement(PrefElementModel element)
    {
        assert element != null;
        assert element instanceof PrefElement;
        assert this.isValid();
        
        return elements == null ? -1 : elements.indexOf(element);
    }

    /** 
     * Inserts an object as property elements.
     * @param element The object to be inserted
     */
    public void insertElement(PrefElement element, int index)  {
        assert this.isValid();
        
        insertElementAt(element, index);
    }
    
    /**
     * Adds an object to property elements.
     * @param element The object to be added
     */
    public final void addElement(PrefElement element)  {
        // Appends at the current element count through insertElement.
        assert this.isValid();
        
        insertElement(element, getElementCount());
    }
    
    
    
    
    /**
     * Elements are owned whatever the reference strength, unlike children. An element must have no
     * owner before it is inserted, so it can belong to only one node at a time.
     */
    public void insertElementAt(PrefElement element, int index) {
        assert element != null;
        assert elements == null || !elements.contains(element);
        assert element.getOwner() == null;
        assert index >= 0 &&  index <= getElementCount();
        assert this.isValid();
        
        if (elements == null) {
            elements = new ArrayList();
        }
        beforeInsert(getHost().getBuffers(), this, element, index);
        elements.add(index, element);
        element.setOwner(getHost().getBuffers(), this);
        attach(element);
        if (elementListeners != null) {
            ListListenerList listeners = (ListListenerList) elementListeners.get(this);
            if (listeners != null) {
                listeners.fireAdded(new ListProperty(this, getHost().getBuffers()), index, 1);
            }
        }
    }
    
    /**
     * The element must be owned by this node and sit at the given index. As with children, the
     * event fires before the list changes and the owner is cleared last.
     */
    protected void removeElementAt(PrefElement element, int index) {
        assert element != null;
        assert elements != null;
        assert elements.contains(element);
        assert element.getOwner() == this;
        assert index >= 0 &&  index < elements.size();
        assert elements.get(index).equals(element);
        assert this.isValid();
        
        beforeRemove(getHost().getBuffers(), this, element, index);
        if (elementListeners != null) {
            ListListenerList listeners = (ListListenerList) elementListeners.get(this);
            if (listeners != null) {
                listeners.fireRemoved(new ListProperty(this, getHost().getBuffers()), index, 1);
            }
        }
        elements.remove(index);
        element.setOwner((Attribute) null, (ModelObject) null);
    }
    
    /**
     * Every element loses its owner here, unlike children, whose owners are cleared only under a
     * strong attribute.
     */
    protected void removeAllElements()  {
        assert this.isValid();
        
        if (elements != null && !elements.isEmpty()) {
            beforeClear(getHost().getBuffers(), this);
            if (elementListeners != null) {
                ListListenerList listeners = (ListListenerList) elementListeners.get(this);
                if (listeners != null) {
                    listeners.fireRemoved(new ListProperty(this, getHost().getBuffers()), 0, elements.size());
                }
            }
            for (Iterator i = elements.iterator(); i.hasNext(); /* empty */) {
                PrefElement child = (PrefElement) i.next();
                child.setOwner((Attribute) null, (ModelObject) null);
            }
            elements = null;
        }
    }
    
    /** The listeners. */
    private static HashMap elementListeners;
    
    /**
     * Add listener for property elements.
     * @param listener The listener to be added.
     */
    public void addElementListener(ListListener listener)  {
        assert listener != null;
        assert this.isValid();
        
        if (elementListeners == null) {
            elementListeners = new HashMap();
        }
        ListListenerList listeners = (ListListenerList) elementListeners.get(this);
        if (listeners == null) {
            listeners = new ListListenerList();
            elementListeners.put(this, listeners);
        }
        listeners.addListener(getElementsProperty(), listener);
    }
    
    /**
     * Remove property listener.
     * @param listener The listener to be removed.
     */
    public void removeElementListener(ListListener listener)  {
        assert listener != null;
        assert this.isValid();
        
        assert elementListeners != null;
        
        if (elementListeners != null) {
            ListListenerList listeners = (ListListenerList) elementListeners.get(this);
            
            assert listeners != null;
            
            if (listeners != null) {
                listeners.removeListener(getElementsProperty(), listener);
                if (listeners.isEmpty()) {
                    elementListeners.remove(this);     // no more listeners
                }
            }
        }
    }
    
    
    
    
    
    @Override
    public ModelObject newModelObject()
    {
        return createRoot();
    }

    /**
     * getModelClass and getModelType both return the host, so they throw as long as getHost is not
     * overridden.
     */
    @Override
    public ModelClass getModelClass()
    {
        return getHost();
    }
    
    @Override
    public com.drarovan.ramona.core.ModelElement newModelElement() {
        return createRoot();
    }
    
    @Override
    public ModelType  getModelType()
    {
        return getHost();
    }

    /**
     * Returns a new instance from createRoot, the same as newModelObject and newModelElement.
     * Values of this node are not copied by this method.
     */
    @Override
    public Object clone()
    {
        return createRoot();
    }
}
