/*
 * Immutable numerator and denominator; Document starts at 4/4, and BeatTimeUtils divides 16 by the
 * denominator.
 */
package unnamed;

public class TimeSignature {
    private final int mNumerator;
    private final int mDenominator;

    public TimeSignature(int numerator, int denominator) {
        mNumerator = numerator;
        mDenominator = denominator;
    }

    public int getNumerator() {
        return mNumerator;
    }

    public int getDenominator() {
        return mDenominator;
    }
}
