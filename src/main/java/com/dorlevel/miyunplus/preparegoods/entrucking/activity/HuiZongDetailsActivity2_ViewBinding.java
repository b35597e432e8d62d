/*
 * Wires the view fields of HuiZongDetailsActivity2 to the views in its layout, from a search box
 * with clear and search icons to a refreshable list area and a print label, and releases them in
 * unbind. Construction with only the activity searches the window's decor view, so it works only
 * once the content view exists; the two-argument form accepts any root. Every lookup is required:
 * a missing id or a view of another class throws an exception that names the field. After one
 * unbind the stored target is null, and any further call is rejected.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class HuiZongDetailsActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is the signal that the views were
   * released.
   */
  private HuiZongDetailsActivity2 target;

  @UiThread
  public HuiZongDetailsActivity2_ViewBinding(HuiZongDetailsActivity2 target) {
    // Delegates to the general constructor with the top of the window's view tree as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuiZongDetailsActivity2_ViewBinding(HuiZongDetailsActivity2 target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.customerlayout = Utils.findRequiredViewAsType(source, R.id.customerlayout, "field 'customerlayout'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    // Field and id names differ here: recyclerSearch is filled from the view whose id is
    // recyclerRoute, so a layout change must keep that id.
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recyclerRoute, "field 'recyclerSearch'", RecyclerView.class);
    // ivSearch here and ivsearch further down are two separate fields bound to two ids that differ
    // only in letter case.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.searchTop, "field 'searchTop'", EditText.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.ivUpDown, "field 'ivUpDown'", ImageView.class);
    target.linearHuowei = Utils.findRequiredViewAsType(source, R.id.linearHuowei, "field 'linearHuowei'", LinearLayout.class);
    target.linearMenu = Utils.findRequiredViewAsType(source, R.id.linearMenu, "field 'linearMenu'", LinearLayout.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tvPrint, "field 'tvPrint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuiZongDetailsActivity2 target = this.target;
    // Throws on a repeat call, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null, so the activity no longer keeps its old views
    // reachable.
    target.tvName = null;
    target.back = null;
    target.relative = null;
    target.tvTopName = null;
    target.customerlayout = null;
    target.titlelayout = null;
    target.recycler = null;
    target.newaddScroll1 = null;
    target.tvNodata = null;
    target.recyclerSearch = null;
    target.ivSearch = null;
    target.ivMore = null;
    target.swipe = null;
    target.searchTop = null;
    target.ivsearch = null;
    target.clearsearch = null;
    target.relativeSearch = null;
    target.ivUpDown = null;
    target.linearHuowei = null;
    target.linearMenu = null;
    target.tvPrint = null;
  }
}
