/*
 * Double reference whose setDoubleValue and getDoubleValue box and unbox through set and get.
 */
package unnamed;

import com.drarovan.ramona.core.DoubleRef;

public class DoubleAttribute extends DoubleRef {
    public DoubleAttribute(double value) {
        super(value);
    }

    public void setDoubleValue(double value) {
        set(value);
    }

    public double getDoubleValue() {
        return get();
    }
}
