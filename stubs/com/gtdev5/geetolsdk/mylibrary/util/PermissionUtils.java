package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's SDK: runtime permissions, checked, requested and their results sorted
 * into granted, denied, and denied with "don't ask again".
 */
public class PermissionUtils {

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        String[] denied = denied(activity, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
        } else {
            requestMorePermissions(activity, denied, requestCode);
        }
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions,
                                                      PermissionCheckCallBack callBack) {
        String[] denied = denied(activity, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
            return;
        }
        for (String permission : denied) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
                return;
            }
        }
        callBack.onUserHasAlreadyTurnedDown(denied);
    }

    private static String[] denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
