/*
 * Binds the four annotated views of PersonalProfileActivity: each id is looked up through the
 * Finder and cast into the matching field, and unbind clears them again. findRequiredView fails
 * with the quoted field name when a view is absent, so every id here must exist in the bound
 * layout.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.main.widget.CircleImageView;

public class PersonalProfileActivity$$ViewBinder<T extends PersonalProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.user_name_id, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name_id, "field 'userName'");
        view = finder.findRequiredView(source, R.id.car_identity, "field 'carIdentity'");
        target.carIdentity = finder.castView(view, R.id.car_identity, "field 'carIdentity'");
        view = finder.findRequiredView(source, R.id.car_code_identity, "field 'carCodeIdentity'");
        target.carCodeIdentity = finder.castView(view, R.id.car_code_identity, "field 'carCodeIdentity'");
    }

    /**
     * Nulls every field set in bind, so the activity holds no view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.headImg = null;
        target.userName = null;
        target.carIdentity = null;
        target.carCodeIdentity = null;
    }
}
