/*
 * Looks up four required views by id under a root view, stores them in the matching fields of an
 * InventoryQueryActivity, and sets those fields back to null in unbind. The one-argument
 * constructor uses the activity window's decor view as the root, so the content view must already
 * be set when it runs. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class InventoryQueryActivity_ViewBinding implements Unbinder {
  private InventoryQueryActivity target;

  @UiThread
  public InventoryQueryActivity_ViewBinding(InventoryQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryQueryActivity_ViewBinding(InventoryQueryActivity target, View source) {
    this.target = target;

    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.offlinedata = Utils.findRequiredViewAsType(source, R.id.offlinedata, "field 'offlinedata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryQueryActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change = null;
    target.title = null;
    target.empty = null;
    target.offlinedata = null;
  }
}
