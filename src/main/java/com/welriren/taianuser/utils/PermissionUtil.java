/*
 * Finds which permissions the app requests in its manifest that belong to a fixed list of
 * permission groups, and asks the user for those not yet granted. An activity calls
 * setPermissionManage first, then passes its onRequestPermissionsResult arrays to
 * setPermissionResultAction. If every denied permission is also marked "don't ask again", that
 * second call shows a dialog that opens the app's system settings page. Both steps share one
 * singleton and its mAlertDialog field. While that dialog is showing, new permission requests are
 * skipped.
 */
package com.welriren.taianuser.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * The settings prompt. While it is showing, setPermissionManage does not request permissions.
     * Its button clears the field, so the next permanent denial builds a new dialog.
     */
    private AlertDialog mAlertDialog;

    /**
     * A requested permission counts only when its PermissionInfo.group string exactly equals one
     * of these entries.
     */
    private ArrayList<String> mPermissionGroup;
    private static PermissionUtil mPermissionUtil;

    private PermissionUtil() {
        mPermissionGroup = new ArrayList<>();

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
        mPermissionGroup.add("android.permission-group.WRITE_EXTERNAL_STORAGE");
    }

    public static PermissionUtil getPermissionUtil() {
        if (mPermissionUtil == null) mPermissionUtil = new PermissionUtil();
        return mPermissionUtil;
    }

    /**
     * Collects the grouped permissions from the manifest, keeps the ones this activity has not
     * been granted, and requests them all in one call. The requestCode comes back with the result.
     */
    public void setPermissionManage(final Activity activity, int requestCode) {
        List<PermissionInfo> dangers = initDangerPermission(activity);
        String[] deniedPermission = initDenideDangerPermission(activity, dangers);
        int deniedLength = deniedPermission.length;

        // Activity.requestPermissions only exists from API 23. Below that, or when nothing is
        // denied, no request is made.
        if (Build.VERSION.SDK_INT >= 23 && deniedLength > 0) {
            if (mAlertDialog == null || !mAlertDialog.isShowing())
                activity.requestPermissions(deniedPermission, requestCode);
        }
    }

    /**
     * permissions and grantResults are the parallel arrays from onRequestPermissionsResult.
     * alertString becomes the message of the settings dialog.
     */
    public void setPermissionResultAction(final Activity activity, String alertString,
                                          @NonNull String[] permissions, @NonNull int[] grantResults) {
        int deniedSum = 0;
        int deniedListSum = 0;

        // Counts denials, and separately counts the denials for which no rationale should be
        // shown. For example, 3 results with 2 denials, only one of them without a rationale,
        // gives 2 and 1, so no dialog appears. If both lack a rationale, it gives 2 and 2 and the
        // dialog appears. Empty or fully granted results give 0 and also show nothing.
        for (int i = 0; i < grantResults.length; i ++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedSum ++;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    deniedListSum ++;
                }
            }
        }

        // Every denial was permanent ("don't ask again"), so point the user to the app settings
        if (deniedSum == deniedListSum && deniedSum != 0) {
            // The dialog is built for the activity passed and reused while that activity stays the
            // same. The button listener is set again each time so it uses the current activity.
            if (mAlertDialog == null || mAlertDialog.getOwnerActivity() != activity) {
                mAlertDialog = new AlertDialog.Builder(activity).create();
                mAlertDialog.setOwnerActivity(activity);
            }
            mAlertDialog.setTitle("温馨提示");
            mAlertDialog.setMessage(alertString);
            mAlertDialog.setCancelable(false);
            // The button opens this app's details page in system settings through a package: URI.
            // The flags start it in a new task that keeps no history entry and stays out of
            // recents.
            mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "前往设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.startActivity(intent);
                }
            });
            // Avoids calling show on a dialog that is already on screen when a second result
            // arrives.
            if (!mAlertDialog.isShowing())
                mAlertDialog.show();
        }
    }

    /**
     * Returns an empty list if the package lookup fails. A permission name that is not defined on
     * the device is skipped.
     */
    private List<PermissionInfo> initDangerPermission(Activity activity) {

        List<PermissionInfo> dangerPermission = new ArrayList<>();

        try {
            PackageManager packageManager = activity.getPackageManager();
            String curPackage = activity.getPackageName();
            PackageInfo packageInfo = packageManager.
                    getPackageInfo(curPackage, PackageManager.GET_PERMISSIONS);

            String[] permissionNames = packageInfo.requestedPermissions;
            if (permissionNames != null) {
                PermissionInfo permissionInfo;
                for(String permissionName:permissionNames) {
                    try {
                        permissionInfo = packageManager.getPermissionInfo(permissionName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    // Permissions with a null group are skipped, because the list holds no null
                    // entries and so contains(null) returns false.
                    if (mPermissionGroup.contains(permissionInfo.group)) {
                        dangerPermission.add(permissionInfo);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return dangerPermission;
    }

    /**
     * Returns the names of the permissions the activity currently reports as denied, keeping the
     * list's order. The array is empty when all are granted or the list is empty.
     */
    private String[] initDenideDangerPermission(Activity activity, List<PermissionInfo> dangerPermission) {
        int length = dangerPermission.size();
        String[] deniedPermission;
        List<String> deniedList = new ArrayList<>();
        String currentPermission;

        for (int i = 0; i < length; i ++) {
            currentPermission = dangerPermission.get(i).name;
            if (ContextCompat.checkSelfPermission(activity, currentPermission)
                    == PackageManager.PERMISSION_DENIED) {
                deniedList.add(currentPermission);
            }
        }
        // The names are copied into an array because requestPermissions takes a String[].
        int deniedSize = deniedList.size();
        deniedPermission = new String[deniedSize];

        for (int i = 0; i < deniedSize; i ++) {
            deniedPermission[i] = deniedList.get(i);
        }
        return deniedPermission;
    }
}
