/*
 * Engine function named "get_clip" that returns the Clip of the AutomationTimeline node it is
 * invoked on; invoke only forwards to getClip.
 */
package unnamed;

import com.drarovan.ramona.core.Node;

import java.util.List;

public class GetClipFunction extends EngineFunction
{

    protected void configureFlags()
    {
        setFlag("not_engine", Boolean.TRUE);
    }

    public GetClipFunction()
    {
        super("get_clip", 143);
    }

    @Override
    public MessageChannel getMessageChannel()
    {
        return AppContext.getMessageChannel();
    }

    @Override
    public ParameterType getParameterType()
    {
        return AppContext.getTypes().getParameterType();
    }

    public Clip getClip(Node node, List list)
    {
        // The null check depends on assertions being enabled for TimelineSupport, not for this
        // class; a node that is not an AutomationTimeline fails the cast.
        if(!$assert && node == null)
            throw new AssertionError();
        else
            return ((AutomationTimeline)node).getClip();
    }

    @Override
    public Object invoke(Node node, List list)
    {
        return getClip(node, list);
    }

    static final boolean $assert = !TimelineSupport.class.desiredAssertionStatus();
}
