/*
 * Connects each view field of YiHuoListActivity to its view by looking up the layout id under a
 * root view and casting it to the field's type. unbind later sets every field back to null.
 */
package com.dorlevel.miyunplus.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class YiHuoListActivity_ViewBinding implements Unbinder {
  private YiHuoListActivity target;

  @UiThread
  public YiHuoListActivity_ViewBinding(YiHuoListActivity target) {
    // Uses the window's decor view as the root, so it only works once setContentView has run, as
    // it does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiHuoListActivity_ViewBinding(YiHuoListActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, ButterKnife's findRequiredViewAsType
    // throws an exception that names the field from this description string.
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodatalayout, "field 'nodatalayout'", RelativeLayout.class);
    target.mashangyaohuobutton = Utils.findRequiredViewAsType(source, R.id.mashangyaohuobutton, "field 'mashangyaohuobutton'", Button.class);
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.shenqingyaohuo = Utils.findRequiredViewAsType(source, R.id.shenqingyaohuo, "field 'shenqingyaohuo'", TextView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiHuoListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homebutton = null;
    target.nodatalayout = null;
    target.mashangyaohuobutton = null;
    target.elv = null;
    target.swipe = null;
    target.shenqingyaohuo = null;
    target.history = null;
  }
}
