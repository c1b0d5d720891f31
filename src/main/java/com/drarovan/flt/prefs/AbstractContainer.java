/*
 * Holds the shared state of a container model object: four ordered lists of items (items, inputs,
 * outputs, events), two single item references (main, secondary) and two boolean flags (enabled,
 * active). Each mutation first calls an inherited fire*ing method while the field still holds the
 * old state. It then updates the field, links or unlinks the item's parent, runs a protected hook
 * where one exists, and finally notifies any listener support registered for that feature on this
 * instance. Lists are created on first insert and reset to null when released, so null and empty
 * read the same to every getter. Several interface accessors at the end simply delegate to
 * getContext or getWrapper.
 */
package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ModelObject;
import com.drarovan.ramona.core.ObjectRef;

import unnamed.EventHandler;
import unnamed.ContainerModel;
import unnamed.Feature;
import unnamed.ItemModel;
import unnamed.ListListener;
import unnamed.ListListenerSupport;
import unnamed.ObjectFactory;
import unnamed.ReferenceKind;
import unnamed.StateFactory;
import unnamed.ValueListenerSupport;

/**
 * Concrete subclasses must also implement ContainerView, because getWrapper casts this to
 * ContainerView before wrapping it; any other subclass fails there with a ClassCastException.
 */
public abstract class AbstractContainer
        extends BaseObject
        implements ContainerModel {

    // Listeners are kept in static maps keyed by the container instance.
    private static HashMap itemListeners;
    /**
     * Backing list for the items feature. It is null until the first addItem and is set back to
     * null by releaseItems, so every reader checks for null and treats it as empty.
     */
    protected List items;
    /**
     * Like the other static listener maps here, it stays null until the first listener for its
     * feature registers on any container. An entry is removed again once its support holds no
     * listener.
     */
    private static HashMap inputListeners;
    protected List inputs;
    private static HashMap outputListeners;
    protected List outputs;
    private static HashMap eventListeners;
    protected List events;
    private static HashMap mainListeners;
    /**
     * Current main item, possibly null. It is written only inside replaceMain, so notifications,
     * parent links and the hook stay in step with the field.
     */
    protected Item main;
    private static HashMap enabledListeners;
    /**
     * Starts false. setEnabled writes it and fires only when the new value differs.
     */
    protected boolean enabled = false;
    private static HashMap secondaryListeners;
    /**
     * Current secondary item, possibly null. It is written only inside replaceSecondary, under the
     * same rules as main.
     */
    protected Item secondary;
    private static HashMap activeListeners;
    /**
     * Starts false. setActive writes it and fires only on a real change.
     */
    protected boolean active = false;
    /**
     * True when assertions are off for this class, so each `!assertionsDisabled && ...` guard
     * below is evaluated only when assertions are enabled. With assertions off, preconditions go
     * unchecked and bad input fails later, for example inside List.get or a cast.
     */
    static final boolean assertionsDisabled = !AbstractContainer.class.desiredAssertionStatus();


    protected AbstractContainer() {
    }


    /**
     * Empty and final, so subclasses cannot override it.
     */
    protected final void init() {
    }


    /**
     * Asks the context held by ContextHolder to wrap this container. The cast to ContainerView is
     * checked before wrap runs, so a subclass that is not a ContainerView throws here.
     */
    public ContainerView getWrapper() {
        return (ContainerView) ContextHolder.get().wrap((Component) (ContainerView) this);
    }


    /**
     * Looked up from ContextHolder on every call rather than stored. Every feature descriptor used
     * below therefore comes from whatever context ContextHolder returns at that moment.
     */
    public Context getContext() {
        return ContextHolder.get();
    }


    /**
     * Returns a read-only view, not the backing list, so callers must change contents through the
     * insert, append and clear methods. When no item exists, the shared immutable empty list is
     * returned.
     */
    public List getItems() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.items == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(this.items);
        }
    }


    /**
     * Builds a new ListRef pairing this container with the items feature on each call. The same
     * kind of ref is handed to list listeners when they fire.
     */
    public ListRef getItemsRef() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, this.getContext().getItemsFeature());
        }
    }


    /**
     * Returns zero when the backing list is null, so callers need not tell a never-filled list
     * from a released one.
     */
    public int getItemCount() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.items == null ? 0 : this.items.size();
        }
    }


    /**
     * The index must lie in 0..count-1; with three items, index 3 trips the second assertion.
     */
    public Item getItem(int index) {
        if (!assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if (!assertionsDisabled && index >= this.getItemCount()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // With assertions off, a bad index reaches List.get directly, and a null list gives a
            // NullPointerException instead.
            return (Item)this.items.get(index);
        }
    }


    /**
     * Returns -1 both when the list is absent and when the item is not in it. Lookup compares with
     * equals through List.indexOf.
     */
    public int indexOfItem(ItemModel item) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !(item instanceof Item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // The assertion requires an Item, but a non-Item argument still works here when
            // assertions are off, since indexOf only compares.
            return this.items == null ? -1 : this.items.indexOf(item);
        }
    }


    /**
     * Public entry point that subclasses may override. The list change and all notifications
     * happen in addItem.
     */
    public void insertItem(Item item, int index) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.addItem(item, index);
        }
    }


    /**
     * Final, so every append goes through insertItem and any override of it.
     */
    public final void appendItem(Item item) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // Passing the current count as the index places the item last. With two items the
            // index is 2, which addItem's index <= count check accepts.
            this.insertItem(item, this.getItemCount());
        }
    }


    /**
     * Empties the items list through releaseItems, which notifies and unparents before dropping
     * the list.
     */
    public void clearItems() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.releaseItems();
        }
    }


    /**
     * Inserts at index and shifts later entries right; an index equal to the count appends. A
     * duplicate, judged by equals, is rejected only when assertions are on.
     */
    public void addItem(Item item, int index) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && this.items != null && this.items.contains(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && (index < 0 || index > this.getItemCount())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // Creates the list on first use. Because releaseItems sets the field to null, this
            // also rebuilds the list after a clear.
            if (this.items == null) {
                this.items = new ArrayList();
            }

            // Only a strongly referencing feature takes ownership of the item.
            boolean strong = this.getContext().getItemsFeature().getReferenceKind() == ReferenceKind.STRONG;
            // Runs before the add, so at this point the list does not yet hold the item.
            this.fireInserting(this.getContext().getItemsFeature(), this, item, index);
            this.items.add(index, item);
            // For a non-strong feature the item keeps whatever parent it already had and is not
            // adopted.
            if (strong) {
                item.setParent(this.getContext().getItemsFeature(), this);
                this.adoptChild(item);
            }

            // List listeners hear of the insert only after both the list and the parent link are
            // updated. The change is reported as one element at index.
            if (itemListeners != null) {
                ListListenerSupport support = (ListListenerSupport)itemListeners.get(this);
                if (support != null) {
                    support.fireAdded(new ListRef(this, this.getContext().getItemsFeature()), index, 1);
                }
            }

        }
    }


    /**
     * The caller supplies both the item and its position, and assertions require the entry at
     * index to equal the item. For example, removeItem(x, 2) with x at position 1 fails.
     */
    protected void removeItem(Item item, int index) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && this.items == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.items.contains(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && (index < 0 || index >= this.items.size())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !((Item)this.items.get(index)).equals(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // The reference kind is read once, before any notification, and reused after the
            // removal to decide whether the parent is cleared.
            boolean strong = this.getContext().getItemsFeature().getReferenceKind() == ReferenceKind.STRONG;
            // Both notifications run while the item still sits at index, so a listener reading the
            // list sees it in place.
            this.fireRemoving(this.getContext().getItemsFeature(), this, item, index);
            if (itemListeners != null) {
                ListListenerSupport support = (ListListenerSupport)itemListeners.get(this);
                if (support != null) {
                    support.fireRemoved(new ListRef(this, this.getContext().getItemsFeature()), index, 1);
                }
            }

            // Removes by position rather than by value, so exactly the given slot is taken out.
            this.items.remove(index);
            // Mirrors addItem: only an item held under a strong feature is detached.
            if (strong) {
                item.setParent((Feature)null, (ModelObject)null);
            }

        }
    }


    /**
     * Does nothing when the list is null or empty, so no clearing or removal notification fires
     * for a container with no items.
     */
    protected void releaseItems() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (this.items != null && !this.items.isEmpty()) {
                // Reports the whole list in one clearing call and one removal event starting at 0.
                // With five items, listeners get start 0 and count 5 rather than five separate
                // events.
                this.fireClearing(this.getContext().getItemsFeature(), this);
                if (itemListeners != null) {
                    ListListenerSupport support = (ListListenerSupport)itemListeners.get(this);
                    if (support != null) {
                        support.fireRemoved(new ListRef(this, this.getContext().getItemsFeature()), 0, this.items.size());
                    }
                }

                // Parents are cleared only after listeners have been told, and only for a strong
                // feature.
                if (this.getContext().getItemsFeature().getReferenceKind() == ReferenceKind.STRONG) {
                    Iterator iterator = this.items.iterator();

                    while (iterator.hasNext()) {
                        Item item = (Item)iterator.next();
                        item.setParent((Feature)null, (ModelObject)null);
                    }
                }

                // Nulling the list, rather than clearing it, returns the container to its
                // never-filled state; the next addItem builds a fresh list.
                this.items = null;
            }

        }
    }


    /**
     * Creates the shared map and this container's support on demand, then registers the listener
     * together with a new items ref.
     */
    public void addItemsListener(ListListener listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (itemListeners == null) {
                itemListeners = new HashMap();
            }

            ListListenerSupport support = (ListListenerSupport)itemListeners.get(this);
            if (support == null) {
                support = new ListListenerSupport();
                itemListeners.put(this, support);
            }

            support.addListener(this.getItemsRef(), listener);
        }
    }


    /**
     * Assertions require an earlier registration on this container. With assertions off, a missing
     * map or missing support is simply skipped.
     */
    public void removeItemsListener(ListListener listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && itemListeners == null) {
            throw new AssertionError();
        } else {
            if (itemListeners != null) {
                ListListenerSupport support = (ListListenerSupport)itemListeners.get(this);
                if (!assertionsDisabled && support == null) {
                    throw new AssertionError();
                }

                if (support != null) {
                    support.removeListener(this.getItemsRef(), listener);
                    // Drops the map entry once no listener remains, so later insert and remove
                    // paths find no support and skip list notification for this container.
                    if (support.isEmpty()) {
                        itemListeners.remove(this);
                    }
                }
            }

        }
    }


    /**
     * Same contract as getItems, applied to the inputs list.
     */
    public List getInputs() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.inputs == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(this.inputs);
        }
    }


    /**
     * Builds a fresh ref for the inputs feature, of the kind passed to inputs listeners.
     */
    public ListRef getInputsRef() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, this.getContext().getInputsFeature());
        }
    }


    /**
     * Returns zero while the inputs list is null.
     */
    public int getInputCount() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.inputs == null ? 0 : this.inputs.size();
        }
    }


    /**
     * The index must lie in 0..count-1. With assertions off, List.get reports a bad index, or a
     * null list gives a NullPointerException.
     */
    public Item getInput(int index) {
        if (!assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if (!assertionsDisabled && index >= this.getInputCount()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return (Item)this.inputs.get(index);
        }
    }


    /**
     * Returns -1 when the list is absent or holds no item equal to the argument.
     */
    public int indexOfInput(ItemModel item) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !(item instanceof Item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.inputs == null ? -1 : this.inputs.indexOf(item);
        }
    }


    /**
     * Overridable entry point that delegates to addInput.
     */
    public void insertInput(Item item, int index) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.addInput(item, index);
        }
    }


    public final void appendInput(Item item) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // Uses the count as the index, so the item lands at the end.
            this.insertInput(item, this.getInputCount());
        }
    }


    /**
     * Unlike addItem, inputs always take ownership. The item must have no parent yet and is linked
     * and adopted whatever the feature's reference kind is.
     */
    public void addInput(Item item, int index) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && this.inputs != null && this.inputs.contains(item)) {
            // Rejects an item that already belongs somewhere, which keeps each input owned by at
            // most one parent.
            throw new AssertionError();
        } else if (!assertionsDisabled && item.getParent() != null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && (index < 0 || index > this.getInputCount())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (this.inputs == null) {
                this.inputs = new ArrayList();
            }

            this.fireInserting(this.getContext().getInputsFeature(), this, item, index);
            this.inputs.add(index, item);
            // Links the item to this container under the inputs feature; removeInput later asserts
            // exactly this parent.
            item.setParent(this.getContext().getInputsFeature(), this);
            this.adoptChild(item);
            if (inputListeners != null) {
                ListListenerSupport support = (ListListenerSupport)inputListeners.get(this);
                if (support != null) {
                    support.fireAdded(new ListRef(this, this.getContext().getInputsFeature()), index, 1);
                }
            }

        }
    }


    /**
     * Requires the item to be parented to this container, which addInput guarantees for every
     * input it inserts.
     */
    protected void removeInput(Item item, int index) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && this.inputs == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.inputs.contains(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && item.getParent() != this) {
            throw new AssertionError();
        } else if (!assertionsDisabled && (index < 0 || index >= this.inputs.size())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !((Item)this.inputs.get(index)).equals(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // Notifications run before the removal, so listeners still see the input at index and
            // still linked.
            this.fireRemoving(this.getContext().getInputsFeature(), this, item, index);
            if (inputListeners != null) {
                ListListenerSupport support = (ListListenerSupport)inputListeners.get(this);
                if (support != null) {
                    support.fireRemoved(new ListRef(this, this.getContext().getInputsFeature()), index, 1);
                }
            }

            this.inputs.remove(index);
            // Always detaches, matching the unconditional parenting in addInput.
            item.setParent((Feature)null, (ModelObject)null);
        }
    }


    /**
     * Follows the same sequence as releaseItems, but unparents every input without checking the
     * reference kind.
     */
    protected void releaseInputs() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (this.inputs != null && !this.inputs.isEmpty()) {
                this.fireClearing(this.getContext().getInputsFeature(), this);
                if (inputListeners != null) {
                    ListListenerSupport support = (ListListenerSupport)inputListeners.get(this);
                    if (support != null) {
                        support.fireRemoved(new ListRef(this, this.getContext().getInputsFeature()), 0, this.inputs.size());
                    }
                }

                // Runs after listeners are told, so during notification every input is still
                // attached.
                Iterator iterator = this.inputs.iterator();

                while (iterator.hasNext()) {
                    Item item = (Item)iterator.next();
                    item.setParent((Feature)null, (ModelObject)null);
                }

                // Resets to the never-filled state; the next addInput creates a new list.
                this.inputs = null;
            }

        }
    }


    /**
     * Uses the same registration scheme as addItemsListener, keyed in inputListeners.
     */
    public void addInputsListener(ListListener listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (inputListeners == null) {
                inputListeners = new HashMap();
            }

            ListListenerSupport support = (ListListenerSupport)inputListeners.get(this);
            if (support == null) {
                support = new ListListenerSupport();
                inputListeners.put(this, support);
            }

            support.addListener(this.getInputsRef(), listener);
        }
    }


    /**
     * Assertions require an earlier registration; otherwise unknown containers are ignored.
     */
    public void removeInputsListener(ListListener listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && inputListeners == null) {
            throw new AssertionError();
        } else {
            if (inputListeners != null) {
                ListListenerSupport support = (ListListenerSupport)inputListeners.get(this);
                if (!assertionsDisabled && support == null) {
                    throw new AssertionError();
                }

                if (support != null) {
                    support.removeListener(this.getInputsRef(), listener);
                    // Removes the empty support so the map holds only containers with live
                    // listeners.
                    if (support.isEmpty()) {
                        inputListeners.remove(this);
                    }
                }
            }

        }
    }


    /**
     * Outputs behave like items: whether this container takes ownership depends on the outputs
     * feature's reference kind.
     */
    public List getOutputs() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.outputs == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(this.outputs);
        }
    }


    /**
     * Builds a fresh ref for the outputs feature.
     */
    public ListRef getOutputsRef() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, this.getContext().getOutputsFeature());
        }
    }


    /**
     * Returns zero while the outputs list is null.
     */
    public int getOutputCount() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.outputs == null ? 0 : this.outputs.size();
        }
    }


    /**
     * The index must lie in 0..count-1, for example 0..1 with two outputs.
     */
    public Item getOutput(int index) {
        if (!assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if (!assertionsDisabled && index >= this.getOutputCount()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return (Item)this.outputs.get(index);
        }
    }


    /**
     * Returns -1 when the list is absent or has no equal entry.
     */
    public int indexOfOutput(ItemModel item) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !(item instanceof Item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.outputs == null ? -1 : this.outputs.indexOf(item);
        }
    }


    /**
     * Overridable entry point that delegates to addOutput.
     */
    public void insertOutput(Item item, int index) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.addOutput(item, index);
        }
    }


    public final void appendOutput(Item item) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // Passes the current count, so the item is appended.
            this.insertOutput(item, this.getOutputCount());
        }
    }


    /**
     * Public clear for outputs; releaseOutputs does the work.
     */
    public void clearOutputs() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.releaseOutputs();
        }
    }


    /**
     * Unlike addInput, this does not assert that the item is unparented, and for a non-strong
     * feature the existing parent is left untouched.
     */
    public void addOutput(Item item, int index) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && this.outputs != null && this.outputs.contains(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && (index < 0 || index > this.getOutputCount())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (this.outputs == null) {
                this.outputs = new ArrayList();
            }

            // Read once so the parent link below follows the outputs feature's kind.
            boolean strong = this.getContext().getOutputsFeature().getReferenceKind() == ReferenceKind.STRONG;
            // Fires before the list changes, so the output is not yet present.
            this.fireInserting(this.getContext().getOutputsFeature(), this, item, index);
            this.outputs.add(index, item);
            if (strong) {
                item.setParent(this.getContext().getOutputsFeature(), this);
                this.adoptChild(item);
            }

            // List listeners are told after the add and the parent link, with one element at
            // index.
            if (outputListeners != null) {
                ListListenerSupport support = (ListListenerSupport)outputListeners.get(this);
                if (support != null) {
                    support.fireAdded(new ListRef(this, this.getContext().getOutputsFeature()), index, 1);
                }
            }

        }
    }


    /**
     * Assertions require the entry at index to equal the given item.
     */
    protected void removeOutput(Item item, int index) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && this.outputs == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.outputs.contains(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && (index < 0 || index >= this.outputs.size())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !((Item)this.outputs.get(index)).equals(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // The same kind value decides whether the parent is cleared after removal.
            boolean strong = this.getContext().getOutputsFeature().getReferenceKind() == ReferenceKind.STRONG;
            // Both notifications precede the removal, so listeners see the old list.
            this.fireRemoving(this.getContext().getOutputsFeature(), this, item, index);
            if (outputListeners != null) {
                ListListenerSupport support = (ListListenerSupport)outputListeners.get(this);
                if (support != null) {
                    support.fireRemoved(new ListRef(this, this.getContext().getOutputsFeature()), index, 1);
                }
            }

            // Removes by position, not by value.
            this.outputs.remove(index);
            if (strong) {
                item.setParent((Feature)null, (ModelObject)null);
            }

        }
    }


    /**
     * Reports all outputs as one removed range starting at 0, then unparents them only for a
     * strong feature.
     */
    protected void releaseOutputs() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (this.outputs != null && !this.outputs.isEmpty()) {
                this.fireClearing(this.getContext().getOutputsFeature(), this);
                if (outputListeners != null) {
                    ListListenerSupport support = (ListListenerSupport)outputListeners.get(this);
                    if (support != null) {
                        support.fireRemoved(new ListRef(this, this.getContext().getOutputsFeature()), 0, this.outputs.size());
                    }
                }

                // Skipped for a non-strong feature, matching addOutput, which never set the parent
                // in that case.
                if (this.getContext().getOutputsFeature().getReferenceKind() == ReferenceKind.STRONG) {
                    Iterator iterator = this.outputs.iterator();

                    while (iterator.hasNext()) {
                        Item item = (Item)iterator.next();
                        item.setParent((Feature)null, (ModelObject)null);
                    }
                }

                // Nulls the list so the next addOutput starts a new one.
                this.outputs = null;
            }

        }
    }


    /**
     * Registers the listener in outputListeners, creating the map and support on first use.
     */
    public void addOutputsListener(ListListener listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (outputListeners == null) {
                outputListeners = new HashMap();
            }

            ListListenerSupport support = (ListListenerSupport)outputListeners.get(this);
            if (support == null) {
                support = new ListListenerSupport();
                outputListeners.put(this, support);
            }

            support.addListener(this.getOutputsRef(), listener);
        }
    }


    /**
     * Assertions require an earlier registration on this container.
     */
    public void removeOutputsListener(ListListener listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && outputListeners == null) {
            throw new AssertionError();
        } else {
            if (outputListeners != null) {
                ListListenerSupport support = (ListListenerSupport)outputListeners.get(this);
                if (!assertionsDisabled && support == null) {
                    throw new AssertionError();
                }

                if (support != null) {
                    support.removeListener(this.getOutputsRef(), listener);
                    // Drops the support once its last listener is gone.
                    if (support.isEmpty()) {
                        outputListeners.remove(this);
                    }
                }
            }

        }
    }


    /**
     * Events follow the inputs pattern: each added event must be unparented and is always adopted.
     */
    public List getEvents() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.events == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(this.events);
        }
    }


    /**
     * Builds a fresh ref for the events feature.
     */
    public ListRef getEventsRef() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return new ListRef(this, this.getContext().getEventsFeature());
        }
    }


    /**
     * Returns zero while the events list is null.
     */
    public int getEventCount() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.events == null ? 0 : this.events.size();
        }
    }


    /**
     * The index must lie in 0..count-1.
     */
    public Item getEvent(int index) {
        if (!assertionsDisabled && index < 0) {
            throw new AssertionError();
        } else if (!assertionsDisabled && index >= this.getEventCount()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return (Item)this.events.get(index);
        }
    }


    /**
     * Returns -1 when the list is absent or has no equal entry.
     */
    public int indexOfEvent(ItemModel item) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !(item instanceof Item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.events == null ? -1 : this.events.indexOf(item);
        }
    }


    /**
     * Overridable entry point that delegates to addEvent.
     */
    public void insertEvent(Item item, int index) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.addEvent(item, index);
        }
    }


    public final void appendEvent(Item item) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // Passes the count as the index, so the event is appended.
            this.insertEvent(item, this.getEventCount());
        }
    }


    /**
     * Requires a non-null, unparented event that is not already in the list, with an index from 0
     * to count.
     */
    public void addEvent(Item item, int index) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && this.events != null && this.events.contains(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && item.getParent() != null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && (index < 0 || index > this.getEventCount())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (this.events == null) {
                this.events = new ArrayList();
            }

            // Fires before the add, so the event is not yet in the list.
            this.fireInserting(this.getContext().getEventsFeature(), this, item, index);
            this.events.add(index, item);
            // Always links and adopts, regardless of reference kind; removeEvent relies on this
            // parent.
            item.setParent(this.getContext().getEventsFeature(), this);
            this.adoptChild(item);
            // Listeners are told after the add, with one element at index.
            if (eventListeners != null) {
                ListListenerSupport support = (ListListenerSupport)eventListeners.get(this);
                if (support != null) {
                    support.fireAdded(new ListRef(this, this.getContext().getEventsFeature()), index, 1);
                }
            }

        }
    }


    /**
     * Requires this container as the event's parent and the entry at index to equal the event.
     */
    protected void removeEvent(Item item, int index) {
        if (!assertionsDisabled && item == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && this.events == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.events.contains(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && item.getParent() != this) {
            throw new AssertionError();
        } else if (!assertionsDisabled && (index < 0 || index >= this.events.size())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !((Item)this.events.get(index)).equals(item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // Both notifications precede the removal, so listeners see the old list.
            this.fireRemoving(this.getContext().getEventsFeature(), this, item, index);
            if (eventListeners != null) {
                ListListenerSupport support = (ListListenerSupport)eventListeners.get(this);
                if (support != null) {
                    support.fireRemoved(new ListRef(this, this.getContext().getEventsFeature()), index, 1);
                }
            }

            this.events.remove(index);
            // Unconditional detach, matching addEvent.
            item.setParent((Feature)null, (ModelObject)null);
        }
    }


    /**
     * Same as releaseInputs for events: one clearing call, one removed range from 0, then every
     * event is unparented.
     */
    protected void releaseEvents() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (this.events != null && !this.events.isEmpty()) {
                this.fireClearing(this.getContext().getEventsFeature(), this);
                if (eventListeners != null) {
                    ListListenerSupport support = (ListListenerSupport)eventListeners.get(this);
                    if (support != null) {
                        support.fireRemoved(new ListRef(this, this.getContext().getEventsFeature()), 0, this.events.size());
                    }
                }

                Iterator iterator = this.events.iterator();

                while (iterator.hasNext()) {
                    Item item = (Item)iterator.next();
                    item.setParent((Feature)null, (ModelObject)null);
                }

                // Nulls the list so the next addEvent starts a new one.
                this.events = null;
            }

        }
    }


    /**
     * Registers in eventListeners, creating the map and support on demand.
     */
    public void addEventsListener(ListListener listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (eventListeners == null) {
                eventListeners = new HashMap();
            }

            ListListenerSupport support = (ListListenerSupport)eventListeners.get(this);
            if (support == null) {
                support = new ListListenerSupport();
                eventListeners.put(this, support);
            }

            support.addListener(this.getEventsRef(), listener);
        }
    }


    /**
     * Assertions require an earlier registration on this container.
     */
    public void removeEventsListener(ListListener listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && eventListeners == null) {
            throw new AssertionError();
        } else {
            if (eventListeners != null) {
                ListListenerSupport support = (ListListenerSupport)eventListeners.get(this);
                if (!assertionsDisabled && support == null) {
                    throw new AssertionError();
                }

                if (support != null) {
                    support.removeListener(this.getEventsRef(), listener);
                    // Drops the support once its last listener is gone.
                    if (support.isEmpty()) {
                        eventListeners.remove(this);
                    }
                }
            }

        }
    }


    /**
     * The same kind of ref is passed as the source when main listeners fire.
     */
    public ObjectRef getMainRef() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return new ObjectRef(this, this.getContext().getMainFeature());
        }
    }


    /**
     * Accepts the interface type but requires an Item or null. With assertions off, any other
     * ItemModel makes the cast below throw a ClassCastException.
     */
    public void setMain(ItemModel item) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && item != null && !(item instanceof Item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.replaceMain((Item)item);
        }
    }


    /**
     * Replaces the main reference and keeps parent links and notifications in order: announce the
     * change, assign the field, parent the new item, run the hook, notify listeners, and only then
     * detach the old item.
     */
    protected void replaceMain(Item newMain) {
        if (!assertionsDisabled && newMain != null && !(newMain instanceof Item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            // Computed before the comparison and used for both the new item's link and the old
            // item's unlink.
            boolean strong = this.getContext().getMainFeature().getReferenceKind() == ReferenceKind.STRONG;
            // No-op when both are null or when the current main equals the new one. Trace:
            // main=null, new=null gives true && true, so nothing happens; main=A, new=A also gives
            // true && true. main=null, new=B makes the first clause false, and main=A, new=null
            // makes A.equals(null) false, so both proceed.
            if ((this.main != null || newMain == null) && (this.main == null || this.main.equals(newMain))) {
                ;
            } else {
                // Announced while the field still holds the old item, passing only the new value.
                this.fireObjectChanging(this.getContext().getMainFeature(), this, newMain);
                Item oldMain = this.main;
                this.main = newMain;
                // The new item is parented before the hook and listeners run, so both see it
                // attached.
                if (newMain != null && strong) {
                    newMain.setParent(this.getContext().getMainFeature(), this);
                    this.adoptChild(newMain);
                }

                // Hook for subclasses. The field already holds the new item, and the old one
                // arrives as the argument, possibly null.
                this.onMainReplaced(oldMain);
                if (mainListeners != null) {
                    ValueListenerSupport support = (ValueListenerSupport)mainListeners.get(this);
                    if (support != null) {
                        // Listeners receive the new value first, then the old one.
                        support.fireValueChanged(new ObjectRef(this, this.getContext().getMainFeature()), newMain, oldMain);
                    }
                }

                // The old item is detached last, after every notification, so listeners still see
                // it linked to this container.
                if (oldMain != null && strong) {
                    oldMain.setParent((Feature)null, (ModelObject)null);
                }

            }
        }
    }


    /**
     * Does nothing beyond the validity assertion by default. Overrides run between the field
     * update and listener notification.
     */
    protected void onMainReplaced(Item oldMain) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        }
    }


    /**
     * Main listeners are kept in one ValueListenerSupport per container, created on first
     * registration.
     */
    public void addMainListener(EventHandler listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (mainListeners == null) {
                mainListeners = new HashMap();
            }

            ValueListenerSupport support = (ValueListenerSupport)mainListeners.get(this);
            if (support == null) {
                support = new ValueListenerSupport();
                mainListeners.put(this, support);
            }

            support.addListener(listener);
        }
    }


    /**
     * Assertions require an earlier registration; otherwise a missing support is ignored.
     */
    public void removeMainListener(EventHandler listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && mainListeners == null) {
            throw new AssertionError();
        } else {
            if (mainListeners != null) {
                ValueListenerSupport support = (ValueListenerSupport)mainListeners.get(this);
                if (!assertionsDisabled && support == null) {
                    throw new AssertionError();
                }

                if (support != null) {
                    support.removeListener(listener);
                    // The map entry goes away when the last listener is removed, so replaceMain
                    // then skips notification for this container.
                    if (support.getListenerCount() == 0) {
                        mainListeners.remove(this);
                    }
                }
            }

        }
    }


    /**
     * Builds a fresh ref for the enabled feature; setEnabled passes one like it to listeners.
     */
    public BoolRef getEnabledRef() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return new BoolRef(this, this.getContext().getEnabledFeature());
        }
    }


    public boolean getEnabled() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.enabled;
        }
    }


    /**
     * Delegates to setEnabled, so subclasses can override either method to step into updates.
     */
    protected void updateEnabled(boolean value) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.setEnabled(value);
        }
    }


    /**
     * Follows the same sequence as replaceMain for a boolean: announce, assign, run the hook,
     * notify. Setting the current value is a no-op and fires nothing.
     */
    protected void setEnabled(boolean value) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (value != this.enabled) {
                // Announced while the field still holds the old value.
                this.fireBooleanChanging(this.getContext().getEnabledFeature(), this, value);
                boolean oldValue = this.enabled;
                this.enabled = value;
                // The hook runs before value listeners, with the field already holding the new
                // value.
                this.onEnabledChanged(oldValue);
                if (enabledListeners != null) {
                    ValueListenerSupport support = (ValueListenerSupport)enabledListeners.get(this);
                    if (support != null) {
                        // A new ref is built for each firing; the arguments are the new value,
                        // then the old one.
                        support.fireValueChanged(this.getEnabledRef(), value, oldValue);
                    }
                }
            }

        }
    }


    /**
     * Does nothing beyond the validity assertion by default; overrides see the new value in the
     * field.
     */
    protected void onEnabledChanged(boolean oldValue) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        }
    }


    /**
     * Registers in enabledListeners, creating the map and support on first use.
     */
    public void addEnabledListener(EventHandler listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (enabledListeners == null) {
                enabledListeners = new HashMap();
            }

            ValueListenerSupport support = (ValueListenerSupport)enabledListeners.get(this);
            if (support == null) {
                support = new ValueListenerSupport();
                enabledListeners.put(this, support);
            }

            support.addListener(listener);
        }
    }


    /**
     * With assertions off, removing from a container that never registered does nothing.
     */
    public void removeEnabledListener(EventHandler listener) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && enabledListeners == null) {
            throw new AssertionError();
        } else {
            if (enabledListeners != null) {
                ValueListenerSupport support = (ValueListenerSupport)enabledListeners.get(this);
                if (!assertionsDisabled && support == null) {
                    throw new AssertionError();
                }

                if (support != null) {
                    support.removeListener(listener);
                    // Drops the support once its last listener is gone.
                    if (support.getListenerCount() == 0) {
                        enabledListeners.remove(this);
                    }
                }
            }

        }
    }


    /**
     * May return null; nothing here creates a default main item.
     */
    @Override
    public Item getMain() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.main;
        }
    }


    /**
     * Builds a fresh ref for the secondary feature; replaceSecondary passes one like it to
     * listeners.
     */
    public ObjectRef getSecondaryRef() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return new ObjectRef(this, this.getContext().getSecondaryFeature());
        }
    }


    /**
     * Requires an Item or null. With assertions off, another ItemModel fails at the cast.
     */
    public void setSecondary(ItemModel item) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && item != null && !(item instanceof Item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.replaceSecondary((Item)item);
        }
    }


    /**
     * Uses the same logic as replaceMain, applied to the secondary feature and its hook and
     * listeners.
     */
    protected void replaceSecondary(Item newSecondary) {
        if (!assertionsDisabled && newSecondary != null && !(newSecondary instanceof Item)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            boolean strong = this.getContext().getSecondaryFeature().getReferenceKind() == ReferenceKind.STRONG;
            // No-op when both are null or the current value equals the new one. Setting null while
            // secondary is A proceeds, because A.equals(null) is false.
            if ((this.secondary != null || newSecondary == null) && (this.secondary == null || this.secondary.equals(newSecondary))) {
                ;
            } else {
                // Announced while the field still holds the old item.
                this.fireObjectChanging(this.getContext().getSecondaryFeature(), this, newSecondary);
                Item oldSecondary = this.secondary;
                this.secondary = newSecondary;
                // The new item is linked before the hook and listeners run.
                if (newSecondary != null && strong) {
                    newSecondary.setParent(this.getContext().getSecondaryFeature(), this);
                    this.adoptChild(newSecondary);
                }

                // The hook sees the new item in the field and the old one as its argument.
                this.onSecondaryReplaced(oldSecondary);
                if (secondaryListeners != null) {
                    ValueListenerSupport support = (ValueListenerSupport)secondaryListeners.get(this);
                    if (support != null) {
                        support.fireValueChanged(new ObjectRef(this, this.getContext().getSecondaryFeature()), newSecondary, oldSecondary);
                    }
                }

                // Detaching the old item waits until every listener has been told.
                if (oldSecondary != null && strong) {
                    oldSecondary.setParent((Feature)null, (ModelObject)null);
                }

            }
        }
    }


    /**
     * Does nothing beyond the validity assertion by default.
     */
    protected void onSecondaryReplaced(Item oldSecondary) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        }
    }


    /**
     * Registers in secondaryListeners, creating the map and support on demand.
     */
    public void addSecondaryListener(EventHandler listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (secondaryListeners == null) {
                secondaryListeners = new HashMap();
            }

            ValueListenerSupport support = (ValueListenerSupport)secondaryListeners.get(this);
            if (support == null) {
                support = new ValueListenerSupport();
                secondaryListeners.put(this, support);
            }

            support.addListener(listener);
        }
    }


    /**
     * Assertions require an earlier registration on this container.
     */
    public void removeSecondaryListener(EventHandler listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && secondaryListeners == null) {
            throw new AssertionError();
        } else {
            if (secondaryListeners != null) {
                ValueListenerSupport support = (ValueListenerSupport)secondaryListeners.get(this);
                if (!assertionsDisabled && support == null) {
                    throw new AssertionError();
                }

                if (support != null) {
                    support.removeListener(listener);
                    // Drops the support once its last listener is gone.
                    if (support.getListenerCount() == 0) {
                        secondaryListeners.remove(this);
                    }
                }
            }

        }
    }


    /**
     * Builds a fresh ref for the active feature, of the kind passed to active listeners.
     */
    public BoolRef getActiveRef() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return new BoolRef(this, this.getContext().getActiveFeature());
        }
    }


    public boolean getActive() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.active;
        }
    }


    /**
     * Delegates to setActive, so overriding either method intercepts updates.
     */
    protected void updateActive(boolean value) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            this.setActive(value);
        }
    }


    /**
     * Same as setEnabled, applied to active. For example, setActive(true) while active is already
     * true returns without any notification.
     */
    protected void setActive(boolean value) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (value != this.active) {
                // Announced while the field still holds the old value.
                this.fireBooleanChanging(this.getContext().getActiveFeature(), this, value);
                boolean oldValue = this.active;
                this.active = value;
                // The hook runs with the field already updated, before value listeners.
                this.onActiveChanged(oldValue);
                if (activeListeners != null) {
                    ValueListenerSupport support = (ValueListenerSupport)activeListeners.get(this);
                    if (support != null) {
                        // Listeners receive the new value, then the old one.
                        support.fireValueChanged(this.getActiveRef(), value, oldValue);
                    }
                }
            }

        }
    }


    /**
     * Does nothing beyond the validity assertion by default.
     */
    protected void onActiveChanged(boolean oldValue) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        }
    }


    /**
     * Registers in activeListeners, creating the map and support on first use.
     */
    public void addActiveListener(EventHandler listener) {
        if (!assertionsDisabled && listener == null) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            if (activeListeners == null) {
                activeListeners = new HashMap();
            }

            ValueListenerSupport support = (ValueListenerSupport)activeListeners.get(this);
            if (support == null) {
                support = new ValueListenerSupport();
                activeListeners.put(this, support);
            }

            support.addListener(listener);
        }
    }


    /**
     * With assertions off, an unregistered container is ignored.
     */
    public void removeActiveListener(EventHandler listener) {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else if (!assertionsDisabled && activeListeners == null) {
            throw new AssertionError();
        } else {
            if (activeListeners != null) {
                ValueListenerSupport support = (ValueListenerSupport)activeListeners.get(this);
                if (!assertionsDisabled && support == null) {
                    throw new AssertionError();
                }

                if (support != null) {
                    support.removeListener(listener);
                    if (support.getListenerCount() == 0) {
                        // Drops the support once its last listener is gone.
                        activeListeners.remove(this);
                    }
                }
            }

        }
    }


    /**
     * May return null; nothing here creates a default secondary item.
     */
    @Override
    public Item getSecondary() {
        if (!assertionsDisabled && !this.isValid()) {
            throw new AssertionError();
        } else {
            return this.secondary;
        }
    }


    /**
     * The context serves as scope, host and runtime alike: all three accessors return getContext,
     * which compiles only because Context is assignable to each return type.
     */
    @Override
    public AudioHostApi getScope() {
        return this.getContext();
    }


    /**
     * View, component and owner all resolve to the object that getWrapper produces.
     */
    @Override
    public BaseObject getView() {
        return this.getWrapper();
    }


    @Override
    public ObjectFactory getHost() {
        return this.getContext();
    }


    @Override
    public Component getComponent() {
        return this.getWrapper();
    }


    @Override
    public ModelObject getOwner() {
        return this.getWrapper();
    }


    @Override
    public StateFactory getRuntime() {
        return this.getContext();
    }


    /**
     * Delegates to getWrapper; no field of this container is copied and Object.clone is not
     * called.
     */
    @Override
    public Object clone() {
        return this.getWrapper();
    }
}
