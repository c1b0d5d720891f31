/*
 * Keeps a module's observable state: two ordered lists of child objects (inputs and outputs),
 * three single references (primary, first link, second link), an enabled flag and an offset. Each
 * change runs through an insert, remove, detach or apply method. That method calls a before-hook,
 * updates the field, sets or clears the container of owned children, runs onChildAttached or an
 * overridable on…Changed hook, and then notifies listeners. Listeners live in static maps, one per
 * property, keyed by module instance and shared by all modules. A map is created on the first
 * registration, and a module's entry is dropped when its last listener leaves.
 */
package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.drarovan.ramona.core.BooleanPropertyRef;
import com.drarovan.ramona.core.CoreModule;
import com.drarovan.ramona.core.CoreNode;
import com.drarovan.ramona.core.DoublePropertyRef;
import com.drarovan.ramona.core.ListPropertyRef;
import com.drarovan.ramona.core.ReferencePropertyRef;

import unnamed.IBaseObject;
import unnamed.IItem;
import unnamed.IModuleBase;
import unnamed.ListListener;
import unnamed.ListListenerList;
import unnamed.ObjectFactory;
import unnamed.PropertyInfo;
import unnamed.ReferenceStrength;
import unnamed.StateFactory;
import unnamed.ValueListener;
import unnamed.ValueListenerList;

public abstract class ModuleBase extends CoreNode implements IModuleBase
{
	protected ModuleBase()
	{
	}
	
	protected final void init()
	{
	}
	
	/**
	 * Asks the shared AppContext for the handle registered for this module; asCoreNode, asModule
	 * and clone all hand back this same handle rather than the module itself.
	 */
	public Handle getHandle()
	{
		return (Handle) AppContext.getInstance().handleFor((CoreModule) (Handle) this);
	}
	
	/**
	 * Returns AppContext.getInstance(), which also supplies the property descriptors
	 * (inputsProperty and the rest) that every ref, hook and ownership call below is made with.
	 */
	public Context getContext()
	{
		return AppContext.getInstance();
	}
	
	/**
	 * Created lazily on the first insert and reset to null by detachInputs, so null and empty both
	 * mean no inputs; every reader below handles the null case.
	 */
	protected List	inputs;
	
	/**
	 * Hands out a read-only view, so callers must change inputs through the insert and remove
	 * methods and so reach the hooks and events they trigger.
	 */
	public List getInputs()
	{
		assert isAccessValid();
		return inputs == null ? Collections.emptyList() : Collections
				.unmodifiableList(inputs);
	}

	/**
	 * Builds a new ref on each call; events carry such a ref to say which property of which module
	 * changed.
	 */
	public ListPropertyRef getInputsRef()
	{
		assert isAccessValid();
		return new ListPropertyRef(this, getContext().inputsProperty());
	}
	
	public int getInputCount()
	{
		assert isAccessValid();
		return inputs == null ? 0 : inputs.size();
	}
	
	/**
	 * The index must be below getInputCount; while no input was ever inserted, the list field is
	 * null.
	 */
	public BaseObject getInput(int index)
	{
		assert index >= 0;
		assert index < getInputCount();
		assert isAccessValid();
		return (BaseObject) inputs.get(index);
	}
	
	
	/**
	 * Returns -1 both when no list exists and when node is not in it; the lookup goes by the
	 * node's equals.
	 */
	public int indexOfInput(IBaseObject node)
	{
		assert node != null;
		assert node instanceof BaseObject;
		assert isAccessValid();
		
		return inputs == null ? -1 : inputs.indexOf(node);
	}
	
	public void addInput(BaseObject node,  int index)
	{
		assert isAccessValid();
		insertInput(node, index);
	}

	/**
	 * Inserts at the current count, e.g. with two inputs the node lands at index 2; routing
	 * through addInput means a subclass override of addInput sees appends too.
	 */
	public final void appendInput(BaseObject node)
	{
		assert isAccessValid();
		addInput(node, getInputCount());
	}

	/**
	 * Goes through detachInputs, so listeners get one event for the whole range instead of one per
	 * node.
	 */
	public void clearInputs()
	{
		assert isAccessValid();
		detachInputs();
	}
	

