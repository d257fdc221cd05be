// Stand-in for wangyuwei's LoadingView: a View drawing two rings of eight dots (the outer ring on
// the external radius, the inner one on three fifths of the internal radius, both in dp) whose
// bright dot steps round, one step per duration, once start() is called and while it is on screen.
package me.wangyuwei.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    private static final int DOTS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int externalRadius = 30;
    private int internalRadius = 20;
    private int duration = 100;
    private int step = 0;
    private boolean started = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % DOTS;
            invalidate();
            schedule();
        }
    };

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Radius in dp of the outer ring. */
    public void setExternalRadius(int externalRadius) {
        this.externalRadius = externalRadius;
        requestLayout();
        invalidate();
    }

    /** Radius in dp the inner ring is scaled from. */
    public void setInternalRadius(int internalRadius) {
        this.internalRadius = internalRadius;
        invalidate();
    }

    /** Milliseconds per animation step. */
    public void setDuration(int duration) {
        this.duration = Math.max(16, duration);
    }

    public void start() {
        started = true;
        schedule();
    }

    private void schedule() {
        removeCallbacks(tick);
        if (started && isAttachedToWindow()) {
            postDelayed(tick, duration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (2 * (Math.max(externalRadius, internalRadius) + 6) * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        drawRing(canvas, cx, cy, externalRadius * density, 4 * density, 0xFF2196F3, step);
        drawRing(canvas, cx, cy, internalRadius * 0.6f * density, 3 * density, 0xFF4CAF50, DOTS - 1 - step);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float radius, float dot, int color, int bright) {
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            int alpha = i == bright ? 255 : 70;
            paint.setColor((color & 0x00FFFFFF) | (alpha << 24));
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, paint);
        }
    }
}
