/*
 * Observes a list and invalidates one evaluator whenever its items are inserted, removed or
 * changed, so expressions depending on list contents recompute.
 */
package com.drarovan.ramona.expression.eval;

import unnamed.ListObserver;
import unnamed.ObservableList;

class ListChangeListener implements ListObserver
{
    final ExpressionEvaluator outer;


    ListChangeListener(ExpressionEvaluator evaluator)
    {
        outer = evaluator;
    }


    /**
     * Attaching and detaching change no items, so neither invalidates the evaluator.
     */
    @Override
    public void addedAsListenerTo(ObservableList list)
    {

    }


    @Override
    public void aboutToRemoveAsListenerFrom(ObservableList list)
    {

    }


    @Override
    public void insertedItems(ObservableList list, int startIndex, int endIndex)
    {
        // The index range is ignored; any change, however small, invalidates the whole result.
        outer.invalidate();
    }


    @Override
    public void aboutToRemoveItems(ObservableList list, int startIndex, int endIndex)
    {
        // Invalidates before removal as well, so the evaluator is already stale while the items
        // are still present.
        outer.invalidate();
    }


    @Override
    public void aboutToChangeItems(ObservableList list, int startIndex, int endIndex)
    {
        outer.invalidate();
    }


    @Override
    public void changedItems(ObservableList list, int startIndex, int endIndex)
    {
        outer.invalidate();
    }
}
