/*
 * Wires the charging settings screen's views into its activity fields. bind finds each of five
 * required views in the source by id, casts it to the field's type and stores it on the target,
 * and unbind clears the same five fields. Only the DC mode row also gets a click listener, which
 * forwards to the target's onClick so that row joins the clicks the activity registers itself.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrovan.qianfeng.R;

public class ScanfChargingSettingActivity$$ViewBinder<T extends ScanfChargingSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cp_name_text, "field 'cpNameText'");
    target.cpNameText = finder.castView(view, R.id.cp_name_text, "field 'cpNameText'");
    view = finder.findRequiredView(source, R.id.device_id_text, "field 'deviceIdText'");
    target.deviceIdText = finder.castView(view, R.id.device_id_text, "field 'deviceIdText'");
    view = finder.findRequiredView(source, R.id.account_remain_text, "field 'accountRemainText'");
    target.accountRemainText = finder.castView(view, R.id.account_remain_text, "field 'accountRemainText'");
    view = finder.findRequiredView(source, R.id.choose_dc_mode, "field 'chooseDcMode' and method 'onClick'");
    target.chooseDcMode = finder.castView(view, R.id.choose_dc_mode, "field 'chooseDcMode'");
    // The debouncing listener drops rapid repeat taps before calling onClick, so a quick double
    // tap opens one DC mode dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.charge_dc_mode, "field 'chargeDcMode'");
    target.chargeDcMode = finder.castView(view, R.id.charge_dc_mode, "field 'chargeDcMode'");
  }

  @Override public void unbind(T target) {
    target.cpNameText = null;
    target.deviceIdText = null;
    target.accountRemainText = null;
    target.chooseDcMode = null;
    target.chargeDcMode = null;
  }
}
