/*
 * Response body adding a public list of PileInfoModle entries named detail.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.ralrovan.qianfeng.network.ResponseData;

import java.util.List;

public class PileInfoPack extends ResponseData {

    public List<PileInfoModle> detail;

}
