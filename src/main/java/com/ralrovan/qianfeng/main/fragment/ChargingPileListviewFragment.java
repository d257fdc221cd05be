/*
 * Lists the charging piles of the station that the host ChargingPileDetailActivity holds in
 * pileDetail.cpList. onCreateView builds the RecyclerView and adapter and then calls refreshData.
 * refreshData is public, so it can be called again once the host's data is set.
 */
package com.ralrovan.qianfeng.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.main.activity.ChargingPileDetailActivity;
import com.ralrovan.qianfeng.main.adapter.ChargingPileAdapter;

/**
 * 充电站详情页面--充电桩列表。Must be hosted by ChargingPileDetailActivity, like
 * ChargingDetailFragment.
 */
public class ChargingPileListviewFragment extends Fragment {

    private ChargingPileAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charging_pile_listview, container, false);
        RecyclerView pileList = (RecyclerView) view.findViewById(R.id.charging_pile_list);
        pileList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChargingPileAdapter(getContext());
        pileList.setAdapter(adapter);
        refreshData();
        return view;
    }

    /**
     * Shows the host's cpList; returns without changes until both the view and the data exist.
     */
    public void refreshData() {
        // The cast throws ClassCastException under any other host. getContext() is null once the
        // fragment is detached, which the check below covers.
        ChargingPileDetailActivity parent = (ChargingPileDetailActivity) getContext();
        if (parent == null || parent.pileDetail == null || parent.pileDetail.cpList == null
                || adapter == null) {
            return;
        }
        adapter.addItem(parent.pileDetail.cpList, 0);
    }
}
