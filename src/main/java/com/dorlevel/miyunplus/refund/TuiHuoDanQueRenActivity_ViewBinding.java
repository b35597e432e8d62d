/*
 * Binds seven views of a TuiHuoDanQueRenActivity into its fields by id and nulls them again on
 * unbind. After that, the binding cannot be reused.
 */
package com.dorlevel.miyunplus.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class TuiHuoDanQueRenActivity_ViewBinding implements Unbinder {
  private TuiHuoDanQueRenActivity target;

  @UiThread
  public TuiHuoDanQueRenActivity_ViewBinding(TuiHuoDanQueRenActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiHuoDanQueRenActivity_ViewBinding(TuiHuoDanQueRenActivity target, View source) {
    this.target = target;

    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
    // The field goodlistrv is bound from the id rv, not from an id of its own name.
    target.goodlistrv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'goodlistrv'", RecyclerView.class);
    target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodatalayout, "field 'nodatalayout'", RelativeLayout.class);
    target.datalayout = Utils.findRequiredViewAsType(source, R.id.datalayout, "field 'datalayout'", RelativeLayout.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    // clearbutton and jiesuanbutton are bound as plain views, with no type check.
    target.clearbutton = Utils.findRequiredView(source, R.id.clearbutton, "field 'clearbutton'");
    target.jiesuanbutton = Utils.findRequiredView(source, R.id.jiesuanbutton, "field 'jiesuanbutton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiHuoDanQueRenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above instead of
    // touching the activity again.
    this.target = null;

    target.gobackbuttonlayout = null;
    target.goodlistrv = null;
    target.nodatalayout = null;
    target.datalayout = null;
    target.shuoming = null;
    target.clearbutton = null;
    target.jiesuanbutton = null;
  }
}
