package com.bribelor.ttqg.base.numberpicker;

/**
 * Utility class for working with float numbers.
 */
public class FloatEquality {

    /**
     * Returns true if lhs and rhs are roughly equal, within a threshold for rounding errors.
     *
     * @param lhs       value of left side.
     * @param rhs       value of right side.
     * @param threshold threshold of error.
     * @return true if lhs and rhs are roughly equivalent.
     */
    public static boolean isApproximatelyEqual(float lhs, float rhs, double threshold) {
        // True only when |lhs - rhs| is strictly less than threshold. A NaN difference gives
        // false.
        return Math.abs(lhs - rhs) > -1 * threshold && Math.abs(lhs - rhs) < threshold;
    }

    /**
     * Returns true if lhs and rhs are roughly equal, within a threshold for rounding errors.
     *
     * @param lhs value of left side.
     * @param rhs value of right side.
     * @return true if lhs and rhs are roughly equivalent.
     */
    public static boolean isApproximatelyEqual(float lhs, float rhs) {
        // Default tolerance of 1e-6. For signum values (-1, 0, 1) this amounts to exact matching.
        return isApproximatelyEqual(lhs, rhs, 1e-6);
    }
}
