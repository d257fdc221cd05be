/*
 * Binds the manual pile-number screen's two buttons and its input field to the activity's fields,
 * and clears them again on unbind. Both buttons send their clicks to the activity's single
 * onClick, which then switches on the view id. Each lookup is required, so a layout missing any of
 * the three ids fails during bind instead of later.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrovan.qianfeng.R;

public class ManualChargingNum$$ViewBinder<T extends ManualChargingNum> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_button, "field 'scanButton' and method 'onClick'");
    target.scanButton = finder.castView(view, R.id.scan_button, "field 'scanButton'");
    // A debouncing listener drops a second tap that arrives before the first one is handled, so a
    // quick double tap on confirm sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onClick'");
    target.confirmButton = finder.castView(view, R.id.confirm_button, "field 'confirmButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_number, "field 'inputNumber'");
    target.inputNumber = finder.castView(view, R.id.input_number, "field 'inputNumber'");
  }

  /**
   * Nulls the fields so that the activity no longer holds views from a torn-down layout.
   */
  @Override public void unbind(T target) {
    target.scanButton = null;
    target.confirmButton = null;
    target.inputNumber = null;
  }
}
