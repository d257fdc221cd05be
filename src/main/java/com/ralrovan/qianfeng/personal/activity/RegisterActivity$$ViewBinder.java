/*
 * Binds the register screen's views to a RegisterActivity instance. bind looks up each view by id
 * in source, casts it into the matching field on target, and gives the password-visibility icon
 * and the get-code text a debouncing click listener that forwards to target.onClick. unbind sets
 * the same five fields back to null; it leaves the listeners in place.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrovan.qianfeng.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this id, so a missing view
    // reports which binding failed.
    view = finder.findRequiredView(source, R.id.password_visiable, "field 'passwordVisiable' and method 'onClick'");
    target.passwordVisiable = finder.<ImageView>castView(view, R.id.password_visiable, "field 'passwordVisiable'");
    // The debouncing listener keeps a rapid double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_password, "field 'inputPassword'");
    target.inputPassword = finder.<EditText>castView(view, R.id.input_password, "field 'inputPassword'");
    view = finder.findRequiredView(source, R.id.get_code_text, "field 'getCodeText' and method 'onClick'");
    target.getCodeText = finder.<TextView>castView(view, R.id.get_code_text, "field 'getCodeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = finder.<EditText>castView(view, R.id.phone_edit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'");
    target.codeEdit = finder.<EditText>castView(view, R.id.code_edit, "field 'codeEdit'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.passwordVisiable = null;
    target.inputPassword = null;
    target.getCodeText = null;
    target.phoneEdit = null;
    target.codeEdit = null;
  }
}
