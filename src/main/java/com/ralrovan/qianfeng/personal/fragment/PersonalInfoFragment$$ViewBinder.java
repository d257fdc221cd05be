/*
 * Connects a PersonalInfoFragment to its inflated layout. bind looks up six views by id, stores
 * each in the matching fragment field and, for five of them, sends clicks to the fragment's
 * onClick; unbind clears those fields again. bind must run after the layout exists and before the
 * fragment reads the fields, so the fragment calls it on every view creation and calls unbind in
 * onDestroyView.
 */
package com.ralrovan.qianfeng.personal.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrovan.qianfeng.R;

public class PersonalInfoFragment$$ViewBinder<T extends PersonalInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, using the quoted description, when the id is missing from the
        // layout, so a renamed id fails at bind time rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.exit_button, "field 'exitButton' and method 'onClick'");
        target.exitButton = finder.castView(view, R.id.exit_button, "field 'exitButton'");
        // The debouncing listener ignores further clicks until the main thread's next pass, so a
        // double tap opens only one screen; each click then goes to the single onClick, which
        // tells views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // clientName only gets a field; no click handler is attached to it.
        view = finder.findRequiredView(source, R.id.client_name, "field 'clientName'");
        target.clientName = finder.castView(view, R.id.client_name, "field 'clientName'");
        view = finder.findRequiredView(source, R.id.account_manager_id, "field 'accountManagerId' and method 'onClick'");
        target.accountManagerId = finder.castView(view, R.id.account_manager_id, "field 'accountManagerId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.charge_manager_id, "field 'chargeManagerId' and method 'onClick'");
        target.chargeManagerId = finder.castView(view, R.id.charge_manager_id, "field 'chargeManagerId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.about_us_id, "field 'aboutUsId' and method 'onClick'");
        target.aboutUsId = finder.castView(view, R.id.about_us_id, "field 'aboutUsId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.client_guide, "field 'clientGuide' and method 'onClick'");
        target.clientGuide = finder.castView(view, R.id.client_guide, "field 'clientGuide'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the field references; the click listeners stay on the views, which the fragment
     * keeps in mView and binds again later.
     */
    @Override
    public void unbind(T target) {
        target.exitButton = null;
        target.clientName = null;
        target.accountManagerId = null;
        target.chargeManagerId = null;
        target.aboutUsId = null;
        target.clientGuide = null;
    }
}
