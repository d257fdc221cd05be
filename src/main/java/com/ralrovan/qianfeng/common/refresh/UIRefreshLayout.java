package com.ralrovan.qianfeng.common.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container for one content child (a RecyclerView). A header (DefaultHLeaderView)
 * waits above the top edge and a footer (DefaultFooterView) below the bottom edge; a vertical drag
 * the child cannot scroll moves the child and shows them. Headers get fractions from 0 up, footers
 * from 0 down; past 1 (or -1) a release starts refreshing until finishRefresh.
 */
public class UIRefreshLayout extends FrameLayout {

    private View mChild;
    private DefaultHLeaderView mHeader;
    private DefaultFooterView mFooter;
    private UIRefreshListener mRefreshListener;
    private boolean isLoadMore = true;
    private boolean isRefreshing;
    // true while the current drag shows the footer
    private boolean isPullUp;
    private boolean isDragging;
    private float mHeadHeight;
    private float mTouchSlop;
    private float mDownY;
    private float mOffset;

    public UIRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeadHeight = 70 * context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChild = getChildAt(0);
        mHeader = new DefaultHLeaderView(getContext());
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.TOP));
        mFooter = new DefaultFooterView(getContext());
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.BOTTOM));
        moveTo(0, false);
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
        mFooter.setVisibility(loadMore ? VISIBLE : GONE);
    }

    public void setMaterialRefreshListener(UIRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Ends a refresh or load-more: the views are told and spring back.
     */
    public void finishRefresh() {
        isRefreshing = false;
        mHeader.onComlete(this);
        mFooter.onComlete(this);
        moveTo(0, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            isDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !isDragging) {
            startDrag(ev.getY() - mDownY);
        }
        return isDragging || super.onInterceptTouchEvent(ev);
    }

    /**
     * A drag starts when the child cannot scroll further that way: down shows the header, up the
     * footer (only with load-more on).
     */
    private void startDrag(float dy) {
        if (isRefreshing) {
            return;
        }
        if (dy > mTouchSlop && !mChild.canScrollVertically(-1)) {
            isPullUp = false;
            isDragging = true;
            mHeader.onBegin(this);
        } else if (dy < -mTouchSlop && isLoadMore && !mChild.canScrollVertically(1)) {
            isPullUp = true;
            isDragging = true;
            mFooter.onBegin(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        RefreshViewListener view = isPullUp ? mFooter : mHeader;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    startDrag(ev.getY() - mDownY);
                    return true;
                }
                // half the finger's way, limited to two header heights, in the drag's direction
                float dy = (ev.getY() - mDownY) / 2;
                dy = isPullUp ? -Util.limitValue(mHeadHeight * 2, -dy) : Util.limitValue(mHeadHeight * 2, dy);
                moveTo(dy, false);
                view.onPull(this, dy / mHeadHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isDragging) {
                    return true;
                }
                isDragging = false;
                float fraction = mOffset / mHeadHeight;
                view.onRelease(this, fraction);
                if (fraction >= 1 || fraction <= -1) {
                    isRefreshing = true;
                    moveTo(isPullUp ? -mHeadHeight : mHeadHeight, true);
                    view.onRefreshing(this);
                    if (mRefreshListener != null) {
                        if (isPullUp) {
                            mRefreshListener.onRefreshLoadMore(this);
                        } else {
                            mRefreshListener.onRefresh(this);
                        }
                    }
                } else {
                    moveTo(0, true);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Shifts the child by offset, animated when springing; the header follows above it, the
     * footer below it.
     */
    private void moveTo(float offset, boolean spring) {
        mOffset = offset;
        View[] views = {mChild, mHeader, mFooter};
        float[] targets = {offset, offset - mHeadHeight, offset + mHeadHeight};
        for (int i = 0; i < views.length; i++) {
            views[i].animate().cancel();
            if (spring) {
                views[i].animate().translationY(targets[i]).setDuration(200).start();
            } else {
                views[i].setTranslationY(targets[i]);
            }
        }
    }
}
