/*
 * Connects the activity's view fields to the views in its layout and later disconnects them. The
 * one-argument constructor searches the activity window's decor view; the two-argument constructor
 * looks up each id in the given source view and assigns the result, cast to the field's type,
 * directly to the activity's field. unbind clears the stored activity, then nulls every field it
 * set, and a second call throws IllegalStateException.
 */
package com.dorlevel.miyunplus.unlinepay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class UnlineOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private UnlineOrderDetailsActivity target;

  /**
   * Uses the whole window content as the search root, so every id must be found somewhere in the
   * activity's inflated layout.
   */
  @UiThread
  public UnlineOrderDetailsActivity_ViewBinding(UnlineOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must be the view tree containing all listed ids; these lookups run on the UI thread.
   */
  @UiThread
  public UnlineOrderDetailsActivity_ViewBinding(UnlineOrderDetailsActivity target, View source) {
    // Kept so unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error so a layout mismatch is easy to trace.
    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    // Assignment order does not matter, since each lookup is independent of the others.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvShenHeTime = Utils.findRequiredViewAsType(source, R.id.tvShenHeTime, "field 'tvShenHeTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.etXianJinPrice = Utils.findRequiredViewAsType(source, R.id.etXianJinPrice, "field 'etXianJinPrice'", TextView.class);
    target.tvXianJinDate = Utils.findRequiredViewAsType(source, R.id.tvXianJinDate, "field 'tvXianJinDate'", TextView.class);
    target.ivXianJinImg = Utils.findRequiredViewAsType(source, R.id.ivXianJinImg, "field 'ivXianJinImg'", ImageView.class);
    target.cardXianJin = Utils.findRequiredViewAsType(source, R.id.cardXianJin, "field 'cardXianJin'", CardView.class);
    target.etWeChatPrice = Utils.findRequiredViewAsType(source, R.id.etWeChatPrice, "field 'etWeChatPrice'", TextView.class);
    target.tvWeChatDate = Utils.findRequiredViewAsType(source, R.id.tvWeChatDate, "field 'tvWeChatDate'", TextView.class);
    target.ivWeChatImg = Utils.findRequiredViewAsType(source, R.id.ivWeChatImg, "field 'ivWeChatImg'", ImageView.class);
    target.cardWeChat = Utils.findRequiredViewAsType(source, R.id.cardWeChat, "field 'cardWeChat'", CardView.class);
    target.etAlipayPrice = Utils.findRequiredViewAsType(source, R.id.etAlipayPrice, "field 'etAlipayPrice'", TextView.class);
    target.tvAlipayDate = Utils.findRequiredViewAsType(source, R.id.tvAlipayDate, "field 'tvAlipayDate'", TextView.class);
    target.ivAlipayImg = Utils.findRequiredViewAsType(source, R.id.ivAlipayImg, "field 'ivAlipayImg'", ImageView.class);
    target.cardAlipay = Utils.findRequiredViewAsType(source, R.id.cardAlipay, "field 'cardAlipay'", CardView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", TextView.class);
    // The layout id newadd_scroll1 maps to a field with a different spelling, so renaming either
    // side must keep this pair in step.
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
    target.tvPayName1 = Utils.findRequiredViewAsType(source, R.id.tvPayName1, "field 'tvPayName1'", TextView.class);
    target.tvPayName2 = Utils.findRequiredViewAsType(source, R.id.tvPayName2, "field 'tvPayName2'", TextView.class);
    target.tvPayName3 = Utils.findRequiredViewAsType(source, R.id.tvPayName3, "field 'tvPayName3'", TextView.class);
    target.tvPayName4 = Utils.findRequiredViewAsType(source, R.id.tvPayName4, "field 'tvPayName4'", TextView.class);
    target.etBankCardPrice = Utils.findRequiredViewAsType(source, R.id.etBankCardPrice, "field 'etBankCardPrice'", TextView.class);
    target.tvBankCardDate = Utils.findRequiredViewAsType(source, R.id.tvBankCardDate, "field 'tvBankCardDate'", TextView.class);
    target.ivBankCardImg = Utils.findRequiredViewAsType(source, R.id.ivBankCardImg, "field 'ivBankCardImg'", ImageView.class);
    target.cardBankCard = Utils.findRequiredViewAsType(source, R.id.cardBankCard, "field 'cardBankCard'", CardView.class);
    target.tvShenhe = Utils.findRequiredViewAsType(source, R.id.tvShenhe, "field 'tvShenhe'", TextView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
    // recyclerPay is assigned here, before initData runs in onCreate, so initData can attach the
    // adapter and layout manager to it.
    target.recyclerPay = Utils.findRequiredViewAsType(source, R.id.recyclerPay, "field 'recyclerPay'", RecyclerView.class);
  }

  /**
   * Subclasses overriding this must call the super version so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    UnlineOrderDetailsActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its hold on the activity even though the
    // local copy is still used below.
    this.target = null;

    // Each field set in the constructor is nulled here; adding a binding there means adding its
    // reset here too.
    target.addBack = null;
    target.addLl = null;
    target.titlelayout = null;
    target.tvStatus = null;
    target.tvCreateTime = null;
    target.tvShenHeTime = null;
    target.name = null;
    target.tvPrice = null;
    target.etXianJinPrice = null;
    target.tvXianJinDate = null;
    target.ivXianJinImg = null;
    target.cardXianJin = null;
    target.etWeChatPrice = null;
    target.tvWeChatDate = null;
    target.ivWeChatImg = null;
    target.cardWeChat = null;
    target.etAlipayPrice = null;
    target.tvAlipayDate = null;
    target.ivAlipayImg = null;
    target.cardAlipay = null;
    target.etMark = null;
    target.newaddScroll1 = null;
    target.tvPayName1 = null;
    target.tvPayName2 = null;
    target.tvPayName3 = null;
    target.tvPayName4 = null;
    target.etBankCardPrice = null;
    target.tvBankCardDate = null;
    target.ivBankCardImg = null;
    target.cardBankCard = null;
    target.tvShenhe = null;
    target.linearMain = null;
    target.recyclerPay = null;
  }
}
