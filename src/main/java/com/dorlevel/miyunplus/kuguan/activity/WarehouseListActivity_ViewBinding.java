/*
 * Binds the back button, title card and list view of the warehouse picker to the activity by id,
 * and clears them on unbind.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class WarehouseListActivity_ViewBinding implements Unbinder {
  private WarehouseListActivity target;

  /**
   * Looks the views up from the window's decor view.
   */
  @UiThread
  public WarehouseListActivity_ViewBinding(WarehouseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is absent or the view is of the wrong type.
   */
  @UiThread
  public WarehouseListActivity_ViewBinding(WarehouseListActivity target, View source) {
    this.target = target;

    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  /**
   * Nulls the three view fields; a second call throws because target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WarehouseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.titlelayout = null;
    target.rv = null;
  }
}
