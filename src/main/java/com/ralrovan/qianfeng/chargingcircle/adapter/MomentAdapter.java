/*
 * Binds Moment items into item_moment rows of a RecyclerView through the BGA adapter base. Each
 * row's text is shown or hidden, and its nine-photo grid gets the photos plus the activity and
 * fragment set by setActivity as context and delegate. Recycling a row clears those two references
 * from its grid.
 */
package com.ralrovan.qianfeng.chargingcircle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.chargingcircle.entities.Moment;
import com.ralrovan.qianfeng.chargingcircle.fragment.ChargingCircleFragment;

public class MomentAdapter extends BGARecyclerViewAdapter<Moment> {

    private Activity mActivity;
    private ChargingCircleFragment mFragment;

    public MomentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_moment);
    }

    /**
     * Call before rows bind; until then fillData hands a null activity and delegate to every photo
     * grid.
     */
    public void setActivity(Activity activity, ChargingCircleFragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Moment model) {
        // Null or empty content collapses the text view with GONE. VISIBLE is set again in the
        // other branch because a recycled holder may still be hidden from an earlier item.
        if (TextUtils.isEmpty(model.content)) {
            helper.setVisibility(R.id.tv_item_moment_content, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_item_moment_content, View.VISIBLE);
            helper.setText(R.id.tv_item_moment_content, model.content);
        }

        BGANinePhotoLayout ninePhotoLayout = helper.getView(R.id.npl_item_moment_photos);
        ninePhotoLayout.init(mActivity);
        ninePhotoLayout.setDelegate(mFragment);
        ninePhotoLayout.setData(model.photos);
    }

    @Override
    public void onViewRecycled(BGARecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        BGANinePhotoLayout ninePhotoLayout = holder.getViewHolderHelper().getView(R.id.npl_item_moment_photos);
        // Nulls drop the grid's hold on the activity and fragment while the holder sits in the
        // pool; fillData sets both again on rebind.
        ninePhotoLayout.init(null);
        ninePhotoLayout.setDelegate(null);
    }
}
