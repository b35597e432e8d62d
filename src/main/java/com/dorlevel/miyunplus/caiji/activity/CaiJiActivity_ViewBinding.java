/*
 * Binds the six view fields of CaiJiActivity from a view hierarchy and clears them again; it is
 * the binder that ButterKnife.bind(this) pairs with that activity. The constructor looks up each
 * id and casts it to the field's type. unbind nulls those fields and the stored target, so a
 * second unbind is rejected.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CaiJiActivity_ViewBinding implements Unbinder {
  private CaiJiActivity target;

  @UiThread
  public CaiJiActivity_ViewBinding(CaiJiActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiJiActivity_ViewBinding(CaiJiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type, naming the field in the message,
    // so a layout mismatch fails at bind time rather than as a later null.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.cardViewShop = Utils.findRequiredViewAsType(source, R.id.cardViewShop, "field 'cardViewShop'", CardView.class);
    target.cardViewTools = Utils.findRequiredViewAsType(source, R.id.cardViewTools, "field 'cardViewTools'", CardView.class);
    target.cardViewHuowei = Utils.findRequiredViewAsType(source, R.id.cardViewHuowei, "field 'cardViewHuowei'", CardView.class);
    target.cardTongdao = Utils.findRequiredViewAsType(source, R.id.cardTongdao, "field 'cardTongdao'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiJiActivity target = this.target;
    // A target already cleared means unbind ran before, so a repeat call throws here; afterwards
    // the activity's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titlelayout = null;
    target.cardViewShop = null;
    target.cardViewTools = null;
    target.cardViewHuowei = null;
    target.cardTongdao = null;
  }
}
