/*
 * Finds which of the app's manifest-requested permissions belong to a fixed list of permission
 * groups, and on API 23 and above asks the user for those not yet granted. setPermissionManage
 * does the lookup and the request; setPermissionResultAction takes the arrays from the activity's
 * permission-result callback and, when every denied permission no longer calls for a rationale,
 * shows a non-cancelable dialog leading to the app's settings page. Both methods share the single
 * instance and its mAlertDialog, and no new request is made while that dialog is showing.
 */
package com.free.commonlibrary.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static PermissionUtil mPermissionUtil;
    /**
     * Group names compared against each requested permission's PermissionInfo.group; a permission
     * whose group is not listed, or is null, is never requested here.
     */
    private ArrayList<String> mPermissionGroup = new ArrayList<>();


    private PermissionUtil() {
        mPermissionGroup.add("android.permission-group.STORAGE");
        mPermissionGroup.add("android.permission-group.CAMERA");
        mPermissionGroup.add("android.permission-group.CALENDAR");
        mPermissionGroup.add("android.permission-group.CONTACTS");
        mPermissionGroup.add("android.permission-group.LOCATION");
        mPermissionGroup.add("android.permission-group.MICROPHONE");
        mPermissionGroup.add("android.permission-group.PHONE");
        mPermissionGroup.add("android.permission-group.SENSORS");
        mPermissionGroup.add("android.permission-group.SMS");
        mPermissionGroup.add("android.permission-group.ACCESS_COARSE_LOCATION");
    }

    public static PermissionUtil getPermissionUtil() {
        if (mPermissionUtil == null) {
            mPermissionUtil = new PermissionUtil();
        }
        return mPermissionUtil;
    }

    /**
     * Api 23 以上权限处理 需要在 AndroidManifest.xml中声明权限
     */
    public void setPermissionManage(Activity activity, int requestCode) {
        // Requested permissions are filtered by group first, then by current grant state, leaving
        // only denied ones in strings.
        List<PermissionInfo> permissionInfos = initDangerPermission(activity);
        String[] strings = initDenideDangerPermission(activity, permissionInfos);
        int deniedPermissionNum = strings.length;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty array means nothing to request. While the settings dialog is up, no new
            // system prompt is opened on top of it.
            if (deniedPermissionNum > 0 && (mAlertDialog == null || !mAlertDialog.isShowing())) {
                activity.requestPermissions(strings, requestCode);
            }
        }
    }

    private AlertDialog mAlertDialog;

    /**
     * @param message      拒绝权限后的提示语
     */
    public void setPermissionResultAction(final Activity activity, String message, @NonNull String permissions[], @NonNull int[] grantResults) {
        int denied = 0;
        int alwaysDenied = 0;
        // Counts denied results, and among them those for which the system no longer wants a
        // rationale shown. Example: two denied, one still with a rationale, gives denied 2 and
        // alwaysDenied 1, so no dialog; with neither, both counters are 2 and the dialog is shown.
        for (int i = 0; i < grantResults.length; i++) {
            int grantResult = grantResults[i];
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                denied++;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]))
                    alwaysDenied++;
            }
        }
        // Nothing happens when all results are granted or when any denied permission can still be
        // asked for again.
        if (denied != 0) {
            if (alwaysDenied == denied) {
                // The dialog is built for the activity passed and reused while that activity stays
                // the same. Later calls only replace its title, message and button.
                if (mAlertDialog == null || mAlertDialog.getOwnerActivity() != activity) {
                    mAlertDialog = new AlertDialog.Builder(activity).create();
                    mAlertDialog.setOwnerActivity(activity);
                }

                mAlertDialog.setTitle("温馨提示");
                mAlertDialog.setMessage(message);
                mAlertDialog.setCancelable(false);

                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "前往设置",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the field after dismissing lets the next result build a
                                // fresh dialog and stops setPermissionManage from treating it as
                                // still showing.
                                mAlertDialog.dismiss();
                                mAlertDialog = null;
                                Intent localIntent = new Intent();
                                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                // Opens this app's own details page in system settings; the flags
                                // run it in a new task and keep it out of history and the recents
                                // list.
                                localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                activity.startActivity(localIntent);

                            }
                        });
                // The dialog may be reused from an earlier call, so show is called only when it is
                // not already on screen.
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }

            }


        }

    }

    /**
     * 获取应用需要的权限
     */
    private List<PermissionInfo> initDangerPermission(Activity context) {
        List<PermissionInfo> dangerPermissions = new ArrayList<>();
        try {
            PackageManager mPm = context.getPackageManager();
            // Either lookup may throw NameNotFoundException. A permission that is not defined on
            // the device is skipped. For the package lookup, the result is an empty list.
            PackageInfo packageInfo = mPm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest requests none, giving an empty list.
            if (requestedPermissions == null)
                return dangerPermissions;

            for (String requestedPermission : requestedPermissions) {

                PermissionInfo permissionInfo;
                try {
                    permissionInfo = mPm.getPermissionInfo(requestedPermission, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }

                if (mPermissionGroup.contains(permissionInfo.group)) {
                    dangerPermissions.add(permissionInfo);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return dangerPermissions;

    }

    /**
     * 获取应用未许可的权限
     */
    private String[] initDenideDangerPermission(Activity context, List<PermissionInfo> dangerPermissionInfos) {
        int length = dangerPermissionInfos.size();
        List<String> deniedPermissions = new ArrayList<String>();
        for (int i = 0; i < length; i++) {
            PermissionInfo dangerPermissionInfo = dangerPermissionInfos.get(i);
            String permission = dangerPermissionInfo.name;
            int permissionCode = ContextCompat.checkSelfPermission(context, permission);
            if (permissionCode == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        int deniedLength = deniedPermissions.size();
        // An empty array results when every listed-group permission is granted, which makes
        // setPermissionManage skip the request.
        String[] strings = new String[deniedLength];
        for (int i = 0; i < deniedLength; i++) {
            strings[i] = deniedPermissions.get(i);
        }
        return strings;
    }


}
