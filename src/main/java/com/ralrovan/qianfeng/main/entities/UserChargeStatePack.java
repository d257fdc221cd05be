/*
 * Response wrapper holding the charge state as raw text in chargeState.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

public class UserChargeStatePack extends ResponseData {

    public String chargeState;
}
