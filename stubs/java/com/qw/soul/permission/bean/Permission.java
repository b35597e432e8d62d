// Stand-in for SoulPermission's Permission bean: a permission name with its grant state.
package com.qw.soul.permission.bean;

public class Permission {
    public final String permissionName;
    public final boolean granted;

    public Permission(String permissionName, boolean granted) {
        this.permissionName = permissionName;
        this.granted = granted;
    }
}
