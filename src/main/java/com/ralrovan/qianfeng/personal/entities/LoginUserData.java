/*
 * Serializable holder for the list of user entries; the personal fragment reads only the first
 * entry's head picture URL.
 */
package com.ralrovan.qianfeng.personal.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 登录之后服务器端的返回的用户对象
 */
public class LoginUserData implements Serializable {

    public List<LoginUserDataBean> userInfo;

    public List<LoginUserDataBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<LoginUserDataBean> userInfo) {
        this.userInfo = userInfo;
    }

}
