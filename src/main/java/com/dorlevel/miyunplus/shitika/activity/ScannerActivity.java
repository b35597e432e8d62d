package com.dorlevel.miyunplus.shitika.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.Customer_Scanner_activity;

/**
 * Scans the number of a physical card for ShitiKaJihuoActivity. It is the common capture screen
 * with its own title; the number goes back as the scan result.
 */
public class ScannerActivity extends Customer_Scanner_activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("扫描卡号");
    }
}
