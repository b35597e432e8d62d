// Stand-in for SoulPermission's Permissions: holds the permission names to ask for.
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names.clone());
    }

    public String[] getNames() {
        return names.clone();
    }
}
