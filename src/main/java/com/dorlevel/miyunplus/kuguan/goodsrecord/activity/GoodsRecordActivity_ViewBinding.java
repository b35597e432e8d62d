/*
 * Looks up the 17 views of GoodsRecordActivity by id, stores each in the matching activity field,
 * and clears all of them on unbind; ButterKnife.bind creates it. The one-argument constructor
 * searches the activity's whole decor view, and the two-argument one searches a supplied root.
 * Lookups run in the order written, and each must succeed before the next is tried.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlevel.miyunplus.R;

public class GoodsRecordActivity_ViewBinding implements Unbinder {
  private GoodsRecordActivity target;

  @UiThread
  public GoodsRecordActivity_ViewBinding(GoodsRecordActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsRecordActivity_ViewBinding(GoodsRecordActivity target, View source) {
    this.target = target;

    // Each call throws with the field name in its message if the id is absent or the view is a
    // different class. Because the calls run in order, the first failure stops binding and the
    // fields after it stay unset.
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", LinearLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainRelative = Utils.findRequiredViewAsType(source, R.id.main_relative, "field 'mainRelative'", RelativeLayout.class);
    target.llinearNodata = Utils.findRequiredViewAsType(source, R.id.llinear_nodata, "field 'llinearNodata'", LinearLayout.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
    target.goodlistrv = Utils.findRequiredViewAsType(source, R.id.goodlistrv, "field 'goodlistrv'", RecyclerView.class);
    target.querendanbutton = Utils.findRequiredViewAsType(source, R.id.querendanbutton, "field 'querendanbutton'", RelativeLayout.class);
    target.clearhistory = Utils.findRequiredViewAsType(source, R.id.clearhistory, "field 'clearhistory'", LinearLayout.class);
    // FlowLayout comes from the cn.lankton library, so the layout must use that class or a
    // subclass at this id for the type check to pass.
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.searchhistorylayout = Utils.findRequiredViewAsType(source, R.id.searchhistorylayout, "field 'searchhistorylayout'", RelativeLayout.class);
    target.searchcustomerrv = Utils.findRequiredViewAsType(source, R.id.searchcustomerrv, "field 'searchcustomerrv'", RecyclerView.class);
    target.searchcustomerlayout = Utils.findRequiredViewAsType(source, R.id.searchcustomerlayout, "field 'searchcustomerlayout'", RelativeLayout.class);
    target.searchlogo = Utils.findRequiredViewAsType(source, R.id.searchlogo, "field 'searchlogo'", ImageView.class);
    target.searchdelete = Utils.findRequiredViewAsType(source, R.id.searchdelete, "field 'searchdelete'", ImageView.class);
    target.scannerButton = Utils.findRequiredViewAsType(source, R.id.scanner_button, "field 'scannerButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    // All 17 fields bound in the constructor are nulled here one for one, so a field added there
    // needs a matching line here.
    target.titleRight = null;
    target.titleRightText = null;
    target.swipe = null;
    target.mainRelative = null;
    target.llinearNodata = null;
    target.homebutton = null;
    target.searched = null;
    target.goodlistrv = null;
    target.querendanbutton = null;
    target.clearhistory = null;
    target.flowlayout = null;
    target.searchhistorylayout = null;
    target.searchcustomerrv = null;
    target.searchcustomerlayout = null;
    target.searchlogo = null;
    target.searchdelete = null;
    target.scannerButton = null;
  }
}
