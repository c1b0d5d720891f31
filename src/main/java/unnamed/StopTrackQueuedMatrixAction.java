/*
 * Matrix item factory for "stop_track_queued_matrix_action" that takes its defaults from
 * AppContext and reports itself as queued and not compound. It makes items in two ways:
 * asReference goes through StopTrackQueuedMatrixItem.create, which runs the item's setup steps,
 * while createRef uses newItem, which only calls the constructor.
 */
package unnamed;

import com.drarovan.ramona.core.CoreObject;

public class StopTrackQueuedMatrixAction
extends MatrixItem {


   public StopTrackQueuedMatrixAction() {
      super("stop_track_queued_matrix_action", 485);
   }


   protected StopTrackQueuedMatrixAction(String id, int num) {
      super(id, num);
   }


   @Override
   public void applyDefaults() {
      setDefaults(AppContext.getStopTrackDefaults());
   }


   @Override
   public void setup() {
      super.setup();
   }


   @Override
   public void teardown() {
      super.teardown();
   }


   protected StopTrackQueuedMatrixItem newItem() {
      return new StopTrackQueuedMatrixItem();
   }


   @Override
   public boolean isQueued() {
      return true;
   }


   public StopTrackQueuedMatrixItem createItem() {
      return StopTrackQueuedMatrixItem.create();
   }


   @Override
   public boolean isCompound() {
      return false;
   }


   /**
    * Reports the same type name as SendValueAtomTrack.
    */
   @Override
   public String getTypeName() {
      return "track";
   }


   @Override
   public CoreObject asReference() {
      return this.createItem();
   }


   @Override
   protected CoreObject createRef() {
      return this.newItem();
   }
}
