package com.ralrovan.qianfeng.common.refresh;

public class Util {
    /**
     * Keeps value between 0 and max, e.g. limitValue(1, 1.6f) gives 1.
     */
    public static float limitValue(float max, float value) {
        return Math.max(0f, Math.min(max, value));
    }
}
