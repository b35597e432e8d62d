/*
 * Finds the thirteen views of CaijiTongDaoAddActivity by resource id and writes them into the
 * fields that the activity's watchers and click handlers read, and unbind sets them back to null.
 * The one-argument constructor searches the window decor view, so the content view must already be
 * set. Each lookup is required: a missing id or a wrong view class raises an exception naming the
 * field.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CaijiTongDaoAddActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while bound; null marks the binding as cleared.
   */
  private CaijiTongDaoAddActivity target;

  @UiThread
  public CaijiTongDaoAddActivity_ViewBinding(CaijiTongDaoAddActivity target) {
    // Delegates to the two-argument form with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaijiTongDaoAddActivity_ViewBinding(CaijiTongDaoAddActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    // etName is bound even though the activity hides it, so a layout without this id would still
    // fail here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvXianglin = Utils.findRequiredViewAsType(source, R.id.tvXianglin, "field 'tvXianglin'", TextView.class);
    target.etXianglin = Utils.findRequiredViewAsType(source, R.id.etXianglin, "field 'etXianglin'", EditText.class);
    target.linearXiangLin = Utils.findRequiredViewAsType(source, R.id.linearXiangLin, "field 'linearXiangLin'", LinearLayout.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.etName2 = Utils.findRequiredViewAsType(source, R.id.etName2, "field 'etName2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaijiTongDaoAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call hits the check above and throws,
    // instead of nulling the fields twice.
    this.target = null;

    target.tvTitle = null;
    target.back = null;
    target.tvSave = null;
    target.addLl = null;
    target.titlelayout = null;
    target.etName = null;
    target.tvNick = null;
    target.tvXianglin = null;
    target.etXianglin = null;
    target.linearXiangLin = null;
    target.linearMain = null;
    target.tvDelete = null;
    target.etName2 = null;
  }
}
