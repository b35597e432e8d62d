/*
 * Binds the three @BindView fields of ChoseGiftActivity to views looked up by id under a root
 * view, failing if a view is missing or has the wrong type. unbind nulls those fields.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ChoseGiftActivity_ViewBinding implements Unbinder {
  private ChoseGiftActivity target;

  @UiThread
  public ChoseGiftActivity_ViewBinding(ChoseGiftActivity target) {
    // With no root given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseGiftActivity_ViewBinding(ChoseGiftActivity target, View source) {
    this.target = target;

    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
    target.goodlistrv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'goodlistrv'", RecyclerView.class);
    target.offlinedata = Utils.findRequiredViewAsType(source, R.id.offlinedata, "field 'offlinedata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseGiftActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gobackbuttonlayout = null;
    target.goodlistrv = null;
    target.offlinedata = null;
  }
}
