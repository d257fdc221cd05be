/*
 * Serializable wrapper around the list of account recorder entries carried in an account
 * response's detail field.
 */
package com.ralrovan.qianfeng.personal.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 充值返回数据对象（详细）列表
 */
public class AccountDataPack implements Serializable {

    public List<AccountRecorderBean> recorder;

    public List<AccountRecorderBean> getRecorder() {
        return recorder;
    }
}
