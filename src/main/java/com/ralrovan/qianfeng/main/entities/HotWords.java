/*
 * Holds a public String array of words. It is null until assigned and has no accessors.
 */
package com.ralrovan.qianfeng.main.entities;

/**
 * 热门搜索词语
 */

public class HotWords {
    public String[] hotWords;
}
