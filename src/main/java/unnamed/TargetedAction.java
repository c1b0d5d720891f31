/*
 * Keeps a target object. When performed, it calls its owner controller's applyTarget with the
 * result sink and that target.
 */
package unnamed;

import com.drarovan.ramona.core.CoreAction;
import com.drarovan.ramona.core.CoreObject;
import com.drarovan.ramona.core.ResultSink;

class TargetedAction
extends CoreAction {


   final CoreObject target;
   final SessionController owner;


   TargetedAction(SessionController owner, CoreObject target) {
      super();
      this.owner = owner;
      this.target = target;
   }


   @Override
   protected void perform(ResultSink sink) {
      this.owner.applyTarget(sink, this.target);
   }
}
