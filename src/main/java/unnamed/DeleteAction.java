/*
 * Engine function named "delete" that deletes the AutomationTimeline node it is invoked on and
 * returns null; it is flagged not_engine.
 */
package unnamed;

import com.drarovan.ramona.core.Node;

import java.util.List;

public class DeleteAction extends EngineFunction
{
    protected void configureFlags()
    {
        setFlag("not_engine", Boolean.TRUE);
    }

    public DeleteAction()
    {
        super("delete", 2325);
    }

    @Override
    public MessageChannel getMessageChannel()
    {
        return AppContext.getMessageChannel();
    }

    @Override
    public ParameterType getParameterType()
    {
        return ParameterListType.getParameterType();
    }

    @Override
    public Object invoke(Node node, List list)
    {
        // The null check runs only with assertions enabled for TimelineSupport; a node of another
        // type fails the cast with ClassCastException.
        if(!$assert && node == null)
            throw new AssertionError();
        else
        {
            ((AutomationTimeline)node).delete();
            return null;
        }
    }

    static final boolean $assert = !TimelineSupport.class.desiredAssertionStatus();
}
