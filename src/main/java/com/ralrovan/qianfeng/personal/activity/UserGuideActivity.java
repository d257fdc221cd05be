/*
 * User guide screen: it sets the title bar's text and shows the back arrow, which finishes the
 * screen. Everything else comes from activity_user_guide.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.main.activity.BaseActivity;

/**
 * 用户指南
 */
public class UserGuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.charging_title);
        titleText.setText(R.string.client_guide_text);
        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
        }
    }

    /**
     * Left empty; this screen does all its setup in initView.
     */
    @Override
    protected void setUpViewAndData() {

    }
}
