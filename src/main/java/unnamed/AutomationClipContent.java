/*
 * Holds a clip's parameter automation timelines in four groups (absolute, cue, additive and
 * multiplicative) and sends adds, removals and lookups to the right group by each timeline's
 * ParamMode. Lookups go through getAutomationsByType, which adds the cue group to the absolute one
 * when its flag is set, and they match timelines by parameter or by owning mixer element. Each
 * add, remove, change or clear hook first lets the superclass act and then refreshes the cached
 * minimum and maximum, which getMinValue and getMaxValue compute over all four groups. When two
 * timelines share a parameter, their positions in the open undo scope decide what happens. With
 * assertions enabled, validate checks that each parameter has at most one timeline per group, with
 * absolute and cue counted together.
 */
package unnamed;

import com.drarovan.ramona.core.InvariantFailedException;
import com.drarovan.ramona.core.UndoScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AutomationClipContent extends ClipContent
{

    protected AutomationClipContent()
    {
    }

    /**
     * Updates timing through the superclass first and only then calls refresh, so the refresh
     * works on the new time base.
     */
    protected final void applyTiming(TimeBase timebase)
    {
        super.updateTiming(timebase);
        refresh();
    }

    @Override
    protected void collectChildren(List list)
    {
        // Children are ordered as the superclass children first, then the absolute, cue, additive
        // and multiplicative groups.
        super.collectChildren(list);
        list.addAll(getAbsoluteAutomations());
        list.addAll(getCueAutomations());
        list.addAll(getAdditiveAutomations());
        list.addAll(getMultiplicativeAutomations());
    }

    protected CueMarker createDefaultPoint()
    {
        // Builds the root point as a CueMarker at the inherited time value; createRootPoint
        // delegates here, so a subclass can change the root point by overriding this one method.
        return CueMarker.create(time, false);
    }

    /**
     * With ABSOLUTE and flag true, builds a new list of the absolute timelines followed by the cue
     * timelines, sized to hold both. With flag false, and for ADDITIVE and MULTIPLICATIVE, it
     * returns whatever the group getter returns, without building a new list. Any other mode
     * throws IllegalStateException.
     */
    public List getAutomationsByType(ParamMode parammode, boolean flag)
    {
        if(parammode == ParamMode.ABSOLUTE)
        {
            if(flag)
            {
                ArrayList arraylist = new ArrayList(getAbsoluteCount() + getCueCount());
                arraylist.addAll(getAbsoluteAutomations());
                arraylist.addAll(getCueAutomations());
                return arraylist;
            } else
            {
                return getAbsoluteAutomations();
            }
        }
        if(parammode == ParamMode.ADDITIVE)
            return getAdditiveAutomations();
        if(parammode == ParamMode.MULTIPLICATIVE)
            return getMultiplicativeAutomations();
        else
            throw new IllegalStateException((new StringBuilder()).append("Unknow automation type ").append(parammode).toString());
    }

    /**
     * Calls getAutomationsByType for each ParamMode value with the flag set, so cue timelines come
     * in with the absolute ones. The 3 is only an initial capacity, and a mode outside the three
     * handled ones would throw.
     */
    public List getAllAutomations()
    {
        ArrayList arraylist = new ArrayList(3);
        ParamMode aparammode[] = ParamMode.values();
        int i = aparammode.length;
        for(int j = 0; j < i; j++)
        {
            ParamMode parammode = aparammode[j];
            arraylist.addAll(getAutomationsByType(parammode, true));
        }

        return arraylist;
    }

    @Override
    public boolean hasAutomationFor(ParamKey paramkey)
    {
        ParamMode aparammode[] = ParamMode.values();
        int i = aparammode.length;
        for(int j = 0; j < i; j++)
        {
            ParamMode parammode = aparammode[j];
            // Returns at the first mode with a match, searching absolute and cue together; the key
            // is cast to ParamRef, so a ParamKey of another type fails with ClassCastException.
            AutomationTimeline automationtimeline = findAutomation((ParamRef)paramkey, parammode, true);
            if(automationtimeline != null)
                return true;
        }

        return false;
    }

    public List getAutomationsFor(ParamRef paramref)
    {
        // Collects at most one timeline per mode, namely the first match findAutomation returns
        // for that mode.
        ArrayList arraylist = new ArrayList(3);
        ParamMode aparammode[] = ParamMode.values();
        int i = aparammode.length;
        for(int j = 0; j < i; j++)
        {
            ParamMode parammode = aparammode[j];
            AutomationTimeline automationtimeline = findAutomation(paramref, parammode, true);
            if(automationtimeline != null)
                arraylist.add(automationtimeline);
        }

        return arraylist;
    }

    /**
     * Scans the group in order and returns the first timeline whose parameter matches paramref, or
     * null when none does or the group is empty. The flag only matters for ABSOLUTE, where it adds
     * the cue timelines after the absolute ones.
     */
    public AutomationTimeline findAutomation(ParamRef paramref, ParamMode parammode, boolean flag)
    {
        Iterator iterator = getAutomationsByType(parammode, flag).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            AutomationTimeline automationtimeline = (AutomationTimeline)iterator.next();
            if(automationtimeline.getParameter().matches((ParamKey)paramref))
                return automationtimeline;
        } while(true);
        return null;
    }

    /**
     * Compares mixer elements by identity, not equals. For ABSOLUTE it always includes cue
     * timelines, and it returns the first match or null.
     */
    public AutomationTimeline findAutomationByOwner(MixerElement mixerelement, ParamMode parammode)
    {
        for(Iterator iterator = getAutomationsByType(parammode, true).iterator(); iterator.hasNext();)
        {
            AutomationTimeline automationtimeline = (AutomationTimeline)iterator.next();
            if(automationtimeline.getMixerElement() == mixerelement)
                return automationtimeline;
        }

        return null;
    }

    /**
     * Clears the absolute, additive and multiplicative groups in that order through their clear
     * methods.
     */
    public void resetAutomation()
    {
        clearAbsolute();
        clearAdditive();
        clearMultiplicative();
    }

    public void addAutomation(AutomationTimeline automationtimeline)
    {
        ParamMode parammode = automationtimeline.getMode();
        if(parammode.equals(ParamMode.ABSOLUTE))
        {
            // An absolute timeline goes to the cue group only when the slot uses cue automation,
            // the content is unlocked, and the timeline is either not free-running or has an
            // unlocked target slot. For example, a free-running timeline whose target slot is
            // locked goes to the plain absolute group. A mode outside the three handled ones falls
            // through and nothing is added.
            if(getParamSlot().usesCueAutomation() && !getContent().isLocked() && (!automationtimeline.isFreeRun() || !automationtimeline.getTargetSlot().isLocked()))
                addAbsoluteCue((AbsoluteAutomation)automationtimeline);
            else
                addAbsolute((AbsoluteAutomation)automationtimeline);
        } else
        if(parammode.equals(ParamMode.ADDITIVE))
            addAdditive((AdditiveAutomation)automationtimeline);
        else
        if(parammode.equals(ParamMode.MULTIPLICATIVE))
            addMultiplicative((MultiplicativeAutomation)automationtimeline);
    }

    public void removeAutomation(AutomationTimeline automationtimeline)
    {
        ParamMode parammode = automationtimeline.getMode();
        if(parammode.equals(ParamMode.ABSOLUTE))
        {
            // A timeline that indexOf finds in the plain absolute group (result not -1) is removed
            // from that group; otherwise it is removed from the cue group.
            if(indexOf((AbsoluteItem)automationtimeline) != -1)
                removeAbsolute((AbsoluteAutomation)automationtimeline);
            else
                removeAbsoluteCue((AbsoluteAutomation)automationtimeline);
        } else
        if(parammode.equals(ParamMode.ADDITIVE))
            removeAdditive((AdditiveAutomation)automationtimeline);
        else
        if(parammode.equals(ParamMode.MULTIPLICATIVE))
            removeMultiplicative((MultiplicativeAutomation)automationtimeline);
        else
            throw new IllegalStateException((new StringBuilder()).append("Unknow automation type ").append(parammode).toString());
    }

    @Override
    public AutomationNode getAutomationNode()
    {
        return getContent().getAutomationNode();
    }

    public ParamSlot getParamSlot()
    {
        // Casts the parent, so this content must sit under a ParamSlot; shiftUp, shiftDown,
        // addAutomation and the attach hooks all depend on this.
        return (ParamSlot)getParent();
    }

    @Override
    public double shiftUp(double d)
    {
        // Moves a value up by the slot's step. With a step of 0.5, 2.0 becomes 2.5, and shiftDown
        // turns 2.0 into 1.5.
        return d + getParamSlot().getStep();
    }

    @Override
    public double shiftDown(double d)
    {
        return d - getParamSlot().getStep();
    }

    @Override
    protected double getMinValue()
    {
        // Starting from min(0, content minimum) keeps the result at or below zero even when every
        // value is positive. Content min 2 with timeline mins 1 and 4 gives 0, while content min
        // -3 with a timeline min -5 gives -5.
        double d = Math.min(0.0D, getContent().getMin());
        for(Iterator iterator = getAbsoluteAutomations().iterator(); iterator.hasNext();)
        {
            AutomationTimeline automationtimeline = (AutomationTimeline)iterator.next();
            d = Math.min(d, automationtimeline.getMin());
        }

        for(Iterator iterator1 = getCueAutomations().iterator(); iterator1.hasNext();)
        {
            AutomationTimeline automationtimeline1 = (AutomationTimeline)iterator1.next();
            d = Math.min(d, automationtimeline1.getMin());
        }

        for(Iterator iterator2 = getAdditiveAutomations().iterator(); iterator2.hasNext();)
        {
            AutomationTimeline automationtimeline2 = (AutomationTimeline)iterator2.next();
            d = Math.min(d, automationtimeline2.getMin());
        }

        for(Iterator iterator3 = getMultiplicativeAutomations().iterator(); iterator3.hasNext();)
        {
            AutomationTimeline automationtimeline3 = (AutomationTimeline)iterator3.next();
            d = Math.min(d, automationtimeline3.getMin());
        }

        return d;
    }

    @Override
    protected double getMaxValue()
    {
        // The seed max(0, content maximum) keeps the result at or above zero. Content max -1 with
        // timeline maxima -2 and 3 gives 3; with only -2 it gives 0.
        double d = Math.max(0.0D, getContent().getMax());
        for(Iterator iterator = getAbsoluteAutomations().iterator(); iterator.hasNext();)
        {
            AutomationTimeline automationtimeline = (AutomationTimeline)iterator.next();
            d = Math.max(d, automationtimeline.getMax());
        }

        for(Iterator iterator1 = getCueAutomations().iterator(); iterator1.hasNext();)
        {
            AutomationTimeline automationtimeline1 = (AutomationTimeline)iterator1.next();
            d = Math.max(d, automationtimeline1.getMax());
        }

        for(Iterator iterator2 = getAdditiveAutomations().iterator(); iterator2.hasNext();)
        {
            AutomationTimeline automationtimeline2 = (AutomationTimeline)iterator2.next();
            d = Math.max(d, automationtimeline2.getMax());
        }

        for(Iterator iterator3 = getMultiplicativeAutomations().iterator(); iterator3.hasNext();)
        {
            AutomationTimeline automationtimeline3 = (AutomationTimeline)iterator3.next();
            d = Math.max(d, automationtimeline3.getMax());
        }

        return d;
    }

    @Override
    protected void onMaxChanged(TimelineEvent timelineevent, double d)
    {
        // These three checks run only with assertions enabled: the event must be non-null, owned
        // by this content and one of its children.
        if(!$assert && timelineevent == null)
            throw new AssertionError();
        if(!$assert && timelineevent.getOwner() != this)
            throw new AssertionError();
        if(!$assert && !getChildren().contains(timelineevent))
            throw new AssertionError();
        // Updates the cached maximum without a full rescan where it can. A new event maximum above
        // the cache raises it directly, so cache 5 and event max 7 gives 7. Otherwise, if the
        // event's value at d equals the cache, the cached value may have come from this event, so
        // refreshMax recomputes it.
        if(trackMax)
        {
            double d1 = timelineevent.getMax();
            if(d1 > maxValue)
                setMaxValue(d1);
            else
            if(timelineevent.valueAt(d) == maxValue)
                refreshMax();
        }
        // Only CueMarker events are passed on, to each timeline in all four groups that is not
        // free-running; free-running timelines are skipped.
        if(!(timelineevent instanceof CueMarker))
            return;
        for(Iterator iterator = getAbsoluteAutomations().iterator(); iterator.hasNext();)
        {
            AutomationTimeline automationtimeline = (AutomationTimeline)iterator.next();
            if(!automationtimeline.isFreeRun())
                automationtimeline.onMaxChanged(timelineevent, d);
        }

        for(Iterator iterator1 = getCueAutomations().iterator(); iterator1.hasNext();)
        {
            AutomationTimeline automationtimeline1 = (AutomationTimeline)iterator1.next();
            if(!automationtimeline1.isFreeRun())
                automationtimeline1.onMaxChanged(timelineevent, d);
        }

        for(Iterator iterator2 = getAdditiveAutomations().iterator(); iterator2.hasNext();)
        {
            AutomationTimeline automationtimeline2 = (AutomationTimeline)iterator2.next();
            if(!automationtimeline2.isFreeRun())
                automationtimeline2.onMaxChanged(timelineevent, d);
        }

        for(Iterator iterator3 = getMultiplicativeAutomations().iterator(); iterator3.hasNext();)
        {
            AutomationTimeline automationtimeline3 = (AutomationTimeline)iterator3.next();
            if(!automationtimeline3.isFreeRun())
                automationtimeline3.onMaxChanged(timelineevent, d);
        }

    }

    @Override
    protected void onMinChanged(TimelineEvent timelineevent, double d)
    {
        if(!$assert && timelineevent == null)
            throw new AssertionError();
        if(!$assert && timelineevent.getOwner() != this)
            throw new AssertionError();
        if(!$assert && !getChildren().contains(timelineevent))
            throw new AssertionError();
        // Same update as the maximum case with the comparison reversed: cache 2 and event min -1
        // gives -1, and an event whose value at d equals the cache triggers refreshMin.
        if(trackMin)
        {
            double d1 = timelineevent.getMin();
            if(d1 < minValue)
                setMinValue(d1);
            else
            if(timelineevent.valueAt(d) == minValue)
                refreshMin();
        }
        if(!(timelineevent instanceof CueMarker))
            return;
        for(Iterator iterator = getAbsoluteAutomations().iterator(); iterator.hasNext();)
        {
            AutomationTimeline automationtimeline = (AutomationTimeline)iterator.next();
            if(!automationtimeline.isFreeRun())
                automationtimeline.onMinChanged(timelineevent, d);
        }

        for(Iterator iterator1 = getCueAutomations().iterator(); iterator1.hasNext();)
        {
            AutomationTimeline automationtimeline1 = (AutomationTimeline)iterator1.next();
            if(!automationtimeline1.isFreeRun())
                automationtimeline1.onMinChanged(timelineevent, d);
        }

        for(Iterator iterator2 = getAdditiveAutomations().iterator(); iterator2.hasNext();)
        {
            AutomationTimeline automationtimeline2 = (AutomationTimeline)iterator2.next();
            if(!automationtimeline2.isFreeRun())
                automationtimeline2.onMinChanged(timelineevent, d);
        }

        for(Iterator iterator3 = getMultiplicativeAutomations().iterator(); iterator3.hasNext();)
        {
            AutomationTimeline automationtimeline3 = (AutomationTimeline)iterator3.next();
            if(!automationtimeline3.isFreeRun())
                automationtimeline3.onMinChanged(timelineevent, d);
        }

    }

    @Override
    public void onAbsoluteAdded(AbsoluteAutomation absoluteautomation, int i)
    {
        // Refreshes the cached minimum and maximum only after the superclass has handled the
        // addition; the change, remove and clear hooks below use the same order.
        super.onAbsoluteAdded(absoluteautomation, i);
        refreshMin();
        refreshMax();
    }

    @Override
    public void onAbsoluteRemoved(AbsoluteAutomation absoluteautomation, int i)
    {
        if(!$assert && absoluteautomation == null)
            throw new AssertionError();
        // Removing an absolute timeline also removes the first cue timeline for the same
        // parameter, and at most one, because the loop stops after it.
        for(Iterator iterator = getCueAutomations().iterator(); iterator.hasNext();)
        {
            AbsoluteAutomation absoluteautomation1 = (AbsoluteAutomation)iterator.next();
            if(absoluteautomation1.getParameter().matches((ParamKey)absoluteautomation.getParameter()))
            {
                removeAbsoluteCue(absoluteautomation1);
                break;
            }
        }

        // Then looks for another plain absolute timeline, with cues excluded, that is still bound
        // to the same parameter.
        AbsoluteAutomation absoluteautomation2 = (AbsoluteAutomation)findAutomation(absoluteautomation.getParameter(), ParamMode.ABSOLUTE, false);
        if(absoluteautomation2 != null)
        {
            // Compares the two timelines' positions in the undo scope; the assertions require an
            // open scope and two different positions.
            UndoScope undoscope = UndoScope.of(this);
            if(!$assert && undoscope == null)
                throw new AssertionError();
            if(!$assert && !undoscope.isOpen())
                throw new AssertionError();
            int j = undoscope.positionOf(absoluteautomation2.getPosition());
            int k = undoscope.positionOf(absoluteautomation.getPosition());
            if(!$assert && k == j)
                throw new AssertionError();
            // the older of the two timelines for the same parameter is kept
            if(j < k)
                return;
            // If the remaining timeline is not older, it is reported as changed at its current
            // index between begin and end of the scope, and then the superclass sees the removal
            // and the range is refreshed. In the older case the method returns before any of these
            // steps.
            undoscope.begin();
            onAbsoluteChanged(absoluteautomation2, indexOf((AbsoluteItem)absoluteautomation2));
            undoscope.end();
        }
        super.onAbsoluteRemoved(absoluteautomation, i);
        refreshMin();
        refreshMax();
    }

    @Override
    public void onAdditiveAdded(AdditiveAutomation additiveautomation, int i)
    {
        if(!$assert && additiveautomation == null)
            throw new AssertionError();
        // Looks for an additive timeline that already exists for the same parameter before the new
        // one is handed to the superclass.
        AdditiveAutomation additiveautomation1 = (AdditiveAutomation)findAutomation(additiveautomation.getParameter(), ParamMode.ADDITIVE, false);
        if(additiveautomation1 != null)
        {
            UndoScope undoscope = UndoScope.of(this);
            if(!$assert && undoscope == null)
                throw new AssertionError();
            if(!$assert && !undoscope.isOpen())
                throw new AssertionError();
            int j = undoscope.positionOf(additiveautomation1.getPosition());
            int k = undoscope.positionOf(additiveautomation.getPosition());
            if(!$assert && k == j)
                throw new AssertionError();
            // If the existing timeline sits earlier in the undo scope (j < k), the method returns
            // and the new one is not passed to the superclass. Otherwise the existing one is
            // removed through onAdditiveRemoved inside a begin/end pair, which keeps to the
            // one-per-parameter rule that validate checks.
            if(j < k)
                return;
            undoscope.begin();
            onAdditiveRemoved(additiveautomation1, findAdditive((AdditiveItem)additiveautomation1));
            undoscope.end();
        }
        super.onAdditiveAdded(additiveautomation, i);
        refreshMin();
        refreshMax();
    }

    @Override
    public void onMultiplicativeAdded(MultiplicativeAutomation multiplicativeautomation, int i)
    {
        if(!$assert && multiplicativeautomation == null)
            throw new AssertionError();
        // Applies the same replacement rule as onAdditiveAdded to the multiplicative group.
        MultiplicativeAutomation multiplicativeautomation1 = (MultiplicativeAutomation)findAutomation(multiplicativeautomation.getParameter(), ParamMode.MULTIPLICATIVE, false);
        if(multiplicativeautomation1 != null)
        {
            UndoScope undoscope = UndoScope.of(this);
            if(!$assert && undoscope == null)
                throw new AssertionError();
            if(!$assert && !undoscope.isOpen())
                throw new AssertionError();
            int j = undoscope.positionOf(multiplicativeautomation1.getPosition());
            int k = undoscope.positionOf(multiplicativeautomation.getPosition());
            if(!$assert && k == j)
                throw new AssertionError();
            if(j < k)
                return;
            undoscope.begin();
            onMultiplicativeRemoved(multiplicativeautomation1, findMultiplicative((MultiplicativeItem)multiplicativeautomation1));
            undoscope.end();
        }
        super.onMultiplicativeAdded(multiplicativeautomation, i);
        refreshMin();
        refreshMax();
    }

    @Override
    protected void onAbsoluteChanged(AbsoluteAutomation absoluteautomation, int i)
    {
        super.onAbsoluteChanged(absoluteautomation, i);
        refreshMin();
        refreshMax();
    }

    @Override
    protected void onAbsoluteCleared()
    {
        super.onAbsoluteCleared();
        refreshMin();
        refreshMax();
    }

    @Override
    protected void onAdditiveRemoved(AdditiveAutomation additiveautomation, int i)
    {
        super.onAdditiveRemoved(additiveautomation, i);
        refreshMin();
        refreshMax();
    }

    @Override
    protected void onAdditiveCleared()
    {
        super.onAdditiveCleared();
        refreshMin();
        refreshMax();
    }

    @Override
    protected void onMultiplicativeRemoved(MultiplicativeAutomation multiplicativeautomation, int i)
    {
        super.onMultiplicativeRemoved(multiplicativeautomation, i);
        refreshMin();
        refreshMax();
    }

    @Override
    protected void onMultiplicativeCleared()
    {
        super.onMultiplicativeCleared();
        refreshMin();
        refreshMax();
    }

    @Override
    protected void onParamAttached(ParamRef paramref, ParamMode parammode)
    {
        ParamSlot paramslot = getParamSlot();
        // Only slots that use cue automation track a parameter here. At most one may be attached
        // at a time, which the assertion enforces until onParamDetached clears it.
        if(paramslot.usesCueAutomation())
        {
            if(!$assert && automatedParameter != null)
                throw new AssertionError();
            // The slot is registered with the registry for this parameter only when no absolute or
            // cue timeline exists for it yet and the slot is not inactive.
            AbsoluteAutomation absoluteautomation = (AbsoluteAutomation)paramslot.findAutomation(paramref, ParamMode.ABSOLUTE, true);
            if(absoluteautomation == null && !paramslot.isInactive())
                paramslot.getRegistry().register(paramslot, paramref);
            automatedParameter = paramref;
        }
    }

    @Override
    protected void onParamDetached(ParamRef paramref, ParamMode parammode)
    {
        // With cue automation, detaching clears the automation node and forgets the parameter, so
        // a later onParamAttached passes its assertion. With assertions enabled, detaching when no
        // parameter is recorded throws.
        if(getParamSlot().usesCueAutomation())
        {
            if(!$assert && automatedParameter == null)
            {
                throw new AssertionError();
            } else
            {
                clearAutomationNode();
                automatedParameter = null;
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    public void validate()
        throws InvariantFailedException
    {
        super.validate();
        // Without a SessionController ancestor the checks below are skipped. They also run only
        // with assertions enabled; otherwise validate does nothing beyond the superclass check and
        // this lookup.
        SessionController sessioncontroller = (SessionController)findAncestor(SessionController.class);
        if(sessioncontroller == null)
            return;
        // Each absolute timeline must be non-null, belong to this session, and share its parameter
        // with no other absolute or cue timeline. Each pair is visited in both orders, so the cost
        // grows with the square of the group size.
        for(Iterator iterator = getAbsoluteAutomations().iterator(); iterator.hasNext();)
        {
            AutomationTimeline automationtimeline = (AutomationTimeline)iterator.next();
            if(!$assert && automationtimeline == null)
                throw new AssertionError();
            if(!$assert && automationtimeline.getParameter().getSession() != sessioncontroller)
                throw new AssertionError();
            for(Iterator iterator1 = getAbsoluteAutomations().iterator(); iterator1.hasNext();)
            {
                AutomationTimeline automationtimeline1 = (AutomationTimeline)iterator1.next();
                if(automationtimeline1 != automationtimeline && !$assert && automationtimeline1.getParameter().matches((ParamKey)automationtimeline.getParameter()))
                    throw new AssertionError("Clip contains multiple absolute automation timelines for the same parameter");
            }

            for(Iterator iterator2 = getCueAutomations().iterator(); iterator2.hasNext();)
            {
                AutomationTimeline automationtimeline2 = (AutomationTimeline)iterator2.next();
                if(automationtimeline2 != automationtimeline && !$assert && automationtimeline2.getParameter().matches((ParamKey)automationtimeline.getParameter()))
                    throw new AssertionError("Clip contains multiple absolute automation timelines for the same parameter");
            }

        }

        // Cue timelines get the same checks against both the cue and absolute groups, so absolute
        // and cue together hold at most one timeline per parameter.
        for(Iterator iterator3 = getCueAutomations().iterator(); iterator3.hasNext();)
        {
            AutomationTimeline automationtimeline3 = (AutomationTimeline)iterator3.next();
            if(!$assert && automationtimeline3 == null)
                throw new AssertionError();
            if(!$assert && automationtimeline3.getParameter().getSession() != sessioncontroller)
                throw new AssertionError();
            for(Iterator iterator4 = getCueAutomations().iterator(); iterator4.hasNext();)
            {
                AutomationTimeline automationtimeline4 = (AutomationTimeline)iterator4.next();
                if(automationtimeline4 != automationtimeline3 && !$assert && automationtimeline4.getParameter().matches((ParamKey)automationtimeline3.getParameter()))
                    throw new AssertionError("Clip contains multiple absolute automation timelines for the same parameter");
            }

            for(Iterator iterator5 = getAbsoluteAutomations().iterator(); iterator5.hasNext();)
            {
                AutomationTimeline automationtimeline5 = (AutomationTimeline)iterator5.next();
                if(automationtimeline5 != automationtimeline3 && !$assert && automationtimeline5.getParameter().matches((ParamKey)automationtimeline3.getParameter()))
                    throw new AssertionError("Clip contains multiple absolute automation timelines for the same parameter");
            }

        }

        // Additive and multiplicative timelines are checked only within their own group, so one
        // parameter may have one timeline in each group.
        for(Iterator iterator6 = getAdditiveAutomations().iterator(); iterator6.hasNext();)
        {
            AutomationTimeline automationtimeline6 = (AutomationTimeline)iterator6.next();
            if(!$assert && automationtimeline6 == null)
                throw new AssertionError();
            if(!$assert && automationtimeline6.getParameter().getSession() != sessioncontroller)
                throw new AssertionError();
            for(Iterator iterator7 = getAdditiveAutomations().iterator(); iterator7.hasNext();)
            {
                AutomationTimeline automationtimeline7 = (AutomationTimeline)iterator7.next();
                if(automationtimeline7 != automationtimeline6 && !$assert && automationtimeline7.getParameter().matches((ParamKey)automationtimeline6.getParameter()))
                    throw new AssertionError("Clip contains multiple additive automation timelines for the same parameter");
            }

        }

        for(Iterator iterator8 = getMultiplicativeAutomations().iterator(); iterator8.hasNext();)
        {
            AutomationTimeline automationtimeline8 = (AutomationTimeline)iterator8.next();
            if(!$assert && automationtimeline8 == null)
                throw new AssertionError();
            if(!$assert && automationtimeline8.getParameter().getSession() != sessioncontroller)
                throw new AssertionError();
            for(Iterator iterator9 = getMultiplicativeAutomations().iterator(); iterator9.hasNext();)
            {
                AutomationTimeline automationtimeline9 = (AutomationTimeline)iterator9.next();
                if(automationtimeline9 != automationtimeline8 && !$assert && automationtimeline9.getParameter().matches((ParamKey)automationtimeline8.getParameter()))
                    throw new AssertionError("Clip contains multiple multiplicative automation timelines for the same parameter");
            }

        }

        // The cue group must hold fewer than two timelines, that is zero or one.
        if(!$assert && getCueCount() >= 2)
        {
            throw new AssertionError();
        } else
        {
            return;
        }
    }

    @Override
    public NodeModel getModel()
    {
        // The node model is the content's automation node, obtained through getAutomationNode.
        return getAutomationNode();
    }

    @Override
    protected PointNode createRootPoint()
    {
        return createDefaultPoint();
    }

    /**
     * Set by onParamAttached and cleared by onParamDetached, only for slots that use cue
     * automation; null while no parameter is attached.
     */
    private ParamRef automatedParameter;

    /**
     * True when assertions are disabled for this class, so each check written as !$assert && ...
     * runs only with assertions enabled.
     */
    static final boolean $assert = !AutomationClipContent.class.desiredAssertionStatus();



}
