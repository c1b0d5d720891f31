/*
 * Keeps a parameter reference. When performed, it passes that reference with the result sink to
 * SessionController.applyParameter for its owner controller.
 */
package unnamed;

import com.drarovan.ramona.core.CoreAction;
import com.drarovan.ramona.core.ResultSink;

class SimpleParameterAction
extends CoreAction {


   final ParamRef source;
   final SessionController owner;


   SimpleParameterAction(SessionController owner, ParamRef source) {
      super();
      this.owner = owner;
      this.source = source;
   }


   @Override
   protected void perform(ResultSink sink) {
      SessionController.applyParameter(this.owner, sink, this.source);
   }
}
