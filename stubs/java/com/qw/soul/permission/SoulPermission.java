// Stand-in for the SoulPermission library: there are no permission dialogs here, so every asked
// permission is granted, and the app-settings screen returns at once.
package com.qw.soul.permission;

import android.content.Intent;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();

    private SoulPermission() {
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        String[] names = permissions.getNames();
        Permission[] granted = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            granted[i] = new Permission(names[i], true);
        }
        listener.onAllPermissionOk(granted);
    }

    public void goApplicationSettings(GoAppDetailCallBack callBack) {
        if (callBack != null) {
            callBack.onBackFromAppDetail((Intent) null);
        }
    }
}
