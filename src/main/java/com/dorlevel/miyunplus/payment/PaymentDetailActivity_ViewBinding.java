/*
 * Binds the views of a PaymentDetailActivity layout to that activity's fields, then releases them.
 * The one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up each id with Utils.findRequiredViewAsType, which ButterKnife makes fail
 * when a required view is missing or has another type. unbind may run only once: it clears the
 * stored activity, then nulls each field the constructor filled.
 */
package com.dorlevel.miyunplus.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class PaymentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, where null then marks the bindings as cleared.
     */
    private PaymentDetailActivity target;

    @UiThread
    public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
        // Using the decor view as the root lets the lookups reach every view in the activity's
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target, View source) {
        // Kept so unbind can later reach the same activity's fields.
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.billlayout = Utils.findRequiredViewAsType(source, R.id.billlayout, "field 'billlayout'", LinearLayout.class);
        // Some field names differ from their layout ids, such as billcount from billcounttv and
        // the print buttons from gbkprint and utfprint, so changing a layout id means editing the
        // matching line here.
        target.billcount = Utils.findRequiredViewAsType(source, R.id.billcounttv, "field 'billcount'", TextView.class);
        target.paytypetv = Utils.findRequiredViewAsType(source, R.id.paytypetv, "field 'paytypetv'", TextView.class);
        target.orderno = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'orderno'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprintbutton'", ImageView.class);
        target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprintbutton'", ImageView.class);
        target.jine1tv = Utils.findRequiredViewAsType(source, R.id.jine1tv, "field 'jine1tv'", TextView.class);
        target.jine1ed = Utils.findRequiredViewAsType(source, R.id.jine1ed, "field 'jine1ed'", TextView.class);
        target.jine2tv = Utils.findRequiredViewAsType(source, R.id.jine2tv, "field 'jine2tv'", TextView.class);
        target.jine2ed = Utils.findRequiredViewAsType(source, R.id.jine2ed, "field 'jine2ed'", TextView.class);
        target.jine3tv = Utils.findRequiredViewAsType(source, R.id.jine3tv, "field 'jine3tv'", TextView.class);
        target.jine3ed = Utils.findRequiredViewAsType(source, R.id.jine3ed, "field 'jine3ed'", TextView.class);
        target.jine4tv = Utils.findRequiredViewAsType(source, R.id.jine4tv, "field 'jine4tv'", TextView.class);
        target.jine4ed = Utils.findRequiredViewAsType(source, R.id.jine4ed, "field 'jine4ed'", TextView.class);
        target.jine34layout = Utils.findRequiredViewAsType(source, R.id.jine34layout, "field 'jine34layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later line failed, a repeat call would still be rejected.
        this.target = null;

        target.titleTv = null;
        target.content = null;
        target.rv = null;
        target.billlayout = null;
        target.billcount = null;
        target.paytypetv = null;
        target.orderno = null;
        target.time = null;
        target.gbkprintbutton = null;
        target.utfprintbutton = null;
        target.jine1tv = null;
        target.jine1ed = null;
        target.jine2tv = null;
        target.jine2ed = null;
        target.jine3tv = null;
        target.jine3ed = null;
        target.jine4tv = null;
        target.jine4ed = null;
        target.jine34layout = null;
    }
}
