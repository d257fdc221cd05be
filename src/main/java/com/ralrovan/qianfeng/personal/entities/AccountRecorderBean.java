/*
 * One recharge record for a list: time and amount as strings, plus the payment mode id.
 */
package com.ralrovan.qianfeng.personal.entities;

import com.ralrovan.qianfeng.common.IAdapterData;

import java.io.Serializable;

/**
 * 账户充值记录
 */
public class AccountRecorderBean implements IAdapterData, Serializable {

    public String rechargeTime;
    public String rechargeMoney;
    public String paymentModeId; //"1"为微信，其他为支付宝

    @Override
    public int getViewModelType() {
        return 0;
    }
}
