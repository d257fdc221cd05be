/*
 * Finds the no-data text view in the source, casts it into the target's noDataTx field, and fails
 * if it is missing; unbind sets that field back to null.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovan.qianfeng.R;

public class OrderingManagerActivity$$ViewBinder<T extends OrderingManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_data_tx, "field 'noDataTx'");
    target.noDataTx = finder.castView(view, R.id.no_data_tx, "field 'noDataTx'");
  }

  @Override public void unbind(T target) {
    target.noDataTx = null;
  }
}
