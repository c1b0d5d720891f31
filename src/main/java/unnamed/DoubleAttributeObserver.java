/*
 * Observer base that reports double values to its callback as text.
 */
package unnamed;

import org.mozilla.javascript.Callable;

public abstract class DoubleAttributeObserver<T> extends ValueRefObserver<T> {
    public DoubleAttributeObserver(ControlSurfaceHost host, Callable callback) {
        super(host, callback);
    }

    /**
     * The value must be a Double; it is unboxed and then formatted.
     */
    protected void sendValue(Object value) {
        sendValue(((Double) value).doubleValue());
    }

    protected void sendValue(double value) {
        callback(valueToString(value));
    }

    /**
     * Subclasses override this to change the text; the default turns 0.5 into "0.5".
     */
    protected String valueToString(double value) {
        return String.valueOf(value);
    }
}
