/*
 * Ties a matrix item to the StopTrackQueuedMatrixAction held by AppContext. Every factory-typed
 * getter returns that shared action. The item-typed getters and clone instead ask the action to
 * resolve this object into a StopTrackQueuedMatrixItem.
 */
package unnamed;

import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.CoreObject;

public abstract class AbstractStopTrackQueuedMatrixItem
extends BaseMatrixItem
implements MatrixProvider {


   protected AbstractStopTrackQueuedMatrixItem() {
   }


   protected final void initBase() {
   }


   /**
    * Looks the action up again on each call; the cast throws ClassCastException if resolve returns
    * some other type.
    */
   public StopTrackQueuedMatrixItem resolveItem() {
      return (StopTrackQueuedMatrixItem) AppContext.getStopTrackQueuedMatrixAction().resolve(this);
   }


   public StopTrackQueuedMatrixAction getFactory() {
      return AppContext.getStopTrackQueuedMatrixAction();
   }


   @Override
   public MatrixItem getMatrixItem() {
      return getFactory();
   }


   @Override
   public BaseMatrixItem getBaseItem() {
      return resolveItem();
   }


   @Override
   public ObjectFactory getObjectFactory() {
      return getFactory();
   }


   @Override
   public Component getComponent() {
      return resolveItem();
   }


   @Override
   public CoreObject getReference() {
      return resolveItem();
   }


   @Override
   public StateFactory getStateFactory() {
      return getFactory();
   }


   @Override
   public Object clone() {
      return resolveItem();
   }
}
