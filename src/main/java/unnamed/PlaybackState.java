/*
 * Groups playback flags and a state string that starts as "stopped"; Transport writes "playing"
 * and "stopped".
 */
package unnamed;

import com.drarovan.ramona.core.BoolRef;
import com.drarovan.ramona.core.ValueRef;

public class PlaybackState {
    private final BoolRef mActive = new BoolRef(false);
    private final BoolRef mArmed = new BoolRef(false);
    private final ValueRef<String> mState = new ValueRef<>("stopped");

    public BoolRef getActiveAttribute() {
        return mActive;
    }

    public BoolRef getArmedAttribute() {
        return mArmed;
    }

    public ValueRef<String> getStateAttribute() {
        return mState;
    }
}
