/*
 * Value-reference observer base for boolean attributes, with a constructor only.
 */
package unnamed;

import org.mozilla.javascript.Callable;

public abstract class BoolAttributeObserver<T> extends ValueRefObserver<T> {
    public BoolAttributeObserver(ControlSurfaceHost host, Callable callback) {
        super(host, callback);
    }
}
