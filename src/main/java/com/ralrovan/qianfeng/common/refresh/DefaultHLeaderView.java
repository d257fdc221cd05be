/*
 * Pull-down header that shows an arrow image and a text prompt, logging each callback under the
 * devlog tag. onBegin resets the text and image. onPull flips the arrow and text once the pull
 * fraction reaches 1. onRefreshing swaps the image for the rotating drawable, and onComlete and
 * onRelease only log.
 */
package com.ralrovan.qianfeng.common.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;

public class DefaultHLeaderView extends FrameLayout implements RefreshViewListener {
    private TextView tvHeaderRefresh;
    /**
     * Holds indicator_arrow or, after onRefreshing, default_ptr_rotate; onBegin puts the arrow
     * back.
     */
    private ImageView imgHeaderRefresh;

    public DefaultHLeaderView(Context context) {
        this(context, null);
    }

    public DefaultHLeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultHLeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.layout_default_refresh, this);

        tvHeaderRefresh = (TextView) findViewById(R.id.tv_header_refresh);
        imgHeaderRefresh = (ImageView) findViewById(R.id.img_header_refresh);
    }

    @Override
    public void onComlete(UIRefreshLayout uiRefreshLayout) {
        Log.i("devlog", "DefaultHLeaderView onComlete");
    }

    @Override
    public void onBegin(UIRefreshLayout uiRefreshLayout) {
        Log.i("devlog", "DefaultHLeaderView onBegin");
        tvHeaderRefresh.setText("下拉刷新");
        // This reset is needed because onRefreshing replaced the image with default_ptr_rotate;
        // without it the next pull would show that drawable instead of the arrow.
        imgHeaderRefresh.setImageResource(R.drawable.indicator_arrow);
    }

    @Override
    public void onPull(UIRefreshLayout uiRefreshLayout, float fraction) {
        Log.i("devlog", "DefaultHLeaderView onPull fraction " + fraction);
        // A fraction of 0.7 keeps the arrow at rotation 0 with the pull-down prompt. A fraction of
        // 1.0 or more, say 1.2, turns it 180 degrees about the X axis and shows the release
        // prompt.
        if (fraction < 1) {
            ViewCompat.setRotationX(imgHeaderRefresh, 0);
            tvHeaderRefresh.setText("下拉刷新");
        } else {
            ViewCompat.setRotationX(imgHeaderRefresh, 180);
            tvHeaderRefresh.setText("释放刷新");
        }
    }

    @Override
    public void onRelease(UIRefreshLayout uiRefreshLayout, float fraction) {
        Log.i("devlog", "DefaultHLeaderView onRelease");
    }

    @Override
    public void onRefreshing(UIRefreshLayout uiRefreshLayout) {
        Log.i("devlog", "DefaultHLeaderView onRefreshing");
        // The arrow's X rotation from onPull is not reset here, so it stays until the next onPull
        // sets it.
        imgHeaderRefresh.setImageResource(R.drawable.default_ptr_rotate);
    }
}
