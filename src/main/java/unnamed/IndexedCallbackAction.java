/*
 * Stores an index and a clip item. When performed, it hands them with the result sink to
 * SessionController.applyIndexedItem for its owner controller.
 */
package unnamed;

import com.drarovan.ramona.core.CoreAction;
import com.drarovan.ramona.core.ResultSink;

class IndexedCallbackAction
extends CoreAction {


   final int index;
   final ClipItem target;
   final SessionController owner;


   IndexedCallbackAction(SessionController owner, int index, ClipItem target) {
      super();
      this.owner = owner;
      this.index = index;
      this.target = target;
   }


   @Override
   protected void perform(ResultSink sink) {
      SessionController.applyIndexedItem(this.owner, sink, this.index, this.target);
   }
}
