/*
 * Connects SignInEditActivity's annotated view fields to the views in its layout and later clears
 * them. The constructor looks up each field by id under a root view; unbind detaches them and may
 * succeed only once.
 */
package com.dorlevel.miyunplus.signin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.EditTextNoEmoji;

public class SignInEditActivity_ViewBinding implements Unbinder {
  private SignInEditActivity target;

  @UiThread
  public SignInEditActivity_ViewBinding(SignInEditActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInEditActivity_ViewBinding(SignInEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.linearBack = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    target.signinEdit = Utils.findRequiredViewAsType(source, R.id.signin_edit, "field 'signinEdit'", EditTextNoEmoji.class);
    target.signindel = Utils.findRequiredViewAsType(source, R.id.signin_del, "field 'signindel'", ImageView.class);
    target.signBtn = Utils.findRequiredViewAsType(source, R.id.sign_btn, "field 'signBtn'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInEditActivity target = this.target;
    // Because target is cleared first, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBack = null;
    target.signinEdit = null;
    target.signindel = null;
    target.signBtn = null;
    target.container = null;
    target.tvCount = null;
  }
}
