// Stand-in for imnjh imagepicker's FileUtil: file helpers (only deleteDirectory is used).
package com.imnjh.imagepicker.util;

import java.io.File;

public class FileUtil {

    /** Deletes the directory and everything under it; true when nothing is left. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
