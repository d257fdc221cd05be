/*
 * Connects two views of the charging screen's layout to that screen's fields for ButterKnife. bind
 * looks each one up by id, failing if it is absent, and casts it to the field's type.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovan.qianfeng.R;

public class ScanningChargingActivity$$ViewBinder<T extends ScanningChargingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chargespantime_id, "field 'chargespantimeId'");
    target.chargespantimeId = finder.castView(view, R.id.chargespantime_id, "field 'chargespantimeId'");
    view = finder.findRequiredView(source, R.id.three_phase_framelayout, "field 'threePhaseFramelayout'");
    target.threePhaseFramelayout = finder.castView(view, R.id.three_phase_framelayout, "field 'threePhaseFramelayout'");
  }

  /**
   * Drops both view references so the target holds no views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.chargespantimeId = null;
    target.threePhaseFramelayout = null;
  }
}
