/*
 * Butter Knife binding for ChengZhongScannerActivity. The constructor finds the six annotated
 * views under the source root and stores them in the activity's fields, and unbind nulls them
 * again. The one-argument form searches the activity's decor view, so it needs the content view
 * set first, as onCreate does before binding.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ChengZhongScannerActivity_ViewBinding implements Unbinder {
    private ChengZhongScannerActivity target;

    @UiThread
    public ChengZhongScannerActivity_ViewBinding(ChengZhongScannerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChengZhongScannerActivity_ViewBinding(ChengZhongScannerActivity target, View source) {
        this.target = target;
        // This is the same scanner view that initView fetches again with findViewById into
        // barcodeScannerView.
        target.zxingBarcodeScanner = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'zxingBarcodeScanner'", DecoratedBarcodeView.class);
        // middleline only has to be a View, so it is fetched without a type check or cast.
        target.middleline = Utils.findRequiredView(source, R.id.middleline, "field 'middleline'");
        target.please = Utils.findRequiredViewAsType(source, R.id.please, "field 'please'", TextView.class);
        target.ivSearchCaiji = Utils.findRequiredViewAsType(source, R.id.ivSearchCaiji, "field 'ivSearchCaiji'", ImageView.class);
        target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageButton.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ChengZhongScannerActivity target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zxingBarcodeScanner = null;
        target.middleline = null;
        target.please = null;
        target.ivSearchCaiji = null;
        target.relativeMain = null;
        target.ivBack = null;

    }
}
