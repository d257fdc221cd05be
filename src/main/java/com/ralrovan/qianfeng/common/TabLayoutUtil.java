package com.ralrovan.qianfeng.common;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout工具
 */
public class TabLayoutUtil {

    /**
     * 设置每个tab左右的padding，单位dp
     */
    public static void setTabLayoutPadding(TabLayout tabLayout, int paddingDp) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                tabLayout.getResources().getDisplayMetrics());
        // The first child of a TabLayout is the strip that holds one view per tab.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setPadding(padding, tabView.getPaddingTop(), padding, tabView.getPaddingBottom());
        }
    }
}
