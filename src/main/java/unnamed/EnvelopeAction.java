/*
 * Captures a parameter reference, a mode and a slot. When performed, it passes them with the
 * result sink to SessionController.applyEnvelope for its owner.
 */
package unnamed;

import com.drarovan.ramona.core.CoreAction;
import com.drarovan.ramona.core.ResultSink;

class EnvelopeAction
extends CoreAction {


   final ParamRef source;
   final ParamMode mode;
   final ParamSlot slot;
   final SessionController owner;


   EnvelopeAction(SessionController owner, ParamRef source, ParamMode mode, ParamSlot slot) {
      super();
      this.owner = owner;
      this.source = source;
      this.mode = mode;
      this.slot = slot;
   }


   @Override
   protected void perform(ResultSink sink) {
      SessionController.applyEnvelope(this.owner, sink, this.source, this.mode, this.slot);
   }
}
