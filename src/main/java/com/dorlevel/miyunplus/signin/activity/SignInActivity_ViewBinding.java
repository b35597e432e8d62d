/*
 * Fills thirteen view fields of SignInActivity from a source view by resource id and clears them
 * on unbind. Each lookup fails at once if the id is absent or the view has another type, so the
 * layout must hold every listed id. signin_log must be an EditTextNoEmoji and scrollView a
 * NestedScrollView. unbind may run only once: it nulls target first and throws on any later call.
 */
package com.dorlevel.miyunplus.signin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.EditTextNoEmoji;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * The decor view is the source, so the content view must be set before this constructor runs.
   */
  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    // target is kept only so unbind can clear the same fields later.
    this.target = target;

    target.linear_back = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linear_back'", LinearLayout.class);
    target.imagesRv = Utils.findRequiredViewAsType(source, R.id.images_rv, "field 'imagesRv'", RecyclerView.class);
    target.signinSave = Utils.findRequiredViewAsType(source, R.id.signin_save, "field 'signinSave'", ImageButton.class);
    target.signinMore = Utils.findRequiredViewAsType(source, R.id.signin_more, "field 'signinMore'", TextView.class);
    target.signinName = Utils.findRequiredViewAsType(source, R.id.signin_name, "field 'signinName'", TextView.class);
    target.signinTvimg = Utils.findRequiredViewAsType(source, R.id.signin_tvimg, "field 'signinTvimg'", TextView.class);
    // This is the only custom view type bound here, and the layout must declare this class for the
    // type check to pass.
    target.signinLog = Utils.findRequiredViewAsType(source, R.id.signin_log, "field 'signinLog'", EditTextNoEmoji.class);
    target.signinBtn = Utils.findRequiredViewAsType(source, R.id.signin_btn, "field 'signinBtn'", TextView.class);
    target.signinCard = Utils.findRequiredViewAsType(source, R.id.signin_card, "field 'signinCard'", RelativeLayout.class);
    target.signinAddress = Utils.findRequiredViewAsType(source, R.id.signin_address, "field 'signinAddress'", TextView.class);
    target.signinLinearAddr = Utils.findRequiredViewAsType(source, R.id.signin_linear_addr, "field 'signinLinearAddr'", LinearLayout.class);
    target.savaEdit = Utils.findRequiredViewAsType(source, R.id.sava_edit, "field 'savaEdit'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These field names must exist on SignInActivity exactly as written, mixing linear_back style
    // with camelCase, so renaming a field there means changing it here too.
    target.linear_back = null;
    target.imagesRv = null;
    target.signinSave = null;
    target.signinMore = null;
    target.signinName = null;
    target.signinTvimg = null;
    target.signinLog = null;
    target.signinBtn = null;
    target.signinCard = null;
    target.signinAddress = null;
    target.signinLinearAddr = null;
    target.savaEdit = null;
    target.scrollView = null;
  }
}
