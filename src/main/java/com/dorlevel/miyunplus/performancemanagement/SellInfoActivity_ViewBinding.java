/*
 * Connects a SellInfoActivity's views to its fields. The constructor looks up each required view
 * by resource id inside a source view, checks its type, and assigns it to the matching activity
 * field. unbind then nulls those fields and its own target reference. Binding and unbinding must
 * therefore happen in that order, and each binding can be cleared only once.
 */
package com.dorlevel.miyunplus.performancemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * SellInfoActivity_ViewBinding
 */
public class SellInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, and that null marks the binding as
     * cleared.
     */
    private SellInfoActivity target;

    @UiThread
    public SellInfoActivity_ViewBinding(SellInfoActivity target) {
        // With no explicit source, views are searched in the window's decor view, which holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellInfoActivity_ViewBinding(SellInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type.
        target.billtype = Utils.findRequiredViewAsType(source, R.id.billtype, "field 'billtype'", TextView.class);
        target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
        target.paytype = Utils.findRequiredViewAsType(source, R.id.paytype, "field 'paytype'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.xiaoshoudanlayout = Utils.findRequiredViewAsType(source, R.id.xiaoshoudanlayout,
                "field 'xiaoshoudanlayout'", RelativeLayout.class);
        target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint,
                "field 'gbkprintbutton'", ImageView.class);
        target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint,
                "field 'utfprintbutton'", ImageView.class);
        target.lefttitle = Utils.findRequiredViewAsType(source, R.id.lefttitle, "field 'lefttitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellInfoActivity target = this.target;
        // A second unbind call fails here instead of silently nulling fields on an activity that
        // may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.billtype = null;
        target.kehuname = null;
        target.paytype = null;
        target.rv = null;
        target.xiaoshoudanlayout = null;
        target.gbkprintbutton = null;
        target.utfprintbutton = null;
        target.lefttitle = null;
    }
}
