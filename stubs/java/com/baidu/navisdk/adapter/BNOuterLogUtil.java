// Stand-in for the Baidu navigation SDK's BNOuterLogUtil: remembers the log switch.
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {
    private static boolean logSwitcher;

    public static void setLogSwitcher(boolean on) {
        logSwitcher = on;
    }
}
