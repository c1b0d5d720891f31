/*
 * Exposes the cue markers of an AutomationTimeline node through the generic TimelineFunction
 * contract. Each node-taking method casts the node to AutomationTimeline and forwards to it. The
 * generic Component and Object hooks funnel into the cue-marker methods by casting their argument
 * to CueMarker. One ObjectRef from the timeline answers the value, parameter-value and parameter
 * queries, while both message channels come from AppContext.
 */
package unnamed;

import com.drarovan.ramona.core.Component;
import com.drarovan.ramona.core.Node;
import com.drarovan.ramona.core.ObjectRef;
import com.drarovan.ramona.core.ObjectValue;
import com.drarovan.ramona.core.Parameter;
import com.drarovan.ramona.core.ParameterValue;

public class CueMarkerTimeline extends TimelineFunction
{

    public CueMarkerTimeline()
    {
        super("effective_cue_marker_timeline", 2442, Strength.WEAK, "effective_cue_marker_timeline",
                true, true);
    }

    @Override
    public MessageChannel getMessageChannel()
    {
        return AppContext.getMessageChannel();
    }

    /**
     * Writes the timeline's cueMarker field directly, whereas adding and removing go through the
     * timeline's item list. The null check throws only when assertions are enabled for
     * TimelineSupport; otherwise a null node fails with NullPointerException on the field write.
     */
    public void setCueMarker(Node node, CueMarker cuemarker)
    {
        if(!$assert && node == null)
            throw new AssertionError();
        else
        {
            ((AutomationTimeline)node).cueMarker = cuemarker;
            return;
        }
    }

    public CueMarker getCueMarker(Node node)
    {
        if(!$assert && node == null)
            throw new AssertionError();
        else
            return ((AutomationTimeline)node).getCueMarker();
    }

    /**
     * The marker is handed to the timeline as a TimelineItem, so a CueMarker that is not also a
     * TimelineItem makes the cast throw ClassCastException.
     */
    public void addCueMarker(Node node, CueMarker cuemarker)
    {
        if(!$assert && node == null)
            throw new AssertionError();
        else
        {
            ((AutomationTimeline)node).addItem((TimelineItem)cuemarker);
            return;
        }
    }

    public void removeCueMarker(Node node, CueMarker cuemarker)
    {
        if(!$assert && node == null)
            throw new AssertionError();
        else
        {
            ((AutomationTimeline)node).removeItem(cuemarker);
            return;
        }
    }

    /**
     * Handlers are registered through the timeline's addListener, not the value-listener list that
     * FreeRunParameter uses, and removeListener must get the same handler to undo this.
     */
    @Override
    public void addListener(Node node, EventHandler listener)
    {
        if(!$assert && node == null)
        {
            throw new AssertionError();
        } else
        {
            ((AutomationTimeline)node).addListener(listener);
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
            ((AutomationTimeline)node).removeListener(listener);
            return;
        }
    }

    /**
     * Returns the timeline's ObjectRef. getObjectValue, getParameterValue and getParameter all
     * hand back this same reference.
     */
    public ObjectRef getCueMarkers(Node node)
    {
        if(!$assert && node == null)
            throw new AssertionError();
        else
            return ((AutomationTimeline)node).getObjectRef();
    }

    @Override
    public MessageChannel getSlaveChannel()
    {
        return AppContext.getSlaveChannel();
    }

    protected void configureSlaveFlag()
    {
        setFlag("dont_send_to_slave", Boolean.TRUE);
    }

    /**
     * The generic component hooks delegate to the cue-marker methods, so a component that is not a
     * CueMarker raises ClassCastException before the timeline is touched.
     */
    @Override
    public void addComponent(Node node, Component component)
    {
        addCueMarker(node, (CueMarker) component);
    }

    @Override
    public void removeComponent(Node node, Component component)
    {
        removeCueMarker(node, (CueMarker)component);
    }

    @Override
    public void setComponent(Node node, Component component)
    {
        setCueMarker(node, (CueMarker)component);
    }

    @Override
    public Component getComponent(Node node)
    {
        return getCueMarker(node);
    }

    @Override
    public ObjectValue getObjectValue(Node node)
    {
        return getCueMarkers(node);
    }

    /**
     * The category reported is the slave channel object from AppContext, the same one
     * getSlaveChannel returns.
     */
    @Override
    public ParamCategory getCategory()
    {
        return getSlaveChannel();
    }

    /**
     * Untyped objects follow the same delegation and carry the same CueMarker cast requirement.
     */
    @Override
    public void addObject(Node node, Object obj)
    {
        addCueMarker(node, (CueMarker)obj);
    }

    @Override
    public void removeObject(Node node, Object obj)
    {
        removeCueMarker(node, (CueMarker)obj);
    }

    @Override
    public ParameterValue getParameterValue(Node node)
    {
        return getCueMarkers(node);
    }

    @Override
    public Object getObject(Node node)
    {
        return getCueMarker(node);
    }

    @Override
    public Parameter getParameter(Node node)
    {
        return getCueMarkers(node);
    }

    /**
     * True when assertions are disabled for TimelineSupport. Each null-node guard in this class
     * throws AssertionError only when this is false.
     */
    static final boolean $assert = !TimelineSupport.class.desiredAssertionStatus();
}
