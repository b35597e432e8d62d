/*
 * Connects the ten view fields of SetLianXiRenActivity to their layout views, and releases them on
 * unbind. The constructor looks up each id under the given root and fails at once if a view is
 * missing or of another class. unbind sets the same fields to null and may be called only once.
 * R.id.title_right is stored in titleRight, and addmanagerphoneed is bound as a plain TextView, so
 * the layout may declare it as a TextView or any subclass.
 */
package com.dorlevel.miyunplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SetLianXiRenActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks a binding that has already been released.
   */
  private SetLianXiRenActivity target;

  /**
   * Searches the whole window through its decor view, so it must run after setContentView, as
   * onCreate does through ButterKnife.bind.
   */
  @UiThread
  public SetLianXiRenActivity_ViewBinding(SetLianXiRenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLianXiRenActivity_ViewBinding(SetLianXiRenActivity target, View source) {
    this.target = target;

    // Each call casts the found view to the given class. The quoted field name is used only in the
    // failure message.
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", LinearLayout.class);
    target.addlianxirenphotobutton = Utils.findRequiredViewAsType(source, R.id.addlianxirenphotobutton, "field 'addlianxirenphotobutton'", ImageView.class);
    target.addmanagernametv = Utils.findRequiredViewAsType(source, R.id.addmanagernametv, "field 'addmanagernametv'", ImageView.class);
    target.addmanagernameed = Utils.findRequiredViewAsType(source, R.id.addmanagernameed, "field 'addmanagernameed'", EditText.class);
    target.nameedbianjilogo = Utils.findRequiredViewAsType(source, R.id.nameedbianjilogo, "field 'nameedbianjilogo'", ImageView.class);
    target.addmanagerphonetv = Utils.findRequiredViewAsType(source, R.id.addmanagerphonetv, "field 'addmanagerphonetv'", ImageView.class);
    target.addmanagerphoneed = Utils.findRequiredViewAsType(source, R.id.addmanagerphoneed, "field 'addmanagerphoneed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLianXiRenActivity target = this.target;
    // A second unbind throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity handler that reads these fields sees null.
    target.gobackbuttonlayout = null;
    target.titleTv = null;
    target.titleRight = null;
    target.titlelayout = null;
    target.addlianxirenphotobutton = null;
    target.addmanagernametv = null;
    target.addmanagernameed = null;
    target.nameedbianjilogo = null;
    target.addmanagerphonetv = null;
    target.addmanagerphoneed = null;
  }
}
