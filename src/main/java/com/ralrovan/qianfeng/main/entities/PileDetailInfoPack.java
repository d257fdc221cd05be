/*
 * Response wrapper whose detail list holds the parsed PileDetailInfoData entries.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

import java.util.List;

public class PileDetailInfoPack extends ResponseData {

    public List<PileDetailInfoData> detail;

}