	/**
	 * The node must be non-null and not already an input, and index may equal the count, which
	 * appends.
	 */
	public void insertInput(BaseObject node, int index)
	{
		assert node != null;
		assert inputs == null || !inputs.contains(node);
		assert index >= 0 && index <= getInputCount();
		assert isAccessValid();
		
		if (inputs == null)
		{
			inputs = new ArrayList();
		}

		// Only strong references take ownership of the inserted node
		boolean strong = getContext().inputsProperty().getStrength() == ReferenceStrength.STRONG;

		// The before-hook runs while the list still has its old contents, so it sees the position
		// the node is about to take.
		beforeInsert(getContext().inputsProperty(), this, node, index);

		inputs.add(index, node);

		// Container and onChildAttached come only after the node is in the list; with a weak
		// inputs property the node's container is left as it was.
		if (strong)
		{
			node.setContainer(getContext().inputsProperty(), this);
			onChildAttached(node);
		}

		// Listeners hear last, once list and ownership already show the insert; the event covers
		// one item at index.
		if (ModuleBase.inputListenerMap != null)
		{
			ListListenerList listener = (ListListenerList) ModuleBase.inputListenerMap.get(this);
			if(listener != null)
				listener.fireItemsAdded(new ListPropertyRef(this, getContext().inputsProperty()), index, 1);
		}
	}

	/**
	 * The element at index must equal child, so caller and list agree on what is removed.
	 */
	protected void removeInput(BaseObject child, int index)
	{
		assert child != null;
		assert inputs != null;
		assert inputs.contains(child);
		assert index >= 0 && index < inputs.size();
		assert ((BaseObject) inputs.get(index)).equals(child);
		assert isAccessValid();

		boolean strong = getContext().inputsProperty().getStrength() == ReferenceStrength.STRONG;

		beforeRemove(getContext().inputsProperty(), this, child, index);

		// Listeners are told while the child is still at index, before the list shrinks.
		if (ModuleBase.inputListenerMap != null)
		{
			ListListenerList listener = (ListListenerList) ModuleBase.inputListenerMap.get(this);
			if (listener != null)
				listener.fireItemsRemoved(new ListPropertyRef(this, getContext().inputsProperty()), index, 1);
		}
		
		inputs.remove(index);
		
		// A strongly held input loses its container only after the events and removal; a weakly
		// held one keeps whatever container it had.
		if (strong)
			child.setContainer((PropertyInfo) null, (CoreNode) null);
	}

	/**
	 * When inputs is null or empty nothing happens at all: no before-hook and no event.
	 */
	protected void detachInputs()
	{
		assert isAccessValid();

		if (inputs != null && !inputs.isEmpty())
		{
			beforeClear(getContext().inputsProperty(), this);

			// One event spans the whole list, e.g. with three inputs it reports items from 0,
			// count 3, fired while they are still present.
			if (ModuleBase.inputListenerMap != null)
			{
				ListListenerList listener = (ListListenerList) ModuleBase.inputListenerMap.get(this);
				if (listener != null)
					listener.fireItemsRemoved(new ListPropertyRef(this, getContext().inputsProperty()), 0, inputs.size());
			}
			if (getContext().inputsProperty().getStrength() == ReferenceStrength.STRONG)
			{
				for (Iterator itr = inputs.iterator(); itr.hasNext();)
					((BaseObject) itr.next()).setContainer((PropertyInfo) null, (CoreNode) null);
			}
			// Dropping the list instead of clearing it returns the module to the unallocated state
			// that the getters treat as empty.
			inputs = null;
		}
	}

	/**
	 * Creates the static map and this module's ListListenerList on demand; the list is stored
	 * under this module as key.
	 */
	public void addInputListener(ListListener listener)
	{
		assert listener != null;
		assert isAccessValid();

		if (ModuleBase.inputListenerMap == null)
		{
			ModuleBase.inputListenerMap = new HashMap();
		}
		ListListenerList listenerlist = (ListListenerList) inputListenerMap
				.get(this);
		if (listenerlist == null)
		{
			listenerlist = new ListListenerList();
			inputListenerMap.put(this, listenerlist);
		}

		listenerlist.addListener(getInputsRef(), listener);
	}

	/**
	 * With assertions off, removing from a module that has no registered listeners does nothing.
	 */
	public void removeInputListener(ListListener listener)
	{
		assert listener != null;
		assert isAccessValid();
		assert ModuleBase.inputListenerMap != null;

		if (ModuleBase.inputListenerMap != null)
		{
			ListListenerList listenerlist = (ListListenerList) inputListenerMap
					.get(this);
			assert listenerlist != null;
			if (listenerlist != null)
			{
				listenerlist.removeListener(getInputsRef(), listener);
				// Dropping the empty entry lets the fire sites find null and skip building an
				// event ref.
				if (listenerlist.isEmpty())
					inputListenerMap.remove(this);
			}
		}
	}

