/*
 * Holds a node's scalar properties (name, label, uuid, index, values, aliases) and two ordered
 * child lists of NodeEntry, items and links, and makes every change observable. Each setter runs
 * through an apply method that compares old and new, records the change against a feature from the
 * shared NodeContext, stores the value, calls an overridable change hook and then notifies
 * listeners. List changes follow the same record-and-notify path and also set or clear each
 * child's parent. Listener registries are static maps keyed by the node instance, so all nodes
 * share them and each node has its own entry. Every accessor asserts isAccessible, which is
 * checked only when assertions are enabled.
 */
package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.EventHandler;
import unnamed.ContainmentFeature;
import unnamed.ListListener;
import unnamed.ListListenerList;
import unnamed.ModelElement;
import unnamed.ModelType;
import unnamed.NodeModel;
import unnamed.ObjectFactory;
import unnamed.StateFactory;

/**
 * Abstract base for a concrete Node subclass; toWrapper casts this to Node, so an instance of any
 * other subclass would fail there with ClassCastException.
 */
public abstract class AbstractNode
extends com.drarovan.ramona.core.ModelObject
implements NodeModel
{
    /**
     * Fields keep their declared defaults until initialize is called: empty name and label, null
     * uuid, values and aliases, index 0 and no item or link lists.
     */
    protected AbstractNode()
    {
    }

    /**
     * Sets the initial values directly, bypassing the apply methods, so nothing is recorded, no
     * change hook runs and no listener is notified; the arrays are stored as given, by reference.
     * Index, items and links are left untouched.
     */
    protected final void initialize(
    java.lang.String pName,
    java.lang.String pLabel,
    java.util.UUID pUuid,
    java.lang.String[] pValues,
    java.lang.String[] pAliases)
    {
        this.name = pName;
        this.label = pLabel;
        this.uuid = pUuid;
        this.values = pValues;
        this.aliases = pAliases;
    }

    /**
     * Asks the shared node context to wrap this object and returns the result; getModelObject,
     * getModelEntity, getContainer and clone all return this same call.
     */
    public com.drarovan.flt.prefs.Node toWrapper()
    {
        return (com.drarovan.flt.prefs.Node)com.drarovan.flt.prefs.AppContext.getNodeContext().wrap((com.drarovan.ramona.core.ModelEntity)(com.drarovan.flt.prefs.Node)this);
    }

    /**
     * Every instance returns the one context held by AppContext, which supplies the feature
     * objects used to record changes and to build refs.
     */
    public com.drarovan.flt.prefs.NodeContext getContext()
    {
        return com.drarovan.flt.prefs.AppContext.getNodeContext();
    }

    /**
     * Builds a new ref on each call, pairing this node with the name feature; listeners receive
     * such a ref to know which property changed.
     */
    public com.drarovan.ramona.core.StringRef getNameRef()
    {
        assert (isAccessible());
        return new com.drarovan.ramona.core.StringRef(this, getContext().getNameFeature());
    }

    public java.lang.String getName()
    {
        assert (isAccessible());
        return this.name;
    }

    /**
     * Delegates to applyName so subclasses can override the apply step while callers keep using
     * the public setter.
     */
    public void setName(java.lang.String pValue)
    {
        assert (isAccessible());
        applyName((java.lang.String)pValue);
    }

    /**
     * Does nothing when the new name equals the current one, so setting the same value twice
     * produces no record and no event. Otherwise the change is recorded before the field is
     * assigned, the hook sees the old value while the field already holds the new one, and
     * listeners get the ref, new value and old value. A null argument trips the assertion, or with
     * assertions disabled throws NullPointerException at equals.
     */
    protected void applyName(java.lang.String pName)
    {
        assert (isAccessible());
        assert (pName != null);
        if (!pName.equals(this.name)) {
            recordSet(getContext().getNameFeature(), this, (java.lang.String)pName);
            java.lang.String oldName = this.name;
            this.name = (java.lang.String)pName;
            // The hook runs before listeners are notified, so an override's side effects are
            // already in place when they fire.
            onNameChanged((java.lang.String)oldName);
            if (nameListeners != null) {
                // Lookup is by this instance because the listener map is shared by all nodes.
                unnamed.ValueListenerList holder = (unnamed.ValueListenerList)nameListeners.get(this);
                if (holder != null)
                    holder.fireValueChanged(getNameRef(), this.name, (java.lang.String)oldName);
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to a name change, and it is called only
     * when the value actually differs.
     */
    protected void onNameChanged(java.lang.String pOldName)
    {
        assert (isAccessible());
    }

    /**
     * Creates the static map on first use and one listener list per node on first registration;
     * while the node has any name listener, the map holds the node as a key.
     */
    public void addNameListener(EventHandler pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        if (nameListeners == null)
            nameListeners = new HashMap();
        unnamed.ValueListenerList holder = (unnamed.ValueListenerList)nameListeners.get(this);
        if (holder == null) {
            holder = new unnamed.ValueListenerList();
            nameListeners.put(this, (unnamed.ValueListenerList)holder);
        }
        holder.addListener(pListener);
    }

    /**
     * Removing from a node with no name listeners trips the assertions, or with assertions
     * disabled does nothing. When the last listener goes, the node's entry is dropped so the
     * shared map no longer refers to it.
     */
    public void removeNameListener(EventHandler pListener)
    {
        assert (isAccessible());
        assert (nameListeners != null);
        if (nameListeners != null) {
            unnamed.ValueListenerList holder = (unnamed.ValueListenerList)nameListeners.get(this);
            assert (holder != null);
            if (holder != null) {
                holder.removeListener(pListener);
                if (holder.getListenerCount() == 0)
                    nameListeners.remove(this);
            }
        }
    }

    public com.drarovan.ramona.core.StringRef getLabelRef()
    {
        assert (isAccessible());
        return new com.drarovan.ramona.core.StringRef(this, getContext().getLabelFeature());
    }

    public java.lang.String getLabel()
    {
        assert (isAccessible());
        return this.label;
    }

    public void setLabel(java.lang.String pValue)
    {
        assert (isAccessible());
        applyLabel((java.lang.String)pValue);
    }

    /**
     * Same flow as applyName: an equal label is ignored, otherwise record, assign, run the hook,
     * then notify with new and old label.
     */
    protected void applyLabel(java.lang.String pLabel)
    {
        assert (isAccessible());
        assert (pLabel != null);
        if (!pLabel.equals(this.label)) {
            recordSet(getContext().getLabelFeature(), this, (java.lang.String)pLabel);
            java.lang.String oldLabel = this.label;
            this.label = (java.lang.String)pLabel;
            onLabelChanged((java.lang.String)oldLabel);
            if (labelListeners != null) {
                unnamed.ValueListenerList holder = (unnamed.ValueListenerList)labelListeners.get(this);
                if (holder != null)
                    holder.fireValueChanged(getLabelRef(), this.label, (java.lang.String)oldLabel);
            }
        }
    }

    /**
     * Empty hook, called only for a real label change and before label listeners fire.
     */
    protected void onLabelChanged(java.lang.String pOldLabel)
    {
        assert (isAccessible());
    }

    /**
     * Mirrors addNameListener, using the separate static label listener map.
     */
    public void addLabelListener(EventHandler pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        if (labelListeners == null)
            labelListeners = new HashMap();
        unnamed.ValueListenerList holder = (unnamed.ValueListenerList)labelListeners.get(this);
        if (holder == null) {
            holder = new unnamed.ValueListenerList();
            labelListeners.put(this, (unnamed.ValueListenerList)holder);
        }
        holder.addListener(pListener);
    }

    /**
     * Drops this node's entry from the label map once its last listener is removed.
     */
    public void removeLabelListener(EventHandler pListener)
    {
        assert (isAccessible());
        assert (labelListeners != null);
        if (labelListeners != null) {
            unnamed.ValueListenerList holder = (unnamed.ValueListenerList)labelListeners.get(this);
            assert (holder != null);
            if (holder != null) {
                holder.removeListener(pListener);
                if (holder.getListenerCount() == 0)
                    labelListeners.remove(this);
            }
        }
    }

    public com.drarovan.ramona.core.UuidRef getUuidRef()
    {
        assert (isAccessible());
        return new com.drarovan.ramona.core.UuidRef(this, getContext().getUuidFeature());
    }

    public java.util.UUID getUuid()
    {
        assert (isAccessible());
        return this.uuid;
    }

    public void setUuid(java.util.UUID pValue)
    {
        assert (isAccessible());
        applyUuid((java.util.UUID)pValue);
    }

    /**
     * Compares with UUID.equals, so an equal UUID held in a different object is no change; while
     * uuid is still null, any non-null value counts as a change and listeners get null as the old
     * value.
     */
    protected void applyUuid(java.util.UUID pUuid)
    {
        assert (isAccessible());
        assert (pUuid != null);
        if (!pUuid.equals(this.uuid)) {
            recordSet(getContext().getUuidFeature(), this, (java.util.UUID)pUuid);
            java.util.UUID oldUuid = this.uuid;
            this.uuid = (java.util.UUID)pUuid;
            onUuidChanged((java.util.UUID)oldUuid);
            if (uuidListeners != null) {
                unnamed.ValueListenerList holder = (unnamed.ValueListenerList)uuidListeners.get(this);
                if (holder != null)
                    holder.fireValueChanged(getUuidRef(), this.uuid, (java.util.UUID)oldUuid);
            }
        }
    }

    protected void onUuidChanged(java.util.UUID pOldUuid)
    {
        assert (isAccessible());
    }

    /**
     * Mirrors the name listener registration for the uuid property.
     */
    public void addUuidListener(EventHandler pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        if (uuidListeners == null)
            uuidListeners = new HashMap();
        unnamed.ValueListenerList holder = (unnamed.ValueListenerList)uuidListeners.get(this);
        if (holder == null) {
            holder = new unnamed.ValueListenerList();
            uuidListeners.put(this, (unnamed.ValueListenerList)holder);
        }
        holder.addListener(pListener);
    }

    /**
     * The node's entry is removed once no uuid listener remains for it.
     */
    public void removeUuidListener(EventHandler pListener)
    {
        assert (isAccessible());
        assert (uuidListeners != null);
        if (uuidListeners != null) {
            unnamed.ValueListenerList holder = (unnamed.ValueListenerList)uuidListeners.get(this);
            assert (holder != null);
            if (holder != null) {
                holder.removeListener(pListener);
                if (holder.getListenerCount() == 0)
                    uuidListeners.remove(this);
            }
        }
    }

    public com.drarovan.ramona.core.IntRef getIndexRef()
    {
        assert (isAccessible());
        return new com.drarovan.ramona.core.IntRef(this, getContext().getIndexFeature());
    }

    public int getIndex()
    {
        assert (isAccessible());
        return this.index;
    }

    public void setIndex(int pValue)
    {
        assert (isAccessible());
        applyIndex(Math.min(Math.max(pValue, Integer.MIN_VALUE), Integer.MAX_VALUE));
    }

    /**
     * Compares primitive ints with !=, so there is no null case; the index defaults to 0, so
     * setting 0 on a fresh node records nothing and fires nothing.
     */
    protected void applyIndex(int pIndex)
    {
        assert (pIndex >= Integer.MIN_VALUE);
        assert (pIndex <= Integer.MAX_VALUE);
        assert (isAccessible());
        if (pIndex != this.index) {
            recordSet(getContext().getIndexFeature(), this, (int)pIndex);
            int oldIndex = this.index;
            this.index = (int)pIndex;
            onIndexChanged((int)oldIndex);
            if (indexListeners != null) {
                unnamed.ValueListenerList holder = (unnamed.ValueListenerList)indexListeners.get(this);
                if (holder != null)
                    holder.fireValueChanged(getIndexRef(), this.index, (int)oldIndex);
            }
        }
    }

    protected void onIndexChanged(int pOldIndex)
    {
        assert (isAccessible());
    }

    /**
     * Same lazy registration as the other properties, in the index listener map.
     */
    public void addIndexListener(EventHandler pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        if (indexListeners == null)
            indexListeners = new HashMap();
        unnamed.ValueListenerList holder = (unnamed.ValueListenerList)indexListeners.get(this);
        if (holder == null) {
            holder = new unnamed.ValueListenerList();
            indexListeners.put(this, (unnamed.ValueListenerList)holder);
        }
        holder.addListener(pListener);
    }

    public void removeIndexListener(EventHandler pListener)
    {
        assert (isAccessible());
        assert (indexListeners != null);
        if (indexListeners != null) {
            unnamed.ValueListenerList holder = (unnamed.ValueListenerList)indexListeners.get(this);
            assert (holder != null);
            if (holder != null) {
                holder.removeListener(pListener);
                if (holder.getListenerCount() == 0)
                    indexListeners.remove(this);
            }
        }
    }

    public com.drarovan.ramona.core.StringArrayRef getValuesRef()
    {
        assert (isAccessible());
        return new com.drarovan.ramona.core.StringArrayRef(this, getContext().getValuesFeature());
    }

    public java.lang.String[] getValues()
    {
        assert (isAccessible());
        return this.values;
    }

    public void setValues(java.lang.String[] pValue)
    {
        assert (isAccessible());
        applyValues((java.lang.String[])pValue);
    }

    /**
     * Compares with Arrays.equals, element by element, so a new array with the same strings in the
     * same order is no change: current {"a","b"} and new {"a","b"} record nothing, while {"b","a"}
     * records and fires. While values is null, any non-null array differs from it, so the first
     * assignment fires with null as the old value.
     */
    protected void applyValues(java.lang.String[] pValues)
    {
        assert (isAccessible());
        assert (pValues != null);
        if (!java.util.Arrays.equals((java.lang.String[])pValues, this.values)) {
            recordSet(getContext().getValuesFeature(), this, (java.lang.String[])pValues);
            java.lang.String[] oldValues = this.values;
            // The argument array itself is stored, so later edits to it by the caller change the
            // node without passing through this method.
            this.values = (java.lang.String[])pValues;
            onValuesChanged((java.lang.String[])oldValues);
            if (valuesListeners != null) {
                unnamed.ValueListenerList holder = (unnamed.ValueListenerList)valuesListeners.get(this);
                if (holder != null)
                    holder.fireValueChanged(getValuesRef(), this.values, (java.lang.String[])oldValues);
            }
        }
    }

    protected void onValuesChanged(java.lang.String[] pOldValues)
    {
        assert (isAccessible());
    }

    /**
     * Registration in the values listener map; these listeners receive String arrays as new and
     * old values.
     */
    public void addValuesListener(EventHandler pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        if (valuesListeners == null)
            valuesListeners = new HashMap();
        unnamed.ValueListenerList holder = (unnamed.ValueListenerList)valuesListeners.get(this);
        if (holder == null) {
            holder = new unnamed.ValueListenerList();
            valuesListeners.put(this, (unnamed.ValueListenerList)holder);
        }
        holder.addListener(pListener);
    }

    public void removeValuesListener(EventHandler pListener)
    {
        assert (isAccessible());
        assert (valuesListeners != null);
        if (valuesListeners != null) {
            unnamed.ValueListenerList holder = (unnamed.ValueListenerList)valuesListeners.get(this);
            assert (holder != null);
            if (holder != null) {
                holder.removeListener(pListener);
                if (holder.getListenerCount() == 0)
                    valuesListeners.remove(this);
            }
        }
    }

    public com.drarovan.ramona.core.StringArrayRef getAliasesRef()
    {
        assert (isAccessible());
        return new com.drarovan.ramona.core.StringArrayRef(this, getContext().getAliasesFeature());
    }

    public java.lang.String[] getAliases()
    {
        assert (isAccessible());
        return this.aliases;
    }

    public void setAliases(java.lang.String[] pValue)
    {
        assert (isAccessible());
        applyAliases((java.lang.String[])pValue);
    }

    /**
     * Same element-wise comparison as applyValues, applied to the aliases array.
     */
    protected void applyAliases(java.lang.String[] pAliases)
    {
        assert (isAccessible());
        assert (pAliases != null);
        if (!java.util.Arrays.equals((java.lang.String[])pAliases, this.aliases)) {
            recordSet(getContext().getAliasesFeature(), this, (java.lang.String[])pAliases);
            java.lang.String[] oldAliases = this.aliases;
            this.aliases = (java.lang.String[])pAliases;
            onAliasesChanged((java.lang.String[])oldAliases);
            if (aliasesListeners != null) {
                unnamed.ValueListenerList holder = (unnamed.ValueListenerList)aliasesListeners.get(this);
                if (holder != null)
                    holder.fireValueChanged(getAliasesRef(), this.aliases, (java.lang.String[])oldAliases);
            }
        }
    }

    /**
     * Empty hook, run only for an actual alias change and before alias listeners fire.
     */
    protected void onAliasesChanged(java.lang.String[] pOldAliases)
    {
        assert (isAccessible());
    }

    public void addAliasesListener(EventHandler pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        if (aliasesListeners == null)
            aliasesListeners = new HashMap();
        unnamed.ValueListenerList holder = (unnamed.ValueListenerList)aliasesListeners.get(this);
        if (holder == null) {
            holder = new unnamed.ValueListenerList();
            aliasesListeners.put(this, (unnamed.ValueListenerList)holder);
        }
        holder.addListener(pListener);
    }

    /**
     * Drops the node's alias entry when its last listener is removed.
     */
    public void removeAliasesListener(EventHandler pListener)
    {
        assert (isAccessible());
        assert (aliasesListeners != null);
        if (aliasesListeners != null) {
            unnamed.ValueListenerList holder = (unnamed.ValueListenerList)aliasesListeners.get(this);
            assert (holder != null);
            if (holder != null) {
                holder.removeListener(pListener);
                if (holder.getListenerCount() == 0)
                    aliasesListeners.remove(this);
            }
        }
    }

    /**
     * Returns a read-only view, so callers can't change the list outside the record-and-notify
     * path; the view follows later inserts and removals, but after clearItems sets the field to
     * null an earlier view still shows the old entries. With no list yet, the shared immutable
     * empty list is returned.
     */
    public java.util.List getItems()
    {
        assert (isAccessible());
        return (java.util.List)(
        items == null 
        ? java.util.Collections.EMPTY_LIST 
        : java.util.Collections.unmodifiableList (
        items));
    }

    public com.drarovan.ramona.core.ListRef getItemsRef()
    {
        assert (isAccessible());
        return new com.drarovan.ramona.core.ListRef(this, getContext().getItemsFeature());
    }

    /**
     * Zero both before the first insert, while the list is null, and after removals have emptied
     * it.
     */
    public int getItemCount()
    {
        assert (isAccessible());
        return (java.lang.Object)items == null ? 0 : items.size();
    }

    /**
     * The range is only asserted; with assertions disabled an out-of-range index raises
     * IndexOutOfBoundsException from the list, or NullPointerException before the first insert.
     */
    public NodeEntry getItem(int pIndex)
    {
        assert (pIndex >= 0);
        assert (pIndex < getItemCount());
        assert (isAccessible());
        return (com.drarovan.flt.prefs.NodeEntry)this.items.get ( pIndex );
    }

    /**
     * Returns -1 when no list exists yet; otherwise the position of the first element equal to the
     * argument, or -1 if there is none.
     */
    public int indexOfItem(ModelElement pItem)
    {
        assert (pItem != null);
        assert (pItem instanceof com.drarovan.flt.prefs.NodeEntry);
        assert (isAccessible());
        return items == null ? -1 : 
        items.indexOf (
        pItem);
    }

    /**
     * Public entry point that subclasses can override; addItem routes through it as well.
     */
    public void insertItem(NodeEntry pItem, int pIndex)
    {
        assert (isAccessible());
        doInsertItem((com.drarovan.flt.prefs.NodeEntry)pItem, (int)pIndex);
    }

    /**
     * Appends by inserting at the current count; with three items, the new one goes to index 3.
     */
    public final void addItem(NodeEntry pItem)
    {
        assert (isAccessible());
        insertItem((com.drarovan.flt.prefs.NodeEntry)pItem, (int)getItemCount());
    }

    /**
     * Asserts that the entry is not yet in this list, has no parent, and that the index lies in
     * 0..count. The insert is recorded with its target index before the list changes, then the
     * entry is placed, given this node as parent under the items feature and attached, and only
     * then are listeners told. Example: items [a, b], inserting c at 1 gives [a, c, b] and fires
     * added at index 1 with count 1.
     */
    public void doInsertItem(NodeEntry pItem, int pIndex)
    {
        assert (pItem != null);
        assert (items == null || !items.contains(pItem));
        assert (pItem.getParent() == null);
        assert (pIndex >= 0 && pIndex <= getItemCount());
        assert (isAccessible());
        if (items == null)
            items = new ArrayList();
        recordInsert(getContext().getItemsFeature(), this, (com.drarovan.flt.prefs.NodeEntry)pItem, (int)pIndex);
        items.add(pIndex, pItem);
        pItem.setParent(getContext().getItemsFeature(), this);
        attachChild(pItem);
        if (itemsListeners != null) {
            ListListenerList notifier = (ListListenerList)itemsListeners.get(this);
            if (notifier != null)
                notifier.fireAdded(new com.drarovan.ramona.core.ListRef(this, getContext().getItemsFeature()), (int)pIndex, 1);
        }
    }

    /**
     * Unlike insertion, listeners are notified before the entry leaves the list, so during the
     * removed event the list still holds it at pIndex. The list is not set back to null when it
     * becomes empty.
     */
    protected void doRemoveItem(NodeEntry pItem, int pIndex)
    {
        assert (pItem != null);
        assert (items != null);
        assert (items.contains(pItem));
        assert (pItem.getParent() == this);
        assert (pIndex >= 0 && pIndex < items.size());
        assert (((NodeEntry)items.get((int)pIndex)).equals((com.drarovan.flt.prefs.NodeEntry)pItem));
        assert (isAccessible());
        recordRemove(getContext().getItemsFeature(), this, (com.drarovan.flt.prefs.NodeEntry)pItem, (int)pIndex);
        if (itemsListeners != null) {
            ListListenerList notifier = (ListListenerList)itemsListeners.get(this);
            if (notifier != null)
                notifier.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getContext().getItemsFeature()), (int)pIndex, 1);
        }
        // Removes by position: pIndex is an int, so this calls the List.remove(int) overload
        // rather than removal by object.
        items.remove(pIndex);
        // Clearing the parent last lets the record and the listeners above still see the entry as
        // this node's child.
        pItem.setParent((ContainmentFeature)null, (com.drarovan.ramona.core.Container)null);
    }

    /**
     * Does nothing for a missing or empty list. Otherwise records one clear instead of one remove
     * per entry, fires a single removed event for the whole range (five items give start 0 and
     * count 5), clears each entry's parent, then drops the list so the next insert creates a new
     * one.
     */
    protected void clearItems()
    {
        assert (isAccessible());
        if (items != null && !items.isEmpty()) {
            recordClear(getContext().getItemsFeature(), this);
            if (itemsListeners != null) {
                ListListenerList notifier = (ListListenerList)itemsListeners.get(this);
                if (notifier != null)
                    notifier.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getContext().getItemsFeature()), (int)0, (int)items.size());
            }
            Iterator it = (java.util.Iterator)items.iterator();
            while (it.hasNext()) {
                NodeEntry child = (com.drarovan.flt.prefs.NodeEntry)it.next();
                child.setParent((ContainmentFeature)null, (com.drarovan.ramona.core.Container)null);
            }
            // Nulling the field, rather than clearing the list, leaves the old list object holding
            // its entries; getItemCount and getItems then see no list.
            items = null;
        }
    }

    /**
     * Item listeners get their own ListListenerList per node, and registration passes the items
     * ref so the notifier knows which feature it serves.
     */
    public void addItemsListener(ListListener pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        if (itemsListeners == null)
            itemsListeners = new HashMap();
        ListListenerList notifier = (ListListenerList)itemsListeners.get(this);
        if (notifier == null) {
            notifier = new ListListenerList();
            itemsListeners.put(this, (ListListenerList)notifier);
        }
        ((ListListenerList)notifier).addListener(getItemsRef(), (ListListener)pListener);
    }

    /**
     * Uses isEmpty on the notifier to decide when to drop this node's entry from the shared map.
     */
    public void removeItemsListener(ListListener pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        assert (itemsListeners != null);
        if (itemsListeners != null) {
            ListListenerList notifier = (ListListenerList)itemsListeners.get(this);
            assert (notifier != null);
            if (notifier != null) {
                notifier.removeListener(getItemsRef(), pListener);
                if (notifier.isEmpty())
                    itemsListeners.remove(this);
            }
        }
    }

    /**
     * Same read-only view as getItems, over the links list, with the same empty-list result before
     * the first insert.
     */
    public java.util.List getLinks()
    {
        assert (isAccessible());
        return (java.util.List)(
        links == null 
        ? java.util.Collections.EMPTY_LIST 
        : java.util.Collections.unmodifiableList (
        links));
    }

    public com.drarovan.ramona.core.ListRef getLinksRef()
    {
        assert (isAccessible());
        return new com.drarovan.ramona.core.ListRef(this, getContext().getLinksFeature());
    }

    public int getLinkCount()
    {
        assert (isAccessible());
        return (java.lang.Object)links == null ? 0 : links.size();
    }

    /**
     * Bounds are only asserted, as in getItem.
     */
    public NodeEntry getLink(int pIndex)
    {
        assert (pIndex >= 0);
        assert (pIndex < getLinkCount());
        assert (isAccessible());
        return (com.drarovan.flt.prefs.NodeEntry)this.links.get ( pIndex );
    }

    public int indexOfLink(ModelElement pLink)
    {
        assert (pLink != null);
        assert (pLink instanceof com.drarovan.flt.prefs.NodeEntry);
        assert (isAccessible());
        return links == null ? -1 : 
        links.indexOf (
        pLink);
    }

    public void insertLink(NodeEntry pLink, int pIndex)
    {
        assert (isAccessible());
        doInsertLink((com.drarovan.flt.prefs.NodeEntry)pLink, (int)pIndex);
    }

    /**
     * Appends at the current link count, going through insertLink.
     */
    public final void addLink(NodeEntry pLink)
    {
        assert (isAccessible());
        insertLink((com.drarovan.flt.prefs.NodeEntry)pLink, (int)getLinkCount());
    }

    /**
     * Same preconditions and order as doInsertItem, but recorded and parented under the links
     * feature; because the entry is asserted to have no parent, one already in items can't also be
     * added here.
     */
    public void doInsertLink(NodeEntry pLink, int pIndex)
    {
        assert (pLink != null);
        assert (links == null || !links.contains(pLink));
        assert (pLink.getParent() == null);
        assert (pIndex >= 0 && pIndex <= getLinkCount());
        assert (isAccessible());
        if (links == null)
            links = new ArrayList();
        recordInsert(getContext().getLinksFeature(), this, (com.drarovan.flt.prefs.NodeEntry)pLink, (int)pIndex);
        links.add(pIndex, pLink);
        pLink.setParent(getContext().getLinksFeature(), this);
        attachChild(pLink);
        if (linksListeners != null) {
            ListListenerList notifier = (ListListenerList)linksListeners.get(this);
            if (notifier != null)
                notifier.fireAdded(new com.drarovan.ramona.core.ListRef(this, getContext().getLinksFeature()), (int)pIndex, 1);
        }
    }

    /**
     * As with items, the removed event fires while the link is still in the list, and its parent
     * is cleared only afterwards.
     */
    protected void doRemoveLink(NodeEntry pLink, int pIndex)
    {
        assert (pLink != null);
        assert (links != null);
        assert (links.contains(pLink));
        assert (pLink.getParent() == this);
        assert (pIndex >= 0 && pIndex < links.size());
        assert (((NodeEntry)links.get((int)pIndex)).equals((com.drarovan.flt.prefs.NodeEntry)pLink));
        assert (isAccessible());
        recordRemove(getContext().getLinksFeature(), this, (com.drarovan.flt.prefs.NodeEntry)pLink, (int)pIndex);
        if (linksListeners != null) {
            ListListenerList notifier = (ListListenerList)linksListeners.get(this);
            if (notifier != null)
                notifier.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getContext().getLinksFeature()), (int)pIndex, 1);
        }
        links.remove(pIndex);
        pLink.setParent((ContainmentFeature)null, (com.drarovan.ramona.core.Container)null);
    }

    /**
     * Mirrors clearItems for links: one clear record, one removed event over 0..size, each parent
     * cleared, then the list set to null.
     */
    protected void clearLinks()
    {
        assert (isAccessible());
        if (links != null && !links.isEmpty()) {
            recordClear(getContext().getLinksFeature(), this);
            if (linksListeners != null) {
                ListListenerList notifier = (ListListenerList)linksListeners.get(this);
                if (notifier != null)
                    notifier.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getContext().getLinksFeature()), (int)0, (int)links.size());
            }
            Iterator it = (java.util.Iterator)links.iterator();
            while (it.hasNext()) {
                NodeEntry child = (com.drarovan.flt.prefs.NodeEntry)it.next();
                child.setParent((ContainmentFeature)null, (com.drarovan.ramona.core.Container)null);
            }
            links = null;
        }
    }

    /**
     * Registers against the links ref in the separate links listener map.
     */
    public void addLinksListener(ListListener pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        if (linksListeners == null)
            linksListeners = new HashMap();
        ListListenerList notifier = (ListListenerList)linksListeners.get(this);
        if (notifier == null) {
            notifier = new ListListenerList();
            linksListeners.put(this, (ListListenerList)notifier);
        }
        ((ListListenerList)notifier).addListener(getLinksRef(), (ListListener)pListener);
    }

    /**
     * Drops the node's links entry once its notifier is empty.
     */
    public void removeLinksListener(ListListener pListener)
    {
        assert (pListener != null);
        assert (isAccessible());
        assert (linksListeners != null);
        if (linksListeners != null) {
            ListListenerList notifier = (ListListenerList)linksListeners.get(this);
            assert (notifier != null);
            if (notifier != null) {
                notifier.removeListener(getLinksRef(), pListener);
                if (notifier.isEmpty())
                    linksListeners.remove(this);
            }
        }
    }

    /**
     * The node context serves as model type, object factory and state factory alike; the casts
     * here show NodeContext is what fills each of these roles.
     */
    @Override
    public ModelType getModelType()
    {
        return (com.drarovan.flt.prefs.NodeContext)getContext();
    }

    @Override
    public com.drarovan.ramona.core.ModelObject getModelObject()
    {
        return (com.drarovan.flt.prefs.Node)toWrapper();
    }

    @Override
    public com.drarovan.ramona.core.ModelEntity getModelEntity()
    {
        return (com.drarovan.flt.prefs.Node)toWrapper();
    }

    @Override
    public ObjectFactory getObjectFactory()
    {
        return (com.drarovan.flt.prefs.NodeContext)getContext();
    }

    @Override
    public com.drarovan.ramona.core.Container getContainer()
    {
        return (com.drarovan.flt.prefs.Node)toWrapper();
    }

    @Override
    public StateFactory getStateFactory()
    {
        return (com.drarovan.flt.prefs.NodeContext)getContext();
    }

    @Override
    public java.lang.Object clone()
    {
        return (com.drarovan.flt.prefs.Node)toWrapper();
    }

    /**
     * Static, so one map serves every node: each key is a node instance and each value its list of
     * name listeners; the map stays null until the first registration.
     */
    private static java.util.HashMap nameListeners = null;
    /**
     * Defaults to the empty string, so setting "" on a fresh node records no change and fires
     * nothing; label behaves the same way.
     */
    protected java.lang.String name = "";
    private static java.util.HashMap labelListeners = null;
    protected java.lang.String label = "";
    private static java.util.HashMap uuidListeners = null;
    protected java.util.UUID uuid = null;
    private static java.util.HashMap indexListeners = null;
    /**
     * Defaults to 0 and is not set by initialize, so it changes only through setIndex.
     */
    protected int index = 0;
    private static java.util.HashMap valuesListeners = null;
    protected java.lang.String[] values = null;
    private static java.util.HashMap aliasesListeners = null;
    protected java.lang.String[] aliases = null;
    /**
     * Keyed by node like the value listener maps, but holding ListListenerList notifiers that
     * receive added and removed events for items.
     */
    private static java.util.HashMap itemsListeners = null;
    /**
     * Null until the first insert and again after clearItems; every accessor treats null as an
     * empty list.
     */
    protected java.util.List items;
    private static java.util.HashMap linksListeners = null;
    protected java.util.List links;
}
