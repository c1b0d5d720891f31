/*
 * Ties a track to the SendValueAtomTrack held by AppContext. Each factory-typed getter returns
 * that one shared factory. Each element-typed getter, along with getReference and clone, returns
 * resolveTrack, which asks the factory to resolve this object into a TrackInstance. No fields are
 * kept here, so every answer is fetched from AppContext at call time.
 */
package unnamed;

import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.CoreObject;

public abstract class AbstractTrack
extends BaseTrack
implements TrackProvider {


   protected AbstractTrack() {
   }


   /**
    * Empty and final, so subclasses can call it but cannot add work to it.
    */
   protected final void initDefaults() {
   }


   /**
    * The cast assumes the factory resolves to a TrackInstance; any other result type throws
    * ClassCastException here.
    */
   public TrackInstance resolveTrack() {
      return (TrackInstance) AppContext.getSendValueAtomTrack().resolve(this);
   }


   public SendValueAtomTrack getAtomFactory() {
      return AppContext.getSendValueAtomTrack();
   }


   @Override
   public TrackFactory getTrackFactory() {
      return getAtomFactory();
   }


   @Override
   public BaseTrack getBaseTrack() {
      return resolveTrack();
   }


   @Override
   public ObjectFactory getObjectFactory() {
      return getAtomFactory();
   }


   @Override
   public Component getComponent() {
      return resolveTrack();
   }


   @Override
   public ViewFactory getViewFactory() {
      return getAtomFactory();
   }


   @Override
   public ViewElement getView() {
      return resolveTrack();
   }


   @Override
   public DeviceFactory getDeviceFactory() {
      return getAtomFactory();
   }


   @Override
   public DeviceElement getDevice() {
      return resolveTrack();
   }


   @Override
   public ClipFactory getClipFactory() {
      return getAtomFactory();
   }


   @Override
   public ClipElement getClip() {
      return resolveTrack();
   }


   @Override
   public MixerFactory getMixerFactory() {
      return getAtomFactory();
   }


   @Override
   public MixerElement getMixer() {
      return resolveTrack();
   }


   @Override
   public LaneFactory getLaneFactory() {
      return getAtomFactory();
   }


   @Override
   public LaneElement getLane() {
      return resolveTrack();
   }


   @Override
   public SlotFactory getSlotFactory() {
      return getAtomFactory();
   }


   @Override
   public SlotElement getSlot() {
      return resolveTrack();
   }


   @Override
   public TransportFactory getTransportFactory() {
      return getAtomFactory();
   }


   @Override
   public TransportElement getTransport() {
      return resolveTrack();
   }


   @Override
   public ModulatorFactory getModulatorFactory() {
      return getAtomFactory();
   }


   @Override
   public ModulatorElement getModulator() {
      return resolveTrack();
   }


   @Override
   public GroupFactory getGroupFactory() {
      return getAtomFactory();
   }


   @Override
   public GroupElement getGroup() {
      return resolveTrack();
   }


   @Override
   public CoreObject getReference() {
      return resolveTrack();
   }


   @Override
   public StateFactory getStateFactory() {
      return getAtomFactory();
   }


   /**
    * Does not call Object.clone; the result is whatever resolveTrack returns.
    */
   @Override
   public Object clone() {
      return resolveTrack();
   }
}
