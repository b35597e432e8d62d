/*
 * Generated binding that copies the activity's views into its annotated fields and clears them
 * again. A constructor looks up each id under a root view and stores the cast result. unbind nulls
 * the same fields and can run only once per binding.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class SearchCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private SearchCategoryActivity target;

  @UiThread
  public SearchCategoryActivity_ViewBinding(SearchCategoryActivity target) {
    // Uses the window's decor view as the root, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCategoryActivity_ViewBinding(SearchCategoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type. A layout change therefore surfaces at bind time rather than
    // later.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    // The field tvNoData is filled from the id tvNodata, which differs in case.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNoData'", TextView.class);
    target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchlayout, "field 'searchlayout'", RelativeLayout.class);
    target.searchcustomerrv = Utils.findRequiredViewAsType(source, R.id.searchcustomerrv, "field 'searchcustomerrv'", RecyclerView.class);
    target.searchcustomerlayout = Utils.findRequiredViewAsType(source, R.id.searchcustomerlayout, "field 'searchcustomerlayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCategoryActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set here must also be nulled here, so that no view stays referenced.
    target.back = null;
    target.titlelayout = null;
    target.searched = null;
    target.ivsearch = null;
    target.clearsearch = null;
    target.tvSave = null;
    target.tvNoData = null;
    target.searchlayout = null;
    target.searchcustomerrv = null;
    target.searchcustomerlayout = null;
    target.tvTitle = null;
  }
}
