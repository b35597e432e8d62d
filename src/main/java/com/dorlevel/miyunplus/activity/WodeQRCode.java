/*
 * Shows the user's business card: photo, name, a role label and a QR code fetched from the server.
 * goRequest puts the QR area into its loading or offline-failure state and starts
 * AsyncTaskForWodeQRCode. That task's reply comes back tagged what 1 through handlMessage, which
 * shows either the loaded code or the failure state. The QR image is clickable only in a failure
 * state, so tapping it retries, and it is made unclickable while loading or after success.
 */
package com.dorlevel.miyunplus.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForWodeQRCode;
import com.dorlevel.util.myutils.ShareData;

import java.util.HashMap;

public class WodeQRCode extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.userphoto)
    ImageView userphoto;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.userwork)
    TextView userwork;
    @BindView(R.id.erweimaimage)
    ImageView erweimaimage;
    @BindView(R.id.loadsuccessedtv)
    TextView loadsuccessedtv;
    @BindView(R.id.loadfailtv)
    TextView loadfailtv;
    @BindView(R.id.loadingtv)
    TextView loadingtv;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    private USERPojo user;
    /**
     * The only request parameter is number=1, encoded by assembleParam for a GET request.
     */
    HashMap<String, Object> req_data = new HashMap<>();


    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 1) {
            if (msg.arg1 == 1) {
                erweimaimage.setOnClickListener(null);
                loadsuccessedtv.setVisibility(View.VISIBLE);
                loadfailtv.setVisibility(View.INVISIBLE);
                // The label shows the user's company in quotes. The image is loaded with 10 dp
                // padding and the loading logo as placeholder and error image.
                loadingtv.setText("\"" + user.company + "\"");
                erweimaimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.erweimaloadingsuccessbg));
                Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl((String) msg.obj), R.drawable.erweimaloadinglogo, R.drawable.erweimaloadinglogo, erweimaimage);
                int paddingForERWEIMA = Constant.dip2px(WodeQRCode.this, 10);
                erweimaimage.setPadding(paddingForERWEIMA, paddingForERWEIMA, paddingForERWEIMA, paddingForERWEIMA);
            } else {
                loadsuccessedtv.setVisibility(View.INVISIBLE);
                loadfailtv.setVisibility(View.VISIBLE);
                loadingtv.setText("二维码加载失败");
                erweimaimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.erweimaloadingbg));
                erweimaimage.setImageDrawable(getResources().getDrawable(R.drawable.erweimaloadingfailedlogo));
                // The failure state uses 50 dp padding and re-attaches the click listener, so a
                // tap runs goRequest again.
                int paddingForERWEIMA = Constant.dip2px(WodeQRCode.this, 50);
                erweimaimage.setPadding(paddingForERWEIMA, paddingForERWEIMA, paddingForERWEIMA, paddingForERWEIMA);
                erweimaimage.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodeerweimamingpian);
        ButterKnife.bind(this);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        req_data.put("number", 1);
        userphoto.setTag(R.id.glideTagKey, "圆形");
        username.setText(user.name);
        // The click listener set here is immediately replaced or removed by goRequest, depending
        // on the network state.
        erweimaimage.setOnClickListener(this);
        homebutton.setOnClickListener(this);
        String permis = ShareData.getShareStringData("permis");
        // The order of the checks matters: "boss" is tested first, so a permission string
        // containing both "boss" and "manager" gets the boss label. These are substring tests, so
        // any value that contains either word matches.
        if (permis.contains("boss")) {
            userwork.setText("老板");
        } else if (permis.contains("manager")) {
            userwork.setText("组长");
        } else {
            userwork.setText("业务员");
        }
        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(user.avatar_url), R.drawable.managerphoto, R.drawable.managerphoto, userphoto);
        goRequest();
    }

    @Override
    public void onClick(View v) {
        if (v == erweimaimage) {
            goRequest();
        }
        if (v == homebutton) {
            WodeQRCode.this.finish();
        }
    }

    public void goRequest() {
        // When offline, no request is made, and the view is put into the same retryable failure
        // state that handlMessage uses.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            loadsuccessedtv.setVisibility(View.INVISIBLE);
            loadfailtv.setVisibility(View.VISIBLE);
            loadingtv.setText("二维码加载失败");
            erweimaimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.erweimaloadingbg));
            erweimaimage.setImageDrawable(getResources().getDrawable(R.drawable.erweimaloadingfailedlogo));
            int paddingForERWEIMA = Constant.dip2px(WodeQRCode.this, 50);
            erweimaimage.setPadding(paddingForERWEIMA, paddingForERWEIMA, paddingForERWEIMA, paddingForERWEIMA);
            erweimaimage.setOnClickListener(this);
        } else {
            // Removing the click listener while loading stops repeated taps from starting parallel
            // requests.
            erweimaimage.setOnClickListener(null);
            loadsuccessedtv.setVisibility(View.INVISIBLE);
            loadfailtv.setVisibility(View.INVISIBLE);
            loadingtv.setText("二维码加中...");
            erweimaimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.erweimaloadingbg));
            erweimaimage.setImageDrawable(getResources().getDrawable(R.drawable.erweimaloadinglogo));
            int paddingForERWEIMA = Constant.dip2px(WodeQRCode.this, 50);
            erweimaimage.setPadding(paddingForERWEIMA, paddingForERWEIMA, paddingForERWEIMA, paddingForERWEIMA);
            String getUrl = Constant.interfaceurl + "v1/customer/contact/qr";
            String url = Constant.getCookie(this, Constant.domain);
            String param = Constant.assembleParam(req_data, "GET");
            // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            new AsyncTaskForWodeQRCode(url, getUrl, param, basehandler.obtainMessage(1)).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }
}
