/*
 * Double reference for positions, with a constructor only.
 */
package unnamed;

import com.drarovan.ramona.core.DoubleRef;

public class PositionAttribute extends DoubleRef {
    public PositionAttribute(double value) {
        super(value);
    }
}
