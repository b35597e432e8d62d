/*
 * Looks up each view the login screen needs by id and assigns it to the matching LoginActivity
 * field, and clears those fields again on unbind. The one-argument constructor searches the
 * activity's window decor view, and the two-argument one searches any given root view.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, naming the field in its
 * message. unbind nulls every field and the target, so a second call throws.
 */
package com.dorlevel.miyunplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * Holds the activity until unbind; a null target marks the bindings as cleared.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.login_btn_commit = Utils.findRequiredViewAsType(source, R.id.login_btn_commit, "field 'login_btn_commit'", TextView.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", TextView.class);
    target.getSMSButton = Utils.findRequiredViewAsType(source, R.id.getSMSButton, "field 'getSMSButton'", TextView.class);
    target.yonghuxieyi = Utils.findRequiredViewAsType(source, R.id.yonghuxieyi, "field 'yonghuxieyi'", RelativeLayout.class);
    target.login_agreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'login_agreement'", CheckBox.class);
    target.cb_anto = Utils.findRequiredViewAsType(source, R.id.cb_anto, "field 'cb_anto'", CheckBox.class);
    target.phonenumbered = Utils.findRequiredViewAsType(source, R.id.phonenumbered, "field 'phonenumbered'", EditText.class);
    target.SMSed = Utils.findRequiredViewAsType(source, R.id.SMSed, "field 'SMSed'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call hits the check above.
    this.target = null;

    target.login_btn_commit = null;
    target.login_btn = null;
    target.getSMSButton = null;
    target.yonghuxieyi = null;
    target.login_agreement = null;
    target.cb_anto = null;
    target.phonenumbered = null;
    target.SMSed = null;
  }
}
