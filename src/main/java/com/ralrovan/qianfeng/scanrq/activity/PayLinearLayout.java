/*
 * A compound view that inflates the payment layout and makes its two payment choices behave like
 * one radio group. Each choice can be picked through its radio button or its surrounding row. All
 * four views go to one onClick, which checks one button, unchecks the other and records the type
 * returned by getPayType. WEIXIN starts selected.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ralrovan.qianfeng.R;

public class PayLinearLayout extends LinearLayout implements View.OnClickListener {

    /**
     * NONE is never assigned here. getPayType only returns it when init skipped setup in the
     * layout editor, because the field then keeps its default of 0.
     */
    public static final int PAY_TYPE_NONE = 0;
    public static final int PAY_TYPE_WEIXIN = 1;
    public static final int PAY_TYPE_ZHIFUBAO = 2;

    private RadioButton mRbweixin;
    private RadioButton mRbzhifubao;
    private int mPayType;

    public PayLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public PayLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated and the radio buttons stay null, so the view
        // must not touch them.
        if (isInEditMode()) {
            return;
        }
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_pay_page, this);
        setOrientation(LinearLayout.VERTICAL);
        mRbzhifubao = (RadioButton) findViewById(R.id.rb_zhifu);
        mRbweixin = (RadioButton) findViewById(R.id.rb_weixin);

        mRbzhifubao.setOnClickListener(this);
        mRbweixin.setOnClickListener(this);

        findViewById(R.id.rl_zhifu).setOnClickListener(this);
        findViewById(R.id.rl_weixin).setOnClickListener(this);

        mRbzhifubao.setChecked(false);
        mRbweixin.setChecked(true);

        mPayType = PAY_TYPE_WEIXIN;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other id leave both the buttons and mPayType unchanged.
        switch (view.getId()) {
            case R.id.rb_zhifu:
            case R.id.rl_zhifu:
                mRbzhifubao.setChecked(true);
                mRbweixin.setChecked(false);
                mPayType = PAY_TYPE_ZHIFUBAO;
                break;
            case R.id.rl_weixin:
            case R.id.rb_weixin:
                mRbzhifubao.setChecked(false);
                mRbweixin.setChecked(true);
                mPayType = PAY_TYPE_WEIXIN;
                break;
        }
    }

    public int getPayType() {
        return mPayType;
    }
}