	/**
	 * Same lazy scheme as inputs: null until the first insert, null again after detachOutputs.
	 */
	protected List	outputs;

	public List getOutputs()
	{
		assert isAccessValid();
		return outputs == null ? Collections.emptyList() : Collections
				.unmodifiableList(outputs);
	}

	public ListPropertyRef getOutputsRef()
	{
		assert isAccessValid();
		return new ListPropertyRef(this, getContext().outputsProperty());
	}

	public int getOutputCount()
	{
		assert isAccessValid();
		return outputs == null ? 0 : outputs.size();
	}

	public BaseObject getOutput(int index)
	{
		assert index >= 0;
		assert index < getOutputCount();
		assert isAccessValid();
		return (BaseObject) outputs.get(index);
	}

	public int indexOfOutput(IBaseObject node)
	{
		assert node != null;
		assert node instanceof BaseObject;
		assert isAccessValid();
		
		return outputs == null ? -1 : outputs.indexOf(node);
	}
	
	public void addOutput(BaseObject child, int index)
	{
		assert isAccessValid();
		insertOutput(child, index);
	}

	public final void appendOutput(BaseObject child)
	{
		assert isAccessValid();
		addOutput(child, getOutputCount());
	}

	/**
	 * Outputs are owned by this module whatever the property's strength: the child must arrive
	 * with no container and gets this module as container once it is in the list.
	 */
	public void insertOutput(BaseObject child, int index)
	{
		assert child != null;
		assert outputs == null || !outputs.contains(child);
		assert child.getContainer() == null;
		assert index >= 0 && index <= getOutputCount();
		assert isAccessValid();

		if (outputs == null)
		{
			outputs = new ArrayList();
		}

		beforeInsert(getContext().outputsProperty(), this, child, index);

		outputs.add(index, child);
		child.setContainer(getContext().outputsProperty(), this);
		onChildAttached(child);

		// The event is fired after the list, container and onChildAttached are updated, covering
		// one item at index.
		if (ModuleBase.outputListenerMap != null)
		{
			ListListenerList listener = (ListListenerList) ModuleBase.outputListenerMap.get(this);
			if (listener != null)
				listener.fireItemsAdded(new ListPropertyRef(this, getContext().outputsProperty()), index, 1);
		}
	}

	/**
	 * The child must sit at index and be owned by this module; listeners fire while it is still
	 * listed, then the list shrinks and its container is cleared.
	 */
	protected void removeOutput(BaseObject child, int index)
	{
		assert child != null;
		assert outputs != null;
		assert outputs.contains(child);
		assert child.getContainer() == this;
		assert index >= 0 && index < outputs.size();
		assert ((BaseObject) outputs.get(index)).equals(child);
		assert isAccessValid();
		
		beforeRemove(getContext().outputsProperty(), this, child, index);

		if (ModuleBase.outputListenerMap != null)
		{
			ListListenerList listener = (ListListenerList) ModuleBase.outputListenerMap.get(this);
			if (listener != null)
				listener.fireItemsRemoved(new ListPropertyRef(this, getContext().outputsProperty()), index, 1);
		}
		
		outputs.remove(index);
		child.setContainer((PropertyInfo) null, (CoreNode) null);
	}

	/**
	 * Unlike detachInputs, every output's container is cleared here without checking the
	 * property's strength, after a single range event.
	 */
	protected void detachOutputs()
	{
		assert isAccessValid();

		if (outputs != null && !outputs.isEmpty())
		{
			beforeClear(getContext().outputsProperty(), this);

			if (ModuleBase.outputListenerMap != null)
			{
				ListListenerList listener = (ListListenerList) ModuleBase.outputListenerMap.get(this);
				if (listener != null)
					listener.fireItemsRemoved(new ListPropertyRef(this, getContext().outputsProperty()), 0, outputs.size());
			}

			
			for (Iterator itr = outputs.iterator(); itr.hasNext();)
			{
				BaseObject x = (BaseObject) itr.next();
				x.setContainer((PropertyInfo) null, (CoreNode) null);
			}
			outputs = null;
		}
	}

