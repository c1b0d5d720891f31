/*
 * Implements a node with two string attributes (name, title), three ordered lists of ChildNode
 * (children, effects, modulators) and one controller. Each mutator asserts isAccessible(), records
 * the change through the inherited record* calls, updates the field and the item's parent link,
 * runs a subclass hook, then notifies any listeners registered for this instance. Inserts notify
 * after the list has changed, while removals and clears notify before it changes. Listener
 * registries live in static maps, so listeners reach a container only through its own entry. The
 * scope for field descriptors and handle lookup comes from AppContext on every call.
 */
package com.drarovan.flt.prefs;

import com.drarovan.ramona.serial.InvalidDocumentException;

import java.util.Iterator;

import unnamed.EventHandler;
import unnamed.ElementContainer;
import unnamed.FieldDescriptor;
import unnamed.ListElement;
import unnamed.ListListener;
import unnamed.ListListenerList;
import unnamed.NodeController;
import unnamed.ObjectFactory;
import unnamed.StateFactory;
import unnamed.ValueListenerList;

/**
 * Subclasses must supply createController. Every ElementContainer adapter at the end returns
 * either getHandle() or getScope().
 */
public abstract class NamedContainer extends com.drarovan.ramona.core.Node implements ElementContainer {
	// Listener registries are static and keyed by the owning container.
	protected String name;    
	/**
	 * Null until the first addNameListener call. Once created, the map is kept, but an instance's
	 * entry is removed when its last listener goes.
	 */
	private static java.util.HashMap nameListeners;
	protected String title;    
	private static java.util.HashMap titleListeners;
	/**
	 * Null until the first insert and set back to null by clearChildren, so every reader checks
	 * for null and treats it as an empty list.
	 */
	protected java.util.List children;
	private static java.util.HashMap childListeners;
	protected java.util.List effects;
	private static java.util.HashMap effectListeners;
	protected java.util.List modulators;
	private static java.util.HashMap modulatorListeners;
	/**
	 * Created in initialize, or in read if initialize did not run first. It is null before either
	 * has run.
	 */
	protected NodeController controller;
	
	/**
	 * Both attributes start as empty strings, not null, so getName and getTitle return a value and
	 * applyName/applyTitle have something to compare against.
	 */
	protected NamedContainer() {
		name = "";		
		title = "";		
	}
	
	/**
	 * Final and empty, so subclasses cannot hook into this step.
	 */
	protected final void prepare() {
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// Created only after super.initialize(). The controller is then attached under
		// controllerField with this node as its parent, the same way list items are attached.
		controller = createController();
		controller.setParent(getScope().controllerField(), this);
	}
	
	protected abstract NodeController createController();
	
	@Override
	public void read(com.drarovan.ramona.serial.DocumentReader input) throws InvalidDocumentException {
		super.read(input);
		// super.read may already have set a controller. One is built only when none exists, so a
		// controller already present is not replaced.
		if (controller == null) {
			controller = createController();
			controller.setParent(getScope().controllerField(), this);
		}
	}
	
	public Handle getHandle() {
		// Resolves this node to its handle through the application scope. The casts require this
		// object to be a Handle, and a ClassCastException is thrown at runtime otherwise.
		return (Handle)AppContext.getScope().resolve((com.drarovan.ramona.core.Entity)(Handle)this);
	}
	
	public Scope getScope() {
		// Not cached. Each call asks AppContext, so all containers use whatever scope is current
		// at that moment.
		return AppContext.getScope();
	}
	
	public com.drarovan.ramona.core.AttributeRef getNameValue() {
		assert (isAccessible());
		// A new reference object is made on each call. It names the (this, nameField) pair and
		// serves as the event source for name listeners.
		return new com.drarovan.ramona.core.AttributeRef(this, getScope().nameField());
	}
	
	public String getName() {
		assert (isAccessible());
		return name;
	}
	
	protected void setName(String newName) {
		assert (isAccessible());
		applyName(newName);
	}
	
