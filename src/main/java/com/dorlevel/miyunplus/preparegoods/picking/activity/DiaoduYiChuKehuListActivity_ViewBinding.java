/*
 * Looks up six views of a DiaoduYiChuKehuListActivity layout by resource id, writes them into the
 * activity's fields, and nulls those fields again on unbind. Construction must happen once the
 * views exist, and unbind is allowed only once per binding.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DiaoduYiChuKehuListActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private DiaoduYiChuKehuListActivity target;

  @UiThread
  public DiaoduYiChuKehuListActivity_ViewBinding(DiaoduYiChuKehuListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaoduYiChuKehuListActivity_ViewBinding(DiaoduYiChuKehuListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // is not of the given class.
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaoduYiChuKehuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call stops at the check above.
    this.target = null;

    target.tvRecord = null;
    target.back = null;
    target.titlelayout = null;
    target.mainLeftRv = null;
    target.tvBottom = null;
    target.relativeBottom = null;
  }
}
