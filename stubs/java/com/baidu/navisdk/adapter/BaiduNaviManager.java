// Stand-in for the Baidu navigation SDK's BaiduNaviManager. There is no navigation engine:
// init() reports on the main thread that the key check passed (status 0) and the engine started;
// launchNavigator() "plans" a route when it gets at least two nodes and then asks the listener to
// open the guide screen (onJumpToNavigator), otherwise reports onRoutePlanFailed.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private static volatile boolean naviInited;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface NavEventListener {
        void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle);
    }

    public interface TTSPlayStateListener {
        void playEnd();

        void playStart();
    }

    public static class TTSPlayMsgType {
        public static final int PLAY_START_MSG = 1;
        public static final int PLAY_END_MSG = 2;
    }

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return naviInited;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName,
                     final NaviInitListener listener, Object outerTTSPlayerCallback,
                     Handler ttsHandler, TTSPlayStateListener ttsStateListener) {
        // Always reports success with no key check, unlike the SDK, which verifies the app key and
        // can give a nonzero auth status or call initFailed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.initStart();
                    listener.onAuthResult(0, "");
                }
                naviInited = true;
                if (listener != null) {
                    listener.initSuccess();
                }
            }
        });
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
                                   boolean isGPSNav, final RoutePlanListener listener,
                                   NavEventListener eventListener) {
        // Only the init state and the node count decide the outcome; the preference, isGPSNav and
        // eventListener arguments are ignored, while the SDK plans a real route with them.
        final boolean planned = naviInited && nodes != null && nodes.size() >= 2;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (planned) {
                        listener.onJumpToNavigator();
                    } else {
                        listener.onRoutePlanFailed();
                    }
                }
            });
        }
        return planned;
    }
}
