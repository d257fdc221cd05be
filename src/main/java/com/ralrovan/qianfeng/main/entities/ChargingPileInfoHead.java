/*
 * Adapter item holding a single public int, counts, which is 0 until set; its view type is fixed
 * at 0.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.common.IAdapterData;

public class ChargingPileInfoHead implements IAdapterData {
    public int counts;
    @Override
    public int getViewModelType() {
        return 0;
    }
}
