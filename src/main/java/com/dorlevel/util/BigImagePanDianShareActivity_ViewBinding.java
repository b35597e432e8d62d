/*
 * Fills the view fields of a BigImagePanDianShareActivity from its layout and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. Binding must come after the content view is set, and unbind may
 * run only once.
 */
package com.dorlevel.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.myutils.image.ZoomImageView;

public class BigImagePanDianShareActivity_ViewBinding implements Unbinder {
  private BigImagePanDianShareActivity target;

  @UiThread
  public BigImagePanDianShareActivity_ViewBinding(BigImagePanDianShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImagePanDianShareActivity_ViewBinding(BigImagePanDianShareActivity target, View source) {
    this.target = target;

    // icon must be a ZoomImageView in the layout; a plain ImageView under that id makes binding
    // fail, with the quoted field name in the message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ZoomImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvNearCount = Utils.findRequiredViewAsType(source, R.id.tvNearCount, "field 'tvNearCount'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvGuiGe = Utils.findRequiredViewAsType(source, R.id.tvGuiGe, "field 'tvGuiGe'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImagePanDianShareActivity target = this.target;
    // A second unbind finds target already null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvShopName = null;
    target.tvNearCount = null;
    target.tvCode = null;
    target.tvGuiGe = null;
    target.imgClose = null;
  }
}
