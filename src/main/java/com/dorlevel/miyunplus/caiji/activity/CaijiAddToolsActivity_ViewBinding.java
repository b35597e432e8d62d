/*
 * Connects CaijiAddToolsActivity to its layout. The constructor looks up each required view by its
 * id under a root view, checks it has the expected type and stores it in the matching activity
 * field. unbind clears those fields again.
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

public class CaijiAddToolsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private CaijiAddToolsActivity target;

  @UiThread
  public CaijiAddToolsActivity_ViewBinding(CaijiAddToolsActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaijiAddToolsActivity_ViewBinding(CaijiAddToolsActivity target, View source) {
    this.target = target;

    // Each lookup is "required": a missing view or one of the wrong type fails here, and the
    // quoted field name is used in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.addSave = Utils.findRequiredViewAsType(source, R.id.add_save, "field 'addSave'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.shopimage = Utils.findRequiredViewAsType(source, R.id.shopimage, "field 'shopimage'", ImageView.class);
    target.shopimageImg = Utils.findRequiredViewAsType(source, R.id.shopimage_img, "field 'shopimageImg'", ImageView.class);
    target.shopimageCarmer = Utils.findRequiredViewAsType(source, R.id.shopimage_carmer, "field 'shopimageCarmer'", ImageView.class);
    target.etLong = Utils.findRequiredViewAsType(source, R.id.etLong, "field 'etLong'", EditText.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.etWidth, "field 'etWidth'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.etHeight, "field 'etHeight'", EditText.class);
    target.etKongXi = Utils.findRequiredViewAsType(source, R.id.etKongXi, "field 'etKongXi'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.etWeight, "field 'etWeight'", EditText.class);
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
    target.etTongDao = Utils.findRequiredViewAsType(source, R.id.etTongDao, "field 'etTongDao'", EditText.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaijiAddToolsActivity target = this.target;
    // A second unbind call fails here instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity no longer holds references to its views once
    // unbind returns.
    this.target = null;

    target.back = null;
    target.addSave = null;
    target.addLl = null;
    target.titlelayout = null;
    target.etName = null;
    target.shopimage = null;
    target.shopimageImg = null;
    target.shopimageCarmer = null;
    target.etLong = null;
    target.etWidth = null;
    target.etHeight = null;
    target.etKongXi = null;
    target.etWeight = null;
    target.newaddScroll1 = null;
    target.etTongDao = null;
    target.tvDelete = null;
    target.linearMain = null;
  }
}
