/*
 * Looks up each view field of FutureCustomerDetailActivity by id with Utils.findRequiredViewAsType
 * and assigns it; unbind later sets the same fields back to null. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one takes any root view. The
 * target reference is the bind state: unbind clears it first, so a second call throws.
 */
package com.dorlevel.miyunplus.future;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class FutureCustomerDetailActivity_ViewBinding implements Unbinder {
  private FutureCustomerDetailActivity target;

  @UiThread
  public FutureCustomerDetailActivity_ViewBinding(FutureCustomerDetailActivity target) {
    // Uses the whole window's view tree as the search root, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FutureCustomerDetailActivity_ViewBinding(FutureCustomerDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has another view type; the quoted field name goes
    // into that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", TextView.class);
    target.dateLl = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'dateLl'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.checkAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'checkAll'", LinearLayout.class);
    target.shareCount = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'shareCount'", TextView.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureCustomerDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the activity drop its references to the view tree.
    target.back = null;
    target.tel = null;
    target.titlelayout = null;
    target.today = null;
    target.tomorrow = null;
    target.dateLl = null;
    target.title = null;
    target.titleLayout = null;
    target.rv = null;
    target.empty = null;
    target.share = null;
    target.cb = null;
    target.checkAll = null;
    target.shareCount = null;
    target.shareLl = null;
    target.bottomlayout = null;
  }
}
