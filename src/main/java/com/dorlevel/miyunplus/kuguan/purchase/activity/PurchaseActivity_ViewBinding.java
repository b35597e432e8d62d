/*
 * Looks up nine views of a PurchaseActivity by resource id, casts each to its declared type and
 * stores it in the matching activity field, then nulls those same fields on unbind. The
 * one-argument constructor searches the window's decor view, so the activity's layout has to be
 * set before it runs. The two-argument form accepts any root view that contains the ids.
 */
package com.dorlevel.miyunplus.kuguan.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class stops binding with an error, and the quoted text
    // names the field in that message.
    target.titleRight2 = Utils.findRequiredViewAsType(source, R.id.title_right2, "field 'titleRight2'", LinearLayout.class);
    target.titleRightText2 = Utils.findRequiredViewAsType(source, R.id.title_right_text2, "field 'titleRightText2'", TextView.class);
    target.titlelayout2 = Utils.findRequiredViewAsType(source, R.id.titlelayout2, "field 'titlelayout2'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainRelative = Utils.findRequiredViewAsType(source, R.id.main_relative, "field 'mainRelative'", RelativeLayout.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.goodlistrv = Utils.findRequiredViewAsType(source, R.id.goodlistrv, "field 'goodlistrv'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sellRelative = Utils.findRequiredViewAsType(source, R.id.sell_relative, "field 'sellRelative'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // target also serves as the bound flag: after one unbind it is null, so a second call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRight2 = null;
    target.titleRightText2 = null;
    target.titlelayout2 = null;
    target.swipe = null;
    target.mainRelative = null;
    target.homebutton = null;
    target.goodlistrv = null;
    target.title = null;
    target.sellRelative = null;
  }
}
