/*
 * Holds the editable state of a device model: integer start and end, a double gain, enabled, muted
 * and soloed flags, a source device, left and right lanes, and three child lists of devices and
 * lanes. Each setter passes through an update method, and each list change through an attach,
 * detach or clear method. That method records the change with recordValueChange,
 * recordReferenceChange, recordInsert, recordRemove or recordClear, applies it, and then notifies
 * listeners. Listener lists live in static maps that all instances share, keyed by the model,
 * created on first registration and dropped when they become empty. Subclasses must supply
 * attachNode and detachNode and may override the protected on...Changed hooks.
 */
package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.DoubleRef;
import com.drarovan.ramona.core.IntRef;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ObjectRef;
import com.drarovan.ramona.core.Owner;
import unnamed.EventHandler;
import unnamed.DeviceApi;
import unnamed.DeviceModelApi;
import unnamed.LaneApi;
import unnamed.ObjectFactory;
import unnamed.ReferenceStrength;
import unnamed.StateFactory;
import unnamed.StructuralFeature;

/**
 * Abstract base whose subclasses inherit the stored fields and the record-then-notify plumbing,
 * and must implement node attachment; most members assert isAccessAllowed before touching state.
 */
public abstract class AbstractDeviceModel extends NamedItemBase implements DeviceModelApi
{
    /**
     * Leaves every field at its Java default (0, 0.0, false, null) until setValues or the setters
     * fill it in.
     */
    protected AbstractDeviceModel()
    {
    }

    /**
     * Writes the three numeric fields directly, without recording, calling the hooks or firing
     * listeners, so it fits initial values; on a model already observed, listeners and the change
     * log would not learn of these writes.
     */
    protected final void setValues(int start, int end, double gain)
    {
        this.start = start;
        this.end = end;
        this.gain = gain;
    }

	/**
	 * Asks the current context factory to wrap this model in a proxy and returns it as an Item;
	 * several of the as... methods at the end of the class return this proxy.
	 */
	public Item getProxy()
	{
		return (Item) AppContext.getContextFactory().createProxy((Component) (Item) this);
	}

	/**
	 * Fetches the factory from AppContext on each call; every feature descriptor used to record
	 * changes and build refs comes from here.
	 */
	public ContextFactory getFactory()
	{
		return AppContext.getContextFactory();
	}

	/**
	 * Builds a new handle naming this model and the start feature; listeners receive such a handle
	 * with each start change.
	 */
	public IntRef getStartRef()
	{
		assert isAccessAllowed();
		return new IntRef(this, getFactory().getStartFeature());
	}

	public int getStart()
	{
		assert isAccessAllowed();
		return start;
	}

	public void setStart(int newStart)
	{
		assert isAccessAllowed();
		// Routes the value through updateStart so the change is recorded and broadcast; assigning
		// the field directly would skip both.
		updateStart(Math.min(Math.max(newStart, Integer.MIN_VALUE), Integer.MAX_VALUE));
	}

