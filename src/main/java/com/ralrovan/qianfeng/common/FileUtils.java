/*
 * Reports whether a named database file already exists in this app's databases folder.
 */
package com.ralrovan.qianfeng.common;

import android.content.Context;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 数据库文件是否已存在
     */
    public static boolean existsDatabasePath(Context context, String dbName) {
        return context.getDatabasePath(dbName).exists();
    }
}
