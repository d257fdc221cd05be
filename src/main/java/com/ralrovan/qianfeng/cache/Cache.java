/*
 * Abstract cache of files keyed by image path; subclasses supply the directory, and clear()
 * deletes that whole directory through FileUtil.
 */
package com.ralrovan.qianfeng.cache;

import com.imnjh.imagepicker.util.FileUtil;

import java.io.File;

/**
 * 缓存抽象类
 */
public abstract class Cache {
    public abstract boolean exist(String imagePath);

    public abstract File getDirectory();

    public abstract String getAbsolutePath(String imagePath);

    public abstract boolean deleteCacheItem(String imagePath);

    public void clear() {
        FileUtil.deleteDirectory(getDirectory());
    }
}
