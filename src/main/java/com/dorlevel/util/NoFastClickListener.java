package com.dorlevel.util;

import android.view.View;

/**
 * Click listener that lets through one click per view within MIN_CLICK_DELAY_TIME: a second tap on
 * the same view inside that interval is swallowed, so a double tap cannot send a request twice.
 * Subclasses put their handling in click.
 */
public abstract class NoFastClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;

    private long lastClickTime = 0;
    private View lastClickView;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (v != lastClickView || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            lastClickView = v;
            click(v);
        }
    }

    public abstract void click(View v);
}
