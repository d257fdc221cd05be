// Stand-in for shinelw's ColorArcProgressBar: a View that draws a 270-degree grey track and a
// coloured arc over it for the current value out of the maximum (100), animating to each new
// value over the set duration.
package com.shinelw.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ColorArcProgressBar extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    /**
     * The maximum is fixed at 100 in this stub, whereas the library's bar takes its maximum from a
     * layout attribute or from setMaxValues.
     */
    private static final float MAX_VALUES = 100f;
    private static final int[] ARC_COLORS = {Color.GREEN, Color.YELLOW, Color.RED, Color.GREEN};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float shownValues = 0f;
    private int durationSpeed = 1000;
    private ValueAnimator animator;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        // This stub ignores the attributes: the track colour, stroke width, arc angles and
        // gradient colours are always the fixed values set here, whereas the library reads such
        // settings from the layout.
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE0E0E0);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(stroke);
    }

    /** Duration in milliseconds of the animation to a new value. */
    public void setDurationSpeed(int durationSpeed) {
        this.durationSpeed = Math.max(0, durationSpeed);
    }

    /** Sets the value (clamped to 0..max) and animates the arc to it. */
    public void setCurrentValues(float currentValues) {
        float target = Math.max(0f, Math.min(MAX_VALUES, currentValues));
        cancelAnimation();
        animator = ValueAnimator.ofFloat(shownValues, target);
        animator.setDuration(durationSpeed);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownValues = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops a running animation where it is. */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(w, h);
        float left = (w - size) / 2f + half;
        float top = (h - size) / 2f + half;
        arcRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        SweepGradient gradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(), ARC_COLORS, null);
        Matrix rotate = new Matrix();
        rotate.setRotate(START_ANGLE - 5f, arcRect.centerX(), arcRect.centerY());
        gradient.setLocalMatrix(rotate);
        arcPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (shownValues > 0f) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * shownValues / MAX_VALUES, false, arcPaint);
        }
    }
}
