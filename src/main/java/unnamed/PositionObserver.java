/*
 * Observer base that sends a position scaled by a fixed fraction as a rounded int.
 */
package unnamed;

import org.mozilla.javascript.Callable;

public abstract class PositionObserver<T> extends ValueRefObserver<T> {
    private final int mFraction;

    public PositionObserver(ControlSurfaceHost host, Callable callback, int fraction) {
        super(host, callback);
        mFraction = fraction;
    }

    /**
     * The value must be a Double: 2.5 with fraction 4 sends 10.
     */
    protected void sendValue(Object value) {
        callback((int) Math.round((Double) value * mFraction));
    }
}
