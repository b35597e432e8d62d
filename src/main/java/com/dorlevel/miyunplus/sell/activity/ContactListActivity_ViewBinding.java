/*
 * Binds ContactListActivity's annotated view fields by looking up each id in a root view and
 * checking its type, then clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Utils.findRequiredViewAsType fails when an id is
 * missing or has another type, naming the field in its message. unbind nulls every bound field and
 * the target, so a second call throws.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    // Looks up views in the whole window, so ContentView must already be set, as the activity does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown if R.id.list is missing from the layout or is
    // not a RecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageView.class);
    target.tianjialianxirenbutton = Utils.findRequiredViewAsType(source, R.id.tianjialianxirenbutton, "field 'tianjialianxirenbutton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    // The target is cleared on the first unbind, which makes a repeated call detectable and turns
    // it into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.list = null;
    target.tv = null;
    target.titleTv = null;
    target.gobackbuttonlayout = null;
    target.goback = null;
    target.homebutton = null;
    target.tianjialianxirenbutton = null;
  }
}
