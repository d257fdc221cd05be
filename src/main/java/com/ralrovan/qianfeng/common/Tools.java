/*
 * Static helpers used across pages: network checks and toasts, confirmation and tip dialogs, time
 * and duration formatting, install checks for the map and chat apps, map navigation, price input
 * limiting, the soft keyboard, and saving login details through DBManager. The only state is
 * lngPosTemp, a static position shared between callers.
 */
package com.ralrovan.qianfeng.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.personal.entities.UserInfo;
import com.ralrovan.qianfeng.scanrq.entities.ChargingScanCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class Tools {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    //地图弹窗中选中的充电站位置
    public static LatLng lngPosTemp;

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo is null when there is no default network, which counts as
        // unavailable.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 提示网络未连接
     */
    public static void unConnectNetwork(Context context) {
        Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示服务器异常信息；context为空（如fragment已脱离）时不提示
     */
    public static void showExceptionServerToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 确认对话框，点击确定回调confirm
     */
    public static void showAlertDialog(Context context, String message, final ChargingScanCallback callback) {
        // Only the positive button calls back; the negative button has no listener and just
        // dismisses the dialog.
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.confirm();
                    }
                })
                .setNegativeButton("取消", null).create().show();
    }

    /**
     * 提示信息对话框
     */
    public static void showDialogTips(Context context, String content) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(content)
                .setPositiveButton("确定", null).create().show();
    }

    /**
     * input整体是否匹配正则regex
     */
    public static boolean checkStr(String regex, String input) {
        // Pattern.matches needs the whole input to match and compiles regex on each call, so a
        // digits-only regex rejects 12a.
        return Pattern.matches(regex, input);
    }

    public static String getCurrentDate() {
        // Uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 充电时长，如 5400000 -> "1小时30分0秒"
     */
    public static String getChargeTime(long millis) {
        return formatDuration(millis, false);
    }

    /**
     * 已充电时长，省略开头为0的单位，如 300000 -> "5分0秒"
     */
    public static String getRelativeTime(long millis) {
        return formatDuration(millis, true);
    }

    private static String formatDuration(long millis, boolean dropLeadingZero) {
        // Integer division drops leftover milliseconds; e.g. 5400000 gives 5400 s, 1 hour, 5400 %
        // 3600 / 60 = 30 minutes and 0 s.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (!dropLeadingZero || hours > 0) {
            sb.append(hours).append("小时");
        }
        // Once hours are written, minutes always follow, so 3600000 gives 1小时0分0秒 and, without
        // dropLeadingZero, 59000 gives 0小时0分59秒; with it, 59000 gives just 59秒.
        if (sb.length() > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        return sb.append(seconds % 60).append("秒").toString();
    }

    /**
     * Retrofit @PartMap中文件的key
     */
    public static String getRequestBodyKey(File file) {
        // Retrofit puts a PartMap key inside name="..." of the part's Content-Disposition, so the
        // embedded quote ends name as file and adds the file's own name as filename.
        return "file\"; filename=\"" + file.getName();
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup of the app's own package yields "0".
            return "0";
        }
    }

    /**
     * 保存登录信息
     */
    public static void insertLoginInfo(String phone, String password) {
        UserInfo userInfo = new UserInfo();
        userInfo.phone = phone;
        userInfo.password = password;
        // Goes into Default.db through DBManager's LiteOrm helpers, which create the store on
        // first use.
        DBManager.insert(userInfo);
    }

    public static boolean isWxInstall(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    /**
     * 打开高德地图导航到指定位置
     */
    public static void openGaoDeMap(Context context, LatLng latLng) {
        if (latLng == null) {
            Toast.makeText(context, "无法获取充电站位置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isInstalled(context, GAODE_PACKAGE)) {
            Toast.makeText(context, "请安装高德地图", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds a navigation URI in the map app's scheme from the station's coordinates, with
        // this app's package as the source.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude
                + "&dev=0&style=2"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage sends the intent only to that app, whose presence isInstalled has just
        // confirmed; NEW_TASK lets a context that is not an activity start it.
        intent.setPackage(GAODE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 金额输入最多保留两位小数
     */
    public static void setPricePoint(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int dot = s.toString().indexOf('.');
                // Counts the digits after the first dot and cuts everything past two, e.g. 12.345:
                // dot at 2, length 6, 3 digits, so delete from 5, giving 12.34. The delete runs
                // this watcher again, which then finds two digits and stops.
                if (dot >= 0 && s.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(Context context, EditText editText) {
        // Focusability is turned on first, since requestFocus does nothing on a view that cannot
        // take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
