/*
 * Response body for the profile load; detail holds LoginUserData and can be null, so callers check
 * it before use.
 */
package com.ralrovan.qianfeng.personal.entities;

import com.ralrovan.qianfeng.network.ResponseData;

public class LoginUserPack extends ResponseData {

    public LoginUserData detail;

    public LoginUserData getDetail() {
        return detail;
    }

    public void setDetail(LoginUserData detail) {
        this.detail = detail;
    }
}
