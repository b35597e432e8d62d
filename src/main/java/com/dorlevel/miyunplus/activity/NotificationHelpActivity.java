/*
 * Opened from a notification: it starts NewMainActivity when AgencyApplication reports at least
 * one instance and SplashActivity otherwise. It forwards intentactivity, or -1 if that is missing,
 * and any data extra, then finishes itself.
 */
package com.dorlevel.miyunplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorlevel.miyunplus.AgencyApplication;

public class NotificationHelpActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (AgencyApplication.getNewMainActivityArrayListSize() > 0) {
            intent = new Intent(this, NewMainActivity.class);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        intent.putExtra("intentactivity", getIntent().getIntExtra("intentactivity", -1));
        // data is copied only when present, which for MyReceiver means type 8.
        if(getIntent().getStringExtra("data")!=null) {
            intent.putExtra("data", getIntent().getStringExtra("data"));
        }
        startActivity(intent);
        finish();
    }
}
