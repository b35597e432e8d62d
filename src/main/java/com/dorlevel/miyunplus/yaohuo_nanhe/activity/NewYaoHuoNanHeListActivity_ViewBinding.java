/*
 * Binds the seven view fields of NewYaoHuoNanHeListActivity to the views with matching ids and
 * clears them again on unbind. The constructors must run after the layout is set, because each
 * lookup requires the view to exist.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class NewYaoHuoNanHeListActivity_ViewBinding implements Unbinder {
    private NewYaoHuoNanHeListActivity target;

    @UiThread
    public NewYaoHuoNanHeListActivity_ViewBinding(NewYaoHuoNanHeListActivity target) {
        // Uses the window's decor view as the root, so every id is searched for across the
        // activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewYaoHuoNanHeListActivity_ViewBinding(NewYaoHuoNanHeListActivity target, View source) {
        // The target is kept only so unbind can clear the same activity's fields later.
        this.target = target;

        // Each lookup fails if the id is missing or the view is not of the given class; the quoted
        // field name is used in that failure.
        target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
        target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodatalayout, "field 'nodatalayout'", RelativeLayout.class);
        target.mashangyaohuobutton = Utils.findRequiredViewAsType(source, R.id.mashangyaohuobutton, "field 'mashangyaohuobutton'", Button.class);
        target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.shenqingyaohuo = Utils.findRequiredViewAsType(source, R.id.shenqingyaohuo, "field 'shenqingyaohuo'", TextView.class);
        target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewYaoHuoNanHeListActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so the binding no longer refers to
        // the activity.
        this.target = null;

        target.homebutton = null;
        target.nodatalayout = null;
        target.mashangyaohuobutton = null;
        target.elv = null;
        target.swipe = null;
        target.shenqingyaohuo = null;
        target.history = null;
    }
}
