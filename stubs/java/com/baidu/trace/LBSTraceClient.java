// Stand-in for the Baidu trace SDK's LBSTraceClient. There is no trace service: it remembers
// whether the trace and the gathering were started and answers the listener on the main thread
// with success (status 0).
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {
    private static final int SUCCESS = 0;
    private static final String SUCCESS_MESSAGE = "成功";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Trace trace;
    private volatile boolean traceStarted;
    private volatile boolean gatherStarted;
    private int gatherInterval;
    private int packInterval;

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    public void startTrace(Trace trace, final OnTraceListener listener) {
        this.trace = trace;
        traceStarted = true;
        // Always reports success without binding any service, unlike the trace SDK, which binds
        // its service and can report a failure status.
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBindServiceCallback(SUCCESS, SUCCESS_MESSAGE);
                    listener.onStartTraceCallback(SUCCESS, SUCCESS_MESSAGE);
                }
            });
        }
    }

    public void startGather(final OnTraceListener listener) {
        gatherStarted = true;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStartGatherCallback(SUCCESS, SUCCESS_MESSAGE);
                }
            });
        }
    }

    /**
     * The intervals are only stored here; the SDK uses them to pace gathering and uploading.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }
}
