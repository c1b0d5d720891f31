/*
 * Abstract model node that keeps five ordered child collections (items, parts, links, ports,
 * modes), one owner reference, two boolean flags and a text label, and reports each change both
 * through the inherited notify methods and to per-node listeners. Each mutator asserts access and
 * arguments, sends the inherited notification, then updates the field and links or unlinks
 * parents: parts always, the other features only when their strength is STRONG. Inserts and value
 * changes fire listeners after the field changes, while removals and clears fire them before the
 * list shrinks. Feature descriptors and their strength come from the context returned by
 * ContextRegistry.current(), which is fetched again on every call. Lists are allocated on first
 * insert and set back to null when cleared, so every reader treats null as empty.
 */
package com.drarovan.flt.packaging.manager;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ModelObject;
import com.drarovan.ramona.core.ObjectRef;
import com.drarovan.ramona.core.StringRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.Child;
import unnamed.Item;
import unnamed.ListListener;
import unnamed.ListenerSet;
import unnamed.EventHandler;
import unnamed.Node;
import unnamed.ObjectFactory;
import unnamed.Owner;
import unnamed.StateFactory;
import unnamed.Strength;
import unnamed.ValueNotifier;

/**
 * Every accessor and mutator below first asserts canAccess(); the guards run only when assertions
 * are enabled for this class, so with them disabled a call goes ahead however it was made.
 */
public abstract class PackageNode extends ModelObject implements Node {
    // Listener registries are shared by all instances and keyed by the node they observe.
    private static HashMap itemObservers;
    /**
     * Holds Container elements in insertion order; null both before the first insert and after
     * clearItems, never an empty list left behind by a clear.
     */
    protected List items;
    private static HashMap ownerObservers;
    /**
     * Single-valued reference changed only through setOwner, which compares with equals before
     * doing anything.
     */
    protected Container owner;
    private static HashMap partObservers;
    /**
     * Unlike the other four lists, parts always take this node as parent on insert and always lose
     * it on removal, whatever the feature strength.
     */
    protected List parts;
    private static HashMap linkObservers;
    protected List links;
    private static HashMap portObservers;
    protected List ports;
    private static HashMap modeObservers;
    protected List modes;
    private static HashMap enabledObservers;
    /**
     * Starts false; changed only through setEnabled, which skips notification when the value is
     * unchanged.
     */
    protected boolean enabled;
    private static HashMap visibleObservers;
    protected boolean visible;
    private static HashMap labelObservers;
    /**
     * Starts as the empty string and applyLabel rejects null under assertions, so readers can call
     * methods on it without a null check.
     */
    protected String label;
    /**
     * Evaluated once when the class is loaded; when true, every guard of the form
     * !$assertionsDisabled && condition short-circuits and the checks below cost nothing.
     */
    static final boolean $assertionsDisabled = !PackageNode.class.desiredAssertionStatus();

    /**
     * Sets the defaults the change checks compare against: a first setEnabled(true),
     * setVisible(false) or setLabel of a non-empty string counts as a change and notifies.
     */
    protected PackageNode() {
        enabled = false;
        visible = true;
        label = "";
    }

    /**
     * Casts this to Handle before asking the current registry to resolve it, so the runtime object
     * must implement Handle or the cast fails; getResolvedObject, getResolvedComponent and clone
     * all return this result.
     */
    public Handle getHandle() {
        return (Handle)ContextRegistry.current().resolve((Component)(Handle)this);
    }

    /**
     * Nothing is cached, so every feature lookup in this class goes through the registry's current
     * context at the moment of the call.
     */
    public Context getContext() {
        return ContextRegistry.current();
    }

