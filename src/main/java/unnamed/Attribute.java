/*
 * Observable value whose getValue returns the attribute itself, typed as Value.
 */
package unnamed;

import com.drarovan.ramona.core.ValueRef;

public class Attribute<T> extends ValueRef<T> {
    public Attribute(T value) {
        super(value);
    }

    public Value<T> getValue() {
        return this;
    }
}
