package com.dorlevel.miyunplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sign.activity.Activity_allograph;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Capture screen for IntentIntegrator scans (home page scan, delivery sign-off). It shows the
 * "title" extra over the camera view and scans one code; CaptureManager returns it to the caller
 * as the result that IntentIntegrator.parseActivityResult reads. When no camera opens, the manager
 * shows its camera error dialog, whose button closes the screen.
 */
public class Customer_Scanner_activity extends BaseActivity {
    protected DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        capture = new CaptureManager(this, barcodeScannerView);
        // Takes the scan settings (orientation lock, prompt...) that IntentIntegrator put in the
        // intent, then waits for a single code.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    protected void initView() {
        setContentView(R.layout.activity_capture_scanner);
        findViewById(R.id.homebutton).setOnClickListener(oc);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        if (getIntent().getIntExtra("scantype", 0) == 1) {//配送签收：可代签
            findViewById(R.id.allograph).setVisibility(View.VISIBLE);
            findViewById(R.id.allograph).setOnClickListener(oc);
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v.getId() == R.id.homebutton) {
            finish();
        }
        if (v.getId() == R.id.allograph) {
            startActivity(new Intent(this, Activity_allograph.class)
                    .putExtra("billid", getIntent().getStringExtra("billid"))
                    .putExtra("billno", getIntent().getStringExtra("billno")));
            finish();
        }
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

    /**
     * The camera opens once the camera permission that CaptureManager asked for is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
