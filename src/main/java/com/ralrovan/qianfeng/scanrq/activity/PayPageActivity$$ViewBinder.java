/*
 * Connects a PayPageActivity to its inflated views. bind looks up each required view by id in
 * source through the Finder and casts it into the matching target field. For the four amount
 * buttons, bind also installs a click listener that forwards to target.onClick. unbind nulls the
 * same five fields, so it belongs after bind, once the views are no longer used.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.view.View;

import com.ralrovan.qianfeng.R;

public class PayPageActivity$$ViewBinder<T extends com.ralrovan.qianfeng.scanrq.activity.PayPageActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every one of these
    // ids must exist in the layout that source holds.
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
    view = finder.findRequiredView(source, R.id.pay_value_10, "field 'payValue10' and method 'onClick'");
    target.payValue10 = finder.castView(view, R.id.pay_value_10, "field 'payValue10'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // dispatched, so a double tap selects the amount once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_value_20, "field 'payValue20' and method 'onClick'");
    target.payValue20 = finder.castView(view, R.id.pay_value_20, "field 'payValue20'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_value_50, "field 'payValue50' and method 'onClick'");
    target.payValue50 = finder.castView(view, R.id.pay_value_50, "field 'payValue50'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_value_100, "field 'payValue100' and method 'onClick'");
    target.payValue100 = finder.castView(view, R.id.pay_value_100, "field 'payValue100'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.payLayout = null;
    target.payValue10 = null;
    target.payValue20 = null;
    target.payValue50 = null;
    target.payValue100 = null;
  }
}