	protected void applyName(String name) {
		assert (isAccessible());
		assert (name != null);
		// Setting the value it already has is a no-op: nothing is recorded, no hook runs and no
		// event fires. A null argument fails the assertion, or throws NullPointerException here
		// when assertions are off.
		if (!name.equals(this.name)) {
			// Recorded while this.name still holds the old value. Example: changing "a" to "b"
			// records "b", stores "b", calls onNameChanged("a"), then fires (ref, "b", "a").
			recordValueChange(getScope().nameField(), this, name);
			String oldValue = this.name;
			this.name = name;
			onNameChanged(oldValue);
			if (nameListeners != null) {
				ValueListenerList listeners = (ValueListenerList)nameListeners.get(this);
				if (listeners != null) {
					listeners.fireValueChanged(getNameValue(), name, oldValue);
				}		
			}
		}
	}
	
	/**
	 * No-op hook for subclasses. It runs after the field is updated but before any listener is
	 * told.
	 */
	protected void onNameChanged(String oldValue) {
		assert (isAccessible());
	}
	
	public void addNameListener(EventHandler listener) {
		assert (listener != null);
		assert (isAccessible());
		// The shared map and this instance's list are both created on first use.
		if (nameListeners == null)
			nameListeners = new java.util.HashMap<>();
		ValueListenerList listeners = (ValueListenerList)nameListeners.get(this);
		if (listeners == null) {
			listeners = new ValueListenerList();
			nameListeners.put(this, listeners);
		}
		listeners.addListener(listener);
	}
	
	public void removeNameListener(EventHandler listener) {
		assert (isAccessible());
		// Removing from a container that has no registry trips the assertion. With assertions off,
		// the call does nothing.
		assert (nameListeners != null);
		if (nameListeners != null) {
			ValueListenerList listeners = (ValueListenerList)nameListeners.get(this);
			assert (listeners != null);
			if (listeners != null) {
				listeners.removeListener(listener);
				// The entry is dropped once empty, so the static map stops referencing this
				// container, and the next fire skips the lookup.
				if (listeners.getListenerCount() == 0)
					nameListeners.remove(this);
			}		
		}
	}
	
	public com.drarovan.ramona.core.AttributeRef getTitleValue() {
		assert (isAccessible());
		return new com.drarovan.ramona.core.AttributeRef(this, getScope().titleField());
	}
	
	public String getTitle() {
		assert (isAccessible());
		return title;
	}
	
	/**
	 * The parameter carries the new title despite its name. It follows the same path as setName,
	 * through applyTitle.
	 */
	public void setTitle(String newName) { 
		assert (isAccessible());
		applyTitle(newName);
	}
	
	protected void applyTitle(String name) {
		assert (isAccessible());
		assert (name != null);
		// Same contract as applyName: an equal value changes nothing, and the change is recorded
		// before the field is overwritten.
		if (!name.equals(this.title)) {
			recordValueChange(getScope().titleField(), this, name);
			String oldValue = this.title;
			this.title = name;
			onTitleChanged(oldValue);
			if (titleListeners != null) {
				ValueListenerList listeners = (ValueListenerList)titleListeners.get(this);
				if (listeners != null) {
					// Listeners receive the new title first and the old one second, after
					// onTitleChanged has run.
					listeners.fireValueChanged(getTitleValue(), name, oldValue);
				}		
			}
		}
	}
	
	protected void onTitleChanged(String oldValue) {
		assert (isAccessible());
	}
	
	public void addTitleListener(EventHandler listener) {
		assert (listener != null);
		assert (isAccessible());
		if (titleListeners == null)
			titleListeners = new java.util.HashMap<>();
		ValueListenerList listeners = (ValueListenerList)titleListeners.get(this);
		if (listeners == null) {
			listeners = new ValueListenerList();
			titleListeners.put(this, listeners);
		}
		listeners.addListener(listener);
	}
	
	public void removeTitleListener(EventHandler listener) {
		assert (isAccessible());
		assert (titleListeners != null);
		if (titleListeners != null) {
			ValueListenerList listeners = (ValueListenerList)titleListeners.get(this);
			assert (listeners != null);
			if (listeners != null) {
				listeners.removeListener(listener);
				if (listeners.getListenerCount() == 0)
					titleListeners.remove(this);
			}		
		}
	}
	
	public java.util.List getChildren() {
		assert (isAccessible());
		// Returns a read-only live view of the current list. clearChildren replaces the list with
		// null rather than emptying it, so a view taken before a clear still shows the old items.
		return children == null ? java.util.Collections.emptyList() : java.util.Collections.unmodifiableList(children);
	}
	
