/*
 * Shows a given layout in a dialog window that is centred, as tall as its content, and a fixed
 * fraction of the screen width: 0.8 by default, or the falg passed to the second constructor.
 */
package com.dorlevel.util.myutils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义dialog
 *
 */
public class CustomDialog extends Dialog {
    private static int default_width = 160; // 默认宽度
    private static int default_height = 120;// 默认高度
    /**
     * Fraction of the display width used as the window width.
     */
    private float falg =0.8f;

    public CustomDialog(Context context, int layout, int style) {
        super(context, style);
        dialog(context, default_width, default_height, layout);

    }

    public CustomDialog(Context context, int layout, int style, float falg) {
        super(context, style);
        // Must be assigned before dialog() runs, because getDensity reads it while sizing the
        // window.
        this.falg = falg;
        dialog(context, default_width, default_height, layout);

    }

    public void dialog(Context context, int w, int h, int layout) {
        this.setContentView(layout);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) getDensity(context);// 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置高度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private double getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width in pixels is display width times falg, truncated by the int cast in dialog: a
        // 1080-pixel-wide display with 0.8 gives 864.
        return dm.widthPixels*falg;
    }

}
