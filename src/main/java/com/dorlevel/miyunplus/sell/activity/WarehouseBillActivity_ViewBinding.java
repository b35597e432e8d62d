/*
 * Assigns the back button, title bar and bill list of WarehouseBillActivity from its layout and
 * nulls them on unbind; only the first unbind succeeds.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class WarehouseBillActivity_ViewBinding implements Unbinder {
  private WarehouseBillActivity target;

  @UiThread
  public WarehouseBillActivity_ViewBinding(WarehouseBillActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseBillActivity_ViewBinding(WarehouseBillActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw with the field name.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseBillActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titlelayout = null;
    target.rv = null;
  }
}
