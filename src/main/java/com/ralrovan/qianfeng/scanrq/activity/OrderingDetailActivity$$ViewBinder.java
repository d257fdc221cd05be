/*
 * Binds the order detail screen's three text views for the transaction id, stop time and start
 * time to the activity's fields, and nulls them on unbind. The lookups are required, so a layout
 * missing one of these ids fails at bind time. No click handlers are wired here; the activity sets
 * its listeners by hand.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovan.qianfeng.R;

public class OrderingDetailActivity$$ViewBinder<T extends OrderingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transation_value, "field 'transationValue'");
    target.transationValue = finder.castView(view, R.id.transation_value, "field 'transationValue'");
    view = finder.findRequiredView(source, R.id.charging_stop_time_value, "field 'chargingStopTimeValue'");
    target.chargingStopTimeValue = finder.castView(view, R.id.charging_stop_time_value, "field 'chargingStopTimeValue'");
    view = finder.findRequiredView(source, R.id.charging_start_time_value, "field 'chargingStartTimeValue'");
    target.chargingStartTimeValue = finder.castView(view, R.id.charging_start_time_value, "field 'chargingStartTimeValue'");
  }

  @Override public void unbind(T target) {
    target.transationValue = null;
    target.chargingStopTimeValue = null;
    target.chargingStartTimeValue = null;
  }
}
