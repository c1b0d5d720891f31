/*
 * Exposes an AutomationTimeline's free-run flag as a boolean parameter. Each node-taking method
 * casts the node to AutomationTimeline and forwards to it. The stored value is written to the
 * freeRun field and read back through isFreeRun, enabled and visible changes go to the timeline's
 * setEnabled and setVisible, and listeners join the timeline's value-listener list. The timeline's
 * BoolRef serves as the value, parameter-value and parameter reference.
 */
package unnamed;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.Node;
import com.drarovan.ramona.core.Parameter;
import com.drarovan.ramona.core.ParameterValue;
import com.drarovan.ramona.core.ValueRef;

public class FreeRunParameter extends BoolFunction
{

    public FreeRunParameter()
    {
        super("free_run", 1305, false, false);
    }

    /**
     * Assigns the field directly, so the write itself calls no timeline method. With assertions
     * off, a null node gives NullPointerException rather than AssertionError.
     */
    @Override
    public void setStored(Node node, boolean flag)
    {
        if(!$assert && node == null)
        {
            throw new AssertionError();
        } else
        {
            ((AutomationTimeline)node).freeRun = flag;
            return;
        }
    }

    @Override
    public boolean getStored(Node node)
    {
        if(!$assert && node == null)
            throw new AssertionError();
        else
            return ((AutomationTimeline)node).isFreeRun();
    }

    /**
     * Calls the timeline's own setEnabled, so the change applies to the node as a whole rather
     * than to a free-run-specific setting.
     */
    @Override
    public void setEnabledValue(Node node, boolean flag)
    {
        if(!$assert && node == null)
        {
            throw new AssertionError();
        } else
        {
            ((AutomationTimeline)node).setEnabled(flag);
            return;
        }
    }

    @Override
    public void setVisibleValue(Node node, boolean flag)
    {
        if(!$assert && node == null)
        {
            throw new AssertionError();
        } else
        {
            ((AutomationTimeline)node).setVisible(flag);
            return;
        }
    }

    public BoolRef getBoolRef(Node node)
    {
        if(!$assert && node == null)
            throw new AssertionError();
        else
            return ((AutomationTimeline)node).getFreeRunRef();
    }

    @Override
    public MessageChannel getMessageChannel()
    {
        return AppContext.getMessageChannel();
    }

    /**
     * Uses the timeline's value-listener list, so handlers added here are taken off only through
     * removeListener below.
     */
    @Override
    public void addListener(Node node, EventHandler listener)
    {
        if(!$assert && node == null)
        {
            throw new AssertionError();
        } else
        {
            ((AutomationTimeline)node).addValueListener(listener);
            return;
        }
    }

    @Override
    public void removeListener(Node node, EventHandler listener)
    {
        if(!$assert && node == null)
        {
            throw new AssertionError();
        } else
        {
            ((AutomationTimeline)node).removeValueListener(listener);
            return;
        }
    }

    protected void onReset()
    {
    }

    @Override
    public boolean isBoolean()
    {
        return true;
    }

    /**
     * getValueRef, getParameterValue and getParameter all return the same BoolRef from getBoolRef.
     */
    @Override
    public ValueRef getValueRef(Node node)
    {
        return getBoolRef(node);
    }

    @Override
    public ParameterValue getParameterValue(Node node)
    {
        return getBoolRef(node);
    }

    @Override
    public Parameter getParameter(Node node)
    {
        return getBoolRef(node);
    }

    /**
     * Uses the same assertion switch as CueMarkerTimeline, tied to TimelineSupport rather than to
     * this class.
     */
    static final boolean $assert = !TimelineSupport.class.desiredAssertionStatus();
}
