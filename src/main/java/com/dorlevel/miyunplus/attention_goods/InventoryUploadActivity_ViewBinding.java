/*
 * Connects the six view fields of InventoryUploadActivity to the views found by their ids, and
 * clears them again on unbind.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class InventoryUploadActivity_ViewBinding implements Unbinder {
  private InventoryUploadActivity target;

  @UiThread
  public InventoryUploadActivity_ViewBinding(InventoryUploadActivity target) {
    // The one-argument form searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryUploadActivity_ViewBinding(InventoryUploadActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is not found or the view has another type.
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.unitRv = Utils.findRequiredViewAsType(source, R.id.unit_rv, "field 'unitRv'", RecyclerView.class);
    target.imagesRv = Utils.findRequiredViewAsType(source, R.id.images_rv, "field 'imagesRv'", RecyclerView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryUploadActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.goback = null;
    target.save = null;
    target.goodsName = null;
    target.unitRv = null;
    target.imagesRv = null;
    target.remark = null;
  }
}
