/*
 * About screen: it sets the shared title bar's text and shows the back arrow, which finishes the
 * screen. It fills version_text by formatting version_string with Tools.getVersionCode.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Runs after setContentView, because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.charging_title);
        titleText.setText(R.string.about_us_text);
        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);
        TextView versionText = (TextView) findViewById(R.id.version_text);
        // String.format puts the value from Tools.getVersionCode into the version_string resource,
        // and the resource text decides how it reads.
        versionText.setText(String.format(getString(R.string.version_string), Tools.getVersionCode(this)));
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
