/*
 * Footer view for loading more items that shows only text. It inflates the shared refresh layout
 * and hides its image. The text depends on the isLast flag set through setLast. While the flag is
 * false, onBegin and onPull switch between prompts. While it is true, onBegin shows the all-loaded
 * message and onPull leaves it as it is.
 */
package com.ralrovan.qianfeng.common.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;

public class DefaultFooterView extends FrameLayout implements RefreshViewListener {

    private TextView tvHeaderRefresh;

    /**
     * Set only by setLast; when true, onPull never changes the text.
     */
    private boolean isLast;

    public DefaultFooterView(Context context) {
        this(context, null);
    }

    public DefaultFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.layout_default_refresh, this);

        tvHeaderRefresh = (TextView) findViewById(R.id.tv_header_refresh);

        ImageView imgHeaderRefresh = (ImageView) findViewById(R.id.img_header_refresh);
        imgHeaderRefresh.setVisibility(GONE);

    }

    @Override
    public void onComlete(UIRefreshLayout uiRefreshLayout) {
    }

    /**
     * onComlete, onRelease and onRefreshing are empty, so the text shown last stays until the next
     * onBegin.
     */
    @Override
    public void onBegin(UIRefreshLayout uiRefreshLayout) {
        if (isLast) {
            tvHeaderRefresh.setText("已经全部加载完毕");
        } else {
            tvHeaderRefresh.setText("上拉可以加载更多");
        }
    }

    @Override
    public void onPull(UIRefreshLayout uiRefreshLayout, float fraction) {
        if (!isLast) {
            // A fraction below -1.0, for example -1.3, shows the release-to-load prompt, while
            // -0.4 shows the pull-up prompt.
            if (fraction < -1.0f) {
                tvHeaderRefresh.setText("松开立即加载更多");
            } else {
                tvHeaderRefresh.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onRelease(UIRefreshLayout uiRefreshLayout, float fraction) {

    }

    @Override
    public void onRefreshing(UIRefreshLayout uiRefreshLayout) {

    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
