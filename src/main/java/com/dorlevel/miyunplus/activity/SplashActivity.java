/*
 * Plays a splash animation and, when it ends, routes either to the login screen or to the main
 * screen. If a user id is stored, it also requests that user's permission list in the background
 * while the animation runs. The list is saved as JSON under "new_permis", which SettingActivity
 * reads for its update check. The reply can arrive after routing, and the handler then writes only
 * to shared preferences.
 */
package com.dorlevel.miyunplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;

import java.util.List;

public class SplashActivity extends Activity implements Animation.AnimationListener {

    private AnimationSet anim;

    private View shanpingmemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        shanpingmemo = findViewById(R.id.slashbg);
        String userId = ShareData.getShareStringData("id");
        // The permission fetch is skipped when no user id is stored; an empty id would produce a
        // malformed path.
        if (!TextUtils.isEmpty(userId)) {
            getPermisions();
        }
        beginAnim();

    }

    public void beginAnim() {
        anim = (AnimationSet) AnimationUtils.loadAnimation(this,
                R.anim.shanpinganim1);
        anim.setAnimationListener(SplashActivity.this);
        shanpingmemo.startAnimation(anim);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent mainIntent;
        // The stored boolean "isanto" decides routing: false goes to login, true goes straight to
        // the main screen.
        if (!ShareData.getShareBooleanData("isanto")) {
            mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
        } else {
            // The caller's "intentactivity" extra is passed on unchanged, defaulting to -1 when
            // absent, along with the locally stored user.
            int intentKey = getIntent().getIntExtra("intentactivity", -1);
            mainIntent = new Intent(SplashActivity.this, NewMainActivity.class);
            mainIntent.putExtra("intentactivity", intentKey);
            mainIntent.putExtra("user", LocalData.getUserInfo());
        }
        startActivity(mainIntent);
        // finish removes the splash screen from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    private void getPermisions() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // With a stored id of 42, the request uses method "user/" and parameter
            // "42/permission".
            String param = ShareData.getShareStringData("id") + "/permission";
            String method = "user/";
            String url = Constant.getCookie(this, Constant.domain);
            new AsyncTaskForCommon(url, param, method, handler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    /**
     * A parse failure is swallowed, so "new_permis" keeps its previous value. A successful parse
     * is written back through Gson as JSON array text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (msg.arg1 == 0) {
                    try {
                        String s = String.valueOf(msg.obj);
                        List<String> list = Constant.g.fromJson(s, new TypeToken<List<String>>() {
                        }.getType());
                        ShareData.setShareStringData("new_permis", Constant.g.toJson(list));
                    } catch (Exception e) {

                    }
                }
            }
        }
    };
}
