/*
 * Wraps XXPermissions so callers see only a two-method OnPermissionListener. onSuccess fires when
 * every requested permission is granted, and onRefused fires whenever the library reports a
 * denial. The Fragment overload does the same through the fragment's host activity.
 */
package com.renlania.jz.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.renlania.jz.util.listener.OnPermissionListener;

import java.util.List;

/**
 * 权限申请工具类
 */

public class PermissionUtils {

    /**
     * 允许多个权限申请
     */
    public static void requestPermissions(Activity activity, final OnPermissionListener listener, String... permissions) {
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // A partial grant, where isAll is false, does not call onSuccess.
                        if (isAll) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // The denied list and the quick flag are not passed on; the listener only
                        // learns that something was refused.
                        listener.onRefused();
                    }
                });
    }

    public static void requestPermissions(Fragment fragment, final OnPermissionListener listener, String... permissions) {
        // getActivity() is null once the fragment is detached, so call this only while it is
        // attached.
        XXPermissions.with(fragment.getActivity())
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        listener.onRefused();
                    }
                });
    }

}
