/*
 * Loading dialog: the constructor applies the dialog theme, inflates the layout and starts the
 * animation at once, so it is already running before show(). A touch outside does not close it,
 * while back still cancels under Dialog's default cancelable setting.
 */
package com.ralrovan.qianfeng.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.ralrovan.qianfeng.R;

import me.wangyuwei.loadingview.LoadingView;

/**
 * 通用的dialog
 */

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialogTheme);
        init();
    }

    private void init() {
        setContentView(R.layout.common_dialog_theme);
        LoadingView mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mLoadingView.setExternalRadius(35);
        mLoadingView.setInternalRadius(35);
        mLoadingView.setDuration(97);
        mLoadingView.start();
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
    }
}
