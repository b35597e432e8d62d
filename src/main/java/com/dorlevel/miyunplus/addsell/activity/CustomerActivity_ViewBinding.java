/*
 * Looks up ten views of CustomerActivity under a root view and stores them in the activity's
 * package-visible fields, then clears them in unbind. The one-argument constructor uses the
 * window's decor view as the root, so the activity's content view must already be set, as
 * CustomerActivity.onCreate does before ButterKnife.bind. Every id is required, so a layout
 * missing any of them fails during binding instead of leaving a null field.
 */
package com.dorlevel.miyunplus.addsell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  @UiThread
  public CustomerActivity_ViewBinding(CustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerActivity_ViewBinding(CustomerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not the given class; the quoted text
    // names the field in that error.
    target.shaixuanbutton = Utils.findRequiredViewAsType(source, R.id.shaixuanbutton, "field 'shaixuanbutton'", ImageButton.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.nearlistrv = Utils.findRequiredViewAsType(source, R.id.nearlistrv, "field 'nearlistrv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linearNoData, "field 'linearNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once binding is released.
    target.shaixuanbutton = null;
    target.homebutton = null;
    target.title = null;
    target.titlelayout = null;
    target.content = null;
    target.nearlistrv = null;
    target.swipe = null;
    target.ivSearch = null;
    target.cardView = null;
    target.linearNoData = null;
  }
}
