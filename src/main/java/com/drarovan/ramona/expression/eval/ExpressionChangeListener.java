/*
 * Adapts generic event notifications into cache invalidation of one evaluator, so any event it
 * receives marks that evaluator's result as stale.
 */
package com.drarovan.ramona.expression.eval;

import unnamed.Event;
import unnamed.EventHandler;

class ExpressionChangeListener implements EventHandler
{
    final ExpressionEvaluator outer;


    ExpressionChangeListener(ExpressionEvaluator evaluator)
    {
        outer = evaluator;
    }


    public void onEvent(Event event)
    {
        outer.invalidate();
    }


    /**
     * The argument is cast to Event, so a non-Event argument throws ClassCastException before
     * invalidation.
     */
    @Override
    public void eventOccurred(Object eventArgument)
    {
        onEvent((Event) eventArgument);
    }
}