	public void addOutputListener(ListListener listener)
	{
		assert listener != null;
		assert isAccessValid();

		if (ModuleBase.outputListenerMap == null)
		{
			ModuleBase.outputListenerMap = new HashMap();
		}
		ListListenerList listenerlist = (ListListenerList) outputListenerMap.get(this);
		if (listenerlist == null)
		{
			listenerlist = new ListListenerList();
			outputListenerMap.put(this, listenerlist);
		}

		listenerlist.addListener(getOutputsRef(), listener);
	}

	public void removeOutputListener(ListListener listener)
	{
		assert listener != null;
		assert isAccessValid();
		assert ModuleBase.outputListenerMap != null;

		if (ModuleBase.outputListenerMap != null)
		{
			ListListenerList listenerlist = (ListListenerList) outputListenerMap.get(this);
			assert listenerlist != null;
			if (listenerlist != null)
			{
				listenerlist.removeListener(getOutputsRef(), listener);
				if (listenerlist.isEmpty())
					outputListenerMap.remove(this);
			}
		}
	}

	/**
	 * Single reference whose ownership depends on the strength of primaryProperty, as with inputs.
	 */
	protected BaseObject	primary;

	public BaseObject getPrimary()
	{
		assert isAccessValid();
		return primary;
	}

	public ReferencePropertyRef getPrimaryRef()
	{
		assert isAccessValid();
		return new ReferencePropertyRef(this, getContext().primaryProperty());
	}

	/**
	 * Only null or a BaseObject may be passed; any other IBaseObject fails the cast.
	 */
	public void setPrimary(IBaseObject child)
	{
		assert isAccessValid();
		assert child == null || child instanceof BaseObject;
		assert isAccessValid();
		applyPrimary((BaseObject) child);
	}

	/**
	 * Acts only on a real change by equals: null to null, or a value equal to the current one,
	 * does nothing and fires nothing.
	 */
	protected void applyPrimary(BaseObject child)
	{
		assert child == null || child instanceof BaseObject;
		assert isAccessValid();

		boolean strong = getContext().primaryProperty().getStrength() == ReferenceStrength.STRONG;
		
		if ((this.primary == null && child != null)
				|| (this.primary != null && !this.primary.equals(child)))
		{
			// The before-hook sees the new child while the field still holds the old value.
			beforeReferenceSet(getContext().primaryProperty(), this, child);

			BaseObject oldValue = this.primary;

			this.primary = child;

			if (child != null && strong)
			{
				child.setContainer(getContext().primaryProperty(), this);
				onChildAttached(child);
			}

			// The subclass hook and then listeners both run while a strongly held old value still
			// has this module as container; that container is cleared only at the end.
			onPrimaryChanged(oldValue);

			if (ModuleBase.primaryListenerMap != null)
			{
				// Listeners get the new value first and the old value second.
				ValueListenerList listeners = (ValueListenerList) primaryListenerMap
						.get(this);
				if (listeners != null)
					listeners.fireValueChanged(new ReferencePropertyRef(this, getContext().primaryProperty()), child, oldValue);
			}
			if (oldValue != null && strong)
				oldValue.setContainer((PropertyInfo) null, (CoreNode) null);
		}
	}

	/**
	 * Empty hook for subclasses; the new value is already in the field when it runs.
	 */
	protected void onPrimaryChanged(BaseObject oldPrimary)
	{
		assert isAccessValid();
	}

	/**
	 * Value listeners are added without a ref; the ref is built only when an event fires.
	 */
	public void addPrimaryListener(ValueListener listener)
	{
		assert listener != null;
		assert isAccessValid();

		if (ModuleBase.primaryListenerMap == null)
		{
			ModuleBase.primaryListenerMap = new HashMap();
		}
		ValueListenerList listenerlist = (ValueListenerList) primaryListenerMap
				.get(this);
		if (listenerlist == null)
		{
			listenerlist = new ValueListenerList();
			primaryListenerMap.put(this, listenerlist);
		}
		listenerlist.addListener(listener);
	}

