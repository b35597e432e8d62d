/*
 * Looks up four views of AddSellBillActivity under a root view and stores them in the activity's
 * fields, then sets those fields back to null in unbind. The one-argument constructor uses the
 * window's decor view as that root.
 */
package com.dorlevel.miyunplus.addsell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class AddSellBillActivity_ViewBinding implements Unbinder {
  private AddSellBillActivity target;

  @UiThread
  public AddSellBillActivity_ViewBinding(AddSellBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSellBillActivity_ViewBinding(AddSellBillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linearNoData, "field 'linearNoData'", LinearLayout.class);
    target.xiaohongdian = Utils.findRequiredViewAsType(source, R.id.xiaohongdian, "field 'xiaohongdian'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSellBillActivity target = this.target;
    // A null target marks a binding that was already released, so a second unbind throws instead
    // of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivSearch = null;
    target.linearNoData = null;
    target.xiaohongdian = null;
  }
}
