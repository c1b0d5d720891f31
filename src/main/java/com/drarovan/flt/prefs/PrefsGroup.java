/*
 * Holds the state of a preferences group in a model tree: four ordered child lists (items,
 * elements, entries and other elements) and one boolean value. Each list and the value is tagged
 * by a field descriptor taken from the factory that Host supplies. Inserts and removals each call
 * a ModelObject notify hook, change the backing list, set or clear the child's parent link, and
 * fire any ListListenerSupport that a static map holds for this group. Backing lists start null,
 * are created on first insert and are set back to null on clear, so callers see null and empty
 * alike. Value changes reach ValueListenerSupport the same way, change events reach an
 * EventListenerSupport, and every copy path goes through the factory.
 */
package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ModelElement;
import com.drarovan.ramona.core.ModelObject;

import unnamed.EventHandler;
import unnamed.EventListenerSupport;
import unnamed.FieldDescriptor;
import unnamed.ListListener;
import unnamed.ListListenerSupport;
import unnamed.ObjectFactory;
import unnamed.PrefsChangeEvent;
import unnamed.PrefsElement;
import unnamed.PrefsEntry;
import unnamed.PrefsGroupModel;
import unnamed.PrefsItem;
import unnamed.StateFactory;
import unnamed.ValueListenerSupport;

/**
 * The copy path casts this to PrefsGroupImpl, so copying works only when the runtime object is
 * that type. Each precondition below is an explicit throw of AssertionError, guarded so that it
 * runs only while assertions are enabled for this class.
 */
