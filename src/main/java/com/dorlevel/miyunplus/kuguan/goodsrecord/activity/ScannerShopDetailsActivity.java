package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.Customer_Scanner_activity;

/**
 * Barcode scanner screen for adding a good. NewAddShopActivity opens it through IntentIntegrator
 * (setCaptureActivity); one decode ends the screen and CaptureManager hands the code back in the
 * standard scan result, which NewAddShopActivity reads with IntentIntegrator.parseActivityResult.
 */
public class ScannerShopDetailsActivity extends Customer_Scanner_activity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox turntorch;
    private TextView please;
    private ImageButton ivBack;
    private ImageView ivSearchCaiji;

    /** The shop-info scanner layout with a torch switch instead of the common capture screen. */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_shopinfo_scaner);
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
