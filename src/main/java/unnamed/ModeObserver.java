/*
 * Observer base for a selected mode, reporting a fallback mode name when the observed value is
 * null.
 */
package unnamed;

import org.mozilla.javascript.Callable;

public abstract class ModeObserver<T> extends Observer {
    private final String mSelectedModeName;

    public ModeObserver(ControlSurfaceHost host, Callable callback, int groupId, String selectedModeName) {
        super(host, callback);
        mSelectedModeName = selectedModeName;
    }

    protected abstract Value getValueToObserve(T object);

    /**
     * The cast to T is unchecked, so an object of another type fails inside the subclass's
     * getValueToObserve.
     */
    protected Value getObservedValue(Object object) {
        return getValueToObserve((T) object);
    }

    /**
     * A null value sends the mode name given at construction; any other value sends its toString.
     */
    protected void sendValue(Object value) {
        callback(value != null ? value.toString() : mSelectedModeName);
    }
}
