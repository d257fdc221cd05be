// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib): a horizontal row of "★" stars, gold
// when selected and grey when not; a tap on star i selects stars 0..i.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFFB300;
    private static final int COLOR_UNSELECTED = 0xFFCCCCCC;

    private int countNum = 5;
    private int countSelected = 0;

    /**
     * The attributes go only to LinearLayout, so the bar always starts with five unselected,
     * tappable stars until setCountNum or setCountSelected is called. The library's bar reads its
     * star count and selection from layout attributes.
     */
    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buildStars();
    }

    /** Number of stars shown. */
    public void setCountNum(int countNum) {
        this.countNum = Math.max(0, countNum);
        if (countSelected > this.countNum) {
            countSelected = this.countNum;
        }
        buildStars();
    }

    /** Number of selected stars, counted from the left; kept within 0..countNum. */
    public void setCountSelected(int countSelected) {
        this.countSelected = Math.max(0, Math.min(countNum, countSelected));
        refreshStars();
    }

    public int getCountSelected() {
        return countSelected;
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            final int index = i;
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(index + 1);
                }
            });
            addView(star);
        }
        refreshStars();
    }

    private void refreshStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < countSelected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }
}