	protected void updateStart(int newStart)
	{
		assert newStart >= Integer.MIN_VALUE;
		assert newStart <= Integer.MAX_VALUE;
		assert isAccessAllowed();

		// An unchanged value returns here with no record, hook call or event, so setting the same
		// start twice notifies only once.
		if(newStart != start)
		{
			// The change is recorded while the field still holds the old value, before the
			// assignment below.
			recordValueChange(getFactory().getStartFeature(), this, newStart);
			int oldStart = start;
			start = newStart;
			// The subclass hook runs before outside listeners are told, so its reactions are
			// finished by the time they fire; for example, a change from 4 to 9 calls
			// onStartChanged(4) and then fireValueChanged with 9 and 4.
			onStartChanged(oldStart);

			// A null map means no start listener was ever registered on any instance, so there is
			// nothing to notify.
			if(startListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) startListeners.get(this);

				if(listeners != null)
                {
                    listeners.fireValueChanged(getStartRef(), newStart, oldStart);
                }
			}

		}

	}

	/**
	 * Default hook does nothing; subclasses override it to react to a start change after the field
	 * already holds the new value.
	 */
	protected void onStartChanged(int oldStart)
	{
		assert isAccessAllowed();
	}

	/**
	 * Creates the shared map and this model's listener list on first use, so models that are never
	 * observed cost no allocation.
	 */
	public void addStartListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(startListeners == null)
        {
            startListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) startListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            startListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	/**
	 * The assertions expect a listener registered earlier; with assertions off, removing from a
	 * model that has no list does nothing.
	 */
	public void removeStartListener(EventHandler listener)
	{
		assert isAccessAllowed();
		assert startListeners != null;

		if(startListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) startListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				// Dropping the empty list removes this model's key from the static map, which
				// otherwise would keep holding the model.
				if(listeners.getListenerCount() == 0)
                {
                    startListeners.remove(this);
                }

			}
		}
	}

	public IntRef getEndRef()
	{
		assert isAccessAllowed();
		return new IntRef(this, getFactory().getEndFeature());
	}

	public int getEnd()
	{
		assert isAccessAllowed();
		return end;
	}

	public void setEnd(int newEnd)
	{
		assert isAccessAllowed();
		updateEnd(Math.min(Math.max(newEnd, Integer.MIN_VALUE), Integer.MAX_VALUE));
	}

	/**
	 * Follows the same order as updateStart: skip if unchanged, record, assign, run the hook, then
	 * notify.
	 */
	protected void updateEnd(int newEnd)
	{
		assert newEnd >= Integer.MIN_VALUE;
		assert newEnd <= Integer.MAX_VALUE;
		assert isAccessAllowed();

		if(newEnd != end)
		{
			recordValueChange(getFactory().getEndFeature(), this, newEnd);
			int oldEnd = end;
			end = newEnd;
			onEndChanged(oldEnd);

			if(endListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) endListeners.get(this);

				if(listeners != null)
                {
                    listeners.fireValueChanged(getEndRef(), newEnd, oldEnd);
                }
			}

		}

	}

	/**
	 * Default hook does nothing; it runs after end already holds the new value.
	 */
	protected void onEndChanged(int oldEnd)
	{
		assert isAccessAllowed();
	}

	/**
	 * Same lazy creation as for start, but in a separate map, so end listeners never hear start
	 * changes.
	 */
	public void addEndListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(endListeners == null)
        {
            endListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) endListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            endListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	public void removeEndListener(EventHandler listener)
	{
		assert isAccessAllowed();
		assert endListeners != null;

		if(endListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) endListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				if(listeners.getListenerCount() == 0)
                {
                    endListeners.remove(this);
                }

			}
		}
	}

	public DoubleRef getGainRef()
	{
		assert isAccessAllowed();
		return new DoubleRef(this, getFactory().getGainFeature());
	}

	public double getGain()
	{
		assert isAccessAllowed();
		return gain;
	}

	public void setGain(double newGain)
	{
		assert isAccessAllowed();
		updateGain(newGain);
	}

	protected void updateGain(double newGain)
	{
		assert isAccessAllowed();

		// Compared with !=, so a NaN gain counts as changed every time it is set, while switching
		// between 0.0 and -0.0 counts as no change and is neither recorded nor announced.
		if(newGain != gain)
		{
			recordValueChange(getFactory().getGainFeature(), this, newGain);
			double oldGain = gain;
			gain = newGain;
			onGainChanged(oldGain);

			if(gainListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) gainListeners.get(this);

				if(listeners != null)
                {
                    listeners.fireValueChanged(getGainRef(), newGain, oldGain);
                }
			}

		}

	}

	protected void onGainChanged(double oldGain)
	{
		assert isAccessAllowed();
	}

	/**
	 * Gain listeners get a DoubleRef handle with the new and old values.
	 */
	public void addGainListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(gainListeners == null)
        {
            gainListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) gainListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            gainListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	public void removeGainListener(EventHandler listener)
	{
		assert isAccessAllowed();
		assert gainListeners != null;

		if(gainListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) gainListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				if(listeners.getListenerCount() == 0)
                {
                    gainListeners.remove(this);
                }

			}
		}
	}

	public Device getSource()
	{
		assert isAccessAllowed();
		return source;
	}

	public ObjectRef getSourceRef()
	{
		assert isAccessAllowed();
		return new ObjectRef(this, getFactory().getSourceFeature());
	}

	/**
	 * The argument must be a Device or null; it is cast before the update, and anything else
	 * causes a ClassCastException there.
	 */
	public void setSource(DeviceApi newSource)
	{
		assert isAccessAllowed();
		assert newSource == null || newSource instanceof Device;
		assert isAccessAllowed();
		updateSource((Device) newSource);
	}

	protected void updateSource(Device newSource)
	{
		assert newSource == null || newSource instanceof Device;
		assert isAccessAllowed();
		// a strong reference makes this model the owner of the referenced device
		boolean strongReference = getFactory().getSourceFeature().getReferenceStrength() == ReferenceStrength.STRONG;

		// Change is judged with equals, so null to null is a no-op, null to a device is a change,
		// and a device replaced by an equal one is not.
		if(source == null && newSource != null || source != null && !source.equals(newSource))
		{
			recordReferenceChange(getFactory().getSourceFeature(), this, newSource);
			Device oldSource = source;
			source = newSource;

			// The model takes ownership of the new source only when the source feature is strong;
			// a weak source keeps whatever owner it had.
			if(newSource != null && strongReference)
			{
				newSource.setContainment(getFactory().getSourceFeature(), this);
				registerChild(newSource);
			}

			// The hook runs after ownership has moved, so an override already sees the new source
			// contained by this model.
			onSourceChanged(oldSource);

			if(sourceListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) sourceListeners.get(this);

				if(listeners != null)
                {
                    // Builds the handle directly instead of through getSourceRef; listeners
                    // receive the new source, then the old one.
                    listeners.fireValueChanged(new ObjectRef(this, getFactory().getSourceFeature()), newSource, oldSource);
                }
			}

			// The old source is released only after listeners have been told, so during
			// notification it still reports this model as its owner.
			if(oldSource != null && strongReference)
            {
                oldSource.setContainment((StructuralFeature) null, (Owner) null);
            }

		}

	}

	/**
	 * Default hook does nothing; it receives the previous source, which may be null.
	 */
	protected void onSourceChanged(Device oldSource)
	{
		assert isAccessAllowed();
	}

	/**
	 * Source listeners share the ValueListenerList type with the scalar properties and receive
	 * ObjectRef handles.
	 */
	public void addSourceListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(sourceListeners == null)
        {
            sourceListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) sourceListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            sourceListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	public void removeSourceListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();
		assert sourceListeners != null;

		if(sourceListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) sourceListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				if(listeners.getListenerCount() == 0)
                {
                    sourceListeners.remove(this);
                }

			}
		}
	}

	/**
	 * Returns a read-only view, or the shared empty list while no item has been attached or after
	 * clearItems; callers change the contents through insert, add and remove.
	 */
	public List getItems()
	{
		assert isAccessAllowed();
		return items == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(items);
	}

	public ListRef getItemsRef()
	{
		assert isAccessAllowed();
		return new ListRef(this, getFactory().getItemsFeature());
	}

	/**
	 * A null list counts as empty, so this is 0 before the first attach.
	 */
	public int getItemCount()
	{
		assert isAccessAllowed();
		return items == null ? 0 : items.size();
	}

	/**
	 * The index must lie from 0 to getItemCount() minus 1; only assertions check this.
	 */
	public Device getItem(int index)
	{
		assert index >= 0;
		assert index < getItemCount();
		assert isAccessAllowed();
		return (Device) items.get(index);
	}

	/**
	 * Returns -1 when the list was never created, matching what List.indexOf returns for a missing
	 * element.
	 */
	public int indexOfItem(DeviceApi item)
	{
		assert item != null;
		assert item instanceof Device;
		assert isAccessAllowed();
		return items == null ? -1 : items.indexOf(item);
	}

	/**
	 * Overridable entry point for insertion; addItem also calls it, so an override also sees
	 * appends.
	 */
	public void insertItem(Device item, int index)
	{
		assert isAccessAllowed();
		attachItem(item, index);
	}

	/**
	 * Final and always appends at the current count, for example at index 2 when two items exist.
	 */
	public final void addItem(Device item)
	{
		assert isAccessAllowed();
		insertItem(item, getItemCount());
	}

	/**
	 * The item must already be in the list; its index is looked up here and must match during
	 * detachItem.
	 */
	public void removeItem(Device item)
	{
		assert isAccessAllowed();
		detachItem(item, items.indexOf(item));
	}

	/**
	 * Preconditions: the item is not null, not already in the list, has no owner yet, and the
	 * index runs from 0 to the current count. For example, with [A, B], attachItem(C, 1) gives [A,
	 * C, B] and fires an add event for index 1, count 1.
	 */
	public void attachItem(Device item, int index)
	{
		assert item != null;
		assert items == null || !items.contains(item);
		assert item.getOwner() == null;
		assert index >= 0;
		assert index <= getItemCount();
		assert isAccessAllowed();

		// The list is created lazily and set back to null by clearItems, so every attach must be
		// ready to create it.
		if(items == null)
        {
            items = new ArrayList();
        }

		// The insert is recorded before the list changes, using the same index the list then
		// receives.
		recordInsert(getFactory().getItemsFeature(), this, item, index);
		items.add(index, item);
		// Ownership is set after the list holds the item, and the child is registered with this
		// model before listeners hear of it.
		item.setContainment(getFactory().getItemsFeature(), this);
		registerChild(item);

		// Listeners hear of the add only after the list, containment and registration are all in
		// place.
		if(itemListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) itemListeners.get(this);

			if(notifier != null)
            {
                notifier.fireItemsAdded(new ListRef(this, getFactory().getItemsFeature()), index, 1);
            }
		}

	}

	/**
	 * Expects the item at exactly that index and owned by this model.
	 */
	protected void detachItem(Device item, int index)
	{
		assert item != null;
		assert items != null;
		assert items.contains(item);
		assert item.getOwner() == this;
		assert index >= 0;
		assert index < items.size();
		assert items.get(index).equals(item);
		assert isAccessAllowed();
		recordRemove(getFactory().getItemsFeature(), this, item, index);

		// The removal event fires before the list changes, so listeners can still read the item at
		// the given index.
		if(itemListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) itemListeners.get(this);

			if(notifier != null)
            {
                notifier.fireItemsRemoved(new ListRef(this, getFactory().getItemsFeature()), index, 1);
            }
		}

		items.remove(index);
		// Ownership is cleared last, leaving the item unowned so that it can pass the
		// owner-is-null check of a later attach.
		item.setContainment((StructuralFeature) null, (Owner) null);
	}

	/**
	 * Does nothing when the list is null or empty, so nothing is recorded or fired then.
	 */
	protected void clearItems()
	{
		assert isAccessAllowed();

		if(items != null && !items.isEmpty())
		{
			recordClear(getFactory().getItemsFeature(), this);

			if(itemListeners != null)
			{
				unnamed.ListListenerList notifier = (unnamed.ListListenerList) itemListeners.get(this);

				if(notifier != null)
                {
                    // A single event covers the whole range, for example start 0 and count 3 when
                    // three items are present, instead of one event per item.
                    notifier.fireItemsRemoved(new ListRef(this, getFactory().getItemsFeature()), 0, items.size());
                }
			}

			Device item;

			// The loop's update clause runs after each body, so each item is released right after
			// it is read; no per-item record or event is produced.
			for(Iterator itemIter = items.iterator(); itemIter.hasNext(); item.setContainment((StructuralFeature) null, (Owner) null))
            {
                item = (Device) itemIter.next();
            }
			// Resetting to null makes getItems return the empty list again and lets the next
			// attach create a new list.
			items = null;
		}
	}

	/**
	 * Item listeners use a ListListenerList, which receives the list handle along with each
	 * listener.
	 */
	public void addItemListener(unnamed.ListListener listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(itemListeners == null)
        {
            itemListeners = new HashMap();
        }
		unnamed.ListListenerList notifier = (unnamed.ListListenerList) itemListeners.get(this);

		if(notifier == null)
		{
			notifier = new unnamed.ListListenerList();
            itemListeners.put(this, notifier);
		}

		notifier.addListener(getItemsRef(), listener);
	}

	public void removeItemListener(unnamed.ListListener listener)
	{
		assert listener != null;
		assert isAccessAllowed();
		assert itemListeners != null;

		if(itemListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) itemListeners.get(this);
			assert notifier != null;

			if(notifier != null)
			{
				notifier.removeListener(getItemsRef(), listener);

				// Emptiness is checked with isEmpty here rather than a count, and the model's
				// entry is dropped once the last listener leaves.
				if(notifier.isEmpty())
                {
                    itemListeners.remove(this);
                }

			}
		}
	}

	/**
	 * Clips follow exactly the item pattern, but hold Lanes under the clips feature.
	 */
	public List getClips()
	{
		assert isAccessAllowed();
		return clips == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(clips);
	}

	public ListRef getClipsRef()
	{
		assert isAccessAllowed();
		return new ListRef(this, getFactory().getClipsFeature());
	}

	public int getClipCount()
	{
		assert isAccessAllowed();
		return clips == null ? 0 : clips.size();
	}

	public Lane getClip(int index)
	{
		assert index >= 0;
		assert index < getClipCount();
		assert isAccessAllowed();
		return (Lane) clips.get(index);
	}

	public int indexOfClip(LaneApi clip)
	{
		assert clip != null;
		assert clip instanceof Lane;
		assert isAccessAllowed();
		return clips == null ? -1 : clips.indexOf(clip);
	}

	/**
	 * Overridable insertion point for clips; addClip appends through it at getClipCount().
	 */
	public void insertClip(Lane clip, int index)
	{
		assert isAccessAllowed();
		attachClip(clip, index);
	}

	public final void addClip(Lane clip)
	{
		assert isAccessAllowed();
		insertClip(clip, getClipCount());
	}

	public void removeClip(Lane clip)
	{
		assert isAccessAllowed();
		detachClip(clip, clips.indexOf(clip));
	}

	/**
	 * Same preconditions and order as attachItem: not present, unowned, index from 0 to count;
	 * record, insert, take ownership, register, then notify.
	 */
	public void attachClip(Lane clip, int index)
	{
		assert clip != null;
		assert clips == null || !clips.contains(clip);
		assert clip.getOwner() == null;
		assert index >= 0;
		assert index <= getClipCount();
		assert isAccessAllowed();

		if(clips == null)
        {
            clips = new ArrayList();
        }

		recordInsert(getFactory().getClipsFeature(), this, clip, index);
		clips.add(index, clip);
		clip.setContainment(getFactory().getClipsFeature(), this);
		registerChild(clip);

		if(clipListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) clipListeners.get(this);

			if(notifier != null)
            {
                notifier.fireItemsAdded(new ListRef(this, getFactory().getClipsFeature()), index, 1);
            }
		}

	}

	/**
	 * As with items, listeners are told before the clip leaves the list, and ownership is cleared
	 * last.
	 */
	protected void detachClip(Lane clip, int index)
	{
		assert clip != null;
		assert clips != null;
		assert clips.contains(clip);
		assert clip.getOwner() == this;
		assert index >= 0;
		assert index < clips.size();
		assert clips.get(index).equals(clip);
		assert isAccessAllowed();
		recordRemove(getFactory().getClipsFeature(), this, clip, index);

		if(clipListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) clipListeners.get(this);

			if(notifier != null)
            {
                notifier.fireItemsRemoved(new ListRef(this, getFactory().getClipsFeature()), index, 1);
            }
		}

		clips.remove(index);
		clip.setContainment((StructuralFeature) null, (Owner) null);
	}

	/**
	 * Records one clear, fires one removal from 0 to the count, releases each clip, then sets the
	 * list back to null.
	 */
	protected void clearClips()
	{
		assert isAccessAllowed();

		if(clips != null && !clips.isEmpty())
		{
			recordClear(getFactory().getClipsFeature(), this);

			if(clipListeners != null)
			{
				unnamed.ListListenerList notifier = (unnamed.ListListenerList) clipListeners.get(this);

				if(notifier != null)
                {
                    notifier.fireItemsRemoved(new ListRef(this, getFactory().getClipsFeature()), 0, clips.size());
                }
			}

			Lane item;

			for(Iterator clipIter = clips.iterator(); clipIter.hasNext(); item.setContainment((StructuralFeature) null, (Owner) null))
            {
                item = (Lane) clipIter.next();
            }
			clips = null;
		}
	}

	public void addClipListener(unnamed.ListListener listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(clipListeners == null)
        {
            clipListeners = new HashMap();
        }
		unnamed.ListListenerList notifier = (unnamed.ListListenerList) clipListeners.get(this);

		if(notifier == null)
		{
			notifier = new unnamed.ListListenerList();
            clipListeners.put(this, notifier);
		}

		notifier.addListener(getClipsRef(), listener);
	}

	public void removeClipListener(unnamed.ListListener listener)
	{
		assert listener != null;
		assert isAccessAllowed();
		assert clipListeners != null;

		if(clipListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) clipListeners.get(this);
			assert notifier != null;

			if(notifier != null)
			{
				notifier.removeListener(getClipsRef(), listener);

				if(notifier.isEmpty())
                {
                    clipListeners.remove(this);
                }

			}
		}
	}

	/**
	 * Markers are a third list of Lanes with the same lifecycle as items and clips, under the
	 * markers feature.
	 */
	public List getMarkers()
	{
		assert isAccessAllowed();
		return markers == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(markers);
	}

	public ListRef getMarkersRef()
	{
		assert isAccessAllowed();
		return new ListRef(this, getFactory().getMarkersFeature());
	}

	public int getMarkerCount()
	{
		assert isAccessAllowed();
		return markers == null ? 0 : markers.size();
	}

	public Lane getMarker(int index)
	{
		assert index >= 0;
		assert index < getMarkerCount();
		assert isAccessAllowed();
		return (Lane) markers.get(index);
	}

	public int indexOfMarker(LaneApi marker)
	{
		assert marker != null;
		assert marker instanceof Lane;
		assert isAccessAllowed();
		return markers == null ? -1 : markers.indexOf(marker);
	}

	public void insertMarker(Lane marker, int index)
	{
		assert isAccessAllowed();
		attachMarker(marker, index);
	}

	public final void addMarker(Lane marker)
	{
		assert isAccessAllowed();
		insertMarker(marker, getMarkerCount());
	}

	public void removeMarker(Lane marker)
	{
		assert isAccessAllowed();
		detachMarker(marker, markers.indexOf(marker));
	}

	/**
	 * A Lane can be attached here only while unowned, so the same lane cannot sit in clips and
	 * markers at once without being detached first.
	 */
	public void attachMarker(Lane marker, int index)
	{
		assert marker != null;
		assert markers == null || !markers.contains(marker);
		assert marker.getOwner() == null;
		assert index >= 0;
		assert index <= getMarkerCount();
		assert isAccessAllowed();

		if(markers == null)
        {
            markers = new ArrayList();
        }

		recordInsert(getFactory().getMarkersFeature(), this, marker, index);
		markers.add(index, marker);
		marker.setContainment(getFactory().getMarkersFeature(), this);
		registerChild(marker);

		if(markerListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) markerListeners.get(this);

			if(notifier != null)
            {
                notifier.fireItemsAdded(new ListRef(this, getFactory().getMarkersFeature()), index, 1);
            }
		}

	}

	protected void detachMarker(Lane marker, int index)
	{
		assert marker != null;
		assert markers != null;
		assert markers.contains(marker);
		assert marker.getOwner() == this;
		assert index >= 0;
		assert index < markers.size();
		assert markers.get(index).equals(marker);
		assert isAccessAllowed();
		recordRemove(getFactory().getMarkersFeature(), this, marker, index);

		if(markerListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) markerListeners.get(this);

			if(notifier != null)
            {
                notifier.fireItemsRemoved(new ListRef(this, getFactory().getMarkersFeature()), index, 1);
            }
		}

		markers.remove(index);
		marker.setContainment((StructuralFeature) null, (Owner) null);
	}

	/**
	 * Releases every marker without per-marker records or events; a single removal event from 0 to
	 * the count covers them all.
	 */
	protected void clearMarkers()
	{
		assert isAccessAllowed();

		if(markers != null && !markers.isEmpty())
		{
			recordClear(getFactory().getMarkersFeature(), this);

			if(markerListeners != null)
			{
				unnamed.ListListenerList notifier = (unnamed.ListListenerList) markerListeners.get(this);

				if(notifier != null)
                {
                    notifier.fireItemsRemoved(new ListRef(this, getFactory().getMarkersFeature()), 0, markers.size());
                }
			}

			Lane item;

			for(Iterator markerIter = markers.iterator(); markerIter.hasNext(); item.setContainment((StructuralFeature) null, (Owner) null))
            {
                item = (Lane) markerIter.next();
            }
			markers = null;
		}
	}

	public void addMarkerListener(unnamed.ListListener listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(markerListeners == null)
        {
            markerListeners = new HashMap();
        }
		unnamed.ListListenerList notifier = (unnamed.ListListenerList) markerListeners.get(this);

		if(notifier == null)
		{
			notifier = new unnamed.ListListenerList();
            markerListeners.put(this, notifier);
		}

		notifier.addListener(getMarkersRef(), listener);
	}

	public void removeMarkerListener(unnamed.ListListener listener)
	{
		assert listener != null;
		assert isAccessAllowed();
		assert markerListeners != null;

		if(markerListeners != null)
		{
			unnamed.ListListenerList notifier = (unnamed.ListListenerList) markerListeners.get(this);
			assert notifier != null;

			if(notifier != null)
			{
				notifier.removeListener(getMarkersRef(), listener);

				if(notifier.isEmpty())
                {
                    markerListeners.remove(this);
                }

			}
		}
	}

	public BoolRef getEnabledRef()
	{
		assert isAccessAllowed();
		return new BoolRef(this, getFactory().getEnabledFeature());
	}

	public boolean isEnabled()
	{
		assert isAccessAllowed();
		return enabled;
	}

	/**
	 * Protected, so only subclasses can change the enabled flag; no public setter for it is shown
	 * here.
	 */
	protected void requestEnabled(boolean enabled)
	{
		assert isAccessAllowed();
		updateEnabled(enabled);
	}

	protected void updateEnabled(boolean enabled)
	{
		assert isAccessAllowed();

		// Compares against the field, since the parameter has the same name as the field; equal
		// values return with no record or event.
		if(enabled != this.enabled)
		{
			recordValueChange(getFactory().getEnabledFeature(), this, enabled);
			boolean oldEnabled = this.enabled;
			this.enabled = enabled;
			onEnabledChanged(oldEnabled);

			if(enabledListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) enabledListeners.get(this);

				if(listeners != null)
                {
                    listeners.fireValueChanged(getEnabledRef(), enabled, oldEnabled);
                }
			}

		}

	}

	/**
	 * Default hook does nothing; it gets the previous flag value.
	 */
	protected void onEnabledChanged(boolean oldEnabled)
	{
		assert isAccessAllowed();
	}

	public void addEnabledListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(enabledListeners == null)
        {
            enabledListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) enabledListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            enabledListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	public void removeEnabledListener(EventHandler listener)
	{
		assert isAccessAllowed();
		assert enabledListeners != null;

		if(enabledListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) enabledListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				if(listeners.getListenerCount() == 0)
                {
                    enabledListeners.remove(this);
                }

			}
		}
	}

	public Lane getLeft()
	{
		assert isAccessAllowed();
		return left;
	}

	public ObjectRef getLeftRef()
	{
		assert isAccessAllowed();
		return new ObjectRef(this, getFactory().getLeftFeature());
	}

	public void setLeft(LaneApi newLeft)
	{
		assert isAccessAllowed();
		assert newLeft == null || newLeft instanceof Lane;
		assert isAccessAllowed();
		updateLeft((Lane) newLeft);
	}

	/**
	 * Unlike source, left never changes ownership: the lane is only referenced, whatever the
	 * feature's strength.
	 */
	protected void updateLeft(Lane newLeft)
	{
		assert newLeft == null || newLeft instanceof Lane;
		assert isAccessAllowed();

		// Change is judged with equals, the same way as for source, and the change is recorded
		// before the field is assigned.
		if(left == null && newLeft != null || left != null && !left.equals(newLeft))
		{
			recordReferenceChange(getFactory().getLeftFeature(), this, newLeft);
			Lane oldLeft = left;
			left = newLeft;
			onLeftChanged(oldLeft);

			if(leftListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) leftListeners.get(this);

				if(listeners != null)
                {
                    listeners.fireValueChanged(new ObjectRef(this, getFactory().getLeftFeature()), newLeft, oldLeft);
                }
			}

		}

	}

	protected void onLeftChanged(Lane oldLeft)
	{
		assert isAccessAllowed();
	}

	public void addLeftListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(leftListeners == null)
        {
            leftListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) leftListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            leftListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	public void removeLeftListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();
		assert leftListeners != null;

		if(leftListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) leftListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				if(listeners.getListenerCount() == 0)
                {
                    leftListeners.remove(this);
                }

			}
		}
	}

	public Lane getRight()
	{
		assert isAccessAllowed();
		return right;
	}

	public ObjectRef getRightRef()
	{
		assert isAccessAllowed();
		return new ObjectRef(this, getFactory().getRightFeature());
	}

	public void setRight(LaneApi newRight)
	{
		assert isAccessAllowed();
		assert newRight == null || newRight instanceof Lane;
		assert isAccessAllowed();
		updateRight((Lane) newRight);
	}

	/**
	 * Mirrors updateLeft for the right lane, with its own feature, hook and listener map.
	 */
	protected void updateRight(Lane newRight)
	{
		assert newRight == null || newRight instanceof Lane;
		assert isAccessAllowed();

		if(right == null && newRight != null || right != null && !right.equals(newRight))
		{
			recordReferenceChange(getFactory().getRightFeature(), this, newRight);
			Lane oldRight = right;
			right = newRight;
			onRightChanged(oldRight);

			if(rightListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) rightListeners.get(this);

				if(listeners != null)
                {
                    listeners.fireValueChanged(new ObjectRef(this, getFactory().getRightFeature()), newRight, oldRight);
                }
			}

		}

	}

	protected void onRightChanged(Lane oldRight)
	{
		assert isAccessAllowed();
	}

	public void addRightListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(rightListeners == null)
        {
            rightListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) rightListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            rightListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	public void removeRightListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();
		assert rightListeners != null;

		if(rightListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) rightListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				if(listeners.getListenerCount() == 0)
                {
                    rightListeners.remove(this);
                }

			}
		}
	}

	public BoolRef getMutedRef()
	{
		assert isAccessAllowed();
		return new BoolRef(this, getFactory().getMutedFeature());
	}

	public boolean isMuted()
	{
		assert isAccessAllowed();
		return muted;
	}

	public void setMuted(boolean newMuted)
	{
		assert isAccessAllowed();
		updateMuted(newMuted);
	}

	/**
	 * Muted and soloed are stored and announced independently; nothing here makes one affect the
	 * other.
	 */
	protected void updateMuted(boolean newMuted)
	{
		assert isAccessAllowed();

		if(newMuted != muted)
		{
			recordValueChange(getFactory().getMutedFeature(), this, newMuted);
			boolean oldMuted = muted;
			muted = newMuted;
			onMutedChanged(oldMuted);

			if(mutedListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) mutedListeners.get(this);

				if(listeners != null)
                {
                    listeners.fireValueChanged(getMutedRef(), newMuted, oldMuted);
                }
			}

		}

	}

	protected void onMutedChanged(boolean oldMuted)
	{
		assert isAccessAllowed();
	}

	public void addMutedListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(mutedListeners == null)
        {
            mutedListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) mutedListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            mutedListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	public void removeMutedListener(EventHandler listener)
	{
		assert isAccessAllowed();
		assert mutedListeners != null;

		if(mutedListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) mutedListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				if(listeners.getListenerCount() == 0)
                {
                    mutedListeners.remove(this);
                }

			}
		}
	}

	public BoolRef getSoloedRef()
	{
		assert isAccessAllowed();
		return new BoolRef(this, getFactory().getSoloedFeature());
	}

	public boolean isSoloed()
	{
		assert isAccessAllowed();
		return soloed;
	}

	public void setSoloed(boolean newSoloed)
	{
		assert isAccessAllowed();
		updateSoloed(newSoloed);
	}

	/**
	 * Same record, hook and notify sequence as for muted, under the soloed feature.
	 */
	protected void updateSoloed(boolean newSoloed)
	{
		assert isAccessAllowed();

		if(newSoloed != soloed)
		{
			recordValueChange(getFactory().getSoloedFeature(), this, newSoloed);
			boolean oldSoloed = soloed;
			soloed = newSoloed;
			onSoloedChanged(oldSoloed);

			if(soloedListeners != null)
			{
				unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) soloedListeners.get(this);

				if(listeners != null)
                {
                    listeners.fireValueChanged(getSoloedRef(), newSoloed, oldSoloed);
                }
			}

		}

	}

	protected void onSoloedChanged(boolean oldSoloed)
	{
		assert isAccessAllowed();
	}

	public void addSoloedListener(EventHandler listener)
	{
		assert listener != null;
		assert isAccessAllowed();

		if(soloedListeners == null)
        {
            soloedListeners = new HashMap();
        }
		unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) soloedListeners.get(this);

		if(listeners == null)
		{
			listeners = new unnamed.ValueListenerList();
            soloedListeners.put(this, listeners);
		}

		listeners.addListener(listener);
	}

	public void removeSoloedListener(EventHandler listener)
	{
		assert isAccessAllowed();
		assert soloedListeners != null;

		if(soloedListeners != null)
		{
			unnamed.ValueListenerList listeners = (unnamed.ValueListenerList) soloedListeners.get(this);
			assert listeners != null;

			if(listeners != null)
			{
				listeners.removeListener(listener);

				if(listeners.getListenerCount() == 0)
                {
                    soloedListeners.remove(this);
                }

			}
		}
	}

	/**
	 * Casts to Lane, so a different LaneApi implementation causes a ClassCastException; unlike
	 * most members, no access assertion is made here.
	 */
	public void connectNode(LaneApi node)
	{
		attachNode((Lane) node);
	}

	/**
	 * Delegates to the subclass after the same cast; as with connectNode, no access check happens
	 * in this class.
	 */
	public void disconnectNode(LaneApi node)
	{
		detachNode((Lane) node);
	}

	/**
	 * Subclasses decide what connecting a lane means; this class keeps no state for it.
	 */
	protected abstract void attachNode(Lane lane);

	protected abstract void detachNode(Lane lane);

	/**
	 * The factory serves as the model view; asEntity and asPort below return the same factory
	 * object.
	 */
	@Override
	public ModelView asModelView()
	{
		return getFactory();
	}

	/**
	 * Returns a new proxy from getProxy; asDevice and asRegion do the same.
	 */
	@Override
	public NamedItemBase asProxy()
	{
		return getProxy();
	}

	@Override
	public ObjectFactory asEntity()
	{
		return getFactory();
	}

	@Override
	public Component asDevice()
	{
		return getProxy();
	}

	@Override
	public Owner asRegion()
	{
		return getProxy();
	}

	@Override
	public StateFactory asPort()
	{
		return getFactory();
	}

	/**
	 * Returns a proxy from getProxy instead of calling Object.clone, so no field of this model is
	 * copied.
	 */
	@Override
	public Object clone()
	{
		return getProxy();
	}

    // listener registries are shared by all instances and keyed by the model instance
    protected int start;
    /**
     * Static, so one map serves every instance and each model is a key; a model stays reachable
     * from it while it has start listeners.
     */
    private static HashMap startListeners;
    protected int end;
    private static HashMap endListeners;
    protected double gain;
    private static HashMap gainListeners;
    /**
     * Owned by this model only when the source feature is strong; otherwise it is a plain
     * reference.
     */
    protected Device source;
    private static HashMap sourceListeners;
    /**
     * Null until the first attach and again after clearItems; the getters treat null as empty.
     */
    protected List items;
    private static HashMap itemListeners;
    protected List clips;
    private static HashMap clipListeners;
    protected List markers;
    private static HashMap markerListeners;
    /**
     * Changed only through the protected requestEnabled and updateEnabled, or by a subclass
     * writing the field.
     */
    protected boolean enabled;
    private static HashMap enabledListeners;
    /**
     * Left and right lanes are references only; they are never given containment by this class.
     */
    protected Lane left;
    private static HashMap leftListeners;
    protected Lane right;
    private static HashMap rightListeners;
    protected boolean muted;
    private static HashMap mutedListeners;
    protected boolean soloed;
    private static HashMap soloedListeners;

}
