/*
 * Shows one landscape picture row: the constructor finds the image view once, and bindData sets
 * the same drawable on it for every item, whatever the data or position.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseViewHolder;
import com.ralrovan.qianfeng.common.IAdapterData;
import com.ralrovan.qianfeng.common.RecyclerItemClickListener;

public class LandscapeViewholder extends BaseViewHolder implements View.OnClickListener{
    private final String TAG ="LandscapeViewholder";
    private ImageView landscapeImg;
    
    public LandscapeViewholder(View itemView) {
        super(itemView);
        landscapeImg = (ImageView) itemView.findViewById(R.id.landscape_img);
    }

    @Override
    public void bindData(IAdapterData data, int position) {
        landscapeImg.setImageResource(R.drawable.landscape_pic);
    }

    @Override
    public void setOnItemClick(RecyclerItemClickListener itemClick) {

    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.landscape_img:
               break;
       }
    }
    
}
