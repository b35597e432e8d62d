/*
 * Binds the seven view fields of YiKuDanQueRenActivity to views found by id, and unbind nulls them
 * again. The activity's layout must already be inflated when a constructor runs, since each view
 * is required to exist.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class YiKuDanQueRenActivity_ViewBinding implements Unbinder {
    private YiKuDanQueRenActivity target;

    @UiThread
    public YiKuDanQueRenActivity_ViewBinding(YiKuDanQueRenActivity target) {
        // Defaults the search root to the decor view, covering the full window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YiKuDanQueRenActivity_ViewBinding(YiKuDanQueRenActivity target, View source) {
        this.target = target;

        // Each required lookup stops binding if the id is absent or the view has a different type;
        // the quoted text names the field in that error.
        target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodatalayout, "field 'nodatalayout'", RelativeLayout.class);
        target.datalayout = Utils.findRequiredViewAsType(source, R.id.datalayout, "field 'datalayout'", RelativeLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
        target.clearbutton = Utils.findRequiredViewAsType(source, R.id.clearbutton, "field 'clearbutton'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YiKuDanQueRenActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so code running later must not
        // touch them.
        target.gobackbuttonlayout = null;
        target.submit = null;
        target.nodatalayout = null;
        target.datalayout = null;
        target.rv = null;
        target.shuoming = null;
        target.clearbutton = null;
    }
}
