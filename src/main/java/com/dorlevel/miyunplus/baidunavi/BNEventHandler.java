package com.dorlevel.miyunplus.baidunavi;

import android.os.Bundle;

import com.dorlevel.util.Constant;

/**
 * Receives the common events that the Baidu navigator reports while guiding (passed on by the
 * screens' NavEventListener). The app takes no action on them; they are written to the log.
 */
public class BNEventHandler {
    private static final BNEventHandler instance = new BNEventHandler();

    private BNEventHandler() {
    }

    public static BNEventHandler getInstance() {
        return instance;
    }

    public void handleNaviEvent(int what, int arg1, int arg2, Bundle bundle) {
        Constant.print("导航事件 what=" + what + " arg1=" + arg1 + " arg2=" + arg2);
    }
}
