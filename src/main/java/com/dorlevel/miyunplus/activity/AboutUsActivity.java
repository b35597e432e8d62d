/*
 * Shows the about screen: the version name from Constant.getVersionName goes into the version
 * text, and the home button closes the screen through oc and btnOnClick.
 */
package com.dorlevel.miyunplus.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;

/**
 * About screen: the app name (from the layout) and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // oc drops quick repeated taps and passes the click on to btnOnClick below.
        findViewById(R.id.homebutton).setOnClickListener(oc);
        TextView version = (TextView) findViewById(R.id.version);
        try {
            // getVersionName throws NameNotFoundException when the package lookup fails, which
            // leads to the fixed fallback below.
            version.setText("版本号：" + Constant.getVersionName(this));
        } catch (PackageManager.NameNotFoundException e) {
            // Same fallback as the settings screen.
            version.setText("版本号：1.0");
            e.printStackTrace();
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v.getId() == R.id.homebutton) {
            finish();
        }
    }
}
