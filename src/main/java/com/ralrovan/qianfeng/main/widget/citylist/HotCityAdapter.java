/*
 * Adapter that shows the name of each Region in the given list as one row, built from
 * item_hot_city.
 */
package com.ralrovan.qianfeng.main.widget.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.main.entities.Region;

import java.util.List;

/**
 * 热门城市adapter
 */
public class HotCityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held as passed, not copied, so later changes to it show after notifyDataSetChanged.
     */
    private List<Region> list;

    public HotCityAdapter(Context context, List<Region> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and its name is set every time because it may still show
        // another city.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot_city, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hot_city_name)).setText(list.get(position).name);
        return convertView;
    }
}
