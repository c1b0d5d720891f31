/*
 * Converts a beat position into bar, beat, sixteenth and tick counts under a time signature.
 */
package unnamed;

public final class BeatTimeUtils {
    private BeatTimeUtils() {
    }

    /** Splits a position in quarter-note beats into bars, beats, sixteenths and ticks (ticksLen digits a sixteenth). */
    public static int[] toTimeComponents(TimeSignature signature, double beats, int ticksLen, boolean asDuration) {
        // ticksLen is a count of decimal digits: ticksLen 2 gives 100 ticks per sixteenth.
        long ticksPerSixteenth = Math.round(Math.pow(10, ticksLen));
        // Integer division: 4/4 gives 4 sixteenths per beat and 6/8 gives 2, so the denominator
        // must be at most 16.
        long ticksPerBeat = 16 / signature.getDenominator() * ticksPerSixteenth;
        long ticksPerBar = signature.getNumerator() * ticksPerBeat;
        long ticks = Math.round(beats * 4 * ticksPerSixteenth);
        // Positions count from 1 and durations from 0. For example, ticksLen 2, 4/4 and beats 5.25
        // give 2100 ticks, which is {2, 2, 2, 0} as a position and {1, 1, 1, 0} as a duration.
        int first = asDuration ? 0 : 1;
        return new int[] {
            (int) (ticks / ticksPerBar) + first,
            (int) (ticks % ticksPerBar / ticksPerBeat) + first,
            (int) (ticks % ticksPerBeat / ticksPerSixteenth) + first,
            (int) (ticks % ticksPerSixteenth) };
    }
}
