/*
 * Binds eight views of SellSubmitActivity into its fields by layout id, using ButterKnife's
 * Unbinder contract. The constructor fills every field in one pass, and unbind nulls the same
 * fields so the activity stops holding views after it is torn down.
 */
package com.dorlevel.miyunplus.addsell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SellSubmitActivity_ViewBinding implements Unbinder {
  private SellSubmitActivity target;

  @UiThread
  public SellSubmitActivity_ViewBinding(SellSubmitActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellSubmitActivity_ViewBinding(SellSubmitActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another type, so a layout that
    // lacks any of these ids fails here at bind time rather than later.
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
    target.gift = Utils.findRequiredViewAsType(source, R.id.gift, "field 'gift'", TextView.class);
    // The field goodlistrv is filled from R.id.rv, not from an id of the same name.
    target.goodlistrv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'goodlistrv'", RecyclerView.class);
    target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodatalayout, "field 'nodatalayout'", RelativeLayout.class);
    target.datalayout = Utils.findRequiredViewAsType(source, R.id.datalayout, "field 'datalayout'", RelativeLayout.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    target.clearbutton = Utils.findRequiredViewAsType(source, R.id.clearbutton, "field 'clearbutton'", Button.class);
    target.jiesuanbutton = Utils.findRequiredViewAsType(source, R.id.jiesuanbutton, "field 'jiesuanbutton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellSubmitActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gobackbuttonlayout = null;
    target.gift = null;
    target.goodlistrv = null;
    target.nodatalayout = null;
    target.datalayout = null;
    target.shuoming = null;
    target.clearbutton = null;
    target.jiesuanbutton = null;
  }
}
