/*
 * Shows the moments tab: the view is inflated, a RecyclerView gets a MomentAdapter, and the list
 * is filled with moments that Gson parses from a JSON asset bundled with the app. The fragment
 * also acts as the nine-photo delegate, turning a photo tap into a full-screen dialog that shows
 * the tapped image.
 */
package com.ralrovan.qianfeng.chargingcircle.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.chargingcircle.adapter.MomentAdapter;
import com.ralrovan.qianfeng.chargingcircle.entities.Moment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 充电圈
 */
public class ChargingCircleFragment extends Fragment implements BGANinePhotoLayout.Delegate {

    private final String TAG = "ChargingCircleFragment";
    /**
     * The moments ship with the app in assets; no server endpoint serves them.
     */
    private static final String MOMENTS_FILE = "moments.json";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charging_circle, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.charging_title);
        titleText.setText(R.string.tab_charging_circle);

        RecyclerView momentList = (RecyclerView) view.findViewById(R.id.moment_list);
        momentList.setLayoutManager(new LinearLayoutManager(getContext()));
        MomentAdapter adapter = new MomentAdapter(momentList);
        // The fragment itself is passed along with the activity; it implements
        // BGANinePhotoLayout.Delegate.
        adapter.setActivity(getActivity(), this);
        momentList.setAdapter(adapter);
        // Read synchronously during view creation, so every recreated view reads and parses the
        // file again.
        adapter.setDatas(loadMoments());
        return view;
    }

    private List<Moment> loadMoments() {
        try {
            // UTF-8 is named so decoding does not depend on the platform default charset.
            Reader reader = new InputStreamReader(getContext().getAssets().open(MOMENTS_FILE), "UTF-8");
            // The anonymous TypeToken subclass keeps the List<Moment> element type, which a plain
            // class literal would lose to erasure.
            List<Moment> moments = new Gson().fromJson(reader, new TypeToken<List<Moment>>() {
            }.getType());
            reader.close();
            return moments;
        } catch (IOException e) {
            // An unreadable asset gives an empty list, so the tab shows nothing instead of
            // failing.
            Log.i(TAG, "loadMoments failed:" + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Shows the tapped photo full screen; a tap on it closes it.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position,
                                     String model, List<String> models) {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView photoImg = new ImageView(getContext());
        // Reuses the drawable already decoded for the tapped cell instead of loading model; the
        // cell view must be an ImageView for this cast.
        photoImg.setImageDrawable(((ImageView) view).getDrawable());
        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(photoImg);
        dialog.show();
    }
}
