/*
 * Typed wrapper exposing an evaluated expression as a long value, inheriting number reading and
 * read-only setters from the numeric base.
 */
package com.drarovan.ramona.expression.eval;

import com.drarovan.ramona.expression.Expression;

import unnamed.KeyParameterType;
import unnamed.LongValue;

class LongExpression extends NumericExpression implements LongValue
{
    public LongExpression(
            Expression expression,
            EvalContext context,
            EvalScope scope)
    {
        super(expression, context, scope);
        // Checked only when JVM assertions are enabled; otherwise any expression type is accepted.
        assert (expression.getType() == KeyParameterType.instance());
    }
}
