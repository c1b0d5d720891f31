/*
 * Value-reference observer base for flags, with a constructor only.
 */
package unnamed;

import org.mozilla.javascript.Callable;

public abstract class FlagObserver<T> extends ValueRefObserver<T> {
    public FlagObserver(ControlSurfaceHost host, Callable callback) {
        super(host, callback);
    }
}
