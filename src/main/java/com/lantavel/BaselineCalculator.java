package com.lantavel;

/**
 * Where to draw a line of text so that it stands centred on a height.
 */
public class BaselineCalculator {

    /**
     * The baseline that centres text of these font metrics on the given y (divisor 2: the
     * middle of ascent and descent).
     */
    public static float baseline(float ascent, float descent, float divisor, float center) {
        return center - (ascent + descent) / divisor;
    }
}
