/*
 * Displays one recharge record in a list row. The constructor looks up the time, amount and title
 * views once. bindData casts the item to AccountRecorderBean, shows the time, the amount prefixed
 * with a yuan sign, and a payment-method label. The click hooks are empty, so rows ignore taps.
 */
package com.ralrovan.qianfeng.personal.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseViewHolder;
import com.ralrovan.qianfeng.common.IAdapterData;
import com.ralrovan.qianfeng.common.RecyclerItemClickListener;
import com.ralrovan.qianfeng.personal.entities.AccountRecorderBean;

public class PayRecorderListViewholder extends BaseViewHolder implements View.OnClickListener {
    private TextView payTime;
    private TextView payMoney;
    private TextView payTitle;

    public PayRecorderListViewholder(View itemView) {
        super(itemView);
        payTime =  (TextView)itemView.findViewById(R.id.pay_time);
        payMoney = (TextView)itemView.findViewById(R.id.pay_money);
        payTitle = (TextView)itemView.findViewById(R.id.pay_title);
    }

    @Override
    public void bindData(IAdapterData data,int position) {
        // A null item leaves a recycled row showing the previous record.
        AccountRecorderBean accountInfo = (AccountRecorderBean)data;
        if(accountInfo != null){
            payTime.setText(accountInfo.rechargeTime);
            // The amount is appended as given; for example, "12.5" is shown as "¥12.5".
            payMoney.setText("¥" + accountInfo.rechargeMoney);
            // Comparing from the literal avoids a null check. Mode "1" shows the WeChat label, and
            // any other value, including null, shows the Alipay label.
            if("1".equals(accountInfo.paymentModeId)){
                payTitle.setText(R.string.wechat_pay_string);
            }else{
                payTitle.setText(R.string.alipay_string);
            }
        }
    }

    @Override
    public void setOnItemClick(RecyclerItemClickListener itemClick) {

    }

    @Override
    public void onClick(View v) {

    }
}
