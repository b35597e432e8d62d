/*
 * Wires InventoryActivity's view fields to the views with matching ids under a root view, and
 * clears them again on unbind. Each lookup goes through ButterKnife's Utils, which throws if the
 * id is absent or the view has another type; the quoted field name is used in that error message.
 * The constructor must run after the activity's content view is set, and unbind may run only once,
 * after which the activity's view fields are null.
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
 * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
 */
public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  /**
   * Binds against the window's decor view, so the ids are searched across the whole window's view
   * tree.
   */
  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same lookups work from any view that contains these ids; the
   * field assignments are independent, so their order does not matter.
   */
  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target, View source) {
    this.target = target;

    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", LinearLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleRight2 = Utils.findRequiredViewAsType(source, R.id.title_right2, "field 'titleRight2'", LinearLayout.class);
    target.titleRightText2 = Utils.findRequiredViewAsType(source, R.id.title_right_text2, "field 'titleRightText2'", TextView.class);
    target.titlelayout2 = Utils.findRequiredViewAsType(source, R.id.titlelayout2, "field 'titlelayout2'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainRelative = Utils.findRequiredViewAsType(source, R.id.main_relative, "field 'mainRelative'", RelativeLayout.class);
    target.llinearNodata = Utils.findRequiredViewAsType(source, R.id.llinear_nodata, "field 'llinearNodata'", LinearLayout.class);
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
    target.replaceInventory = Utils.findRequiredViewAsType(source, R.id.replace_inventory, "field 'replaceInventory'", TextView.class);
    target.qichubutton = Utils.findRequiredViewAsType(source, R.id.qichubutton, "field 'qichubutton'", TextView.class);
    target.pandianbutton = Utils.findRequiredViewAsType(source, R.id.pandianbutton, "field 'pandianbutton'", TextView.class);
    target.otherOption = Utils.findRequiredViewAsType(source, R.id.otherOption, "field 'otherOption'", ImageView.class);
    // Only this field is looked up without a type check, so it receives the view as a plain View.
    target.translucentBackground = Utils.findRequiredView(source, R.id.translucentBackground, "field 'translucentBackground'");
    target.scannerButton = Utils.findRequiredViewAsType(source, R.id.scanner_button, "field 'scannerButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryActivity target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even if this binding object is
    // still held; any later use of these fields in the activity throws a NullPointerException.
    target.titleRight = null;
    target.titleRightText = null;
    target.titleRight2 = null;
    target.titleRightText2 = null;
    target.titlelayout2 = null;
    target.swipe = null;
    target.mainRelative = null;
    target.llinearNodata = null;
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
    target.replaceInventory = null;
    target.qichubutton = null;
    target.pandianbutton = null;
    target.otherOption = null;
    target.translucentBackground = null;
    target.scannerButton = null;
  }
}
