/*
 * Finds every view the supplier form uses by id, including both header variants and all input
 * fields, and stores each one in the activity's fields. unbind nulls them again. The
 * single-argument constructor delegates to the two-argument one, using the activity window as the
 * search root.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SuppliersMotifyActivity_ViewBinding implements Unbinder {
  private SuppliersMotifyActivity target;

  /**
   * Searches from the window's decor view, which holds the whole content layout.
   */
  @UiThread
  public SuppliersMotifyActivity_ViewBinding(SuppliersMotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class, raises an exception naming the field. The layout
   * must therefore contain both the edit header and the add header, even though init shows only
   * one of them.
   */
  @UiThread
  public SuppliersMotifyActivity_ViewBinding(SuppliersMotifyActivity target, View source) {
    this.target = target;

    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.master = Utils.findRequiredViewAsType(source, R.id.master, "field 'master'", EditText.class);
    target.mastermobile = Utils.findRequiredViewAsType(source, R.id.mastermobile, "field 'mastermobile'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.motifyLl = Utils.findRequiredViewAsType(source, R.id.motifyLl, "field 'motifyLl'", RelativeLayout.class);
    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addSave = Utils.findRequiredViewAsType(source, R.id.add_save, "field 'addSave'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
  }

  /**
   * Releases all view references. The first call nulls target, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SuppliersMotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancle = null;
    target.save = null;
    target.titlelayout = null;
    target.name = null;
    target.master = null;
    target.mastermobile = null;
    target.email = null;
    target.address = null;
    target.remark = null;
    target.motifyLl = null;
    target.addBack = null;
    target.addSave = null;
    target.addLl = null;
  }
}
