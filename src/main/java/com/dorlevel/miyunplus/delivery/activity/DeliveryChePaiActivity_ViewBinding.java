/*
 * Binds 29 views of a DeliveryChePaiActivity screen to the activity's fields and clears them
 * again; the views include cards, text labels, image views and an EditText. The constructor finds
 * each id under a root view, casts it to the listed class and stores it on the target. unbind
 * nulls all 29 fields and drops the target, throwing if it was already dropped.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Holds the target only until unbind, so one call releases every view reference of the screen.
 */
public class DeliveryChePaiActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; that null marks the bindings as
   * cleared.
   */
  private DeliveryChePaiActivity target;

  @UiThread
  public DeliveryChePaiActivity_ViewBinding(DeliveryChePaiActivity target) {
    // Looks views up from the window's decor view, which only works once the activity's content
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryChePaiActivity_ViewBinding(DeliveryChePaiActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing under source or the view has
    // another class; the quoted field text goes only into that error. If a later lookup fails, the
    // fields before it stay set.
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tvChoose, "field 'tvChoose'", TextView.class);
    target.tvShibie = Utils.findRequiredViewAsType(source, R.id.tvShibie, "field 'tvShibie'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.linearPai1 = Utils.findRequiredViewAsType(source, R.id.linear_pai1, "field 'linearPai1'", CardView.class);
    target.tvChePai = Utils.findRequiredViewAsType(source, R.id.tvChePai, "field 'tvChePai'", TextView.class);
    // tvChoose2, tvShibie2 and tvEdit2 are cast to ImageView, while tvChoose, tvShibie and tvEdit
    // above are TextView.
    target.tvChoose2 = Utils.findRequiredViewAsType(source, R.id.tvChoose2, "field 'tvChoose2'", ImageView.class);
    target.tvShibie2 = Utils.findRequiredViewAsType(source, R.id.tvShibie2, "field 'tvShibie2'", ImageView.class);
    target.tvEdit2 = Utils.findRequiredViewAsType(source, R.id.tvEdit2, "field 'tvEdit2'", ImageView.class);
    target.linearPai2 = Utils.findRequiredViewAsType(source, R.id.linear_pai2, "field 'linearPai2'", LinearLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.card_bottom, "field 'cardBottom'", CardView.class);
    target.cardAdd = Utils.findRequiredViewAsType(source, R.id.card_add, "field 'cardAdd'", CardView.class);
    target.tvCheName1 = Utils.findRequiredViewAsType(source, R.id.tv_cheName1, "field 'tvCheName1'", TextView.class);
    target.tvCheName2 = Utils.findRequiredViewAsType(source, R.id.tv_cheName2, "field 'tvCheName2'", TextView.class);
    target.cardDelete = Utils.findRequiredViewAsType(source, R.id.card_delete, "field 'cardDelete'", CardView.class);
    // rlName2 is taken from the id rl_name, while rlName1 below uses rl_name1.
    target.rlName2 = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName2'", RelativeLayout.class);
    target.tvChePaiSheng = Utils.findRequiredViewAsType(source, R.id.tvChePaiSheng, "field 'tvChePaiSheng'", TextView.class);
    target.tvChePaiShi = Utils.findRequiredViewAsType(source, R.id.tvChePaiShi, "field 'tvChePaiShi'", TextView.class);
    // etChepai is the only EditText bound here, so the layout view with that id must be an
    // EditText or a subclass of it.
    target.etChepai = Utils.findRequiredViewAsType(source, R.id.etChepai, "field 'etChepai'", EditText.class);
    target.ivSure = Utils.findRequiredViewAsType(source, R.id.ivSure, "field 'ivSure'", ImageView.class);
    target.linearPai3 = Utils.findRequiredViewAsType(source, R.id.linear_pai3, "field 'linearPai3'", LinearLayout.class);
    target.linearLuru = Utils.findRequiredViewAsType(source, R.id.linearLuru, "field 'linearLuru'", LinearLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.cardDelete1 = Utils.findRequiredViewAsType(source, R.id.card_delete1, "field 'cardDelete1'", CardView.class);
    target.rlName1 = Utils.findRequiredViewAsType(source, R.id.rl_name1, "field 'rlName1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryChePaiActivity target = this.target;
    // Throws on a second call because the first call set the field to null before clearing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the 29 fields in the order they were bound, leaving the activity with no references
    // into its view tree.
    target.tvRecord = null;
    target.back = null;
    target.titlelayout = null;
    target.linear = null;
    target.tvChoose = null;
    target.tvShibie = null;
    target.tvEdit = null;
    target.linearPai1 = null;
    target.tvChePai = null;
    target.tvChoose2 = null;
    target.tvShibie2 = null;
    target.tvEdit2 = null;
    target.linearPai2 = null;
    target.tvBottom = null;
    target.cardBottom = null;
    target.cardAdd = null;
    target.tvCheName1 = null;
    target.tvCheName2 = null;
    target.cardDelete = null;
    target.rlName2 = null;
    target.tvChePaiSheng = null;
    target.tvChePaiShi = null;
    target.etChepai = null;
    target.ivSure = null;
    target.linearPai3 = null;
    target.linearLuru = null;
    target.rlMain = null;
    target.cardDelete1 = null;
    target.rlName1 = null;
  }
}
