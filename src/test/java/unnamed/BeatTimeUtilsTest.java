/*
 * Checks how a beat position splits into bar, beat, sixteenth and tick for 4/4 and 3/4.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class BeatTimeUtilsTest {
    @Test
    void splitsPositionsSeveralBarsInIntoCountedComponents() {
        // 9.5 beats in 4/4: 8 beats fill 2 bars, so this is bar 3, beat 2, and the 0.5 beat left
        // is two sixteenths, counted as 3.
        assertArrayEquals(new int[] { 3, 2, 3, 0 },
            BeatTimeUtils.toTimeComponents(new TimeSignature(4, 4), 9.5, 2, false));
        assertArrayEquals(new int[] { 4, 1, 3, 0 },
            BeatTimeUtils.toTimeComponents(new TimeSignature(3, 4), 9.5, 2, false));
        // 15 beats fill 5 bars of 3/4, so this is bar 6. 2.375 beats is beat 3 plus 1.5
        // sixteenths, which gives sixteenth 2 and tick 50.
        assertArrayEquals(new int[] { 6, 3, 2, 50 },
            BeatTimeUtils.toTimeComponents(new TimeSignature(3, 4), 17.375, 2, false));
        // With true, every component counts from zero: 9.0 in 4/4 gives bar 2, beat 1.
        assertArrayEquals(new int[] { 2, 1, 0, 0 },
            BeatTimeUtils.toTimeComponents(new TimeSignature(4, 4), 9.0, 2, true));
    }
}
