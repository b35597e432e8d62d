// Stand-in for Tencent Bugly's Beta upgrade API: there is no update service, the calls do nothing.
package com.tencent.bugly.beta;

import android.content.Context;

public class Beta {
    public static void init(Context context, boolean isDebug) {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