    public List getItems() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Returns a read-only view over the live list rather than a snapshot, so later inserts
            // show through a view obtained earlier; a never-filled or cleared list yields the
            // shared empty list.
            return items == null?Collections.EMPTY_LIST:Collections.unmodifiableList(items);
        }
    }

    /**
     * Builds a fresh reference pairing this node with the items feature; it is passed to register
     * and unregister and is rebuilt for each event fired.
     */
    public ListRef getReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getItemsFeature());
        }
    }

    public int getItemCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // A null list counts as zero, which also makes index 0 the only valid insert position
            // for a fresh node.
            return items == null?0:items.size();
        }
    }

    public Container getItem(int index) {
        // With assertions disabled an out-of-range index reaches items.get and raises
        // IndexOutOfBoundsException, or NullPointerException when no item was ever inserted.
        if(!$assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && index >= getItemCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Container)items.get(index);
        }
    }

    /**
     * Parameter is typed Item but only Container elements are ever stored; returns -1 when the
     * list is null or the item is absent, and uses equals for the search.
     */
    public int indexOfItem(Item item) {
        if(!$assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(item instanceof Container)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return items == null?-1:items.indexOf(item);
        }
    }

    /**
     * Public entry point that delegates to the overridable insertItem, so subclasses can change
     * insertion by overriding that one method.
     */
    public void addItemAt(Container item, int index) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertItem(item, index);
        }
    }

    /**
     * Final and index-free: with three items it inserts at index 3, the end, through addItemAt so
     * any override of the insert path still applies.
     */
    public final void appendItem(Container item) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addItemAt(item, this.getItemCount());
        }
    }

    /**
     * Index may equal the current count, meaning append; for two items, 0, 1 and 2 are valid and 3
     * is not. Duplicates are refused only by the assertion.
     */
    public void insertItem(Container item, int index) {
        if(!$assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && items != null && items.contains(item)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index > this.getItemCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Lazy allocation pairs with clearItems resetting the field to null, so storage exists
            // only while the node holds items.
            if(items == null) {
                items = new ArrayList();
            }

            // Only a strong reference takes ownership of the inserted element.
            boolean strong = getContext().getItemsFeature().getStrength() == Strength.STRONG;
            // The inherited notification is sent while the list still has its old contents, with
            // the index the new element is about to occupy.
            this.notifyInsert(getContext().getItemsFeature(), this, item, index);
            items.add(index, item);
            // Parent link and attachChild happen after the add but before listeners run, so a
            // listener sees the element both in the list and already parented.
            if(strong) {
                item.setParent(getContext().getItemsFeature(), this);
                this.attachChild(item);
            }

            // The shared map may not exist yet, and this node may have no entry; either case skips
            // firing, so nodes with no listeners pay only two lookups.
            if(PackageNode.itemObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.itemObservers.get(this);
                if(listeners != null) {
                    // Reports one element inserted at index, for example index 2 with count 1
                    // after the list grew from two to three.
                    listeners.fireInserted(new ListRef(this, getContext().getItemsFeature()), index, 1);
                }
            }

        }
    }

    /**
     * Caller must pass both the element and its current position; the assertions check they agree,
     * which lets the removal go by index without searching.
     */
    protected void removeItemAt(Container item, int index) {
        if(!$assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && items == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !items.contains(item)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index >= items.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Container)items.get(index)).equals(item)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            boolean strong = getContext().getItemsFeature().getStrength() == Strength.STRONG;
            // Both the inherited notification and the listeners fire before the list shrinks, so
            // they can still read the element at index; this is the reverse of the order used for
            // inserts.
            this.notifyRemove(getContext().getItemsFeature(), this, item, index);
            if(PackageNode.itemObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.itemObservers.get(this);
                if(listeners != null) {
                    listeners.fireRemoved(new ListRef(this, getContext().getItemsFeature()), index, 1);
                }
            }

            // Removes by position, so a second element that is equal to this one elsewhere in the
            // list stays in place.
            items.remove(index);
            // Under a non-STRONG feature the element was never parented by this node, so its
            // parent is left untouched.
            if(strong) {
                item.setParent((Owner)null, (ModelObject)null);
            }

        }
    }

    /**
     * Does nothing at all on a null or empty list, so clearing an empty node sends no notification
     * and fires no listeners.
     */
    protected void clearItems() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(items != null && !items.isEmpty()) {
                this.notifyClear(getContext().getItemsFeature(), this);
                if(PackageNode.itemObservers != null) {
                    ListenerSet listeners = (ListenerSet)PackageNode.itemObservers.get(this);
                    if(listeners != null) {
                        // One removal event covers the whole range, for example four items fire
                        // removed from index 0 with count 4, before any element is unlinked.
                        listeners.fireRemoved(new ListRef(this, getContext().getItemsFeature()), 0, items.size());
                    }
                }

                if(getContext().getItemsFeature().getStrength() == Strength.STRONG) {
                    for(Iterator it = items.iterator(); it.hasNext();) {
                        ((Container)it.next()).setParent((Owner)null, (ModelObject)null);
                    }
                }

                // Dropping the list instead of clearing it returns the node to its never-filled
                // state; the next insert allocates a fresh ArrayList.
                items = null;
            }

        }
    }

    /**
     * Creates the shared map on first use and one ListenerSet per node on demand, keyed by this
     * node, so the node's equals and hashCode decide which entry it uses.
     */
    public void addItemsListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.itemObservers == null) {
                PackageNode.itemObservers = new HashMap();
            }

            ListenerSet listeners = (ListenerSet)PackageNode.itemObservers.get(this);
            if(listeners == null) {
                listeners = new ListenerSet();
                PackageNode.itemObservers.put(this, listeners);
            }

            // Each registration is tagged with a fresh items reference; the same reference shape
            // is passed on removal.
            listeners.register(this.getReference(), listener);
        }
    }

    /**
     * Assertions require that this node already has a registration; with them disabled an unknown
     * node or an empty map is ignored without error.
     */
    public void removeItemsListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.itemObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.itemObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.itemObservers.get(this);
                if(!$assertionsDisabled && listeners == null) {
                    throw new AssertionError();
                }

                if(listeners != null) {
                    listeners.unregister(this.getReference(), listener);
                    // Removing the now-empty set keeps the shared map from holding this node as a
                    // key once no one listens to it.
                    if(listeners.hasNoListeners()) {
                        PackageNode.itemObservers.remove(this);
                    }
                }
            }

        }
    }

    public Container getOwner() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return owner;
        }
    }

    /**
     * Fresh single-valued reference to the owner feature, built the same way setOwner builds one
     * when it fires.
     */
    public ObjectRef getOwnerReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ObjectRef(this, getContext().getOwnerFeature());
        }
    }

    /**
     * Accepts any Item but stores only Container or null; with assertions disabled a different
     * Item type fails at the cast below with ClassCastException.
     */
    public void setOwnerLink(Item owner) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && owner != null && !(owner instanceof Container)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.setOwner((Container)owner);
        }
    }

    /**
     * Protected setter behind setOwnerLink; does all the change detection, parent linking and
     * listener firing for the owner feature.
     */
    protected void setOwner(Container owner) {
        if(!$assertionsDisabled && owner != null && !(owner instanceof Container)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Strength is read once before the field changes so linking the new owner and
            // unlinking the old one use the same decision.
            boolean strong = getContext().getOwnerFeature().getStrength() == Strength.STRONG;
            // Counts as a change when going from null to an owner, or when the old owner is not
            // equal to the new one; setting null twice or an equal owner again does nothing.
            if(this.owner == null && owner != null || this.owner != null && !this.owner.equals(owner)) {
                // The inherited notification receives the new owner while the field still holds
                // the old one.
                this.notifyReferenceSet(getContext().getOwnerFeature(), this, owner);
                Container oldOwner = this.owner;
                this.owner = owner;
                // Under STRONG ownership the new owner is parented to this node through the owner
                // feature and attached, before the hook and listeners run.
                if(owner != null && strong) {
                    owner.setParent(getContext().getOwnerFeature(), this);
                    this.attachChild(owner);
                }

                // The hook sees the field already set and receives the previous owner, which is
                // null on first assignment.
                this.onOwnerChanged(oldOwner);
                if(PackageNode.ownerObservers != null) {
                    ValueNotifier notifier = (ValueNotifier)PackageNode.ownerObservers.get(this);
                    if(notifier != null) {
                        notifier.fireValueChanged(new ObjectRef(this, getContext().getOwnerFeature()), owner, oldOwner);
                    }
                }

                // The old owner is unlinked last, after listeners have been told of the change, so
                // during the event it still has this node as parent.
                if(oldOwner != null && strong) {
                    oldOwner.setParent((Owner)null, (ModelObject)null);
                }

            }
        }
    }

    /**
     * Empty hook for subclasses, called by setOwner only when the owner actually changes.
     */
    protected void onOwnerChanged(Container oldOwner) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        }
    }

    /**
     * Single-valued features use a ValueNotifier per node instead of a ListenerSet; the map is
     * created on first registration as with the list features.
     */
    public void addOwnerListener(EventHandler listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.ownerObservers == null) {
                PackageNode.ownerObservers = new HashMap();
            }

            ValueNotifier notifier = (ValueNotifier)PackageNode.ownerObservers.get(this);
            if(notifier == null) {
                notifier = new ValueNotifier();
                PackageNode.ownerObservers.put(this, notifier);
            }

            notifier.addListener(listener);
        }
    }

    public void removeOwnerListener(EventHandler listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.ownerObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.ownerObservers != null) {
                ValueNotifier notifier = (ValueNotifier)PackageNode.ownerObservers.get(this);
                if(!$assertionsDisabled && notifier == null) {
                    throw new AssertionError();
                }

                if(notifier != null) {
                    notifier.removeListener(listener);
                    // When the listener count reaches zero the entry is removed, so the next
                    // addOwnerListener creates a new notifier.
                    if(notifier.getListenerCount() == 0) {
                        PackageNode.ownerObservers.remove(this);
                    }
                }
            }

        }
    }

    public List getParts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Same read-only live view as getItems, returning the shared empty list while parts is
            // null.
            return parts == null?Collections.EMPTY_LIST:Collections.unmodifiableList(parts);
        }
    }

    public ListRef getPartsReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getPartsFeature());
        }
    }

    public int getPartCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return parts == null?0:parts.size();
        }
    }

    /**
     * Index must satisfy 0 <= index < getPartCount(); with a null list and assertions disabled,
     * parts.get throws NullPointerException.
     */
    public Part getPart(int index) {
        if(!$assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && index >= this.getPartCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Part)parts.get(index);
        }
    }

    /**
     * Asserts the argument is a Part and returns -1 when the list is null or does not contain it.
     */
    public int indexOfPart(Child part) {
        if(!$assertionsDisabled && part == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(part instanceof Part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return parts == null?-1:parts.indexOf(part);
        }
    }

    public void addPartAt(Part part, int index) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertPart(part, index);
        }
    }

    /**
     * Appends at the current count through addPartAt, so overrides of addPartAt and insertPart
     * still apply.
     */
    public final void appendPart(Part part) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addPartAt(part, this.getPartCount());
        }
    }

    /**
     * Public wrapper over detachAllParts, which does the work and stays overridable.
     */
    public void clearParts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachAllParts();
        }
    }

    /**
     * Looks the index up itself, so the part must be present: an absent part gives index -1, which
     * the assertions reject and which ArrayList.remove rejects when assertions are disabled.
     */
    public void removePart(Part part) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachPartAt(part, parts.indexOf(part));
        }
    }

    /**
     * Besides the checks shared with the other lists, the part must not already have a parent, so
     * a part moves between nodes only after it has been removed from its old one.
     */
    public void insertPart(Part part, int index) {
        if(!$assertionsDisabled && part == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && parts != null && parts.contains(part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && part.getParent() != null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index > this.getPartCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(parts == null) {
                parts = new ArrayList();
            }

            this.notifyInsert(getContext().getPartsFeature(), this, part, index);
            parts.add(index, part);
            // No strength check: parts are always parented to this node and attached right after
            // being added.
            part.setParent(getContext().getPartsFeature(), this);
            this.attachChild(part);
            if(PackageNode.partObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.partObservers.get(this);
                if(listeners != null) {
                    listeners.fireInserted(new ListRef(this, getContext().getPartsFeature()), index, 1);
                }
            }

        }
    }

    /**
     * Also asserts that the part's parent is this node, a check the other lists do not make
     * because their parent link depends on strength.
     */
    protected void detachPartAt(Part part, int index) {
        if(!$assertionsDisabled && part == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && parts == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !parts.contains(part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && part.getParent() != this) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index >= parts.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Part)parts.get(index)).equals(part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Notification and listeners see the part still in place at index; it is removed and
            // then unparented afterwards.
            this.notifyRemove(getContext().getPartsFeature(), this, part, index);
            if(PackageNode.partObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.partObservers.get(this);
                if(listeners != null) {
                    listeners.fireRemoved(new ListRef(this, getContext().getPartsFeature()), index, 1);
                }
            }

            parts.remove(index);
            part.setParent((Owner)null, (ModelObject)null);
        }
    }

    protected void detachAllParts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // An empty or null list is left as is, with no notification.
            if(parts != null && !parts.isEmpty()) {
                this.notifyClear(getContext().getPartsFeature(), this);
                if(PackageNode.partObservers != null) {
                    ListenerSet listeners = (ListenerSet)PackageNode.partObservers.get(this);
                    if(listeners != null) {
                        // Single range event from 0 covering every part, for example 0 and 5 for
                        // five parts.
                        listeners.fireRemoved(new ListRef(this, getContext().getPartsFeature()), 0, parts.size());
                    }
                }

                Iterator it = parts.iterator();

                // Every part loses its parent with no strength check, matching detachPartAt.
                while(it.hasNext()) {
                    Part part = (Part)it.next();
                    part.setParent((Owner)null, (ModelObject)null);
                }

                parts = null;
            }

        }
    }

    /**
     * Per-node ListenerSet for parts, created with the shared map on first registration.
     */
    public void addPartsListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.partObservers == null) {
                PackageNode.partObservers = new HashMap();
            }

            ListenerSet listeners = (ListenerSet)PackageNode.partObservers.get(this);
            if(listeners == null) {
                listeners = new ListenerSet();
                PackageNode.partObservers.put(this, listeners);
            }

            listeners.register(this.getPartsReference(), listener);
        }
    }

    public void removePartsListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.partObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.partObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.partObservers.get(this);
                if(!$assertionsDisabled && listeners == null) {
                    throw new AssertionError();
                }

                if(listeners != null) {
                    listeners.unregister(this.getPartsReference(), listener);
                    // Dropping an empty set lets a later addPartsListener start from a fresh one.
                    if(listeners.hasNoListeners()) {
                        PackageNode.partObservers.remove(this);
                    }
                }
            }

        }
    }

    public List getLinks() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Links use the same lazy, read-only pattern, holding Part elements.
            return links == null?Collections.EMPTY_LIST:Collections.unmodifiableList(links);
        }
    }

    public ListRef getLinksReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getLinksFeature());
        }
    }

    public int getLinkCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return links == null?0:links.size();
        }
    }

    /**
     * Bounds are checked only under assertions; otherwise out-of-range access fails inside
     * ArrayList.
     */
    public Part getLink(int index) {
        if(!$assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && index >= this.getLinkCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Part)links.get(index);
        }
    }

    /**
     * Search by equals; -1 when there are no links.
     */
    public int indexOfLink(Child link) {
        if(!$assertionsDisabled && link == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(link instanceof Part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return links == null?-1:links.indexOf(link);
        }
    }

    public void addLinkAt(Part link, int index) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertLink(link, index);
        }
    }

    /**
     * With no links the append index is 0, which insertLink accepts because it allows index ==
     * count.
     */
    public final void appendLink(Part link) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addLinkAt(link, this.getLinkCount());
        }
    }

    public void clearLinks() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachAllLinks();
        }
    }

    /**
     * The link must be present, since its index is looked up and passed on to detachLinkAt
     * unchecked.
     */
    public void removeLink(Part link) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachLinkAt(link, links.indexOf(link));
        }
    }

    /**
     * Unlike insertPart there is no check on the link's current parent, because links may be
     * referenced without being owned.
     */
    public void insertLink(Part link, int index) {
        if(!$assertionsDisabled && link == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && links != null && links.contains(link)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index > this.getLinkCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(links == null) {
                links = new ArrayList();
            }

            // Read once so the parent link here matches the unlink that detachLinkAt performs
            // under the same strength.
            boolean strong = getContext().getLinksFeature().getStrength() == Strength.STRONG;
            this.notifyInsert(getContext().getLinksFeature(), this, link, index);
            links.add(index, link);
            if(strong) {
                link.setParent(getContext().getLinksFeature(), this);
                this.attachChild(link);
            }

            // Listeners fire last, after any parent link has been set.
            if(PackageNode.linkObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.linkObservers.get(this);
                if(listeners != null) {
                    listeners.fireInserted(new ListRef(this, getContext().getLinksFeature()), index, 1);
                }
            }

        }
    }

    /**
     * Same precondition as removeItemAt: element and index must agree, and the list must exist.
     */
    protected void detachLinkAt(Part link, int index) {
        if(!$assertionsDisabled && link == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && links == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !links.contains(link)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index >= links.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Part)links.get(index)).equals(link)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            boolean strong = getContext().getLinksFeature().getStrength() == Strength.STRONG;
            // Observers are told before the link leaves the list, so the index they receive still
            // points at it.
            this.notifyRemove(getContext().getLinksFeature(), this, link, index);
            if(PackageNode.linkObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.linkObservers.get(this);
                if(listeners != null) {
                    listeners.fireRemoved(new ListRef(this, getContext().getLinksFeature()), index, 1);
                }
            }

            links.remove(index);
            // Only STRONG links were parented on insert, so only they are unparented here.
            if(strong) {
                link.setParent((Owner)null, (ModelObject)null);
            }

        }
    }

    protected void detachAllLinks() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(links != null && !links.isEmpty()) {
                this.notifyClear(getContext().getLinksFeature(), this);
                if(PackageNode.linkObservers != null) {
                    ListenerSet listeners = (ListenerSet)PackageNode.linkObservers.get(this);
                    if(listeners != null) {
                        // Fires one removal for the whole range before parents are cleared and the
                        // list is dropped.
                        listeners.fireRemoved(new ListRef(this, getContext().getLinksFeature()), 0, links.size());
                    }
                }

                // Strength is read from the context at clear time; if it differs from the strength
                // used on insert, parent links follow the current setting.
                if(getContext().getLinksFeature().getStrength() == Strength.STRONG) {
                    for(Iterator it = links.iterator(); it.hasNext();) {
                        ((Part)it.next()).setParent((Owner)null, (ModelObject)null);
                    }
                }

                links = null;
            }

        }
    }

    /**
     * Links keep their own map, so listeners on one feature never see another feature's events.
     */
    public void addLinksListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.linkObservers == null) {
                PackageNode.linkObservers = new HashMap();
            }

            ListenerSet listeners = (ListenerSet)PackageNode.linkObservers.get(this);
            if(listeners == null) {
                listeners = new ListenerSet();
                PackageNode.linkObservers.put(this, listeners);
            }

            listeners.register(this.getLinksReference(), listener);
        }
    }

    /**
     * Mirror of addLinksListener; the map entry is removed once the set reports no listeners.
     */
    public void removeLinksListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.linkObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.linkObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.linkObservers.get(this);
                if(!$assertionsDisabled && listeners == null) {
                    throw new AssertionError();
                }

                if(listeners != null) {
                    listeners.unregister(this.getLinksReference(), listener);
                    if(listeners.hasNoListeners()) {
                        PackageNode.linkObservers.remove(this);
                    }
                }
            }

        }
    }

    public List getPorts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Ports follow the same lazy list pattern with Part elements.
            return ports == null?Collections.EMPTY_LIST:Collections.unmodifiableList(ports);
        }
    }

    public ListRef getPortsReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getPortsFeature());
        }
    }

    public int getPortCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return ports == null?0:ports.size();
        }
    }

    /**
     * Valid indexes run from 0 to getPortCount() - 1.
     */
    public Part getPort(int index) {
        if(!$assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && index >= this.getPortCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Part)ports.get(index);
        }
    }

    /**
     * Returns -1 when the port is absent or no ports exist.
     */
    public int indexOfPort(Child port) {
        if(!$assertionsDisabled && port == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(port instanceof Part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return ports == null?-1:ports.indexOf(port);
        }
    }

    public void addPortAt(Part port, int index) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertPort(port, index);
        }
    }

    /**
     * Append goes through addPortAt so a subclass override of the insert path is not bypassed.
     */
    public final void appendPort(Part port) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addPortAt(port, this.getPortCount());
        }
    }

    /**
     * Resolves the index itself; passing a port that is not in the list fails with index -1.
     */
    public void removePort(Part port) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachPortAt(port, ports.indexOf(port));
        }
    }

    /**
     * Ownership of ports depends on the ports feature strength, as with items and links.
     */
    public void insertPort(Part port, int index) {
        if(!$assertionsDisabled && port == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && ports != null && ports.contains(port)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index > this.getPortCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(ports == null) {
                ports = new ArrayList();
            }

            boolean strong = getContext().getPortsFeature().getStrength() == Strength.STRONG;
            // The inherited notification precedes the add and gives the index the port will
            // occupy.
            this.notifyInsert(getContext().getPortsFeature(), this, port, index);
            ports.add(index, port);
            if(strong) {
                port.setParent(getContext().getPortsFeature(), this);
                this.attachChild(port);
            }

            if(PackageNode.portObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.portObservers.get(this);
                if(listeners != null) {
                    listeners.fireInserted(new ListRef(this, getContext().getPortsFeature()), index, 1);
                }
            }

        }
    }

    /**
     * Both the element and its index are asserted to match the current list.
     */
    protected void detachPortAt(Part port, int index) {
        if(!$assertionsDisabled && port == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && ports == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !ports.contains(port)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index >= ports.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Part)ports.get(index)).equals(port)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Captured before any notification so a notification handler cannot change which
            // unlink path runs.
            boolean strong = getContext().getPortsFeature().getStrength() == Strength.STRONG;
            this.notifyRemove(getContext().getPortsFeature(), this, port, index);
            if(PackageNode.portObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.portObservers.get(this);
                if(listeners != null) {
                    listeners.fireRemoved(new ListRef(this, getContext().getPortsFeature()), index, 1);
                }
            }

            ports.remove(index);
            if(strong) {
                port.setParent((Owner)null, (ModelObject)null);
            }

        }
    }

    /**
     * Public wrapper; all the work, including the empty-list shortcut, is in detachAllPorts.
     */
    public void clearPorts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachAllPorts();
        }
    }

    protected void detachAllPorts() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(ports != null && !ports.isEmpty()) {
                this.notifyClear(getContext().getPortsFeature(), this);
                if(PackageNode.portObservers != null) {
                    ListenerSet listeners = (ListenerSet)PackageNode.portObservers.get(this);
                    if(listeners != null) {
                        listeners.fireRemoved(new ListRef(this, getContext().getPortsFeature()), 0, ports.size());
                    }
                }

                // Weakly held ports keep whatever parent they had when the list is dropped.
                if(getContext().getPortsFeature().getStrength() == Strength.STRONG) {
                    for(Iterator it = ports.iterator(); it.hasNext();) {
                        ((Part)it.next()).setParent((Owner)null, (ModelObject)null);
                    }
                }

                ports = null;
            }

        }
    }

    /**
     * Per-node listener set for ports, created lazily with its map.
     */
    public void addPortsListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.portObservers == null) {
                PackageNode.portObservers = new HashMap();
            }

            ListenerSet listeners = (ListenerSet)PackageNode.portObservers.get(this);
            if(listeners == null) {
                listeners = new ListenerSet();
                PackageNode.portObservers.put(this, listeners);
            }

            listeners.register(this.getPortsReference(), listener);
        }
    }

    /**
     * Removing the last listener drops this node's entry from the ports map.
     */
    public void removePortsListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.portObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.portObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.portObservers.get(this);
                if(!$assertionsDisabled && listeners == null) {
                    throw new AssertionError();
                }

                if(listeners != null) {
                    listeners.unregister(this.getPortsReference(), listener);
                    if(listeners.hasNoListeners()) {
                        PackageNode.portObservers.remove(this);
                    }
                }
            }

        }
    }

    public List getModes() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Modes use the same lazy, read-only list pattern.
            return modes == null?Collections.EMPTY_LIST:Collections.unmodifiableList(modes);
        }
    }

    public ListRef getModesReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, getContext().getModesFeature());
        }
    }

    public int getModeCount() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return modes == null?0:modes.size();
        }
    }

    /**
     * Out-of-range indexes are caught only under assertions.
     */
    public Part getMode(int index) {
        if(!$assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && index >= this.getModeCount()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return (Part)modes.get(index);
        }
    }

    /**
     * Equality search; -1 for an absent mode or a null list.
     */
    public int indexOfMode(Child mode) {
        if(!$assertionsDisabled && mode == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !(mode instanceof Part)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return modes == null?-1:modes.indexOf(mode);
        }
    }

    public void addModeAt(Part mode, int index) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            insertMode(mode, index);
        }
    }

    /**
     * For a node with two modes this inserts at index 2, the end.
     */
    public final void appendMode(Part mode) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.addModeAt(mode, this.getModeCount());
        }
    }

    /**
     * The mode must already be in the list; its index comes from indexOf and is not checked here.
     */
    public void removeMode(Part mode) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.detachModeAt(mode, modes.indexOf(mode));
        }
    }

    /**
     * Ownership follows the modes feature strength; duplicates are refused only under assertions.
     */
    public void insertMode(Part mode, int index) {
        if(!$assertionsDisabled && mode == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && modes != null && modes.contains(mode)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index > this.getModeCount())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(modes == null) {
                modes = new ArrayList();
            }

            boolean strong = getContext().getModesFeature().getStrength() == Strength.STRONG;
            this.notifyInsert(getContext().getModesFeature(), this, mode, index);
            modes.add(index, mode);
            if(strong) {
                mode.setParent(getContext().getModesFeature(), this);
                this.attachChild(mode);
            }

            // Listeners run after the add and any parent link.
            if(PackageNode.modeObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.modeObservers.get(this);
                if(listeners != null) {
                    listeners.fireInserted(new ListRef(this, getContext().getModesFeature()), index, 1);
                }
            }

        }
    }

    /**
     * Removal path for modes with the same order as the other lists: notify, fire, remove, then
     * unparent when STRONG.
     */
    protected void detachModeAt(Part mode, int index) {
        if(!$assertionsDisabled && mode == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && modes == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !modes.contains(mode)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && (index < 0 || index >= modes.size())) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !((Part)modes.get(index)).equals(mode)) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            boolean strong = getContext().getModesFeature().getStrength() == Strength.STRONG;
            this.notifyRemove(getContext().getModesFeature(), this, mode, index);
            if(PackageNode.modeObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.modeObservers.get(this);
                if(listeners != null) {
                    listeners.fireRemoved(new ListRef(this, getContext().getModesFeature()), index, 1);
                }
            }

            modes.remove(index);
            if(strong) {
                mode.setParent((Owner)null, (ModelObject)null);
            }

        }
    }

    /**
     * Clears every mode in one event; an empty or null list produces no notification.
     */
    protected void detachAllModes() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(modes != null && !modes.isEmpty()) {
                this.notifyClear(getContext().getModesFeature(), this);
                if(PackageNode.modeObservers != null) {
                    ListenerSet listeners = (ListenerSet)PackageNode.modeObservers.get(this);
                    if(listeners != null) {
                        listeners.fireRemoved(new ListRef(this, getContext().getModesFeature()), 0, modes.size());
                    }
                }

                if(getContext().getModesFeature().getStrength() == Strength.STRONG) {
                    for(Iterator it = modes.iterator(); it.hasNext();) {
                        ((Part)it.next()).setParent((Owner)null, (ModelObject)null);
                    }
                }

                modes = null;
            }

        }
    }

    /**
     * Registers against a fresh modes reference, created with the map on first use.
     */
    public void addModesListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.modeObservers == null) {
                PackageNode.modeObservers = new HashMap();
            }

            ListenerSet listeners = (ListenerSet)PackageNode.modeObservers.get(this);
            if(listeners == null) {
                listeners = new ListenerSet();
                PackageNode.modeObservers.put(this, listeners);
            }

            listeners.register(this.getModesReference(), listener);
        }
    }

    /**
     * Entry removed when the set is empty, as with the other list features.
     */
    public void removeModesListener(ListListener listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.modeObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.modeObservers != null) {
                ListenerSet listeners = (ListenerSet)PackageNode.modeObservers.get(this);
                if(!$assertionsDisabled && listeners == null) {
                    throw new AssertionError();
                }

                if(listeners != null) {
                    listeners.unregister(this.getModesReference(), listener);
                    if(listeners.hasNoListeners()) {
                        PackageNode.modeObservers.remove(this);
                    }
                }
            }

        }
    }

    /**
     * Fresh boolean reference to the enabled feature; setEnabled passes one to the notifier on
     * each change.
     */
    public BoolRef getEnabledReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new BoolRef(this, getContext().getEnabledFeature());
        }
    }

    public boolean getEnabled() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return enabled;
        }
    }

    /**
     * Fires only on a real change: from false, setEnabled(false) does nothing, while
     * setEnabled(true) notifies, stores true, calls the hook with false and fires with new value
     * true and old value false.
     */
    protected void setEnabled(boolean value) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(value != enabled) {
                this.notifyBooleanSet(getContext().getEnabledFeature(), this, value);
                boolean oldValue = enabled;
                enabled = value;
                // The hook runs after the field is updated and before listeners, so overrides can
                // adjust state the listeners will then read.
                this.onEnabledChanged(oldValue);
                if(PackageNode.enabledObservers != null) {
                    ValueNotifier notifier = (ValueNotifier)PackageNode.enabledObservers.get(this);
                    if(notifier != null) {
                        notifier.fireValueChanged(this.getEnabledReference(), value, oldValue);
                    }
                }
            }

        }
    }

    /**
     * Empty hook for subclasses, receiving the value that was replaced.
     */
    protected void onEnabledChanged(boolean oldValue) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        }
    }

    /**
     * Same lazy map and per-node notifier pattern as the owner feature.
     */
    public void addEnabledListener(EventHandler listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.enabledObservers == null) {
                PackageNode.enabledObservers = new HashMap();
            }

            ValueNotifier notifier = (ValueNotifier)PackageNode.enabledObservers.get(this);
            if(notifier == null) {
                notifier = new ValueNotifier();
                PackageNode.enabledObservers.put(this, notifier);
            }

            notifier.addListener(listener);
        }
    }

    /**
     * Asserts that the map and this node's notifier already exist; the entry is dropped when the
     * notifier has no listeners left.
     */
    public void removeEnabledListener(EventHandler listener) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.enabledObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.enabledObservers != null) {
                ValueNotifier notifier = (ValueNotifier)PackageNode.enabledObservers.get(this);
                if(!$assertionsDisabled && notifier == null) {
                    throw new AssertionError();
                }

                if(notifier != null) {
                    notifier.removeListener(listener);
                    if(notifier.getListenerCount() == 0) {
                        PackageNode.enabledObservers.remove(this);
                    }
                }
            }

        }
    }

    public BoolRef getVisibleReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            // Fresh boolean reference to the visible feature.
            return new BoolRef(this, getContext().getVisibleFeature());
        }
    }

    public boolean getVisible() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return visible;
        }
    }

    /**
     * Protected indirection that simply forwards to setVisible, giving subclasses a second
     * override point.
     */
    protected void updateVisible(boolean value) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            this.setVisible(value);
        }
    }

    /**
     * Default is true, so the first real change is setVisible(false): notify, store false, hook
     * receives true, then listeners fire with false and true.
     */
    protected void setVisible(boolean value) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(value != visible) {
                this.notifyBooleanSet(getContext().getVisibleFeature(), this, value);
                boolean oldValue = visible;
                visible = value;
                this.onVisibleChanged(oldValue);
                if(PackageNode.visibleObservers != null) {
                    ValueNotifier notifier = (ValueNotifier)PackageNode.visibleObservers.get(this);
                    if(notifier != null) {
                        notifier.fireValueChanged(this.getVisibleReference(), value, oldValue);
                    }
                }
            }

        }
    }

    protected void onVisibleChanged(boolean oldValue) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        }
    }

    /**
     * Visible listeners are kept in their own map, separate from enabled listeners.
     */
    public void addVisibleListener(EventHandler listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.visibleObservers == null) {
                PackageNode.visibleObservers = new HashMap();
            }

            ValueNotifier notifier = (ValueNotifier)PackageNode.visibleObservers.get(this);
            if(notifier == null) {
                notifier = new ValueNotifier();
                PackageNode.visibleObservers.put(this, notifier);
            }

            notifier.addListener(listener);
        }
    }

    /**
     * Drops the map entry when the notifier's listener count reaches zero.
     */
    public void removeVisibleListener(EventHandler listener) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.visibleObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.visibleObservers != null) {
                ValueNotifier notifier = (ValueNotifier)PackageNode.visibleObservers.get(this);
                if(!$assertionsDisabled && notifier == null) {
                    throw new AssertionError();
                }

                if(notifier != null) {
                    notifier.removeListener(listener);
                    if(notifier.getListenerCount() == 0) {
                        PackageNode.visibleObservers.remove(this);
                    }
                }
            }

        }
    }

    public StringRef getLabelReference() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return new StringRef(this, getContext().getLabelFeature());
        }
    }

    public String getLabel() {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            return label;
        }
    }

    /**
     * Public setter that forwards to applyLabel, where the null check and change detection live.
     */
    public void setLabel(String value) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            applyLabel(value);
        }
    }

    /**
     * Null is rejected only under assertions; with them disabled a null value throws
     * NullPointerException at value.equals.
     */
    protected void applyLabel(String value) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && value == null) {
            throw new AssertionError();
        } else {
            // Compared with equals, so a different String instance with the same text is not a
            // change and fires nothing.
            if(!value.equals(label)) {
                this.notifyStringSet(getContext().getLabelFeature(), this, value);
                String oldValue = label;
                label = value;
                // The hook sees the new label already stored and receives the previous one, which
                // is the empty string on the first change.
                this.onLabelChanged(oldValue);
                if(PackageNode.labelObservers != null) {
                    ValueNotifier notifier = (ValueNotifier)PackageNode.labelObservers.get(this);
                    if(notifier != null) {
                        notifier.fireValueChanged(this.getLabelReference(), value, oldValue);
                    }
                }
            }

        }
    }

    /**
     * Empty hook for subclasses, called only after an actual label change.
     */
    protected void onLabelChanged(String oldValue) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        }
    }

    /**
     * Label listeners get a per-node notifier, created with the map on first registration.
     */
    public void addLabelListener(EventHandler listener) {
        if(!$assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else {
            if(PackageNode.labelObservers == null) {
                PackageNode.labelObservers = new HashMap();
            }

            ValueNotifier notifier = (ValueNotifier)PackageNode.labelObservers.get(this);
            if(notifier == null) {
                notifier = new ValueNotifier();
                PackageNode.labelObservers.put(this, notifier);
            }

            notifier.addListener(listener);
        }
    }

    /**
     * Mirror of addLabelListener; the entry is removed once no listeners remain.
     */
    public void removeLabelListener(EventHandler listener) {
        if(!$assertionsDisabled && !canAccess()) {
            throw new AssertionError();
        } else if(!$assertionsDisabled && PackageNode.labelObservers == null) {
            throw new AssertionError();
        } else {
            if(PackageNode.labelObservers != null) {
                ValueNotifier notifier = (ValueNotifier)PackageNode.labelObservers.get(this);
                if(!$assertionsDisabled && notifier == null) {
                    throw new AssertionError();
                }

                if(notifier != null) {
                    notifier.removeListener(listener);
                    if(notifier.getListenerCount() == 0) {
                        PackageNode.labelObservers.remove(this);
                    }
                }
            }

        }
    }

    @Override
    public ModelObject getResolvedObject() {
        // Returns the registry-resolved handle rather than this object, so callers get whatever
        // the current context maps this node to.
        return this.getHandle();
    }

    @Override
    public ObjectFactory getObjectFactory() {
        // The current context doubles as the object factory; no separate factory is stored.
        return this.getContext();
    }

    @Override
    public Component getResolvedComponent() {
        // Same handle as getResolvedObject, seen through its Component type.
        return this.getHandle();
    }

    @Override
    public StateFactory getStateFactory() {
        // The current context also serves as the state factory.
        return this.getContext();
    }

    @Override
    public Object clone() {
        // Returns the resolved handle instead of building a new node, so no lists, owner or
        // listeners are duplicated.
        return this.getHandle();
    }
}