	/**
	 * The module's entry is removed once getListenerCount drops to zero.
	 */
	public void removePrimaryListener(ValueListener listener)
	{
		assert listener != null;
		assert isAccessValid();
		assert ModuleBase.primaryListenerMap != null;

		if (ModuleBase.primaryListenerMap != null)
		{
			ValueListenerList listenerlist = (ValueListenerList) primaryListenerMap
					.get(this);
			assert listenerlist != null;
			if (listenerlist != null)
			{
				listenerlist.removeListener(listener);
				if (listenerlist.getListenerCount() == 0)
					primaryListenerMap.remove(this);
			}
		}
	}

	/**
	 * Starts false; applyEnabled is the path that also runs the hook and listeners.
	 */
	protected boolean	enabled	= false;

	public BooleanPropertyRef getEnabledRef()
	{
		assert isAccessValid();
		return new BooleanPropertyRef(this, getContext().enabledProperty());
	}
	
	public boolean isEnabled()
	{
		assert isAccessValid();
		return enabled;
	}

	/**
	 * Protected, so only the module or its subclasses change the flag, while reading it is public.
	 */
	protected void setEnabled(boolean value)
	{
		assert isAccessValid();
		applyEnabled(value);
	}

	/**
	 * A call with the current value is ignored; otherwise the order is before-hook, assignment,
	 * onEnabledChanged, then listeners with new and old values.
	 */
	protected void applyEnabled(boolean value)
	{
		assert isAccessValid();

		if (value != this.enabled)
		{
			beforeBooleanSet(getContext().enabledProperty(), this, value);

			boolean oldValue = this.enabled;

			this.enabled = value;

			onEnabledChanged(oldValue);

			if (ModuleBase.enabledListenerMap != null)
			{
				ValueListenerList listeners = (ValueListenerList) enabledListenerMap.get(this);
				if (listeners != null)
					listeners.fireValueChanged(getEnabledRef(), value, oldValue);
			}
		}
	}

	protected void onEnabledChanged(boolean oldValue)
	{
		assert isAccessValid();
	}

	public void addEnabledListener(ValueListener listener)
	{
		assert listener != null;
		assert isAccessValid();

		if (ModuleBase.enabledListenerMap == null)
		{
			ModuleBase.enabledListenerMap = new HashMap();
		}
		ValueListenerList listenerlist = (ValueListenerList) enabledListenerMap
				.get(this);
		if (listenerlist == null)
		{
			listenerlist = new ValueListenerList();
			enabledListenerMap.put(this, listenerlist);
		}
		listenerlist.addListener(listener);
	}

	/**
	 * Follows the same pruning as the other remove methods: the entry goes once no listener is
	 * left.
	 */
	public void removeEnabledListener(ValueListener listener)
	{
		assert isAccessValid();
		assert ModuleBase.enabledListenerMap != null;

		if (ModuleBase.enabledListenerMap != null)
		{
			ValueListenerList listenerlist = (ValueListenerList) enabledListenerMap
					.get(this);
			assert listenerlist != null;
			if (listenerlist != null)
			{
				listenerlist.removeListener(listener);
				if (listenerlist.getListenerCount() == 0)
					enabledListenerMap.remove(this);
			}
		}
	}

	/**
	 * Item reference handled like primary, with ownership following firstLinkProperty's strength,
	 * but set only through a protected setter.
	 */
	protected Item	firstLink;

	public Item getFirstLink()
	{
		assert isAccessValid();
		return firstLink;
	}

	public ReferencePropertyRef getFirstLinkRef()
	{
		assert isAccessValid();
		return new ReferencePropertyRef(this, getContext().firstLinkProperty());
	}

	protected void setFirstLink(IItem child)
	{
		assert isAccessValid();
		assert child == null || child instanceof Item;
		assert isAccessValid();
		applyFirstLink((Item) child);
	}

	/**
	 * Same order as applyPrimary: before-hook, assignment, ownership of the new child,
	 * onFirstLinkChanged, listeners, and last the old value's container cleared if strong.
	 */
	protected void applyFirstLink(Item child)
	{
		assert child == null || child instanceof Item;
		assert isAccessValid();

		boolean strong = getContext().firstLinkProperty().getStrength() == ReferenceStrength.STRONG;
		
		if ((this.firstLink == null && child != null)
				|| (this.firstLink != null && !this.firstLink
						.equals(child)))
		{
			beforeReferenceSet(getContext().firstLinkProperty(), this, child);

			Item oldValue = this.firstLink;

			this.firstLink = child;

			if (child != null && strong)
			{
				child.setContainer(getContext().firstLinkProperty(), this);
				onChildAttached(child);
			}

			onFirstLinkChanged(oldValue);

			if (ModuleBase.firstLinkListenerMap != null)
			{
				ValueListenerList listeners = (ValueListenerList) firstLinkListenerMap
						.get(this);
				if (listeners != null)
					listeners.fireValueChanged(new ReferencePropertyRef(this, getContext().firstLinkProperty()), child, oldValue);
			}
			if (oldValue != null && strong)
				oldValue.setContainer((PropertyInfo) null, (CoreNode) null);
		}
	}

