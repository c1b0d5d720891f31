/*
 * Boolean reference used as a flag, with a constructor only.
 */
package unnamed;

import com.drarovan.ramona.core.BoolRef;

public class FlagAttribute extends BoolRef {
    public FlagAttribute(boolean value) {
        super(value);
    }
}
