/*
 * Base RecyclerView adapter over a mixed list of IAdapterData items, where each item's
 * getViewModelType becomes its view type. Subclasses create and bind the holders. The helper
 * methods change mDataSet and then send the matching range notification, so RecyclerView can
 * animate the change. The item click listener is stored here for subclasses to hand to their
 * holders.
 */
package com.ralrovan.qianfeng.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView基本的Adapter
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<IAdapterData> mDataSet;
    protected RecyclerItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mDataSet = new ArrayList<>();
    }

    public void setOnItemClickListener(RecyclerItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // View types come from the data, so each different row layout needs its own value.
        return mDataSet.get(position).getViewModelType();
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public List<IAdapterData> getData() {
        return mDataSet;
    }

    /**
     * Removes sum items by deleting at start again and again, since each removal shifts the rest
     * left. Example: start 2, sum 3 removes the former items 2, 3 and 4. A sum of 0 or less does
     * nothing; start + sum past the end throws IndexOutOfBoundsException.
     */
    public void removeAll(int start, int sum) {
        if (sum > 0) {
            for (int i = 0; i < sum; i++) {
                mDataSet.remove(start);
            }
            notifyItemRangeRemoved(start, sum);
        }
    }

    public void add(IAdapterData t, int position) {
        mDataSet.add(position, t);
        notifyItemInserted(position);
    }

    /**
     * The slot is swapped in place and notified as changed, so the row is rebound rather than
     * removed and inserted.
     */
    public void replace(IAdapterData t, int position) {
        mDataSet.remove(position);
        mDataSet.add(position, t);
        notifyItemChanged(position);
    }

    /**
     * Replaces everything from position onward with data. Example: 10 items, position 6, 3 new
     * items removes 4 and inserts 3, leaving 9. When position is at or past the count, nothing is
     * removed and max keeps the count from going negative; a position past the count makes addAll
     * throw.
     */
    public void addItem(Collection<? extends IAdapterData> data, int position) {
        int delTotal = getItemCount();
        for (int i = position; i < delTotal; i++) {
            mDataSet.remove(position);
        }
        notifyItemRangeRemoved(position, Math.max(delTotal - position, 0));
        mDataSet.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }

    public void itemChange(int position) {
        notifyItemChanged(position);
    }

    public void dataChange() {
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends IAdapterData> data, int pos) {
        mDataSet.addAll(pos, data);
        notifyItemRangeInserted(pos, data.size());
    }
}
