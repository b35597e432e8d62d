/*
 * Looks up four views of JieSuaActivity under a root view, the decor view when only the activity
 * is given, and stores them in its fields; unbind clears them and may run only once.
 */
package com.dorlevel.miyunplus.addsell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class JieSuaActivity_ViewBinding implements Unbinder {
  private JieSuaActivity target;

  @UiThread
  public JieSuaActivity_ViewBinding(JieSuaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieSuaActivity_ViewBinding(JieSuaActivity target, View source) {
    this.target = target;

    // ok and cancle are declared as plain View, so findRequiredView returns them without a type
    // check; the other two are checked against their class.
    target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
    target.cancle = Utils.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JieSuaActivity target = this.target;
    // A null target means the bindings were already cleared, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.cancle = null;
    target.kehuname = null;
    target.etMark = null;
  }
}
