/*
 * Boolean reference whose setValue and getValue wrap set and get; getValue returns the boxed flag
 * as an Object.
 */
package unnamed;

import com.drarovan.ramona.core.BoolRef;

public class BoolAttribute extends BoolRef {
    public BoolAttribute(boolean value) {
        super(value);
    }

    public void setValue(boolean value) {
        set(value);
    }

    public Object getValue() {
        return get();
    }
}
