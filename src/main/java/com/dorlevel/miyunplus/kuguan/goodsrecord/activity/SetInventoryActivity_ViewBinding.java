/*
 * Wires SetInventoryActivity's twelve annotated fields to views in its layout and clears them
 * again. The constructor finds each view by id under a source view, checks its class and assigns
 * it. unbind nulls the same fields and refuses to run a second time.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SetInventoryActivity_ViewBinding implements Unbinder {
  private SetInventoryActivity target;

  @UiThread
  public SetInventoryActivity_ViewBinding(SetInventoryActivity target) {
    // Using the decor view as the root requires the activity's layout to be inflated already,
    // which happens in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInventoryActivity_ViewBinding(SetInventoryActivity target, View source) {
    this.target = target;

    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addSure = Utils.findRequiredViewAsType(source, R.id.add_sure, "field 'addSure'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    // name is bound as a TextView, so the layout's name view may be display-only and need not be
    // an EditText.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.numedit = Utils.findRequiredViewAsType(source, R.id.numedit, "field 'numedit'", EditText.class);
    // numtext and pricetext are public on the activity but bound the same way, and each must be a
    // TextView or binding throws.
    target.numtext = Utils.findRequiredViewAsType(source, R.id.numtext, "field 'numtext'", TextView.class);
    target.priceedit = Utils.findRequiredViewAsType(source, R.id.priceedit, "field 'priceedit'", EditText.class);
    target.pricetext = Utils.findRequiredViewAsType(source, R.id.pricetext, "field 'pricetext'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInventoryActivity target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every field lets the activity's view tree be collected once the screen is
    // finished.
    target.addBack = null;
    target.addSure = null;
    target.addLl = null;
    target.titlelayout = null;
    target.name = null;
    target.numedit = null;
    target.numtext = null;
    target.priceedit = null;
    target.pricetext = null;
    target.totalPrice = null;
    target.newaddScroll1 = null;
    target.titleName = null;
  }
}
