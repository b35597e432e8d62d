/*
 * Connects NewAddDanweiActivity's annotated fields to views in the inflated layout, and detaches
 * them again. The constructor looks up each view by id under a source view, checks its type and
 * stores it in the activity's field. unbind nulls the same fields and may run only once per
 * binding instance.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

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

public class NewAddDanweiActivity_ViewBinding implements Unbinder {
  private NewAddDanweiActivity target;

  @UiThread
  public NewAddDanweiActivity_ViewBinding(NewAddDanweiActivity target) {
    // The decor view is used as the search root, so this constructor works only after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddDanweiActivity_ViewBinding(NewAddDanweiActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the exception ButterKnife raises when the id is
    // missing or the view is not an ImageButton.
    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addSave = Utils.findRequiredViewAsType(source, R.id.add_save, "field 'addSave'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddDanweiActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently nulling an
    // activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBack = null;
    target.addSave = null;
    target.addLl = null;
    target.titlelayout = null;
    target.name = null;
  }
}
