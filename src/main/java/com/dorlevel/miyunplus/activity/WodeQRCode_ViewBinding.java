/*
 * Fills the WodeQRCode activity's view fields with views looked up by id and sets them back to
 * null on unbind, following ButterKnife's Unbinder contract. The one-argument constructor uses the
 * activity's decor view as the search root and passes it to the two-argument constructor, which
 * does the lookups.
 */
package com.dorlevel.miyunplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class WodeQRCode_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. It is null afterwards, and that null marks the binding
   * as already cleared.
   */
  private WodeQRCode target;

  @UiThread
  public WodeQRCode_ViewBinding(WodeQRCode target) {
    // The decor view contains the whole window, so the activity's layout must already be set for
    // the lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WodeQRCode_ViewBinding(WodeQRCode target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class.
    // The quoted field name goes into that error message.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userwork = Utils.findRequiredViewAsType(source, R.id.userwork, "field 'userwork'", TextView.class);
    target.userphoto = Utils.findRequiredViewAsType(source, R.id.userphoto, "field 'userphoto'", ImageView.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.erweimaimage = Utils.findRequiredViewAsType(source, R.id.erweimaimage, "field 'erweimaimage'", ImageView.class);
    target.loadfailtv = Utils.findRequiredViewAsType(source, R.id.loadfailtv, "field 'loadfailtv'", TextView.class);
    target.loadsuccessedtv = Utils.findRequiredViewAsType(source, R.id.loadsuccessedtv, "field 'loadsuccessedtv'", TextView.class);
    target.loadingtv = Utils.findRequiredViewAsType(source, R.id.loadingtv, "field 'loadingtv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WodeQRCode target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.userwork = null;
    target.userphoto = null;
    target.homebutton = null;
    target.erweimaimage = null;
    target.loadfailtv = null;
    target.loadsuccessedtv = null;
    target.loadingtv = null;
  }
}
