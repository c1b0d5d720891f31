/*
 * Typed wrapper that lets an evaluated expression be used where a boolean value is expected,
 * relying on the inherited evaluator for its value.
 */
package com.drarovan.ramona.expression.eval;

import com.drarovan.ramona.expression.Expression;

import unnamed.BooleanParameterType;
import unnamed.BooleanValue;

class BooleanExpression extends ExpressionEvaluator implements BooleanValue
{
    public BooleanExpression(
            Expression expression,
            EvalContext context,
            EvalScope scope)
    {
        super(expression, context, scope);
        // The type check is an assert, so it runs only when JVM assertions are enabled.
        assert (expression.getType() == BooleanParameterType.instance());
    }
}
