/*
 * Untyped wrapper exposing an evaluated expression as a plain object value, with no type
 * assertion.
 */
package com.drarovan.ramona.expression.eval;

import com.drarovan.ramona.expression.Expression;

import unnamed.ObjectValue;

class PlainExpression extends ExpressionEvaluator implements ObjectValue
{
    public PlainExpression(
            Expression expression,
            EvalContext context,
            EvalScope scope)
    {
        super(expression, context, scope);
    }
}
