/*
 * Binds fifteen view fields of InventoryQichuSearchActivity by id and nulls them on unbind, using
 * a subset of the fields bound for InventoryActivity. A missing id or a view of the wrong type
 * makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package com.dorlevel.miyunplus.kuguan.inventory.activity;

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

/**
 * Non-null from construction until unbind, which uses null to detect a repeated call.
 */
public class InventoryQichuSearchActivity_ViewBinding implements Unbinder {
  private InventoryQichuSearchActivity target;

  /**
   * Searches the decor view, so it must run after setContentView or the required lookups fail.
   */
  @UiThread
  public InventoryQichuSearchActivity_ViewBinding(InventoryQichuSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required; swipe, goodlistrv and flowlayout are typed as SwipeRefreshLayout,
   * RecyclerView and FlowLayout, so a layout that uses another class for those ids fails here.
   */
  @UiThread
  public InventoryQichuSearchActivity_ViewBinding(InventoryQichuSearchActivity target,
      View source) {
    this.target = target;

    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", LinearLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titlelayout2 = Utils.findRequiredViewAsType(source, R.id.titlelayout2, "field 'titlelayout2'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainRelative = Utils.findRequiredViewAsType(source, R.id.main_relative, "field 'mainRelative'", RelativeLayout.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
    target.goodlistrv = Utils.findRequiredViewAsType(source, R.id.goodlistrv, "field 'goodlistrv'", RecyclerView.class);
    target.clearhistory = Utils.findRequiredViewAsType(source, R.id.clearhistory, "field 'clearhistory'", LinearLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.searchhistorylayout = Utils.findRequiredViewAsType(source, R.id.searchhistorylayout, "field 'searchhistorylayout'", RelativeLayout.class);
    target.searchcustomerlayout = Utils.findRequiredViewAsType(source, R.id.searchcustomerlayout, "field 'searchcustomerlayout'", RelativeLayout.class);
    target.searchlogo = Utils.findRequiredViewAsType(source, R.id.searchlogo, "field 'searchlogo'", ImageView.class);
    target.searchdelete = Utils.findRequiredViewAsType(source, R.id.searchdelete, "field 'searchdelete'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryQichuSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is rejected at the check above.
    this.target = null;

    // After this the activity must not touch these fields; each one reads as null.
    target.titleRight = null;
    target.titleRightText = null;
    target.titlelayout2 = null;
    target.swipe = null;
    target.mainRelative = null;
    target.homebutton = null;
    target.searched = null;
    target.goodlistrv = null;
    target.clearhistory = null;
    target.flowlayout = null;
    target.searchhistorylayout = null;
    target.searchcustomerlayout = null;
    target.searchlogo = null;
    target.searchdelete = null;
    target.title = null;
  }
}
