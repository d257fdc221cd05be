/*
 * Wires LoginAcivity's views: bind finds the phone field, the password field and the
 * forgot-password text in the source, casts each into the target's field, and sends clicks on the
 * forgot-password text to the target's onClick. unbind clears those three fields.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrovan.qianfeng.R;

public class LoginAcivity$$ViewBinder<T extends LoginAcivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // each of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phone_edit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.forget_password_id, "field 'forgetPasswordId' and method 'onClick'");
    target.forgetPasswordId = finder.castView(view, R.id.forget_password_id, "field 'forgetPasswordId'");
    // The debouncing listener filters rapid repeated taps before doClick hands the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener set in bind stays attached to
   * the view.
   */
  @Override public void unbind(T target) {
    target.phoneEdit = null;
    target.passwordEdit = null;
    target.forgetPasswordId = null;
  }
}
