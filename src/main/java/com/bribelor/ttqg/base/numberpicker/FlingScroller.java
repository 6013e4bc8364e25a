/*
 * Moves a scroll position over time in one of two modes. The first is a fixed-duration scroll,
 * eased by the given interpolator or by the built-in viscous curve. The second is a fling, whose
 * duration and distance come from the start velocity and whose target is clamped to bounds.
 * startScroll or fling records the start time and the start and end points, and sets mFinished to
 * false; the caller then polls computeScrollOffset each frame and reads getCurrY until isFinished.
 * Fling positions are read from a precomputed 101-entry table, and a fling started during another
 * can take on the old speed.
 */
package com.bribelor.ttqg.base.numberpicker;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
    static private float DECELERATION_EXPONENT;

    static {
        // Evaluates to about 2.73 and sets the curve of both the fling duration and the total
        // distance in fling.
        DECELERATION_EXPONENT = (float) (Math.log(0.75) / Math.log(0.9));
    }

    static private float VELOCITY_THRESHOLD = 800;

    static private float INFLEXION = 0.4f;
    static private float ONE_MINUS_INFLEXION = 1 - INFLEXION;
    /**
     * Entry i gives the fraction of the fling distance covered at elapsed-time fraction i/100;
     * computeScrollOffset interpolates linearly between neighbouring entries.
     */
    private static final float[] SPLINE_POSITION;

    static {
        SPLINE_POSITION = new float[100 + 1];
        // x_min is not reset for each entry: alpha rises with i, so each solution lies at or
        // beyond the previous one and the search can start there.
        float x_min = 0.0f;
        for (int i = 0; i <= 100; ++i) {
            float alpha = (float) i / 100;
            float x_max = 1.0f;
            float x, tx, coef;
            // Bisects x in [x_min, 1] until the time curve tx is within 1e-5 of alpha; the
            // distance curve is then evaluated at that same x.
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * INFLEXION + x * ONE_MINUS_INFLEXION) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5)
                    break;
                if (tx > alpha)
                    x_max = x;
                else
                    x_min = x;
            }
            SPLINE_POSITION[i] = coef + x * x * x;
        }
        // Forces the last entry to exactly 1 so a fling ends exactly at its target.
        SPLINE_POSITION[100] = 1.0f;
    }

    private int mMode;
    private int mStartX;
    private int mStartY;
    private int mFinalX;
    private int mFinalY;
    private int mMinX;
    private int mMaxX;
    private int mMinY;
    private int mMaxY;
    private int mCurrX;
    private int mCurrY;
    private long mStartTime;
    private int mDuration;
    private float mDurationReciprocal;
    private float mDeltaX;
    private float mDeltaY;
    private float mCurrVelocity;
    private boolean mFinished;
    private Interpolator mInterpolator;
    private final float physicalCoeff;
    private float mFriction;
    private static float SPLINE_TENSION = 8.0f;
    private static float SPLINE_NORMALIZATION = 1.0f;
    private boolean mFlywheel;

    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        mFinished = true;
        mInterpolator = interpolator;
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;
        mFriction = computeDeceleration(ViewConfiguration.getScrollFriction());
        mFlywheel = flywheel;
    }

    private float computeDeceleration(float friction) {
        return 386.0878f * physicalCoeff * friction;
    }

    static {
        // Static initializers run in textual order, so SPLINE_TENSION is 8 and
        // SPLINE_NORMALIZATION is still 1 here. viscousFluid therefore returns the raw curve value
        // at 1, and its reciprocal becomes the factor.
        SPLINE_NORMALIZATION = 1.0f / viscousFluid(1.0f);
    }

    public final boolean isFinished() {
        return mFinished;
    }

    public final void setFinished(boolean finished) {
        mFinished = finished;
    }

    public final int getCurrY() {
        return mCurrY;
    }

    public float getCurrVelocity() {
        // The fling speed is reduced linearly: mFriction times the elapsed milliseconds, divided
        // by 2000, is subtracted.
        return mCurrVelocity - mFriction * getTimePassed() / 2000.0f;
    }

    public final int getStartY() {
        return mStartY;
    }

    public final int getFinalY() {
        return mFinalY;
    }

    /**
     * Returns false once finished. Otherwise it updates mCurrX and mCurrY for the current time and
     * returns true, including on the call that reaches the end and sets mFinished.
     */
    public boolean computeScrollOffset() {
        if (mFinished) {
            return false;
        }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);

        // Once the elapsed time reaches mDuration the position jumps to the target; with a zero
        // duration this happens on the first poll.
        if (timePassed < mDuration) {
            switch (mMode) {
                case 0: {
                    float sc = (float) timePassed * mDurationReciprocal;
                    float x = mInterpolator == null
                            ? viscousFluid(sc)
                            : mInterpolator.getInterpolation(sc);
                    mCurrX = mStartX + Math.round(x * mDeltaX);
                    mCurrY = mStartY + Math.round(x * mDeltaY);
                    break;
                }
                case 1:
                    float timePassedRatio = timePassed / (float) mDuration;
                    // timePassed < mDuration keeps the ratio below 1, so index is at most 99 and
                    // index + 1 stays inside the 101-entry table. For example, a ratio of 0.255
                    // gives index 25 and a distance halfway between entries 25 and 26.
                    final int index = (int) (100.f * timePassedRatio);
                    final float distance;

                    float positionBeginInterval = (float) index / 100;
                    float positionEndInterval = (float) (index + 1) / 100;

                    float distanceStart = SPLINE_POSITION[index];
                    float distanceEnd = SPLINE_POSITION[index + 1];
                    distance = distanceStart + ((timePassedRatio - positionBeginInterval) / (positionEndInterval - positionBeginInterval)) * (distanceEnd - distanceStart);

                    mCurrX = mStartX + Math.round(distance * (mFinalX - mStartX));
                    // Pin to mMinX <= mCurrX <= mMaxX
                    mCurrX = Math.min(mCurrX, mMaxX);
                    mCurrX = Math.max(mCurrX, mMinX);

                    mCurrY = mStartY + Math.round(distance * (mFinalY - mStartY));
                    // Pin to mMinY <= mCurrY <= mMaxY
                    mCurrY = Math.min(mCurrY, mMaxY);
                    mCurrY = Math.max(mCurrY, mMinY);

                    // Finishes as soon as the rounded position equals the target on both axes,
                    // which can happen before mDuration has elapsed.
                    if (mCurrX == mFinalX && mCurrY == mFinalY) {
                        mFinished = true;
                    }

                    break;
            }
        } else {
            mCurrX = mFinalX;
            mCurrY = mFinalY;
            mFinished = true;
        }
        return true;
    }

    /**
     * Starts an eased scroll of (dx, dy) over duration ms from now; the bounds and mCurrVelocity
     * keep their previous values.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mMode = 0;
        mFinished = false;
        mDuration = duration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;
        mFinalX = startX + dx;
        mFinalY = startY + dy;
        mDeltaX = dx;
        mDeltaY = dy;
        mDurationReciprocal = 1.0f / (float) mDuration;
    }

    /**
     * 惯性处理
     *
     * @param startX    startX
     * @param startY    startY
     * @param velocityX velocityX
     * @param velocityY velocityY
     * @param minX      minX
     * @param maxX      maxX
     * @param minY      minY
     * @param maxY      maxY
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // While a previous fling is still running, its current speed is split along the old
        // start-to-target direction. It is added to the new velocity only when the signs match on
        // both axes.
        if (mFlywheel && !mFinished) {
            float oldVel = getCurrVelocity();

            float dx = (float) (mFinalX - mStartX);
            float dy = (float) (mFinalY - mStartY);
            float hyp = (float) Math.sqrt(dx * dx + dy * dy);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;

            if (FloatEquality.isApproximatelyEqual(Math.signum(velocityX), Math.signum(oldVelocityX)) && FloatEquality.isApproximatelyEqual(Math.signum(velocityY), Math.signum(oldVelocityY))) {

                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mMode = 1;
        mFinished = false;
        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);

        mCurrVelocity = velocity;

        // For example, a velocity of 2000 gives 0.4*2000/800 = 1 and l = 0, so the duration is
        // 1000 ms and the total distance 800. A zero velocity gives l = -infinity, so both are 0
        // and the fling ends at its start on the next poll.
        final double l =
                Math.log(INFLEXION * velocity / VELOCITY_THRESHOLD);

        mDuration = (int) (1000.0 * Math.exp(l / (DECELERATION_EXPONENT - 1.0)));

        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;

        // For a zero velocity the direction factor is 1 on both axes; with zero distance the
        // target stays at the start point.
        float coeffX = FloatEquality.isApproximatelyEqual(velocity, 0.0f) ? 1.0f : velocityX / velocity;
        float coeffY = FloatEquality.isApproximatelyEqual(velocity, 0.0f) ? 1.0f : velocityY / velocity;

        int totalDistance = (int) (
                VELOCITY_THRESHOLD
                        * Math.exp(l * (DECELERATION_EXPONENT / (DECELERATION_EXPONENT - 1.0))));

        mMinX = minX;
        mMaxX = maxX;
        mMinY = minY;
        mMaxY = maxY;

        // The target is clamped to [min, max], and computeScrollOffset clamps each frame to the
        // same bounds.
        mFinalX = startX + Math.round(totalDistance * coeffX);
        // Pin to mMinX <= mFinalX <= mMaxX
        mFinalX = Math.min(mFinalX, mMaxX);
        mFinalX = Math.max(mFinalX, mMinX);

        mFinalY = startY + Math.round(totalDistance * coeffY);
        // Pin to mMinY <= mFinalY <= mMaxY
        mFinalY = Math.min(mFinalY, mMaxY);
        mFinalY = Math.max(mFinalY, mMinY);
    }

    // Viscous-fluid easing curve, normalized so that viscousFluid(1) == 1.
    static float viscousFluid(float x) {
        x *= SPLINE_TENSION;
        float y;
        if (x < 1.0f) {
            y = x - (1.0f - (float) Math.exp(-x));
        } else {
            // This is the first branch's value at x = 1, that is 1 - (1 - e^-1), so the second
            // branch carries on from the same point without a jump and rises toward 1.
            float start = 0.36787945f;
            y = 1.0f - (float) Math.exp(1.0f - x);
            y = start + y * (1.0f - start);
        }
        return y * SPLINE_NORMALIZATION;
    }

    public int getTimePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    }
}