	public com.drarovan.ramona.core.ListRef getChildrenRef() {
		assert (isAccessible());
		return new com.drarovan.ramona.core.ListRef(this, getScope().childrenField());
	}
	
	public int getChildCount() {
		assert (isAccessible());
		return children == null ? 0 : children.size();
	}
	
	/**
	 * Bounds are only asserted. With assertions off, a bad index throws from the ArrayList, or a
	 * NullPointerException if no child was ever added.
	 */
	public ChildNode getChild(int index) {
		assert (index >= 0);
		assert (index < getChildCount());
		assert (isAccessible());
		return (ChildNode)children.get(index);
	}
	
	public int indexOfChild(ListElement element) {
		assert (element != null);
		assert (element instanceof ChildNode);
		assert (isAccessible());
		// Returns -1 both when the list was never created and when the element is absent. Lookup
		// uses equals.
		return children == null ? -1 : children.indexOf(element);
	}
	
	public void insertChild(ChildNode item, int index) {
		assert (isAccessible());
		// Public entry point that delegates to insertChildAt. Subclasses can override this layer
		// without repeating the bookkeeping.
		this.insertChildAt(item, index);
	}
	
	public final void addChild(ChildNode item) {
		assert (isAccessible());
		// Appends by inserting at the current count, so an override of insertChild also applies to
		// addChild.
		this.insertChild(item, getChildCount());
	}
	
	public void removeChild(ChildNode item) {
		assert (isAccessible());
		// The index comes from indexOf, so the item must be present. If it is absent, -1 reaches
		// removeChildAt and fails its index assertion.
		this.removeChildAt(item, this.children.indexOf(item));
	}
	
	public void insertChildAt(ChildNode item, int index) {
		assert (item != null);
		// An item may belong to only one list of one parent at a time: it must be absent here and
		// have no parent yet. The index may equal the count, which appends.
		assert (children == null || !children.contains(item));
		assert (item.getParent() == null);
		assert (index >= 0);
		assert (index <= getChildCount());
		assert (isAccessible());
		if (children == null)
			children = new java.util.ArrayList();
		// Recorded before the list is changed. Example: with [A, B], inserting C at 1 records
		// index 1, gives [A, C, B] and fires inserted(ref, 1, 1).
		recordInsert(getScope().childrenField(), this, item, index);
		children.add(index, item);
		// The parent link carries childrenField, which ties the item to this specific list of this
		// node.
		item.setParent(getScope().childrenField(), this);
		// The same onChildAdded hook runs for effects and modulators. It runs after the parent
		// link is set and before listeners hear of the insert.
		onChildAdded(item);
		if (childListeners != null) {
			ListListenerList listeners = (ListListenerList)childListeners.get(this);
			if (listeners != null) {
				listeners.fireInserted(new com.drarovan.ramona.core.ListRef(this, getScope().childrenField()), index, 1);
			}
		}
	}
	
