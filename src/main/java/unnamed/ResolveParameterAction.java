/*
 * Resolves its source through its slot in absolute mode. When that yields a timeline, it adds the
 * timeline curve's current value to the result sink.
 */
package unnamed;

import com.drarovan.ramona.core.CoreAction;
import com.drarovan.ramona.core.ResultSink;

class ResolveParameterAction
extends CoreAction {


   final ParamSlot slot;
   final ParamRef source;
   final SessionController owner;


   ResolveParameterAction(SessionController owner, ParamSlot slot, ParamRef source) {
      super();
      this.owner = owner;
      this.slot = slot;
      this.source = source;
   }


   @Override
   protected void perform(ResultSink sink) {
      AutomationTimeline timeline = this.slot.resolve(this.source, ParamMode.ABSOLUTE, true);
      // A null timeline leaves the sink untouched, so nothing is added.
      if(timeline != null) {
         sink.add(timeline.getCurve().getValue());
      }

   }
}
