/*
 * User data returned by the server. Every field is a String, so the balance is text and flags are
 * compared as text, such as "0".
 */
package com.ralrovan.qianfeng.personal.entities;

import java.io.Serializable;

/**
 * 服务器端返回的用户信息
 */
public class LoginUserDataBean implements Serializable {

    public String cpUserId;
    public String accountSum; //账户余额
    public String chargeState; //"0"为未充电
    public String cpUserName;
    public String plateNumber;
    public String vin;
    public String sex; //"0"为男
    public String headImgUrl;
}
