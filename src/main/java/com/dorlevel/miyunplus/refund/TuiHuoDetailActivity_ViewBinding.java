/*
 * Connects the activity's annotated view fields to views found by id and releases them again. The
 * constructors look up each field's view under a source view, and the one-argument form uses the
 * window's decor view as that source. unbind sets every field back to null. It works once: it
 * clears the stored target, so a second call throws.
 */
package com.dorlevel.miyunplus.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class TuiHuoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; a null value here marks the bindings as cleared.
     */
    private TuiHuoDetailActivity target;

    @UiThread
    public TuiHuoDetailActivity_ViewBinding(TuiHuoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TuiHuoDetailActivity_ViewBinding(TuiHuoDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type, and the string names
        // the field in that error. The gbkprint and utfprint ids go to gbkprintbutton and
        // utfprintbutton.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.stateed = Utils.findRequiredViewAsType(source, R.id.stateed, "field 'stateed'", TextView.class);
        target.paytype = Utils.findRequiredViewAsType(source, R.id.paytype, "field 'paytype'", TextView.class);
        target.ordernotv = Utils.findRequiredViewAsType(source, R.id.ordernotv, "field 'ordernotv'", TextView.class);
        target.shoukuantv = Utils.findRequiredViewAsType(source, R.id.shoukuantv, "field 'shoukuantv'", TextView.class);
        target.shoukuaned = Utils.findRequiredViewAsType(source, R.id.shoukuaned, "field 'shoukuaned'", TextView.class);
        target.shouldpayed = Utils.findRequiredViewAsType(source, R.id.shouldpayed, "field 'shouldpayed'", TextView.class);
        target.payed = Utils.findRequiredViewAsType(source, R.id.payed, "field 'payed'", TextView.class);
        target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
        target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", ImageButton.class);
        target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprintbutton'", ImageView.class);
        target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprintbutton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TuiHuoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind hit the check above.
        this.target = null;

        // After this point all the activity's view fields are null, so code that touches them must
        // not run later.
        target.rv = null;
        target.time = null;
        target.stateed = null;
        target.paytype = null;
        target.ordernotv = null;
        target.shoukuantv = null;
        target.shoukuaned = null;
        target.shouldpayed = null;
        target.payed = null;
        target.kehuname = null;
        target.cancle = null;
        target.gbkprintbutton = null;
        target.utfprintbutton = null;
    }
}
