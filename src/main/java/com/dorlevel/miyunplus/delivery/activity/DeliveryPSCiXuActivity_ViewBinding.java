/*
 * Binds eleven views of the layout to DeliveryPSCiXuActivity's fields on construction and releases
 * them in unbind. Lookups run in the order the fields are listed. The first missing or mistyped
 * view stops binding with an exception, leaving the later fields unset. unbind drops its own
 * reference before clearing the fields, so it works only once.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DeliveryPSCiXuActivity_ViewBinding implements Unbinder {
  private DeliveryPSCiXuActivity target;

  @UiThread
  public DeliveryPSCiXuActivity_ViewBinding(DeliveryPSCiXuActivity target) {
    // Searches the whole window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryPSCiXuActivity_ViewBinding(DeliveryPSCiXuActivity target, View source) {
    this.target = target;

    // Each call throws, naming the quoted field, when the id is absent or the view's class does
    // not match.
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.linearFangan = Utils.findRequiredViewAsType(source, R.id.linear_fangan, "field 'linearFangan'", LinearLayout.class);
    target.floatbutton = Utils.findRequiredViewAsType(source, R.id.floatbutton, "field 'floatbutton'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // rlMain is the only public field bound here; it is assigned the same way as the
    // package-private ones.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.tv_tishiinfo = Utils.findRequiredViewAsType(source, R.id.tv_tishiinfo, "field 'tv_tishiinfo'", TextView.class);
    target.tv_tishinum = Utils.findRequiredViewAsType(source, R.id.tv_tishinum, "field 'tv_tishinum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryPSCiXuActivity target = this.target;
    // Calling unbind a second time fails here instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above trips on any later call.
    this.target = null;

    target.goback = null;
    target.tvTitle = null;
    target.gobackbuttonlayout = null;
    target.titlelayout = null;
    target.recycler = null;
    target.linearFangan = null;
    target.floatbutton = null;
    target.rlBottom = null;
    target.rlMain = null;
    target.tv_tishiinfo = null;
    target.tv_tishinum = null;
  }
}
