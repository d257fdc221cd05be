/*
 * Runtime-permission checks: whether permissions are already held, the manifest's target SDK, and
 * whether a request's results all came back granted.
 */
package com.ralrovan.qianfeng.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

/**
 * 运行时权限工具
 */
public class PermissionUtils {

    /**
     * 是否已获得全部权限；context为空时返回false
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        // With no permissions passed, the loop never runs and the result is true.
        for (String permission : permissions) {
            // Stops at the first permission not granted, e.g. one denied out of three gives false.
            if (PermissionChecker.checkSelfPermission(context, permission)
                    != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * 请求结果是否全部授予；结果为空（请求被取消）时返回false
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
