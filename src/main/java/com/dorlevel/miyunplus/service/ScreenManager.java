package com.dorlevel.miyunplus.service;

import com.dorlevel.miyunplus.activity.NewMainActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps the home page that is on screen. NewMainActivity registers itself on creation; the
 * reference is weak so a closed home page can still be collected.
 */
public class ScreenManager {
    private static ScreenManager instance;
    private WeakReference<NewMainActivity> activity;

    private ScreenManager() {
    }

    /**
     * Returns the single manager, now holding the given home page.
     */
    public static synchronized ScreenManager getInstance(NewMainActivity activity) {
        if (instance == null) {
            instance = new ScreenManager();
        }
        instance.activity = new WeakReference<>(activity);
        return instance;
    }
}