public abstract class PrefsGroup
    extends ModelObject
    implements PrefsGroupModel
{
    // Listener supports are kept per instance and created on first registration
    private static HashMap itemListenerMap;
    /**
     * PrefsItemImpl children in order; null until the first addItemAt and set back to null by
     * clearItems, so every reader checks for null first.
     */
    protected List items;
    /**
     * One map shared by all groups, from group to the ListListenerSupport for its elements list;
     * addElementAt and the removal methods look up only this group's entry.
     */
    private static HashMap elementListenerMap;
    /**
     * PrefsElementImpl children, tagged with the elements field descriptor; kept apart from
     * otherElements, which holds the same element type under a different descriptor.
     */
    protected List elements;
    /**
     * Shared map from group to the support that receives insert and remove events for its entries
     * list.
     */
    private static HashMap entryListenerMap;
    /**
     * PrefsEntryImpl children; null until the first insert, like the other lists.
     */
    protected List entries;
    /**
     * Shared map from group to the support for its other-elements list.
     */
    private static HashMap otherElementListenerMap;
    /**
     * Second list of PrefsElementImpl children, reported to listeners under the other-elements
     * field descriptor.
     */
    protected List otherElements;
    /**
     * Shared map from group to its ValueListenerSupport; setValueInternal consults it only after
     * the value has actually changed.
     */
    private static HashMap valueEvents;
    /**
     * The group's boolean state, false on construction; setValueInternal is the only method here
     * that writes it.
     */
    protected boolean value = false;
    /**
     * Per-instance support for PrefsChangeEvent listeners, unlike the static maps above; stays
     * null until addColorListener runs, and dispatchEvent skips it while null.
     */
    protected EventListenerSupport listeners;
    /**
     * True when assertions are off for this class. Every check below has the form
     * !assertionsDisabled && condition, so none of them runs, and no AssertionError is thrown,
     * unless assertions are enabled.
     */
    static final boolean assertionsDisabled = !PrefsGroup.class.desiredAssertionStatus();

    /**
     * Leaves the group empty: all four lists null, value false, no listeners of any kind.
     */
    protected PrefsGroup()
    {
    }

    /**
     * Empty and final, so subclasses cannot override it.
     */
    protected final void initialize()
    {
    }

    /**
     * Asks the Host factory for a copy of this group and casts the result back. Both casts assume
     * this object is a PrefsGroupImpl; any other runtime type throws ClassCastException.
     */
    public PrefsGroupImpl copy()
    {
        return (PrefsGroupImpl)Host.getFactory().copyOf((ModelElement)(PrefsGroupImpl)this);
    }

    /**
     * Reads the factory from Host on each call. Every field descriptor used to tag list, value and
     * event notifications comes from the returned factory.
     */
    public PrefsFactory getFactory()
    {
        return Host.getFactory();
    }

    /**
     * Returns a read-only view over the live list, so later inserts and removals show through it.
     * A group that has never held items, or was cleared, returns the shared empty list instead.
     */
    public List getItems()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return items != null ? Collections.unmodifiableList(items) : Collections.EMPTY_LIST;
    }

    /**
     * Builds a new ListRef on each call that pairs this group with the items descriptor. Listener
     * registration and the fired events use such refs to say which list changed.
     */
    public ListRef getItemsRef()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return new ListRef(this, getFactory().getItemsField());
    }

    /**
     * Returns 0 for a null list; this count is the upper bound that addItemAt accepts for an
     * index.
     */
    public int getItemCount()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return items != null ? items.size() : 0;
    }

    /**
     * The index must lie in 0..count-1: with three items, index 3 fails the second check. With
     * assertions off, the same bad index, or a null list, fails inside items.get instead.
     */
    public PrefsItemImpl getItem(int index)
    {
        if(!assertionsDisabled && index < 0)
            throw new AssertionError();
        if(!assertionsDisabled && index >= getItemCount())
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return (PrefsItemImpl)items.get(index);
    }

    /**
     * Matches by List.indexOf, which uses equals, and returns -1 both when the item is absent and
     * when the list has never been created.
     */
    public int indexOfItem(PrefsItem item)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && !(item instanceof PrefsItemImpl))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return items != null ? items.indexOf(item) : -1;
    }

    /**
     * Public, overridable entry point that delegates to addItemAt. appendItem routes through it,
     * so an override also applies to appends.
     */
    public void insertItem(PrefsItemImpl item, int index)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            addItemAt(item, index);
            return;
        }
    }

    /**
     * Final; inserts at the current count, for example index 2 when the group holds two items. The
     * inclusive upper bound in addItemAt allows this.
     */
    public final void appendItem(PrefsItemImpl item)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            insertItem(item, getItemCount());
            return;
        }
    }

    /**
     * Looks up the item's position and passes both to removeItemAt, which checks that they agree.
     * The item must be present: an item that is not found gives -1, and a group with no items list
     * has a null list to search.
     */
    public void removeItem(PrefsItemImpl item)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            removeItemAt(item, items.indexOf(item));
            return;
        }
    }

    /**
     * Preconditions: the item is non-null, is not already in the list, has no parent, and the
     * index lies in 0..count inclusive. The parent check stops an item that belongs to another
     * group, or to another list here, from being added a second time.
     */
    public void addItemAt(PrefsItemImpl item, int index)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && items != null && items.contains(item))
            throw new AssertionError();
        if(!assertionsDisabled && item.getParent() != null)
            throw new AssertionError();
        if(!assertionsDisabled && (index < 0 || index > getItemCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        // The list is created on first insert, so a group with no children keeps no empty
        // ArrayList.
        if(items == null)
            items = new ArrayList();
        // The model-level insert notification goes out before the list changes, while the item is
        // not yet in the list and has no parent.
        notifyInsert(getFactory().getItemsField(), this, item, index);
        items.add(index, item);
        // The parent link records both this group and the descriptor of the list that holds the
        // item; removal clears both.
        item.setParent(getFactory().getItemsField(), this);
        registerChild(item);
        // Listeners are told last, once the item is in place and linked, with a one-element range
        // starting at index.
        if(itemListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)itemListenerMap.get(this);
            if(events != null)
                events.fireInserted(new ListRef(this, getFactory().getItemsField()), index, 1);
        }
    }

    /**
     * Needs the item and its index together, and checks that they agree: the list is non-null,
     * holds the item, the item's parent is this group, and items.get(index) equals the item.
     */
    protected void removeItemAt(PrefsItemImpl item, int index)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && items == null)
            throw new AssertionError();
        if(!assertionsDisabled && !items.contains(item))
            throw new AssertionError();
        if(!assertionsDisabled && item.getParent() != this)
            throw new AssertionError();
        if(!assertionsDisabled && (index < 0 || index >= items.size()))
            throw new AssertionError();
        if(!assertionsDisabled && !((PrefsItemImpl)items.get(index)).equals(item))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        // The model notification and the listener event both fire before the item leaves the list,
        // so both see it still at index. This is the reverse of the insert order, where listeners
        // hear after the change.
        notifyRemove(getFactory().getItemsField(), this, item, index);
        if(itemListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)itemListenerMap.get(this);
            if(events != null)
                events.fireRemoved(new ListRef(this, getFactory().getItemsField()), index, 1);
        }
        // An int argument selects the List.remove(int) overload, so the entry at the position is
        // removed and not matched by equals.
        items.remove(index);
        // Clearing the parent lets the item pass the null-parent check in addItemAt again, in this
        // group or in another one.
        item.setParent((FieldDescriptor)null, (ModelObject)null);
    }

    /**
     * Does nothing when the list is null or empty: no clear notification and no event are sent.
     */
    protected void clearItems()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(items != null && !items.isEmpty())
        {
            // One clear notification and one removal event cover the whole list, for example
            // fireRemoved(ref, 0, 4) for four items, rather than one event per item. Both go out
            // while the items still have their parents.
            notifyClear(getFactory().getItemsField(), this);
            if(itemListenerMap != null)
            {
                ListListenerSupport events = (ListListenerSupport)itemListenerMap.get(this);
                if(events != null)
                    events.fireRemoved(new ListRef(this, getFactory().getItemsField()), 0, items.size());
            }
            PrefsItemImpl item;
            // The update clause runs after each body assignment, so every item, the last one
            // included, has its parent link cleared before the list is dropped.
            for(Iterator iterator = items.iterator(); iterator.hasNext(); item.setParent((FieldDescriptor)null, (ModelObject)null))
                item = (PrefsItemImpl)iterator.next();

            // Setting the list to null returns the group to its initial state, which every reader
            // already treats as empty.
            items = null;
        }
    }

    /**
     * Creates the shared map and this group's support on demand, then registers the listener
     * against a fresh items ListRef.
     */
    public void addItemListener(ListListener listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(itemListenerMap == null)
            itemListenerMap = new HashMap();
        ListListenerSupport events = (ListListenerSupport)itemListenerMap.get(this);
        if(events == null)
        {
            events = new ListListenerSupport();
            itemListenerMap.put(this, events);
        }
        events.addListener(getItemsRef(), listener);
    }

    /**
     * With assertions on, removing a listener from a group that never registered one fails. With
     * them off, the null checks make the call do nothing. Once the support is empty, the group's
     * map entry is removed, and a later add starts a new support.
     */
    public void removeItemListener(ListListener listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(!assertionsDisabled && itemListenerMap == null)
            throw new AssertionError();
        if(itemListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)itemListenerMap.get(this);
            if(!assertionsDisabled && events == null)
                throw new AssertionError();
            if(events != null)
            {
                events.removeListener(getItemsRef(), listener);
                if(events.isEmpty())
                    itemListenerMap.remove(this);
            }
        }
    }

    /**
     * Same null-as-empty, read-only view rule as getItems, applied to the elements list.
     */
    public List getElements()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return elements != null ? Collections.unmodifiableList(elements) : Collections.EMPTY_LIST;
    }

    public ListRef getElementsRef()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return new ListRef(this, getFactory().getElementsField());
    }

    public int getElementCount()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return elements != null ? elements.size() : 0;
    }

    /**
     * Valid indexes are 0..getElementCount()-1; the count is read through the method, so a null
     * list counts as 0 and fails the check.
     */
    public PrefsElementImpl getElement(int index)
    {
        if(!assertionsDisabled && index < 0)
            throw new AssertionError();
        if(!assertionsDisabled && index >= getElementCount())
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return (PrefsElementImpl)elements.get(index);
    }

    /**
     * Matches through equals, so an element that equals one in the list reports that position even
     * if it is a different object.
     */
    public int indexOfElement(PrefsElement item)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && !(item instanceof PrefsElementImpl))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return elements != null ? elements.indexOf(item) : -1;
    }

    /**
     * Overridable entry point for element inserts; appendElement routes through it.
     */
    public void insertElement(PrefsElementImpl item, int index)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            addElementAt(item, index);
            return;
        }
    }

    /**
     * Appends at the current count, for example position 0 in an empty group, which addElementAt
     * accepts.
     */
    public final void appendElement(PrefsElementImpl item)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            insertElement(item, getElementCount());
            return;
        }
    }

    /**
     * Public wrapper around the protected resetElements. Single elements are removed only through
     * the protected removeElementAt in this class.
     */
    public void clearElements()
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            resetElements();
            return;
        }
    }

    /**
     * Checks and steps match addItemAt. Because the parent must be null, an element held in
     * otherElements, whose parent is this group, cannot also go into this list while assertions
     * are on.
     */
    public void addElementAt(PrefsElementImpl item, int index)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && elements != null && elements.contains(item))
            throw new AssertionError();
        if(!assertionsDisabled && item.getParent() != null)
            throw new AssertionError();
        if(!assertionsDisabled && (index < 0 || index > getElementCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(elements == null)
            elements = new ArrayList();
        // Notified before the list changes, with the elements descriptor so observers can tell
        // this list from otherElements.
        notifyInsert(getFactory().getElementsField(), this, item, index);
        elements.add(index, item);
        item.setParent(getFactory().getElementsField(), this);
        registerChild(item);
        if(elementListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)elementListenerMap.get(this);
            if(events != null)
                events.fireInserted(new ListRef(this, getFactory().getElementsField()), index, 1);
        }
    }

    /**
     * All the consistency checks of removeItemAt apply: the element's parent must be this group
     * and elements.get(index) must equal it.
     */
    protected void removeElementAt(PrefsElementImpl item, int index)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && elements == null)
            throw new AssertionError();
        if(!assertionsDisabled && !elements.contains(item))
            throw new AssertionError();
        if(!assertionsDisabled && item.getParent() != this)
            throw new AssertionError();
        if(!assertionsDisabled && (index < 0 || index >= elements.size()))
            throw new AssertionError();
        if(!assertionsDisabled && !((PrefsElementImpl)elements.get(index)).equals(item))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        // Notification and event precede the removal, so the element is still at index when both
        // run.
        notifyRemove(getFactory().getElementsField(), this, item, index);
        if(elementListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)elementListenerMap.get(this);
            if(events != null)
                events.fireRemoved(new ListRef(this, getFactory().getElementsField()), index, 1);
        }
        elements.remove(index);
        item.setParent((FieldDescriptor)null, (ModelObject)null);
    }

    /**
     * Does nothing on a null or empty list; otherwise sends one clear notification and one event
     * covering 0..size before parents are cleared.
     */
    protected void resetElements()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(elements != null && !elements.isEmpty())
        {
            notifyClear(getFactory().getElementsField(), this);
            if(elementListenerMap != null)
            {
                ListListenerSupport events = (ListListenerSupport)elementListenerMap.get(this);
                if(events != null)
                    events.fireRemoved(new ListRef(this, getFactory().getElementsField()), 0, elements.size());
            }
            PrefsElementImpl item;
            // The update clause clears each element's parent after its assignment, so every
            // element is detached.
            for(Iterator iterator = elements.iterator(); iterator.hasNext(); item.setParent((FieldDescriptor)null, (ModelObject)null))
                item = (PrefsElementImpl)iterator.next();

            elements = null;
        }
    }

    /**
     * Listeners are kept per group in the shared elements map; the support is created the first
     * time a listener is added.
     */
    public void addElementListener(ListListener listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(elementListenerMap == null)
            elementListenerMap = new HashMap();
        ListListenerSupport events = (ListListenerSupport)elementListenerMap.get(this);
        if(events == null)
        {
            events = new ListListenerSupport();
            elementListenerMap.put(this, events);
        }
        events.addListener(getElementsRef(), listener);
    }

    /**
     * Drops this group's map entry once its support has no listeners left.
     */
    public void removeElementListener(ListListener listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(!assertionsDisabled && elementListenerMap == null)
            throw new AssertionError();
        if(elementListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)elementListenerMap.get(this);
            if(!assertionsDisabled && events == null)
                throw new AssertionError();
            if(events != null)
            {
                events.removeListener(getElementsRef(), listener);
                if(events.isEmpty())
                    elementListenerMap.remove(this);
            }
        }
    }

    /**
     * Read-only view of the entries, or the shared empty list when none exist.
     */
    public List getEntries()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return entries != null ? Collections.unmodifiableList(entries) : Collections.EMPTY_LIST;
    }

    public ListRef getEntriesRef()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return new ListRef(this, getFactory().getEntriesField());
    }

    public int getEntryCount()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return entries != null ? entries.size() : 0;
    }

    /**
     * Index range 0..getEntryCount()-1; with one entry, only index 0 passes.
     */
    public PrefsEntryImpl getEntry(int index)
    {
        if(!assertionsDisabled && index < 0)
            throw new AssertionError();
        if(!assertionsDisabled && index >= getEntryCount())
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return (PrefsEntryImpl)entries.get(index);
    }

    /**
     * Returns -1 for an entry that is absent or when the list is null.
     */
    public int indexOfEntry(PrefsEntry item)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && !(item instanceof PrefsEntryImpl))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return entries != null ? entries.indexOf(item) : -1;
    }

    /**
     * Overridable entry point; appendEntry calls it with the current count.
     */
    public void insertEntry(PrefsEntryImpl item, int index)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            addEntryAt(item, index);
            return;
        }
    }

    public final void appendEntry(PrefsEntryImpl item)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            insertEntry(item, getEntryCount());
            return;
        }
    }

    /**
     * Finds the entry's index and delegates to removeEntryAt. The entry must already be in the
     * list: an absent entry gives -1, and a null list has nothing to search.
     */
    public void removeEntry(PrefsEntryImpl item)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            removeEntryAt(item, entries.indexOf(item));
            return;
        }
    }

    /**
     * Same preconditions as addItemAt: non-null, not present, no parent, and an index in 0..count
     * inclusive.
     */
    public void addEntryAt(PrefsEntryImpl item, int index)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && entries != null && entries.contains(item))
            throw new AssertionError();
        if(!assertionsDisabled && item.getParent() != null)
            throw new AssertionError();
        if(!assertionsDisabled && (index < 0 || index > getEntryCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(entries == null)
            entries = new ArrayList();
        // The insert notification runs before the add, and listeners are fired after the entry is
        // linked and registered.
        notifyInsert(getFactory().getEntriesField(), this, item, index);
        entries.add(index, item);
        item.setParent(getFactory().getEntriesField(), this);
        registerChild(item);
        if(entryListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)entryListenerMap.get(this);
            if(events != null)
                events.fireInserted(new ListRef(this, getFactory().getEntriesField()), index, 1);
        }
    }

    /**
     * The entry and index must agree, and the entry's parent must be this group, or an assertion
     * fails.
     */
    protected void removeEntryAt(PrefsEntryImpl item, int index)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && entries == null)
            throw new AssertionError();
        if(!assertionsDisabled && !entries.contains(item))
            throw new AssertionError();
        if(!assertionsDisabled && item.getParent() != this)
            throw new AssertionError();
        if(!assertionsDisabled && (index < 0 || index >= entries.size()))
            throw new AssertionError();
        if(!assertionsDisabled && !((PrefsEntryImpl)entries.get(index)).equals(item))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        // The model notification and the event go out while the entry is still in the list.
        notifyRemove(getFactory().getEntriesField(), this, item, index);
        if(entryListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)entryListenerMap.get(this);
            if(events != null)
                events.fireRemoved(new ListRef(this, getFactory().getEntriesField()), index, 1);
        }
        entries.remove(index);
        item.setParent((FieldDescriptor)null, (ModelObject)null);
    }

    /**
     * Protected, like clearItems; a null or empty list produces no notification.
     */
    protected void clearEntries()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(entries != null && !entries.isEmpty())
        {
            notifyClear(getFactory().getEntriesField(), this);
            if(entryListenerMap != null)
            {
                ListListenerSupport events = (ListListenerSupport)entryListenerMap.get(this);
                if(events != null)
                    events.fireRemoved(new ListRef(this, getFactory().getEntriesField()), 0, entries.size());
            }
            PrefsEntryImpl item;
            // Each iteration assigns the entry and then clears its parent in the update clause.
            for(Iterator iterator = entries.iterator(); iterator.hasNext(); item.setParent((FieldDescriptor)null, (ModelObject)null))
                item = (PrefsEntryImpl)iterator.next();

            entries = null;
        }
    }

    /**
     * Registers the listener for this group's entries list, creating the shared map and the
     * support as needed.
     */
    public void addEntryListener(ListListener listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(entryListenerMap == null)
            entryListenerMap = new HashMap();
        ListListenerSupport events = (ListListenerSupport)entryListenerMap.get(this);
        if(events == null)
        {
            events = new ListListenerSupport();
            entryListenerMap.put(this, events);
        }
        events.addListener(getEntriesRef(), listener);
    }

    /**
     * Asserts that a support exists before removing, and forgets the group once the support is
     * empty.
     */
    public void removeEntryListener(ListListener listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(!assertionsDisabled && entryListenerMap == null)
            throw new AssertionError();
        if(entryListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)entryListenerMap.get(this);
            if(!assertionsDisabled && events == null)
                throw new AssertionError();
            if(events != null)
            {
                events.removeListener(getEntriesRef(), listener);
                if(events.isEmpty())
                    entryListenerMap.remove(this);
            }
        }
    }

    /**
     * Read-only view of the second element list, or the shared empty list when none exist.
     */
    public List getOtherElements()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return otherElements != null ? Collections.unmodifiableList(otherElements) : Collections.EMPTY_LIST;
    }

    public ListRef getOtherElementsRef()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return new ListRef(this, getFactory().getOtherElementsField());
    }

    public int getOtherElementCount()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return otherElements != null ? otherElements.size() : 0;
    }

    /**
     * Returns an element from otherElements, not from elements; the two lists share an element
     * type but are never merged.
     */
    public PrefsElementImpl getOtherElement(int index)
    {
        if(!assertionsDisabled && index < 0)
            throw new AssertionError();
        if(!assertionsDisabled && index >= getOtherElementCount())
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return (PrefsElementImpl)otherElements.get(index);
    }

    /**
     * Searches only otherElements, so an element held in elements gives -1 here.
     */
    public int indexOfOtherElement(PrefsElement item)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && !(item instanceof PrefsElementImpl))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return otherElements != null ? otherElements.indexOf(item) : -1;
    }

    /**
     * Overridable entry point for inserts into otherElements.
     */
    public void insertOtherElement(PrefsElementImpl item, int index)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            addOtherElementAt(item, index);
            return;
        }
    }

    /**
     * Appends at getOtherElementCount(), for example position 3 when three elements are already
     * held.
     */
    public final void appendOtherElement(PrefsElementImpl item)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            insertOtherElement(item, getOtherElementCount());
            return;
        }
    }

    /**
     * Public wrapper around resetOtherElements, matching clearElements.
     */
    public void clearOtherElements()
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            resetOtherElements();
            return;
        }
    }

    /**
     * Same checks as addElementAt; the shared parent rule means an element can sit in at most one
     * of the two element lists at a time.
     */
    public void addOtherElementAt(PrefsElementImpl item, int index)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && otherElements != null && otherElements.contains(item))
            throw new AssertionError();
        if(!assertionsDisabled && item.getParent() != null)
            throw new AssertionError();
        if(!assertionsDisabled && (index < 0 || index > getOtherElementCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(otherElements == null)
            otherElements = new ArrayList();
        // Tagged with the other-elements descriptor, so observers and listeners can tell this list
        // from elements.
        notifyInsert(getFactory().getOtherElementsField(), this, item, index);
        otherElements.add(index, item);
        item.setParent(getFactory().getOtherElementsField(), this);
        registerChild(item);
        if(otherElementListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)otherElementListenerMap.get(this);
            if(events != null)
                events.fireInserted(new ListRef(this, getFactory().getOtherElementsField()), index, 1);
        }
    }

    /**
     * Protected single-element removal; the item and index must agree, or the checks fail.
     */
    protected void removeOtherElementAt(PrefsElementImpl item, int index)
    {
        if(!assertionsDisabled && item == null)
            throw new AssertionError();
        if(!assertionsDisabled && otherElements == null)
            throw new AssertionError();
        if(!assertionsDisabled && !otherElements.contains(item))
            throw new AssertionError();
        if(!assertionsDisabled && item.getParent() != this)
            throw new AssertionError();
        if(!assertionsDisabled && (index < 0 || index >= otherElements.size()))
            throw new AssertionError();
        if(!assertionsDisabled && !((PrefsElementImpl)otherElements.get(index)).equals(item))
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        // Notification and event fire before the element leaves the list.
        notifyRemove(getFactory().getOtherElementsField(), this, item, index);
        if(otherElementListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)otherElementListenerMap.get(this);
            if(events != null)
                events.fireRemoved(new ListRef(this, getFactory().getOtherElementsField()), index, 1);
        }
        otherElements.remove(index);
        item.setParent((FieldDescriptor)null, (ModelObject)null);
    }

    /**
     * Sends a single clear notification and an event covering 0..size, then detaches every element
     * and drops the list.
     */
    protected void resetOtherElements()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(otherElements != null && !otherElements.isEmpty())
        {
            notifyClear(getFactory().getOtherElementsField(), this);
            if(otherElementListenerMap != null)
            {
                ListListenerSupport events = (ListListenerSupport)otherElementListenerMap.get(this);
                if(events != null)
                    events.fireRemoved(new ListRef(this, getFactory().getOtherElementsField()), 0, otherElements.size());
            }
            PrefsElementImpl item;
            // The update clause clears each element's parent after it is read.
            for(Iterator iterator = otherElements.iterator(); iterator.hasNext(); item.setParent((FieldDescriptor)null, (ModelObject)null))
                item = (PrefsElementImpl)iterator.next();

            otherElements = null;
        }
    }

    /**
     * Keeps the listener in the shared other-elements map under this group.
     */
    public void addOtherElementListener(ListListener listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(otherElementListenerMap == null)
            otherElementListenerMap = new HashMap();
        ListListenerSupport events = (ListListenerSupport)otherElementListenerMap.get(this);
        if(events == null)
        {
            events = new ListListenerSupport();
            otherElementListenerMap.put(this, events);
        }
        events.addListener(getOtherElementsRef(), listener);
    }

    /**
     * Removes the map entry once no listeners remain for this group.
     */
    public void removeOtherElementListener(ListListener listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(!assertionsDisabled && otherElementListenerMap == null)
            throw new AssertionError();
        if(otherElementListenerMap != null)
        {
            ListListenerSupport events = (ListListenerSupport)otherElementListenerMap.get(this);
            if(!assertionsDisabled && events == null)
                throw new AssertionError();
            if(events != null)
            {
                events.removeListener(getOtherElementsRef(), listener);
                if(events.isEmpty())
                    otherElementListenerMap.remove(this);
            }
        }
    }

    /**
     * Builds a new BoolRef on each call from this group and the value descriptor; value listeners
     * receive such a ref with every change event.
     */
    public BoolRef getValueRef()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return new BoolRef(this, getFactory().getValueField());
    }

    /**
     * Plain read of the field; no notification is involved.
     */
    public boolean getValue()
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return value;
    }

    /**
     * Public setter that only checks access and delegates, so subclasses can override
     * setValueInternal to change how the value is set.
     */
    public void setValue(boolean newValue)
    {
        if(!assertionsDisabled && !isAccessible())
        {
            throw new AssertionError();
        } else
        {
            setValueInternal(newValue);
            return;
        }
    }

    /**
     * Runs only when the value actually changes. Starting from false, setValue(true) notifies,
     * stores true, calls onValueChanged(false) and then fires (ref, true, false); a second
     * setValue(true) does nothing at all.
     */
    protected void setValueInternal(boolean newValue)
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(newValue != value)
        {
            // The model notification receives the new value while the field still holds the old
            // one.
            notifyValueChange(getFactory().getValueField(), this, newValue);
            // The old value is saved before the assignment so that both the hook and the listeners
            // receive it.
            boolean oldValue = value;
            value = newValue;
            // The subclass hook runs before any value listener is told.
            onValueChanged(oldValue);
            // Fires only for listeners registered for this group in the shared map.
            if(valueEvents != null)
            {
                ValueListenerSupport valueEvent = (ValueListenerSupport)valueEvents.get(this);
                if(valueEvent != null)
                    valueEvent.fireValueChanged(getValueRef(), newValue, oldValue);
            }
        }
    }

    /**
     * Hook called with the previous value after each real change; here it only checks access.
     */
    protected void onValueChanged(boolean flag)
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        else
            return;
    }

    /**
     * Creates the shared map and this group's ValueListenerSupport on demand, then adds the
     * listener.
     */
    public void addValueListener(EventHandler listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(valueEvents == null)
            valueEvents = new HashMap();
        ValueListenerSupport valueEvent = (ValueListenerSupport)valueEvents.get(this);
        if(valueEvent == null)
        {
            valueEvent = new ValueListenerSupport();
            valueEvents.put(this, valueEvent);
        }
        valueEvent.addListener(listener);
    }

    /**
     * Unlike the add methods, there is no null check on the listener. The group's entry leaves the
     * shared map once its listener count reaches zero.
     */
    public void removeValueListener(EventHandler listener)
    {
        if(!assertionsDisabled && !isAccessible())
            throw new AssertionError();
        if(!assertionsDisabled && valueEvents == null)
            throw new AssertionError();
        if(valueEvents != null)
        {
            ValueListenerSupport valueEvent = (ValueListenerSupport)valueEvents.get(this);
            if(!assertionsDisabled && valueEvent == null)
                throw new AssertionError();
            if(valueEvent != null)
            {
                valueEvent.removeListener(listener);
                if(valueEvent.getListenerCount() == 0)
                    valueEvents.remove(this);
            }
        }
    }

    /**
     * Wraps this group in a new PrefsChangeEvent and sends it through dispatchEvent.
     */
    protected void notifyChanged()
    {
        dispatchEvent(new PrefsChangeEvent(this));
    }

    /**
     * Local listeners get the event first. The model-level notifyEvent under the change-event
     * descriptor then runs whether or not any local listener exists.
     */
    protected void dispatchEvent(PrefsChangeEvent event)
    {
        if(listeners != null)
            listeners.fireEvent(event);
        notifyEvent(getFactory().getChangeEventField(), this, event);
    }

    /**
     * Adds a PrefsChangeEvent listener to the per-instance support, creating it on first use.
     * Unlike the list and value listener methods, it makes no accessibility check.
     */
    public void addColorListener(EventHandler listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        if(listeners == null)
        {
            listeners = new EventListenerSupport();
        }
        listeners.addListener(listener);
    }

    /**
     * Does nothing when no listener was ever added, since the support is still null.
     */
    public void removeColorListener(EventHandler listener)
    {
        if(!assertionsDisabled && listener == null)
            throw new AssertionError();
        else if(listeners != null)
            listeners.removeListener(listener);
    }

    /**
     * Delegates to copy, so a model-level copy also goes through the Host factory.
     */
    @Override
    public ModelObject copyModelObject()
    {
        return copy();
    }

    /**
     * Returns the same factory as getFactory, typed as an ObjectFactory.
     */
    @Override
    public ObjectFactory getObjectFactory()
    {
        return getFactory();
    }

    /**
     * Another route to copy, so every copy of this group comes from the factory.
     */
    @Override
    public ModelElement copyModelElement()
    {
        return copy();
    }

    /**
     * Returns the same factory, typed as a StateFactory.
     */
    @Override
    public StateFactory getStateFactory()
    {
        return getFactory();
    }

    /**
     * Returns a factory copy and does not call Object.clone, so cloning gives the same result as
     * copyModelObject and copyModelElement.
     */
    @Override
    public Object clone()
    {
        return copy();
    }
}
