/*
 * Connects the account screen's balance TextView to its layout: bind looks up the required view in
 * the source and casts it into the target's field, and unbind sets that field back to null.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovan.qianfeng.R;

public class AccountManagerActivity$$ViewBinder<T extends AccountManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_sum_text, "field 'accountSumText'");
    target.accountSumText = finder.castView(view, R.id.account_sum_text, "field 'accountSumText'");
  }

  @Override
  public void unbind(T target) {
    target.accountSumText = null;
  }
}
