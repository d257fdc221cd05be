// Stand-in for FlycoDialog's MaterialDialog: a Dialog built in code with an optional title, a
// content text and one to three buttons; a tap on button i calls the i-th OnBtnClickL (a button
// without a listener just closes the dialog).
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {

    private static final String[] DEFAULT_BTN_TEXTS = {"取消", "确定", "继续"};

    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout buttonBar;
    private int btnNum = 2;
    private String[] btnTexts = new String[0];
    private OnBtnClickL[] btnClickLs = new OnBtnClickL[0];

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = NormalListDialog.dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        titleView = new TextView(context);
        titleView.setText("提示");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(0, 0, 0, pad / 2);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setTextColor(0xFF383838);
        root.addView(contentView);

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.END);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = pad;
        root.addView(buttonBar, barParams);

        setContentView(root);
        buildButtons();
    }

    public MaterialDialog isTitleShow(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Number of buttons, 1 to 3. */
    public MaterialDialog btnNum(int num) {
        // This stub clamps an out-of-range count into 1..3, where FlycoDialog throws an
        // IllegalStateException for a count below 1 or above 3.
        btnNum = Math.max(1, Math.min(3, num));
        buildButtons();
        return this;
    }

    public MaterialDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    /** Button texts in button order (left to right). */
    public MaterialDialog btnText(String... texts) {
        btnTexts = texts;
        buildButtons();
        return this;
    }

    /** Listeners in button order (left to right). */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        btnClickLs = listeners;
    }

    private void buildButtons() {
        buttonBar.removeAllViews();
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(index < btnTexts.length ? btnTexts[index] : DEFAULT_BTN_TEXTS[index]);
            button.setTextColor(0xFF2196F3);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < btnClickLs.length && btnClickLs[index] != null) {
                        btnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttonBar.addView(button);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        getWindow().setLayout((int) (dm.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
