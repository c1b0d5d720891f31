/*
 * Holds two boolean flags and a double level, all three recorded for undo by Document.
 */
package unnamed;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.DoubleRef;

public class TimingSettings {
    private final BoolRef mEnabled = new BoolRef(false);
    private final BoolRef mOptionEnabled = new BoolRef(false);
    private final DoubleRef mLevel = new DoubleRef(0.0);

    public BoolRef getEnabledAttribute() {
        return mEnabled;
    }

    public BoolRef getOptionEnabledAttribute() {
        return mOptionEnabled;
    }

    public DoubleRef getLevelAttribute() {
        return mLevel;
    }

    /**
     * Writes the enabled flag, so this change is undoable too.
     */
    public void setActive(boolean on) {
        mEnabled.set(on);
    }
}
