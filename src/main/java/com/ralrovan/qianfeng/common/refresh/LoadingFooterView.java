/*
 * Load-more footer that inflates layout_footer_loading, hides its image and sets only its text,
 * based on the isLast flag given to setLast. onBegin picks the all-loaded or the pull-up message.
 * onPull changes the text only while isLast is false, switching to the release prompt once the
 * fraction drops below -1. Every callback logs under the devlog tag, and onComlete, onRelease and
 * onRefreshing do nothing else.
 */
package com.ralrovan.qianfeng.common.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;

public class LoadingFooterView extends FrameLayout implements RefreshViewListener {

    private TextView tvHeaderRefresh;

    /**
     * Set through setLast; while true, onPull never touches the text, so the all-loaded message
     * from onBegin stays visible.
     */
    private boolean isLast;

    public LoadingFooterView(Context context) {
        this(context, null);
    }

    public LoadingFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.layout_footer_loading, this);

        tvHeaderRefresh = (TextView) findViewById(R.id.tv_header_refresh);

        ImageView imgHeaderRefresh = (ImageView) findViewById(R.id.img_header_refresh);
        imgHeaderRefresh.setVisibility(GONE);

    }

    @Override
    public void onComlete(UIRefreshLayout uiRefreshLayout) {
        Log.i("devlog", "DefaultHLeaderView onComlete");
    }

    @Override
    public void onBegin(UIRefreshLayout uiRefreshLayout) {
        Log.i("devlog", "DefaultHLeaderView onBegin");
        if (isLast) {
            tvHeaderRefresh.setText("已经全部加载完毕");
        } else {
            tvHeaderRefresh.setText("上拉可以加载更多");
        }
    }

    @Override
    public void onPull(UIRefreshLayout uiRefreshLayout, float fraction) {
        Log.i("devlog", "DefaultHLeaderView onPull fraction " + fraction);
        if (!isLast) {
            // For example, -2 shows the release prompt and -0.5 the pull-up prompt; the int -1 is
            // widened to float for the comparison.
            if (fraction < -1) {
                tvHeaderRefresh.setText("松开立即加载更多");
            } else {
                tvHeaderRefresh.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onRelease(UIRefreshLayout uiRefreshLayout, float fraction) {
        Log.i("devlog", "DefaultHLeaderView onRelease");
    }

    @Override
    public void onRefreshing(UIRefreshLayout uiRefreshLayout) {
        Log.i("devlog", "DefaultHLeaderView onRefreshing");
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
