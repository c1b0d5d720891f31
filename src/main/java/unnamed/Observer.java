/*
 * Forwards one observed Value to a script callback. connect asks the overridable getObservedValue
 * for the Value, subscribes to it and sends its current value, and each later change event sends
 * the new value. Consecutive identical argument lists are dropped before the host is asked to post
 * them.
 */
package unnamed;

import java.util.Arrays;

import org.mozilla.javascript.Callable;

public class Observer implements EventHandler<Event> {
    private final ControlSurfaceHost mHost;
    private final Callable mCallback;
    private Object[] mLastArguments;
    private Value mValue;

    public Observer(ControlSurfaceHost host, Callable callback) {
        mHost = host;
        mCallback = callback;
    }

    public Class getObjectClass() {
        return null;
    }

    protected Value getObservedValue(Object object) {
        return null;
    }

    protected void sendValue(Object value) {
        callback(value);
    }

    /**
     * Requires a subclass whose getObservedValue returns a non-null Value, because the base
     * version returns null.
     */
    void connect(Object object) {
        mValue = getObservedValue(object);
        mValue.addListener(this);
        sendValue(mValue.get());
    }

    void disconnect(Object object) {
        if (mValue != null) {
            mValue.removeListener(this);
            mValue = null;
        }
    }

    public void eventOccurred(Event event) {
        sendValue(event.getNewValue());
    }

    protected void callback(Object... arguments) {
        // Arrays.equals compares element by element, so sending true twice posts only once; the
        // first call never matches, because mLastArguments starts null. The last arguments survive
        // disconnect, so an unchanged value is not posted again after reconnecting.
        if (Arrays.equals(arguments, mLastArguments)) {
            return;
        }
        mLastArguments = arguments;
        callbackUnreduced(arguments);
    }

    protected void callbackUnreduced(Object... arguments) {
        mHost.post(mCallback, arguments);
    }
}
