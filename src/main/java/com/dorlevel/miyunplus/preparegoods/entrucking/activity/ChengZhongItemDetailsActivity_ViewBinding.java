/*
 * Butter Knife view binding for ChengZhongItemDetailsActivity. The constructor finds each required
 * view by its resource id under a root view and stores it in the matching activity field. unbind
 * clears those same fields. The one-argument form searches the activity's decor view, so it only
 * works after the content view has been set. A binding is unbound once; a second unbind throws.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ChengZhongItemDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private ChengZhongItemDetailsActivity target;

    @UiThread
    public ChengZhongItemDetailsActivity_ViewBinding(ChengZhongItemDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so every id below must already be in
        // the layout inflated into the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChengZhongItemDetailsActivity_ViewBinding(ChengZhongItemDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view is not of the
        // given class, and the quoted field name goes into that error. ivChose is bound as a
        // TextView, so the layout view with that id must be one.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.relative= Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
        target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
        target.tvTopPhone = Utils.findRequiredViewAsType(source, R.id.tvTopPhone, "field 'tvTopPhone'", TextView.class);
        target.ivChose = Utils.findRequiredViewAsType(source, R.id.ivChose, "field 'ivChose'", TextView.class);
        target.customerlayout = Utils.findRequiredViewAsType(source, R.id.customerlayout, "field 'customerlayout'", LinearLayout.class);
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.shopNum = Utils.findRequiredViewAsType(source, R.id.shopNum, "field 'shopNum'", TextView.class);
        target.recordNum = Utils.findRequiredViewAsType(source, R.id.recordNum, "field 'recordNum'", TextView.class);
        target.fanhuanNum = Utils.findRequiredViewAsType(source, R.id.fanhuanNum, "field 'fanhuanNum'", TextView.class);
        target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", LinearLayout.class);
        target.linearSwitch= Utils.findRequiredViewAsType(source, R.id.linearSwitch, "field 'linearSwitch'", LinearLayout.class);
        target.switch1= Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
        target.switchText= Utils.findRequiredViewAsType(source, R.id.switchText, "field 'switchText'", TextView.class);
        target.tvSubmit= Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ChengZhongItemDetailsActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails fast here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views; a field added to the
        // constructor needs a matching line here.
        target.tvName = null;
        target.back = null;
        target.relative = null;
        target.tvTopName = null;
        target.tvTopPhone = null;
        target.ivChose = null;
        target.customerlayout = null;
        target.titlelayout = null;
        target.recycler = null;
        target.shopNum = null;
        target.recordNum = null;
        target.fanhuanNum = null;
        target.downlayout = null;
        target.linearSwitch = null;
        target.switch1 =  null;
        target.switchText =  null;
        target.tvSubmit =  null;
        target.rlMain = null;

    }
}
