/*
 * Defines the list-valued "audio_devices" feature, which reads and changes a host node's device
 * items. Each typed method casts the model object to AudioHostNode and forwards to that node's
 * item methods. The generic element, reference, classifier and value methods then route through
 * those typed methods, so every access ends on the node. Passing an object that is not an
 * AudioHostNode, or an element that is not an Item, throws ClassCastException.
 */
package com.drarovan.flt.prefs;

import java.util.List;

import com.drarovan.ramona.core.CollectionRef;
import com.drarovan.ramona.core.FeatureRef;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.ModelNode;
import com.drarovan.ramona.core.ModelObject;
import com.drarovan.ramona.core.SequenceRef;

import unnamed.Classifier;
import unnamed.ListFeature;
import unnamed.ListListener;
import unnamed.MessageChannel;
import unnamed.Ownership;

public class AudioDevices extends ListFeature {

  public AudioDevices() {
    super("audio_devices", 4633, Ownership.SHARED, "audio_device", true, 0, null);
  }

  /**
   * Elements of this list are typed by the application's audio device type.
   */
  @Override
  public MessageChannel getElementType() {
    return AppContext.getAudioDeviceType();
  }

  /**
   * The feature belongs to the combined audio host API type, which creates and registers it.
   */
  @Override
  public MessageChannel getOwnerType() {
    return AppContext.getCombinedAudioHostApi();
  }

  @Override
  public int size(ModelObject node) {
    return ((AudioHostNode) node).getItemCount();
  }

  public Item getItem(ModelObject node, int index) {
    return ((AudioHostNode) node).getItem(index);
  }

  public int indexOfItem(ModelObject node, Item device) {
    return ((AudioHostNode) node).indexOfItem(device);
  }

  /**
   * Stores the given list object itself as the node's items field rather than adding each element
   * through attachItem.
   */
  @Override
  public void setItems(ModelObject node, List device) {
    ((AudioHostNode) node).items = device;
  }

  @Override
  public List getItems(ModelObject node) {
    return ((AudioHostNode) node).getItems();
  }

  /**
   * One ListRef from the node serves as this feature's sequence, collection and feature reference
   * below.
   */
  public ListRef getItemsRef(ModelObject node) {
    return ((AudioHostNode) node).getItemsRef();
  }

  public void insertItem(ModelObject node, Item device, int index) {
    ((AudioHostNode) node).attachItem(device, index);
  }

  public void removeItem(ModelObject node, Item device, int index) {
    ((AudioHostNode) node).detachItem(device, index);
  }

  @Override
  public void clear(ModelObject node) {
    ((AudioHostNode) node).detachAllItems();
  }

  @Override
  public void addListener(ModelObject node, ListListener event) {
    ((AudioHostNode) node).addItemListener(event);
  }

  @Override
  public void removeListener(ModelObject node, ListListener event) {
    ((AudioHostNode) node).removeItemListener(event);
  }

  /**
   * Called by CombinedAudioHostApi.initFeatures after creation and before registration; empty
   * here, so subclasses can override it to configure the feature.
   */
  protected void initAudioDevices() {}

  // The generic element operations delegate to the typed item operations
  @Override
  public void removeElement(ModelObject node, ModelNode device, int index) {
    // The cast throws ClassCastException for any ModelNode that is not an Item.
    removeItem(node, (Item) device, index);
  }

  @Override
  public void insertElement(ModelObject node, ModelNode device, int index) {
    insertItem(node, (Item) device, index);
  }

  @Override
  public int indexOfElement(ModelObject node, ModelNode device) {
    return indexOfItem(node, (Item) device);
  }

  @Override
  public ModelNode getElement(ModelObject node, int index) {
    // An Item is returned as a ModelNode, so Item must be a ModelNode subtype.
    return getItem(node, index);
  }

  @Override
  public SequenceRef getSequenceRef(ModelObject node) {
    return getItemsRef(node);
  }

  /**
   * The MessageChannel returned by getElementType is returned here as a Classifier.
   */
  @Override
  public Classifier getElementClassifier() {
    return getElementType();
  }

  @Override
  public CollectionRef getCollectionRef(ModelObject node) {
    return getItemsRef(node);
  }

  /**
   * The feature's value is the node's whole item list, not a copy made here.
   */
  @Override
  public Object getValue(ModelObject node) {
    return getItems(node);
  }

  @Override
  public FeatureRef getFeatureRef(ModelObject node) {
    return getItemsRef(node);
  }
}
