/*
 * Models an abstract node that holds two ordered item lists, one optional target item and an
 * enabled flag, each tied to its own feature from the shared audio host API in AppContext (audio
 * devices, ports, clocks and settings). Each change asserts accessibility, reports itself through
 * a notify call, updates the field and the item's container link, and fires this node's listeners.
 * Listeners live in four static maps keyed by node instance, so all nodes share them; a map is
 * created on first registration and loses a node's entry once its last listener is removed. The
 * primary list and the target link their items back to this node only under strong ownership,
 * while the secondary list always does.
 */
package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.drarovan.ramona.core.BooleanRef;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ModelNode;
import com.drarovan.ramona.core.ModelObject;
import com.drarovan.ramona.core.ObjectRef;

import unnamed.EventHandler;
import unnamed.ContainerFeature;
import unnamed.ItemModel;
import unnamed.ListListener;
import unnamed.ListListenerSupport;
import unnamed.NodeModel;
import unnamed.ObjectFactory;
import unnamed.Ownership;
import unnamed.StateFactory;
import unnamed.ValueListenerSupport;

public abstract class NodeBase extends BaseObject implements NodeModel {
  /**
   * Starts false and changes only through setEnabled, which does nothing and fires nothing when
   * the new value equals the current one.
   */
  protected boolean enabled = false;
  /**
   * Stays null until the first attach and is set back to null by detachAllItems; every reader
   * treats null as an empty list, so no caller may assume it is allocated.
   */
  protected List items;
  protected List secondaryItems;
  protected Item target;
  /**
   * Shared by every NodeBase instance and keyed by node, each value holding that node's list
   * listeners; it stays null until the first addItemListener call, which is why every fire site
   * checks it first.
   */
  private static HashMap listListeners;
  private static HashMap secondaryListeners;
  private static HashMap targetListeners;
  private static HashMap enabledListeners;

  protected NodeBase() {
  }

  protected final void init() {
  }

  /**
   * The cast to AudioHostNode succeeds only when the concrete subclass implements that type; the
   * result is then passed through the host API's own cast.
   */
  public AudioHostNode getCore() {
    return (AudioHostNode) AppContext.getCombinedAudioHostApi().cast((ModelNode) (AudioHostNode) this);
  }

  public CombinedAudioHostApi getContext() {
    return AppContext.getCombinedAudioHostApi();
  }

  public List getItems() {
    assert isAccessible();
    // Returns a read-only view rather than a copy, so later inserts and removals show through it;
    // a node whose list was never created returns the shared empty list.
    return items == null ? Collections.<Item>emptyList() : Collections.<Item>unmodifiableList(items);
  }

  public ListRef getItemsRef() {
    assert isAccessible();
    // Builds a new reference on each call, pairing this node with the audio devices feature that
    // identifies the primary list in notifications and listener events.
    return new ListRef(this, getContext().getAudioDevices());
  }

  public int getItemCount() {
    assert isAccessible();
    return items == null ? 0 : items.size();
  }

  /**
   * Callers must keep 0 <= index < getItemCount(); only assertions check this, and the cast
   * assumes every stored element is an Item.
   */
  public Item getItem(int index) {
    assert index >= 0;
    assert index < getItemCount();
    assert isAccessible();
    return (Item) items.get(index);
  }

  public int indexOfItem(ItemModel value) {
    assert value != null;
    assert value instanceof Item;
    assert isAccessible();
    // Returns -1 both when the item is absent and when the list was never created.
    return items == null ? -1 : items.indexOf(value);
  }

  public void insertItem(Item item, int index) {
    assert isAccessible();
    attachItem(item, index);
  }

  public final void addItem(Item item) {
    assert isAccessible();
    // Appends by inserting at the current count, so a node with 3 items places the new one at
    // index 3; it goes through insertItem, so a subclass override of insertItem also applies here.
    insertItem(item, getItemCount());
  }

  public void removeAllItems() {
    assert isAccessible();
    detachAllItems();
  }

  public void attachItem(Item item, int index) {
    assert item != null;
    // Duplicates are not allowed, and index may equal the count, which means append.
    assert items == null || !items.contains(item);
    assert index >= 0 && index <= getItemCount();
    assert isAccessible();
    if (items == null) {
      items = new ArrayList();
    }
    // Only strongly owned items get this node as their container
    boolean strong = getContext().getAudioDevices().getOwnership() == Ownership.STRONG;
    // The base class is told about the insert before the list changes, so it sees the state from
    // before the insert.
    notifyInsert(getContext().getAudioDevices(), this, item, index);
    items.add(index, item);
    if (strong) {
      item.setContainer(getContext().getAudioDevices(), this);
      // Under weak ownership the item keeps whatever container it had and is not adopted as a
      // child; only list membership records the link.
      adoptChild(item);
    }
    // Listeners are fired after the add, so a listener that reads the list at the given index
    // finds the new item.
    if (listListeners != null) {
      ListListenerSupport listeners = (ListListenerSupport) listListeners.get(this);
      if (listeners != null) {
        listeners.fireAdded(new ListRef(this, getContext().getAudioDevices()), index, 1);
      }
    }
  }

