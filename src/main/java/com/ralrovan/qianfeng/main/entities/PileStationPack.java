/*
 * Response wrapper whose detail field is a list of PileStationData entries.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

import java.util.List;

public class PileStationPack extends ResponseData {

    public List<PileStationData> detail;
}
