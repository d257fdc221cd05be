/*
 * Binds SearchPileListActivity's csException field to the cs_exception view on bind, failing if
 * that view is absent, and sets the field back to null on unbind.
 */
package com.ralrovan.qianfeng.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovan.qianfeng.R;

public class SearchPileListActivity$$ViewBinder<T extends SearchPileListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cs_exception, "field 'csException'");
    target.csException = finder.castView(view, R.id.cs_exception, "field 'csException'");
  }

  @Override public void unbind(T target) {
    target.csException = null;
  }
}
