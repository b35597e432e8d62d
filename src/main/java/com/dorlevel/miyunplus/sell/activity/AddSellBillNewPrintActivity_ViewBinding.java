/*
 * Binds the eleven view fields of AddSellBillNewPrintActivity by id, from the window's decor view
 * or a given root, and sets them back to null on unbind. Both constructors must run after the
 * activity's layout is set, because the views are looked up right away.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class AddSellBillNewPrintActivity_ViewBinding implements Unbinder {
  private AddSellBillNewPrintActivity target;

  @UiThread
  public AddSellBillNewPrintActivity_ViewBinding(AddSellBillNewPrintActivity target) {
    // Uses the decor view as the root, so setContentView must run before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSellBillNewPrintActivity_ViewBinding(AddSellBillNewPrintActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has
    // another type. This way a mismatch between the layout and the code shows up at bind time, not
    // later as a null field.
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.typetv = Utils.findRequiredViewAsType(source, R.id.typetv, "field 'typetv'", TextView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.goodlistrv = Utils.findRequiredViewAsType(source, R.id.goodlistrv, "field 'goodlistrv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprintbutton'", ImageView.class);
    target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprintbutton'", ImageView.class);
    target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSellBillNewPrintActivity target = this.target;
    // Guards against a double unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once unbind has run.
    target.goback = null;
    target.typetv = null;
    target.gobackbuttonlayout = null;
    target.titleTv = null;
    target.titlelayout = null;
    target.goodlistrv = null;
    target.swipe = null;
    target.itemTitle = null;
    target.gbkprintbutton = null;
    target.utfprintbutton = null;
    target.downlayout = null;
  }
}