	/**
	 * Empty hook for subclasses, given the previous Item.
	 */
	protected void onFirstLinkChanged(Item oldFirstLink)
	{
		assert isAccessValid();
	}

	public void addFirstLinkListener(ValueListener listener)
	{
		assert listener != null;
		assert isAccessValid();

		if (ModuleBase.firstLinkListenerMap == null)
		{
			ModuleBase.firstLinkListenerMap = new HashMap();
		}
		ValueListenerList listenerlist = (ValueListenerList) firstLinkListenerMap
				.get(this);
		if (listenerlist == null)
		{
			listenerlist = new ValueListenerList();
			firstLinkListenerMap.put(this, listenerlist);
		}
		listenerlist.addListener(listener);
	}

	public void removeFirstLinkListener(ValueListener listener)
	{
		assert listener != null;
		assert isAccessValid();

		assert ModuleBase.firstLinkListenerMap != null;

		if (ModuleBase.firstLinkListenerMap != null)
		{
			ValueListenerList listenerlist = (ValueListenerList) firstLinkListenerMap
					.get(this);
			assert listenerlist != null;
			if (listenerlist != null)
			{
				listenerlist.removeListener(listener);
				if (listenerlist.getListenerCount() == 0)
					firstLinkListenerMap.remove(this);
			}
		}
	}

	/**
	 * Second Item reference, managed exactly like firstLink under secondLinkProperty.
	 */
	protected Item	secondLink;

	public Item getSecondLink()
	{
		assert isAccessValid();
		return secondLink;
	}

	public ReferencePropertyRef getSecondLinkRef()
	{
		assert isAccessValid();
		return new ReferencePropertyRef(this, getContext().secondLinkProperty());
	}

	protected void setSecondLink(IItem child)
	{
		assert isAccessValid();
		assert child == null || child instanceof Item;
		assert isAccessValid();
		applySecondLink((Item) child);
	}

	/**
	 * No-op when the new value equals the current one; otherwise hooks and listeners run in the
	 * same order as applyFirstLink.
	 */
	protected void applySecondLink(Item child)
	{
		assert child == null || child instanceof Item;
		assert isAccessValid();

		boolean strong = getContext().secondLinkProperty().getStrength() == ReferenceStrength.STRONG;
		
		if ((this.secondLink == null && child != null)
				|| (this.secondLink != null && !this.secondLink
						.equals(child)))
		{
			beforeReferenceSet(getContext().secondLinkProperty(), this, child);

			Item oldValue = this.secondLink;

			this.secondLink = child;

			if (child != null && strong)
			{
				child.setContainer(getContext().secondLinkProperty(), this);
				onChildAttached(child);
			}
			
			onSecondLinkChanged(oldValue);

			if (ModuleBase.secondLinkListenerMap != null)
			{
				ValueListenerList listeners = (ValueListenerList) secondLinkListenerMap
						.get(this);
				if (listeners != null)
					listeners.fireValueChanged(new ReferencePropertyRef(this, getContext().secondLinkProperty()), child, oldValue);
			}
			if (oldValue != null && strong)
				oldValue.setContainer((PropertyInfo) null, (CoreNode) null);
		}
	}

	protected void onSecondLinkChanged(Item oldSecondLink)
	{
		assert isAccessValid();
	}

	public void addSecondLinkListener(ValueListener listener)
	{
		assert listener != null;
		assert isAccessValid();

		if (ModuleBase.secondLinkListenerMap == null)
		{
			ModuleBase.secondLinkListenerMap = new HashMap();
		}
		ValueListenerList listenerlist = (ValueListenerList) secondLinkListenerMap
				.get(this);
		if (listenerlist == null)
		{
			listenerlist = new ValueListenerList();
			secondLinkListenerMap.put(this, listenerlist);
		}
		listenerlist.addListener(listener);
	}

