/*
 * Binds eight view fields of SellBillSubmitActivity to views in its layout and clears them again
 * on unbind. The constructor resolves each id under the given root and casts it to the field's
 * type, and unbind nulls the same set of fields. Unbinding works once, since the stored target is
 * cleared before the fields.
 */
package com.dorlevel.miyunplus.sell.activity;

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

public class SellBillSubmitActivity_ViewBinding implements Unbinder {
  private SellBillSubmitActivity target;

  @UiThread
  public SellBillSubmitActivity_ViewBinding(SellBillSubmitActivity target) {
    // The decor view is the default root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellBillSubmitActivity_ViewBinding(SellBillSubmitActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name when the id is missing or the view is of another
    // type.
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
    target.gift = Utils.findRequiredViewAsType(source, R.id.gift, "field 'gift'", TextView.class);
    // goodlistrv is bound from the id rv, not from an id of its own name.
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
    SellBillSubmitActivity target = this.target;
    // Guards against a repeated unbind.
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
