/*
 * Dialog that shows a title and a link. The share button hands both to the system share chooser as
 * plain text, and the cancel button only closes the dialog.
 */
package com.ralrovan.qianfeng.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;

/**
 * 分享对话框：显示要分享的标题和链接，点击分享交给系统的分享选择器
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mUrl;

    public ShareDialog(Context context, String title, String url) {
        super(context);
        mTitle = title;
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        ((TextView) findViewById(R.id.share_title)).setText(mTitle);
        ((TextView) findViewById(R.id.share_url)).setText(mUrl);
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_button:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                // The body is the title and the link joined by one space, so title "A" and url "b"
                // give "A b".
                intent.putExtra(Intent.EXTRA_TEXT, mTitle + " " + mUrl);
                Intent chooser = Intent.createChooser(intent, getContext().getString(R.string.share_text));
                // Needed because the dialog's context need not be an Activity, and starting an
                // activity from any other context requires a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(chooser);
                dismiss();
                break;
            case R.id.share_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
