/*
 * Walks the nodes and parameters an expression references and registers each with the evaluator,
 * so later changes to them can trigger recomputation.
 */
package com.drarovan.ramona.expression.eval;

import com.drarovan.ramona.core.Parameter;
import com.drarovan.ramona.core.ParameterValue;

import unnamed.Node;
import unnamed.ParameterHolder;

/** Hands every visited node and every referenced parameter value to the evaluator to watch. */
class SubtreeWatcher extends BindingBase
{
    final ExpressionEvaluator outer;


    SubtreeWatcher(ExpressionEvaluator evaluator, EvalContext context)
    {
        super(context);
        this.outer = evaluator;
    }


    @Override
    protected void handleNode(Node changedNode)
    {
        // The base handling runs first, then the node is registered with the evaluator.
        super.handleNode(changedNode);
        outer.watch(changedNode);
    }


    @Override
    protected void handleParameter(Parameter parameter, ParameterHolder param)
    {
        super.handleParameter(parameter, param);
        // Watches the parameter's current value object as held by this holder, not the parameter
        // definition itself.
        final ParameterValue value = param.getValue(parameter);
        outer.watch(value);
    }
}
