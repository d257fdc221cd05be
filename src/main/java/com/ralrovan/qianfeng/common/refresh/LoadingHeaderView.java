/*
 * Header that shows a frame-animated loading image and scales itself with the pull. init adds a
 * centered ImageView holding loading_header_anim, and onAttachedToWindow keeps that drawable as an
 * AnimationDrawable. onRefreshing starts the animation, and onComlete stops it and shrinks the
 * view to zero. onBegin sets a near-zero scale, and onPull scales and fades the view by the
 * fraction.
 */
package com.ralrovan.qianfeng.common.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrovan.qianfeng.R;

public class LoadingHeaderView extends FrameLayout implements RefreshViewListener {

    private ImageView imgLoading;

    /**
     * Null until onAttachedToWindow runs, so starting or stopping before the view is attached does
     * nothing.
     */
    private AnimationDrawable animationDrawable;


    public LoadingHeaderView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // In the layout editor the image view is not created or added.
        if (!isInEditMode()) {
            setClipToPadding(false);
            setWillNotDraw(false);
            imgLoading = new ImageView(getContext());
            imgLoading.setImageResource(R.drawable.loading_header_anim);

            // The width wraps the image and the height is fixed at 100 pixels, since LayoutParams
            // sizes are in pixels.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);
            layoutParams.gravity = Gravity.CENTER;
            imgLoading.setLayoutParams(layoutParams);

            addView(imgLoading);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes the loading animation that init set on imgLoading.
        animationDrawable = (AnimationDrawable) imgLoading.getDrawable();

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onComlete(UIRefreshLayout materialRefreshLayout) {
        cancelAnimationDrawable();

        // Scale 0 makes the view invisible until the next onBegin and onPull enlarge it again.
        ViewCompat.setScaleX(this, 0.0f);
        ViewCompat.setScaleY(this, 0.0f);
    }

    @Override
    public void onBegin(UIRefreshLayout materialRefreshLayout) {
        ViewCompat.setScaleX(this, 0.001f);
        ViewCompat.setScaleY(this, 0.001f);
    }

    @Override
    public void onPull(UIRefreshLayout materialRefreshLayout, float fraction) {
        // The fraction passes through Util.limitValue with 1.0f before it is used for scale and
        // alpha. A value of 0.5 reaching the setters draws the view at half size and half opacity.
        fraction = Util.limitValue(1.0f, fraction);
        ViewCompat.setScaleX(this, fraction);
        ViewCompat.setScaleY(this, fraction);
        ViewCompat.setAlpha(this, fraction);
    }

    @Override
    public void onRelease(UIRefreshLayout materialRefreshLayout, float fraction) {

    }

    @Override
    public void onRefreshing(UIRefreshLayout materialRefreshLayout) {
        startAnimationDrawable();
    }

    public void startAnimationDrawable() {
        // The isRunning check keeps a repeated onRefreshing from calling start again while the
        // animation plays.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    public void cancelAnimationDrawable() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
