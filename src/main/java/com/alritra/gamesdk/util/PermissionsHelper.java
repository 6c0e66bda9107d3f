/*
 * Checks Android runtime permissions and drives the request flow for an Activity.
 * checkAndRequestPermissions uses getDeniedPermissions to find what is missing, asks the system on
 * the first call, asks again on later calls only while every denied permission can still show a
 * rationale, and otherwise shows a blocking dialog whose buttons either end the process or open
 * the app's settings page. The static isFirstEnter flag is shared by all calls in the process.
 * Below API 23 nothing counts as denied, so the flow reports success without prompting.
 */
package com.alritra.gamesdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.compat.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {
    public static final int REQUEST_CODE_PERMISSIONS = 98;
    /**
     * Only this class writes it, and only to false, so the unconditional first request happens
     * once per process whatever permissions or request code are passed.
     */
    public static boolean isFirstEnter = true;

    /**
     * 检查权限
     *
     * @param permissions 权限名称
     * @return  是否有所有权限
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // An empty array, or any device below API 23, yields true.
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //sdk版本不小于23时才需检查
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查并申请权限
     *
     * @param context     上下文
     * @param permissions 申请的权限列表
     * @return 是否已拥有全部权限， false - 仍有权限未授予
     */
    public static boolean checkAndRequestPermissions(Context context, String[] permissions,
                                                     String noTips, int requestCode) {
        SDKLog.i("---checkAndRequestPermissions--");
        String[] deniedPermissions = getDeniedPermissions(context, permissions);
        SDKLog.i("deniedPermissions:" + deniedPermissions.length);
        // From here the context must be an Activity, since requesting and rationale checks cast
        // it; a plain Context throws ClassCastException.
        if (deniedPermissions.length > 0) {
            if (isFirstEnter) {
                isFirstEnter = false;
                //申请权限
                ((Activity) context)
                        .requestPermissions(permissions, requestCode);
                return false;
            }
            if (shouldShowRequestPermissionRationale(context, deniedPermissions)) {
                //申请权限
                ((Activity) context).requestPermissions(permissions, requestCode);
                return false;
            } else {
                if (!TextUtils.isEmpty(noTips)) {
                    //显示缺失权限提示
                    showTipsDialog(context, noTips);
                }
                return false;
            }
        }
        return true;
    }

    /***
     * 是否所有权限都还可以再次向用户申请
     *
     * @return true 表示用户均未点击【禁止后不再询问】
     */
    private static boolean shouldShowRequestPermissionRationale(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Returns false as soon as one permission lacks a rationale, so a single permanently
        // denied permission sends the caller to the dialog path.
        for (String permission : permissions) {
            boolean rationale = ((Activity) context).shouldShowRequestPermissionRationale(permission);
            SDKLog.i("rationale" + rationale + "permission:" + permission);
            if (!rationale) {
                return false;
            }
        }
        return true;
    }

    /**
     * 展示提示对话框
     *
     * @param context 上下文
     * @param tips    提示信息
     */
    public static void showTipsDialog(final Context context, String tips) {
        new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(tips)
                .setNegativeButton(ThirdSDKManager.getString("ty_sdk_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel ends the whole process with status 0; with setCancelable(false)
                        // back press or an outside touch cannot dismiss the dialog, so the user
                        // must pick a button.
                        System.exit(0);
                    }
                })
                .setPositiveButton(ThirdSDKManager.getString("ty_sdk_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 启动应用的设置
     */
    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param context     上下文
     * @param permissions 权限列表
     * @return 返回需要的权限列表
     */
    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    // Only PERMISSION_DENIED results are collected, in input order; e.g. with
                    // CAMERA granted and RECORD_AUDIO denied the returned array holds just
                    // RECORD_AUDIO.
                    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                        needRequestPermissionList.add(permission);
                    }
                } else {
                    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                        needRequestPermissionList.add(permission);
                    }
                }
            }
        }
        return needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]);
    }
}
