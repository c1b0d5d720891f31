/*
 * Keeps a parameter reference together with start and end value arrays. When performed, it passes
 * them with the sink to SessionController.applyRangeValues.
 */
package unnamed;

import com.drarovan.ramona.core.CoreAction;
import com.drarovan.ramona.core.ResultSink;

class ValueRangeAction
extends CoreAction {


   final ParamRef source;
   final double[] startValues;
   final double[] endValues;
   final SessionController owner;


   ValueRangeAction(SessionController owner, ParamRef source, double[] startValues, double[] endValues) {
      super();
      this.owner = owner;
      this.source = source;
      // Both arrays are stored as given, not copied, so changes the caller makes before perform
      // are seen.
      this.startValues = startValues;
      this.endValues = endValues;
   }


   @Override
   protected void perform(ResultSink sink) {
      SessionController.applyRangeValues(this.owner, sink, this.source, this.startValues, this.endValues);
   }
}
