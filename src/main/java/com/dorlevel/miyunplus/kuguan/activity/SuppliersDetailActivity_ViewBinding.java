/*
 * Looks up each view field of the supplier detail screen by its id, assigns it to the activity,
 * and clears all of them again on unbind. The single-argument constructor delegates to the
 * two-argument one, using the window as the search root.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SuppliersDetailActivity_ViewBinding implements Unbinder {
  private SuppliersDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the content layout can be
   * found.
   */
  @UiThread
  public SuppliersDetailActivity_ViewBinding(SuppliersDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has a
   * different type, so the layout ids and field types must stay in step.
   */
  @UiThread
  public SuppliersDetailActivity_ViewBinding(SuppliersDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.master = Utils.findRequiredViewAsType(source, R.id.master, "field 'master'", TextView.class);
    target.mastermobile = Utils.findRequiredViewAsType(source, R.id.mastermobile, "field 'mastermobile'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.motify = Utils.findRequiredViewAsType(source, R.id.motify, "field 'motify'", TextView.class);
  }

  /**
   * Clears every bound field so the views can be released. Calling it a second time throws,
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SuppliersDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titlelayout = null;
    target.name = null;
    target.master = null;
    target.mastermobile = null;
    target.phone = null;
    target.email = null;
    target.address = null;
    target.remark = null;
    target.delete = null;
    target.motify = null;
  }
}
