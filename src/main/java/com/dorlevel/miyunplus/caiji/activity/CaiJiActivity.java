/*
 * Shows a menu screen with a back button and four cards. One card starts a barcode scan through
 * the ZXing IntentIntegrator with a custom capture activity, and the other three each start their
 * own activity. onCreate must set the layout before ButterKnife.bind so the bound fields exist;
 * initView then attaches the listener oc to each of them. The scan result comes back in
 * onActivityResult, which accepts only request code 101 and passes non-null contents on to
 * analysisQrcode.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;

import java.io.UnsupportedEncodingException;

public class CaiJiActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.cardViewShop)
    CardView cardViewShop;
    @BindView(R.id.cardViewTools)
    CardView cardViewTools;
    @BindView(R.id.cardViewHuowei)
    CardView cardViewHuowei;
    @BindView(R.id.cardTongdao)
    CardView cardTongdao;

    @Override
    protected void handlMessage(Message msg) {
        // Only messages with what equal to 1 are handled; arg1 of 0 produces nothing, and any
        // other arg1 casts obj to a String, so obj must be a String in that case.
        if (msg.what == 1) {
            if (msg.arg1 == 0) {
            } else {
                Constant.showToast(this, (String) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before binding, because each bound id is looked up in it
        // and a missing id makes bind throw.
        setContentView(R.layout.activity_caiji_mainpage);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        back.setOnClickListener(oc);
        cardViewShop.setOnClickListener(oc);
        cardViewTools.setOnClickListener(oc);
        cardViewHuowei.setOnClickListener(oc);
        cardTongdao.setOnClickListener(oc);
    }

    @Override
    public void btnOnClick(View view) {
        // The superclass handler runs first for every click; ids not listed in the switch then
        // have no further effect.
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.back: {
                CaiJiActivity.this.finish();
                break;
            }

            case R.id.cardViewShop: {
                IntentIntegrator integrator = new IntentIntegrator(this);
                // Request code 101 is the value onActivityResult checks to recognise the result of
                // this scan.
                integrator.setOrientationLocked(false)
                        .setRequestCode(101)
                        .setBeepEnabled(true)
                        .setCaptureActivity(CaijiScannerActivity.class)
                        .initiateScan();
                break;
            }

            case R.id.cardViewTools: {
                startActivity(new Intent(CaiJiActivity.this, CaijiToolsActivity.class));
                break;
            }

            case R.id.cardViewHuowei: {
                startActivity(new Intent(CaiJiActivity.this, CaijiHuoWeiActivity.class));
                break;
            }

            case R.id.cardTongdao: {
                startActivity(new Intent(CaiJiActivity.this, CaijiTongDaoActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        if (result != null && requestCode == 101) {
            // Null contents, such as when no code was read, are skipped without any message.
            if (result.getContents() != null) {
                try {
                    // The contents are turned into bytes with the platform default charset and
                    // read back as UTF-8; the catch only runs if UTF-8 were unsupported.
                    String strr = new String(result.getContents().getBytes(), "UTF-8");
                    analysisQrcode(strr);
                } catch (UnsupportedEncodingException e) {
                    Toast.makeText(this, "图片内容decode失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    private void analysisQrcode(String str) {

        Constant.print("结果" + str);

        // The return value of Constant.isStandardjson is not used here.
        Constant.isStandardjson(str);
    }
}