  protected void detachItem(Item item, int index) {
    assert item != null;
    assert items != null;
    assert items.contains(item);
    assert index >= 0 && index < items.size();
    assert ((Item) items.get(index)).equals(item);
    assert isAccessible();
    boolean strong = getContext().getAudioDevices().getOwnership() == Ownership.STRONG;
    // Unlike insertion, the notification and the listener event both come before the element is
    // removed, so handlers can still read the item at index.
    notifyRemove(getContext().getAudioDevices(), this, item, index);
    if (listListeners != null) {
      ListListenerSupport listeners = (ListListenerSupport) listListeners.get(this);
      if (listeners != null) {
        listeners.fireRemoved(new ListRef(this, getContext().getAudioDevices()), index, 1);
      }
    }
    items.remove(index);
    if (strong) {
      // The container is cleared only under strong ownership, which mirrors attachItem setting it
      // only in that case.
      item.setContainer((ContainerFeature) null, (ModelObject) null);
    }
  }

  protected void detachAllItems() {
    assert isAccessible();
    // Does nothing on a null or empty list, so no clear notification or zero-length removal event
    // is ever sent.
    if (items != null && !items.isEmpty()) {
      notifyClear(getContext().getAudioDevices(), this);
      if (listListeners != null) {
        ListListenerSupport listeners = (ListListenerSupport) listListeners.get(this);
        if (listeners != null) {
          // One event covers the whole range: for 4 items it reports removal from index 0 with
          // count 4, sent while the items are still present.
          listeners.fireRemoved(new ListRef(this, getContext().getAudioDevices()), 0, items.size());
        }
      }
      if (getContext().getAudioDevices().getOwnership() == Ownership.STRONG) {
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
          ((Item) iterator.next()).setContainer((ContainerFeature) null, (ModelObject) null);
        }
      }
      // The list is dropped rather than cleared, which puts the node back in its never-populated
      // state.
      items = null;
    }
  }

  public void addItemListener(ListListener event) {
    assert event != null;
    assert isAccessible();
    // The shared map is created lazily; the node's own support object is created on its first
    // listener and stored under this node.
    if (listListeners == null) {
      listListeners = new HashMap();
    }
    ListListenerSupport listeners = (ListListenerSupport) listListeners.get(this);
    if (listeners == null) {
      listeners = new ListListenerSupport();
      listListeners.put(this, listeners);
    }
    listeners.addListener(getItemsRef(), event);
  }

  public void removeItemListener(ListListener event) {
    assert event != null;
    assert isAccessible();
    assert listListeners != null;
    if (listListeners != null) {
      ListListenerSupport listeners = (ListListenerSupport) listListeners.get(this);
      assert listeners != null;
      if (listeners != null) {
        listeners.removeListener(getItemsRef(), event);
        // The node's entry is removed once its last listener goes, so the shared map holds no
        // empty support objects.
        if (listeners.isEmpty()) {
          listListeners.remove(this);
        }
      }
    }
  }

  public List getSecondaryItems() {
    assert isAccessible();
    return secondaryItems == null ? Collections.<Item>emptyList() : Collections.<Item>unmodifiableList(secondaryItems);
  }

  public ListRef getSecondaryItemsRef() {
    assert isAccessible();
    return new ListRef(this, getContext().getPorts());
  }

  public int getSecondaryCount() {
    assert isAccessible();
    return secondaryItems == null ? 0 : secondaryItems.size();
  }

  public Item getSecondaryItem(int index) {
    assert index >= 0;
    assert index < getSecondaryCount();
    assert isAccessible();
    return (Item) secondaryItems.get(index);
  }

  public int indexOfSecondary(ItemModel value) {
    assert value != null;
    assert value instanceof Item;
    assert isAccessible();
    return secondaryItems == null ? -1 : secondaryItems.indexOf(value);
  }

  public void insertSecondary(Item item, int index) {
    assert isAccessible();
    attachSecondary(item, index);
  }

  public final void addSecondary(Item item) {
    assert isAccessible();
    insertSecondary(item, getSecondaryCount());
  }

  public void attachSecondary(Item item, int index) {
    assert item != null;
    assert secondaryItems == null || !secondaryItems.contains(item);
    // A secondary item must not belong to any container yet; unlike the primary list, no ownership
    // check is made here.
    assert item.getContainer() == null;
    assert index >= 0 && index <= getSecondaryCount();
    assert isAccessible();
    if (secondaryItems == null) {
      secondaryItems = new ArrayList();
    }
    notifyInsert(getContext().getPorts(), this, item, index);
    secondaryItems.add(index, item);
    // The container is set and the item adopted for every secondary insert, whatever the ports
    // feature's ownership.
    item.setContainer(getContext().getPorts(), this);
    adoptChild(item);
    if (secondaryListeners != null) {
      ListListenerSupport listeners = (ListListenerSupport) secondaryListeners.get(this);
      if (listeners != null) {
        listeners.fireAdded(new ListRef(this, getContext().getPorts()), index, 1);
      }
    }
  }

  protected void detachSecondary(Item item, int index) {
    assert item != null;
    assert secondaryItems != null;
    assert secondaryItems.contains(item);
    // Removal requires that this node is still the item's container, which attachSecondary always
    // sets.
    assert item.getContainer() == this;
    assert index >= 0 && index < secondaryItems.size();
    assert ((Item) secondaryItems.get(index)).equals(item);
    assert isAccessible();
    notifyRemove(getContext().getPorts(), this, item, index);
    if (secondaryListeners != null) {
      ListListenerSupport listeners = (ListListenerSupport) secondaryListeners.get(this);
      if (listeners != null) {
        listeners.fireRemoved(new ListRef(this, getContext().getPorts()), index, 1);
      }
    }
    secondaryItems.remove(index);
    item.setContainer((ContainerFeature) null, (ModelObject) null);
  }

  protected void detachAllSecondary() {
    assert isAccessible();
    if (secondaryItems != null && !secondaryItems.isEmpty()) {
      notifyClear(getContext().getPorts(), this);
      if (secondaryListeners != null) {
        ListListenerSupport listeners = (ListListenerSupport) secondaryListeners.get(this);
        if (listeners != null) {
          listeners.fireRemoved(new ListRef(this, getContext().getPorts()), 0, secondaryItems.size());
        }
      }

      Item item;
      // The for statement's update clause clears the container of the item just read, so each
      // element is released after the removal event has fired.
      for (Iterator iterator = secondaryItems.iterator(); iterator.hasNext(); item.setContainer((ContainerFeature) null, (ModelObject) null)) {
        item = (Item) iterator.next();
      }
      secondaryItems = null;
    }
  }

  public void addSecondaryListener(ListListener event) {
    assert event != null;
    assert isAccessible();
    if (secondaryListeners == null) {
      secondaryListeners = new HashMap();
    }
    ListListenerSupport listeners = (ListListenerSupport) secondaryListeners.get(this);
    if (listeners == null) {
      listeners = new ListListenerSupport();
      secondaryListeners.put(this, listeners);
    }
    listeners.addListener(getSecondaryItemsRef(), event);
  }

  public void removeSecondaryListener(ListListener event) {
    assert event != null;
    assert isAccessible();
    assert secondaryListeners != null;
    if (secondaryListeners != null) {
      ListListenerSupport listeners = (ListListenerSupport) secondaryListeners.get(this);
      assert listeners != null;
      if (listeners != null) {
        listeners.removeListener(getSecondaryItemsRef(), event);
        if (listeners.isEmpty()) {
          secondaryListeners.remove(this);
        }
      }
    }
  }

  public Item getTarget() {
    assert isAccessible();
    return target;
  }

  public ObjectRef getTargetRef() {
    assert isAccessible();
    return new ObjectRef(this, getContext().getClocks());
  }

  public void setTarget(ItemModel node) {
    assert isAccessible();
    assert node == null || node instanceof Item;
    assert isAccessible();
    updateTarget((Item) node);
  }

  protected void updateTarget(Item node) {
    assert node == null || node instanceof Item;
    assert isAccessible();
    boolean strong = getContext().getClocks().getOwnership() == Ownership.STRONG;
    // A change happens only when the values differ: null to A, A to null, or A to B where
    // A.equals(B) is false. Null to null and A to an equal item do nothing and fire nothing.
    if (target == null && node != null || target != null && !target.equals(node)) {
      notifySet(getContext().getClocks(), this, node);
      Item previous = target;
      target = node;
      // The new target is linked and adopted only under strong ownership of the clocks feature;
      // setting null links nothing.
      if (node != null && strong) {
        node.setContainer(getContext().getClocks(), this);
        adoptChild(node);
      }
      // The hook receives the old target, which the field no longer holds, and runs before any
      // listener is notified.
      onTargetChanged(previous);
      if (targetListeners != null) {
        ValueListenerSupport listeners = (ValueListenerSupport) targetListeners.get(this);
        if (listeners != null) {
          // Listeners receive the new value first and the old value second.
          listeners.fireValueChanged(new ObjectRef(this, getContext().getClocks()), node, previous);
        }
      }
      // The old target's container is cleared last, so the hook and the listeners still see it
      // attached to this node.
      if (previous != null && strong) {
        previous.setContainer((ContainerFeature) null, (ModelObject) null);
      }
    }
  }

  /**
   * Does nothing here; subclasses override it to react after target has been replaced, with the
   * argument being the previous target.
   */
  protected void onTargetChanged(Item node) {
    assert isAccessible();
  }

  public void addTargetListener(EventHandler event) {
    assert event != null;
    assert isAccessible();
    if (targetListeners == null) {
      targetListeners = new HashMap();
    }
    ValueListenerSupport listeners = (ValueListenerSupport) targetListeners.get(this);
    if (listeners == null) {
      listeners = new ValueListenerSupport();
      targetListeners.put(this, listeners);
    }
    listeners.addListener(event);
  }

  public void removeTargetListener(EventHandler event) {
    assert event != null;
    assert isAccessible();
    assert targetListeners != null;
    if (targetListeners != null) {
      ValueListenerSupport listeners = (ValueListenerSupport) targetListeners.get(this);
      assert listeners != null;
      if (listeners != null) {
        listeners.removeListener(event);
        // Mirrors the list listeners' cleanup: the entry is dropped once the listener count
        // reaches zero.
        if (listeners.getListenerCount() == 0) {
          targetListeners.remove(this);
        }
      }
    }
  }

  public BooleanRef getEnabledRef() {
    assert isAccessible();
    return new BooleanRef(this, getContext().getSettings());
  }

  public boolean isEnabled() {
    assert isAccessible();
    return enabled;
  }

  protected void setEnabled(boolean value) {
    assert isAccessible();
    if (value != enabled) {
      notifyBooleanSet(getContext().getSettings(), this, value);
      boolean previous = enabled;
      enabled = value;
      // The hook is passed the previous value, not the new one; for a change from false to true it
      // receives false while enabled already holds true.
      onEnabledChanged(previous);
      if (enabledListeners != null) {
        ValueListenerSupport listeners = (ValueListenerSupport) enabledListeners.get(this);
        if (listeners != null) {
          // Values are boxed for the generic value listener, new value first and previous second.
          listeners.fireValueChanged(this.getEnabledRef(), Boolean.valueOf(value), Boolean.valueOf(previous));
        }
      }
    }
  }

  protected void onEnabledChanged(boolean value) {
    assert isAccessible();
  }

  public void addEnabledListener(EventHandler event) {
    assert event != null;
    assert isAccessible();
    if (enabledListeners == null) {
      enabledListeners = new HashMap();
    }
    ValueListenerSupport listeners = (ValueListenerSupport) enabledListeners.get(this);
    if (listeners == null) {
      listeners = new ValueListenerSupport();
      enabledListeners.put(this, listeners);
    }
    listeners.addListener(event);
  }

  /**
   * Asserts, with assertions enabled, that a listener was registered for this node before; with
   * assertions disabled a missing entry is skipped.
   */
  public void removeEnabledListener(EventHandler event) {
    assert isAccessible();
    assert enabledListeners != null;
    if (enabledListeners != null) {
      ValueListenerSupport listeners = (ValueListenerSupport) enabledListeners.get(this);
      assert listeners != null;
      if (listeners != null) {
        listeners.removeListener(event);
        if (listeners.getListenerCount() == 0) {
          enabledListeners.remove(this);
        }
      }
    }
  }

  /**
   * The host API, object factory and state factory all resolve to the one shared AppContext API.
   */
  @Override
  public AudioHostApi getHostApi() {
    return getContext();
  }

  /**
   * The base object, model node and model object accessors all return the result of getCore.
   */
  @Override
  public BaseObject getBaseObject() {
    return getCore();
  }

  @Override
  public ObjectFactory getObjectFactory() {
    return getContext();
  }

  @Override
  public ModelNode getModelNode() {
    return getCore();
  }

  @Override
  public ModelObject getModelObject() {
    return getCore();
  }

  @Override
  public StateFactory getStateFactory() {
    return getContext();
  }

  @Override
  public Object clone() {
    // Returns the core view of this same node rather than a new copy, so callers share state with
    // the original.
    return getCore();
  }
}