	public void removeSecondLinkListener(ValueListener listener)
	{
		assert listener != null;
		assert isAccessValid();
		assert ModuleBase.secondLinkListenerMap != null;

		if (ModuleBase.secondLinkListenerMap != null)
		{
			ValueListenerList listenerlist = (ValueListenerList) secondLinkListenerMap
					.get(this);
			assert listenerlist != null;
			if (listenerlist != null)
			{
				listenerlist.removeListener(listener);
				if (listenerlist.getListenerCount() == 0)
					secondLinkListenerMap.remove(this);
			}
		}
	}

	/**
	 * Starts at 0.0, inside the range the setter allows.
	 */
	protected double	offset	= 0.0;

	public DoublePropertyRef getOffsetRef()
	{
		assert isAccessValid();
		return new DoublePropertyRef(this, getContext().offsetProperty());
	}
	
	public double getOffset()
	{
		assert isAccessValid();
		return offset;
	}

	/**
	 * E.g. 0.25 becomes 0.1, -0.3 becomes -0.1 and 0.05 passes unchanged; a NaN passes through
	 * Math.min and Math.max as NaN.
	 */
	public void setOffset(double value)
	{
		assert isAccessValid();
		// Offset is clamped to the range [-0.1, 0.1]
		applyOffset(Math.min(Math.max(value, -0.1), 0.1));
	}

	/**
	 * Callers must pass an already clamped value; an exact double compare decides whether anything
	 * fires, so setting 0.1 twice fires only once.
	 */
	protected void applyOffset(double value)
	{
		assert value >= -0.1;
		assert value <= 0.1;
		assert isAccessValid();

		if (value != this.offset)
		{
			beforeDoubleSet(getContext().offsetProperty(), this, value);

			double oldValue = this.offset;

			this.offset = value;

			// The hook sees the new value in the field and receives the previous one.
			onOffsetChanged(oldValue);

			if (ModuleBase.offsetListenerMap != null)
			{
				ValueListenerList listeners = (ValueListenerList) offsetListenerMap.get(this);
				if (listeners != null)
					listeners.fireValueChanged(getOffsetRef(), value, oldValue);
			}
		}
	}

	protected void onOffsetChanged(double oldValue)
	{
		assert isAccessValid();
	}

	public void addOffsetListener(ValueListener listener)
	{
		assert listener != null;
		assert isAccessValid();

		if (ModuleBase.offsetListenerMap == null)
		{
			ModuleBase.offsetListenerMap = new HashMap();
		}
		ValueListenerList listenerlist = (ValueListenerList) offsetListenerMap.get(this);
		if (listenerlist == null)
		{
			listenerlist = new ValueListenerList();
			offsetListenerMap.put(this, listenerlist);
		}
		listenerlist.addListener(listener);
	}

	public void removeOffsetListener(ValueListener listener)
	{
		assert isAccessValid();
		assert ModuleBase.offsetListenerMap != null;

		if (ModuleBase.offsetListenerMap != null)
		{
			ValueListenerList listenerlist = (ValueListenerList) offsetListenerMap
					.get(this);
			assert listenerlist != null;
			if (listenerlist != null)
			{
				listenerlist.removeListener(listener);
				if (listenerlist.getListenerCount() == 0)
					offsetListenerMap.remove(this);
			}
		}
	}
	
	
	/**
	 * Static and keyed by module, so each map spans every instance; a module stays reachable from
	 * a map until its last listener for that property is removed.
	 */
	private static HashMap	inputListenerMap;
	private static HashMap	outputListenerMap;
	private static HashMap	primaryListenerMap;
	private static HashMap	enabledListenerMap;
	private static HashMap	firstLinkListenerMap;
	private static HashMap	secondLinkListenerMap;
	private static HashMap	offsetListenerMap;
	
	/**
	 * Returns the handle from AppContext rather than this object.
	 */
	@Override
	public CoreNode asCoreNode()
	{
		return getHandle();
	}

	/**
	 * The same AppContext instance serves as graph context here and as store context below.
	 */
	@Override
	public ObjectFactory getGraphContext()
	{
		return getContext();
	}
	
	@Override
	public CoreModule asModule()
	{
		return getHandle();
	}

	@Override
	public StateFactory getStoreContext()
	{
		return getContext();
	}

	/**
	 * Returns the module's handle instead of making a copy.
	 */
	@Override
	public Object clone()
	{
		return getHandle();
	}

}
