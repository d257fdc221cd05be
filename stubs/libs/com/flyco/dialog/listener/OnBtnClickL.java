// Stand-in for FlycoDialog's OnBtnClickL: the button-tap callback of MaterialDialog.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
