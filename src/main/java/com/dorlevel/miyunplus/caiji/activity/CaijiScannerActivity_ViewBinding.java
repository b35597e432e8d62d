/*
 * Assigns six view fields of CaijiScannerActivity by id and clears them again in unbind(). The
 * torch checkbox and the scanner view used by the CaptureManager are looked up separately in the
 * activity, so they are not set here. The views must already be inflated when the constructor
 * runs, and unbind() can succeed only once.
 */
package com.dorlevel.miyunplus.caiji.activity;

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

public class CaijiScannerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which marks the bindings as cleared.
     */
    private CaijiScannerActivity target;

    @UiThread
    public CaijiScannerActivity_ViewBinding(CaijiScannerActivity target) {
        // Uses the decor view as the search root for the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaijiScannerActivity_ViewBinding(CaijiScannerActivity target, View source) {
        this.target = target;

        target.zxingBarcodeScanner = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'zxingBarcodeScanner'", DecoratedBarcodeView.class);
        // Fetched as a plain View with no type check, to match the field's declared type.
        target.middleline = Utils.findRequiredView(source, R.id.middleline, "field 'middleline'");
        target.please = Utils.findRequiredViewAsType(source, R.id.please, "field 'please'", TextView.class);
        target.ivSearchCaiji = Utils.findRequiredViewAsType(source, R.id.ivSearchCaiji, "field 'ivSearchCaiji'", ImageView.class);
        target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaijiScannerActivity target = this.target;
        // A repeat unbind() throws instead of clearing fields a second time.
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
