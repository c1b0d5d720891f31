/*
 * Observer base that resolves an object to the value reference the observer watches.
 */
package unnamed;

import com.drarovan.ramona.core.ValueRef;

import org.mozilla.javascript.Callable;

public abstract class ValueRefObserver<T> extends Observer {
    public ValueRefObserver(ControlSurfaceHost host, Callable callback) {
        super(host, callback);
    }

    protected abstract ValueRef getAttribute(T object);

    /**
     * The cast to T is unchecked, so an object of another type fails inside the subclass's
     * getAttribute.
     */
    protected Value getObservedValue(Object object) {
        return getAttribute((T) object);
    }
}
