/*
 * Fills KehuInformationActivity's five view fields from a layout root and nulls them again on
 * unbind. When no root is given, the window's decor view is used. Each lookup raises an error
 * naming the field if its id is absent or the view has the wrong type. unbind throws if the
 * binding was already cleared.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class KehuInformationActivity_ViewBinding implements Unbinder {
  private KehuInformationActivity target;

  @UiThread
  public KehuInformationActivity_ViewBinding(KehuInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KehuInformationActivity_ViewBinding(KehuInformationActivity target, View source) {
    this.target = target;

    target.rvParent = Utils.findRequiredViewAsType(source, R.id.recycleview_parent, "field 'rvParent'", RecyclerView.class);
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.recycleview_child, "field 'rvChild'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'back'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KehuInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvParent = null;
    target.rvChild = null;
    target.back = null;
    target.titleTv = null;
    target.searchTv = null;
  }
}
