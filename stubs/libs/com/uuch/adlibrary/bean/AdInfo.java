// Stand-in for android-adDialog's AdInfo (com.uuch.adlibrary.bean): a plain bean for an
// advertisement entry; no ad is shown.
package com.uuch.adlibrary.bean;

public class AdInfo {

    private String activityImg;

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
