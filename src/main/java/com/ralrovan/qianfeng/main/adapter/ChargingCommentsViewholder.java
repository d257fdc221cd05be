/*
 * Fills one comment row: the constructor looks up the user name, content and time views once, and
 * bindData writes text into them.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseViewHolder;
import com.ralrovan.qianfeng.common.IAdapterData;
import com.ralrovan.qianfeng.common.RecyclerItemClickListener;

public class ChargingCommentsViewholder extends BaseViewHolder implements View.OnClickListener{
    private final String TAG ="ChargingCommentsViewholder";
    private TextView commentsContent,userName,commentTime;

    public ChargingCommentsViewholder(View itemView) {
        super(itemView);

        userName = (TextView) itemView.findViewById(R.id.user_name);
        commentsContent = (TextView) itemView.findViewById(R.id.comment_content);
        commentTime = (TextView) itemView.findViewById(R.id.comments_time);


    }

    @Override
    public void bindData(IAdapterData data, int position) {
        // Neither the data nor the position is read, so every row shows the same fixed name, text
        // and time.
        userName.setText("大大");
        commentsContent.setText("这个充电桩已坏，请绕道。");
        commentTime.setText("2016-08-22  17:00");
    }

    @Override
    public void setOnItemClick(RecyclerItemClickListener itemClick) {

    }

    @Override
    public void onClick(View v) {

    }

}
