/*
 * Connects CaijiGoodInfoActivity's view fields to the views of its layout and later releases them.
 * The two-argument constructor looks up each id under a root view and writes the view it finds
 * straight into the activity's field, so the activity must have set its content view before
 * binding. unbind then nulls the same fields. The binder keeps the activity in target between the
 * two calls, and that reference also tells unbind whether it has already run.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CaijiGoodInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects a repeated
   * call.
   */
  private CaijiGoodInfoActivity target;

  @UiThread
  public CaijiGoodInfoActivity_ViewBinding(CaijiGoodInfoActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaijiGoodInfoActivity_ViewBinding(CaijiGoodInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source.
    // The view is also cast to the given class, so a layout view of another type fails here rather
    // than at first use.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.basemessagebutton = Utils.findRequiredViewAsType(source, R.id.basemessagebutton, "field 'basemessagebutton'", TextView.class);
    // These two lines ask for no particular widget type, so the views are fetched as plain View
    // without a cast; the same holds for fuzhumessageline below.
    target.basemessageline = Utils.findRequiredView(source, R.id.basemessageline, "field 'basemessageline'");
    target.deliverLineLayout = Utils.findRequiredViewAsType(source, R.id.deliverLineLayout, "field 'deliverLineLayout'", LinearLayout.class);
    target.fuzhumessagebutton = Utils.findRequiredViewAsType(source, R.id.fuzhumessagebutton, "field 'fuzhumessagebutton'", TextView.class);
    target.fuzhumessageline = Utils.findRequiredView(source, R.id.fuzhumessageline, "field 'fuzhumessageline'");
    target.deliverLineLayout2 = Utils.findRequiredViewAsType(source, R.id.deliverLineLayout2, "field 'deliverLineLayout2'", LinearLayout.class);
    target.typelayout = Utils.findRequiredViewAsType(source, R.id.typelayout, "field 'typelayout'", LinearLayout.class);
    target.etLong = Utils.findRequiredViewAsType(source, R.id.etLong, "field 'etLong'", EditText.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.etWidth, "field 'etWidth'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.etHeight, "field 'etHeight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.etWeight, "field 'etWeight'", EditText.class);
    // The layout id newadd_scroll1 is spelled differently from the field newaddScroll1, so
    // renaming either one means updating this line as well.
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
    target.etLong2 = Utils.findRequiredViewAsType(source, R.id.etLong2, "field 'etLong2'", EditText.class);
    target.etWidth2 = Utils.findRequiredViewAsType(source, R.id.etWidth2, "field 'etWidth2'", EditText.class);
    target.etHeight2 = Utils.findRequiredViewAsType(source, R.id.etHeight2, "field 'etHeight2'", EditText.class);
    target.etWeight2 = Utils.findRequiredViewAsType(source, R.id.etWeight2, "field 'etWeight2'", EditText.class);
    target.newaddScroll2 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll2, "field 'newaddScroll2'", NestedScrollView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.ivSeeBigImg = Utils.findRequiredViewAsType(source, R.id.ivSeeBigImg, "field 'ivSeeBigImg'", ImageView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.tvTopOrderNo = Utils.findRequiredViewAsType(source, R.id.tvTopOrderNo, "field 'tvTopOrderNo'", TextView.class);
    target.tvTopInfo = Utils.findRequiredViewAsType(source, R.id.tvTopInfo, "field 'tvTopInfo'", TextView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before nulling views. A second unbind then
    // finds null and throws instead of clearing twice.
    CaijiGoodInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its view tree. Any field added
    // to the constructor's lookups must also be nulled here.
    target.back = null;
    target.tvSave = null;
    target.addLl = null;
    target.titlelayout = null;
    target.basemessagebutton = null;
    target.basemessageline = null;
    target.deliverLineLayout = null;
    target.fuzhumessagebutton = null;
    target.fuzhumessageline = null;
    target.deliverLineLayout2 = null;
    target.typelayout = null;
    target.etLong = null;
    target.etWidth = null;
    target.etHeight = null;
    target.etWeight = null;
    target.newaddScroll1 = null;
    target.etLong2 = null;
    target.etWidth2 = null;
    target.etHeight2 = null;
    target.etWeight2 = null;
    target.newaddScroll2 = null;
    target.ivImg = null;
    target.ivSeeBigImg = null;
    target.tvTopName = null;
    target.tvTopOrderNo = null;
    target.tvTopInfo = null;
    target.linearMain = null;
  }
}
