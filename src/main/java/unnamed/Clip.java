/*
 * A clip whose name and color are held in observable references, so observers can follow renames
 * and recolors. Its beat length is a plain int fixed at construction.
 */
package unnamed;

import com.drarovan.ramona.core.ValueRef;

public class Clip {
    private final ValueRef<String> mName;
    private final ValueRef<TrackColor> mColor;
    private final int mLengthInBeats;

    public Clip(String name, TrackColor color, int lengthInBeats) {
        mName = new ValueRef<>(name);
        mColor = new ValueRef<>(color);
        mLengthInBeats = lengthInBeats;
    }

    public ValueRef<String> getNameAttribute() {
        return mName;
    }

    public ValueRef<TrackColor> getColorAttribute() {
        return mColor;
    }
}
