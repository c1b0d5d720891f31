/*
 * Typed wrapper exposing an evaluated expression as an integer value, inheriting number reading
 * and read-only setters from the numeric base.
 */
package com.drarovan.ramona.expression.eval;

import com.drarovan.ramona.expression.Expression;

import unnamed.FloatParameterType;
import unnamed.IntegerValue;

class IntegerExpression extends NumericExpression implements IntegerValue
{
    public IntegerExpression(
            Expression expression,
            EvalContext context,
            EvalScope scope)
    {
        super(expression, context, scope);
        // Checked only when JVM assertions are enabled; otherwise any expression type is accepted.
        assert (expression.getType() == FloatParameterType.instance());
    }

}
