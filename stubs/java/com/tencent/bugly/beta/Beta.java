// Stand-in for Tencent Bugly's Beta upgrade API: there is no update service, the calls are only remembered.
package com.tencent.bugly.beta;

import android.content.Context;

public class Beta {
    private static boolean inited;
    private static int upgradeChecks;

    public static void init(Context context, boolean isDebug) {
        inited = true;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        upgradeChecks++;
    }
}
