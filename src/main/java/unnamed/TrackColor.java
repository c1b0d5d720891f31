/*
 * Track and clip colors; NONE is the first constant, so its ordinal is 0.
 */
package unnamed;

public enum TrackColor {
    NONE, RED, ORANGE, GREEN, BLUE
}
