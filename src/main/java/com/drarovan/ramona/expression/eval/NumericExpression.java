/*
 * Shared base for numeric expression values: it reads the computed result as a Number and rejects
 * every setter, since the value comes only from evaluation.
 */
package com.drarovan.ramona.expression.eval;

import com.drarovan.ramona.expression.Expression;

import unnamed.NumberValue;

abstract class NumericExpression extends ExpressionEvaluator implements NumberValue
{
    public NumericExpression(
            Expression expression,
            EvalContext context,
            EvalScope scope)
    {
        super(expression, context, scope);
    }


    /**
     * Returns null for both bounds, so no range is reported for a computed value.
     */
    @Override
    public Number getMinValue()
    {
        return null;
    }


    @Override
    public Number getMaxValue()
    {
        return null;
    }


    @Override
    public double getDoubleValue()
    {
        // Casts the evaluated result; a non-Number result throws ClassCastException and a null
        // result throws NullPointerException.
        return ((Number) getValue()).doubleValue();
    }


    /**
     * All four setters throw, keeping the value read-only regardless of numeric width.
     */
    @Override
    public void setIntegerValue(int value)
    {
        throw new IllegalStateException();
    }


    @Override
    public void setLongValue(long value)
    {
        throw new IllegalStateException();
    }


    @Override
    public void setFloatValue(float value)
    {
        throw new IllegalStateException();
    }


    @Override
    public void setDoubleValue(double value)
    {
        throw new IllegalStateException();
    }
}
