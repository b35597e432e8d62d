package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Barcode scanner screen for adding a good. NewAddShopActivity opens it through IntentIntegrator
 * (setCaptureActivity); one decode ends the screen and CaptureManager hands the code back in the
 * standard scan result, which NewAddShopActivity reads with IntentIntegrator.parseActivityResult.
 */
public class ScannerShopDetailsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    private CheckBox turntorch;
    private TextView please;
    private ImageButton ivBack;
    private ImageView ivSearchCaiji;

    @Override
    protected void handlMessage(Message msg) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinfo_scaner);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        please = (TextView) findViewById(R.id.please);
        ivBack = (ImageButton) findViewById(R.id.ivBack);
        ivSearchCaiji = (ImageView) findViewById(R.id.ivSearchCaiji);
        please.setText("请将条码置于下方的蓝框中");
        ivBack.setOnClickListener(oc);
        ivSearchCaiji.setVisibility(View.GONE);

        turntorch = (CheckBox) findViewById(R.id.turntorch);
        if (hasFlash()) {
            turntorch.setVisibility(View.VISIBLE);
            turntorch.setChecked(false);
            turntorch.setOnCheckedChangeListener(this);
        } else {
            turntorch.setVisibility(View.INVISIBLE);
        }

        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // A single decode: the first code read is returned to the caller and the screen closes.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            barcodeScannerView.setTorchOn();
        } else {
            barcodeScannerView.setTorchOff();
        }
    }
}
