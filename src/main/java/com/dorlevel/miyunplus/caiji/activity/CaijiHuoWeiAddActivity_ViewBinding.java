/*
 * Looks up each of the thirteen annotated view fields of CaijiHuoWeiAddActivity by id, assigns it
 * to that field, and clears them all again in unbind(). ButterKnife.bind(this) in the activity's
 * onCreate reaches this class, so it must run after setContentView or the lookups fail. unbind()
 * can succeed only once per instance.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CaijiHuoWeiAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind() sets it to null to mark them cleared.
     */
    private CaijiHuoWeiAddActivity target;

    @UiThread
    public CaijiHuoWeiAddActivity_ViewBinding(CaijiHuoWeiAddActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaijiHuoWeiAddActivity_ViewBinding(CaijiHuoWeiAddActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the quoted
        // field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
        target.tvXianglin = Utils.findRequiredViewAsType(source, R.id.tvXianglin, "field 'tvXianglin'", TextView.class);
        target.etXianglin = Utils.findRequiredViewAsType(source, R.id.etXianglin, "field 'etXianglin'", EditText.class);
        target.linearXiangLin = Utils.findRequiredViewAsType(source, R.id.linearXiangLin, "field 'linearXiangLin'", LinearLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
        target.etName2 = Utils.findRequiredViewAsType(source, R.id.etName2, "field 'etName2'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaijiHuoWeiAddActivity target = this.target;
        // A second unbind() fails here instead of quietly running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a repeat call is caught by
        // the check above.
        this.target = null;

        target.tvTitle = null;
        target.back = null;
        target.tvSave = null;
        target.addLl = null;
        target.titlelayout = null;
        target.etName = null;
        target.tvNick = null;
        target.tvXianglin = null;
        target.etXianglin = null;
        target.linearXiangLin = null;
        target.tvDelete = null;
        target.linearMain = null;
        target.etName2 = null;
    }
}
