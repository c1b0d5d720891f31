/*
 * Keeps a value change. When performed, it calls its owner controller's applyValueChange with the
 * result sink and that change.
 */
package unnamed;

import com.drarovan.ramona.core.CoreAction;
import com.drarovan.ramona.core.ResultSink;

class ValueChangeAction
extends CoreAction {


   final ValueChange value;
   final SessionController owner;


   ValueChangeAction(SessionController owner, ValueChange value) {
      super();
      this.owner = owner;
      this.value = value;
   }


   @Override
   protected void perform(ResultSink sink) {
      this.owner.applyValueChange(sink, this.value);
   }
}
