/*
 * Value-reference observer base that adds only its constructor.
 */
package unnamed;

import org.mozilla.javascript.Callable;

public abstract class AttributeObserver<T> extends ValueRefObserver<T> {
    public AttributeObserver(ControlSurfaceHost host, Callable callback) {
        super(host, callback);
    }
}
