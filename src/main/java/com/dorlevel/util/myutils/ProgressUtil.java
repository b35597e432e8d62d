/*
 * Keeps at most one progress dialog in a static field. show creates and displays a new dialog only
 * when none exists or the last one is no longer showing. hide dismisses the dialog and clears the
 * field.
 */
package com.dorlevel.util.myutils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {

    private static ProgressDialog pd;

    public static void show(Context ctx, int id) {
        String msg = ctx.getResources().getString(id);
        show(ctx, msg);
    }

    public static void show(Context ctx, String msg) {
        show(ctx, msg, false);
    }

    public static void show(Context ctx, String msg, boolean cancel) {
        // While a dialog is visible, later calls are ignored, including their message and cancel
        // flag.
        if (pd == null || (pd != null && !pd.isShowing())) {
            pd = new ProgressDialog(ctx);
            pd.setMessage(msg);
            pd.setCancelable(cancel);
            pd.show();
        }
    }

    public static void show(Context ctx, int id, boolean cancel) {
        String msg = ctx.getResources().getString(id);
        show(ctx, msg, cancel);
    }

    /**
     * 隐藏当前对话框
     */
    public static void hide() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

}