	/**
	 * The index must point at exactly this item, which is checked with equals against
	 * children.get(index). The caller supplies both values.
	 */
	protected void removeChildAt(ChildNode item, int index) {
		assert (item != null);
		assert (children != null);
		assert (children.contains(item));
		assert (item.getParent() == this);
		assert (index >= 0 && index < children.size());
		assert (((ChildNode)children.get(index)).equals(item));
		assert (isAccessible());
		recordRemove(getScope().childrenField(), this, item, index);
		if (childListeners != null) {
			ListListenerList listeners = (ListListenerList)childListeners.get(this);
			if (listeners != null) {
				// Fired before removal, so listeners can still read the item at its old index. The
				// parent link is cleared only after the list has shrunk.
				listeners.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getScope().childrenField()), index, 1);
			}
		}
		children.remove(index);
		item.setParent((FieldDescriptor)null, (com.drarovan.ramona.core.Node)null);
	}
	
	protected void clearChildren() {
		assert (isAccessible());
		// An absent or empty list is a no-op: nothing is recorded and no event fires.
		if ((children != null) && (!children.isEmpty())) {
			recordClear(getScope().childrenField(), this);
			if (childListeners != null) {
				ListListenerList listeners = (ListListenerList)childListeners.get(this);
				if (listeners != null) {
					// A single removal event covers the whole range. Example: three children give
					// fireRemoved(ref, 0, 3) while the items are still in place.
					listeners.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getScope().childrenField()), 0, children.size());
				}
			}
			Iterator iterator = children.iterator();
			while (iterator.hasNext()) {
				ChildNode item = (ChildNode)iterator.next();
				item.setParent((FieldDescriptor)null, (com.drarovan.ramona.core.Node)null);
			}
			// The list is dropped rather than emptied, so the container returns to the state it
			// had before its first insert.
			children = null;
		}
	}
	
	public void addChildListener(ListListener listener) {
		assert (listener != null);
		assert (isAccessible());
		if (childListeners == null) {
			childListeners = new java.util.HashMap<>();
		}
		ListListenerList eventDispatcher = (ListListenerList)childListeners.get(this);
		if (eventDispatcher == null) {
			eventDispatcher = new ListListenerList();
			childListeners.put(this, eventDispatcher);
		}
		// Registered together with the list reference, so the dispatcher knows which list the
		// listener watches.
		eventDispatcher.addListener(getChildrenRef(), listener);
	}
	
	public void removeChildListener(ListListener listener) {
		assert (listener != null);
		assert (isAccessible());
		assert (childListeners != null);
		if (childListeners != null) {
			ListListenerList eventDispatcher = (ListListenerList)childListeners.get(this);
			assert (eventDispatcher != null);
			if (eventDispatcher != null) {
				eventDispatcher.removeListener(getChildrenRef(), listener);
				// The entry is removed when the dispatcher reports empty, mirroring
				// removeNameListener.
				if (eventDispatcher.isEmpty()) {
					childListeners.remove(this);
				}
			}
		}
	}
	
	public java.util.List getEffects() {
		assert (isAccessible());
		// Same read-only live-view behaviour as getChildren, over the effects list.
		return effects == null ? java.util.Collections.emptyList() : java.util.Collections.unmodifiableList(effects);
	}
	
	public com.drarovan.ramona.core.ListRef getEffectsRef() {
		assert (isAccessible());
		return new com.drarovan.ramona.core.ListRef(this, getScope().effectsField());
	}
	
	public int getEffectCount() {
		assert (isAccessible());
		return effects == null ? 0 : effects.size();
	}
	
	public ChildNode getEffect(int index) {
		assert (index >= 0);
		assert (index < getEffectCount());
		assert (isAccessible());
		return (ChildNode)effects.get(index);
	}
	
	public int indexOfEffect(ListElement element) {
		assert (element != null);
		assert (element instanceof ChildNode);
		assert (isAccessible());
		return effects == null ? -1 : effects.indexOf(element);
	}
	
	public void insertEffect(ChildNode item, int index) {
		assert (isAccessible());
		this.insertEffectAt(item, index);
	}
	
	public final void addEffect(ChildNode item) {
		assert (isAccessible());
		this.insertEffect(item, getEffectCount());
	}
	
	public void removeEffect(ChildNode item) {
		assert (isAccessible());
		// Unlike removeChild, effects is read without this., but the lookup is the same: the item
		// must be present.
		this.removeEffectAt(item, effects.indexOf(item));
	}
	
	public void insertEffectAt(ChildNode item, int index) {
		assert (item != null);
		// Same preconditions as insertChildAt. An item already held as a child has a parent and so
		// cannot also be inserted as an effect.
		assert (effects == null || !effects.contains(item));
		assert (item.getParent() == null);
		assert (index >= 0);
		assert (index <= getEffectCount());
		assert (isAccessible());
		if (effects == null)
			effects = new java.util.ArrayList();
		recordInsert(getScope().effectsField(), this, item, index);
		effects.add(index, item);
		// Items in this list carry effectsField as their parent field.
		item.setParent(getScope().effectsField(), this);
		onChildAdded(item);
		if (effectListeners != null) {
			ListListenerList listeners = (ListListenerList)effectListeners.get(this);
			if (listeners != null) {
				listeners.fireInserted(new com.drarovan.ramona.core.ListRef(this, getScope().effectsField()), index, 1);
			}
		}
	}
	
	protected void removeEffectAt(ChildNode item, int index) {
		assert (item != null);
		assert (effects != null);
		assert (effects.contains(item));
		assert (item.getParent() == this);
		assert (index >= 0 && index < effects.size());
		assert (((ChildNode)effects.get(index)).equals(item));
		assert (isAccessible());
		recordRemove(getScope().effectsField(), this, item, index);
		if (effectListeners != null) {
			ListListenerList listeners = (ListListenerList)effectListeners.get(this);
			if (listeners != null) {
				// Fired before the effect leaves the list, matching removeChildAt.
				listeners.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getScope().effectsField()), index, 1);
			}
		}
		effects.remove(index);
		item.setParent((FieldDescriptor)null, (com.drarovan.ramona.core.Node)null);
	}
	
	protected void clearEffects() {
		assert (isAccessible());
		// Same no-op rule for an absent or empty list as clearChildren.
		if ((effects != null) && (!effects.isEmpty())) {
			recordClear(getScope().effectsField(), this);
			if (effectListeners != null) {
				ListListenerList listeners = (ListListenerList)effectListeners.get(this);
				if (listeners != null) {
					listeners.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getScope().effectsField()), 0, effects.size());
				}
			}
			Iterator iterator = effects.iterator();
			while (iterator.hasNext()) {
				ChildNode item = (ChildNode)iterator.next();
				item.setParent((FieldDescriptor)null, (com.drarovan.ramona.core.Node)null);
			}
			// Reset to null, just as the children list is.
			effects = null;
		}
	}
	
	public void addEffectListener(ListListener listener) {
		assert (listener != null);
		assert (isAccessible());
		if (effectListeners == null) {
			effectListeners = new java.util.HashMap<>();
		}
		ListListenerList eventDispatcher = (ListListenerList)effectListeners.get(this);
		if (eventDispatcher == null) {
			eventDispatcher = new ListListenerList();
			effectListeners.put(this, eventDispatcher);
		}
		// Listeners are bound to the effects list reference, not the children one.
		eventDispatcher.addListener(getEffectsRef(), listener);
	}
	
	public void removeEffectListener(ListListener listener) {
		assert (listener != null);
		assert (isAccessible());
		assert (effectListeners != null);
		if (effectListeners != null) {
			ListListenerList eventDispatcher = (ListListenerList)effectListeners.get(this);
			assert (eventDispatcher != null);
			if (eventDispatcher != null) {
				eventDispatcher.removeListener(getEffectsRef(), listener);
				// The entry is dropped once the dispatcher has no listeners left.
				if (eventDispatcher.isEmpty()) {
					effectListeners.remove(this);
				}
			}
		}
	}
	
	public java.util.List getModulators() {
		assert (isAccessible());
		// Same read-only live view, over the modulators list.
		return modulators == null ? java.util.Collections.emptyList() : java.util.Collections.unmodifiableList(modulators);
	}
	
	public com.drarovan.ramona.core.ListRef getModulatorsRef() {
		assert (isAccessible());
		return new com.drarovan.ramona.core.ListRef(this, getScope().modulatorsField());
	}
	
	public int getModulatorCount() {
		assert (isAccessible());
		return modulators == null ? 0 : modulators.size();
	}
	
	public ChildNode getModulator(int index) {
		assert (index >= 0);
		assert (index < getModulatorCount());
		assert (isAccessible());
		return (ChildNode)modulators.get(index);
	}
	
	public int indexOfModulator(ListElement element) {
		assert (element != null);
		assert (element instanceof ChildNode);
		assert (isAccessible());
		// Returns -1 for an absent list or a missing element, like indexOfChild.
		return modulators == null? -1 : modulators.indexOf(element);
	}
	
	public void insertModulator(ChildNode item, int index) {
		assert (isAccessible());
		this.insertModulatorAt(item, index);
	}
	
	public final void addModulator(ChildNode item) {
		assert (isAccessible());
		this.insertModulator(item, getModulatorCount());
	}
	
	public void removeModulator(ChildNode item) {
		assert (isAccessible());
		// The item must already be a modulator of this node.
		this.removeModulatorAt(item, this.modulators.indexOf(item));
	}
	
	public void insertModulatorAt(ChildNode item, int index) {
		assert (item != null);
		// Same ownership and index rules as insertChildAt. The index may equal the count.
		assert (modulators == null || !modulators.contains(item));
		assert (item.getParent() == null);
		assert (index >= 0);
		assert (index <= getModulatorCount());
		assert (isAccessible());
		if (modulators == null)
			modulators = new java.util.ArrayList();
		recordInsert(getScope().modulatorsField(), this, item, index);
		modulators.add(index, item);
		// Items in this list carry modulatorsField as their parent field.
		item.setParent(getScope().modulatorsField(), this);
		onChildAdded(item);
		if (modulatorListeners != null) {
			ListListenerList listeners = (ListListenerList)modulatorListeners.get(this);
			if (listeners != null) {
				listeners.fireInserted(new com.drarovan.ramona.core.ListRef(this, getScope().modulatorsField()), index, 1);
			}
		}
	}
	
	protected void removeModulatorAt(ChildNode item, int index) {
		assert (item != null);
		assert (modulators != null);
		assert (modulators.contains(item));
		assert (item.getParent() == this);
		assert (index >= 0 && index < modulators.size());
		assert (((ChildNode)modulators.get(index)).equals(item));
		assert (isAccessible());
		recordRemove(getScope().modulatorsField(), this, item, index);
		if (modulatorListeners != null) {
			ListListenerList listeners = (ListListenerList)modulatorListeners.get(this);
			if (listeners != null) {
				// Fired while the modulator is still at its index.
				listeners.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getScope().modulatorsField()), index, 1);
			}
		}
		modulators.remove(index);
		item.setParent((FieldDescriptor)null, (com.drarovan.ramona.core.Node)null);
	}
	
	protected void clearModulators() {
		assert (isAccessible());
		// An absent or empty list does nothing, as with the other two lists.
		if ((modulators != null) && (!modulators.isEmpty())) {
			recordClear(getScope().modulatorsField(), this);
			if (modulatorListeners != null) {
				ListListenerList listeners = (ListListenerList)modulatorListeners.get(this);
				if (listeners != null) {
					listeners.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getScope().modulatorsField()), 0, modulators.size());
				}
			}
			Iterator iterator = modulators.iterator();
			while (iterator.hasNext()) {
				ChildNode item = (ChildNode)iterator.next();
				item.setParent((FieldDescriptor)null, (com.drarovan.ramona.core.Node)null);
			}
			// Dropped to null, so getModulatorCount() returns 0 again.
			modulators = null;
		}
	}
	
	public void addModulatorListener(ListListener listener) {
		assert (listener != null);
		assert (isAccessible());
		if (modulatorListeners == null) {
			modulatorListeners = new java.util.HashMap<>();
		}
		ListListenerList eventDispatcher = (ListListenerList)modulatorListeners.get(this);
		if (eventDispatcher == null) {
			eventDispatcher = new ListListenerList();
			modulatorListeners.put(this, eventDispatcher);
		}
		// The listener is bound to the modulators list reference.
		eventDispatcher.addListener(getModulatorsRef(), listener);
	}
	
	public void removeModulatorListener(ListListener listener) {
		assert (listener != null);
		assert (isAccessible());
		assert (modulatorListeners != null);
		if (modulatorListeners != null) {
			ListListenerList eventDispatcher = (ListListenerList)modulatorListeners.get(this);
			assert (eventDispatcher != null);
			if (eventDispatcher != null) {
				eventDispatcher.removeListener(getModulatorsRef(), listener);
				if (eventDispatcher.isEmpty()) {
					// The entry goes once empty, so the static map releases this container.
					modulatorListeners.remove(this);
				}
			}
		}
	}
	
	public NodeController getController() {
		assert (isAccessible());
		// Null until initialize or read has run.
		return controller;
	}
	
	public com.drarovan.ramona.core.ObjectRef getControllerRef() {
		assert (isAccessible());
		// A new reference on each call, naming the (this, controllerField) pair.
		return new com.drarovan.ramona.core.ObjectRef(this, getScope().controllerField());
	}
	
	@Override
	public com.drarovan.ramona.core.Node asNode() {
		// Returns the handle resolved through the scope, which may be a different object from this
		// one.
		return this.getHandle();
	}
	
	@Override
	public ObjectFactory asMeta() {
		// Returns the shared scope, the same object that getScope() gives.
		return this.getScope();
	}
	
	@Override
	public com.drarovan.ramona.core.Entity asWrapper() {
		return this.getHandle();
	}
	
	@Override
	public StateFactory asRegistry() {
		return this.getScope();
	}
	
	@Override
	public Object clone() {
		// Returns the resolved handle rather than a new copy, so no container state is duplicated.
		return this.getHandle();
	}
}
