/*
 * Connects the views of an UnlineOrderAddTwoActivity layout to the activity's fields and later
 * clears them. It binds the same title, list, payment-block, remark, commit and scroll views as
 * the first add screen. Instead of that screen's recyclerPay, it adds a style label and an image
 * RecyclerView for each of the four payment methods. The one-argument constructor searches the
 * whole window; the other searches a given root view. unbind nulls every field and throws if
 * called a second time.
 */
package com.dorlevel.miyunplus.unlinepay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.EditTextNoEmoji;

public class UnlineOrderAddTwoActivity_ViewBinding implements Unbinder {
  private UnlineOrderAddTwoActivity target;

  @UiThread
  public UnlineOrderAddTwoActivity_ViewBinding(UnlineOrderAddTwoActivity target) {
    // The activity's content view must already be set, because each lookup below is required to
    // succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlineOrderAddTwoActivity_ViewBinding(UnlineOrderAddTwoActivity target, View source) {
    this.target = target;

    // Each view is found by resource id and cast to the given class. A missing id or a wrong type
    // raises an error naming the quoted field.
    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    // Cash block: a delete icon, amount entry, date text and icon, image and card. WeChat, Alipay
    // and bank card repeat the pattern below.
    target.ivXianJinDel = Utils.findRequiredViewAsType(source, R.id.ivXianJinDel, "field 'ivXianJinDel'", ImageView.class);
    target.etXianJinPrice = Utils.findRequiredViewAsType(source, R.id.etXianJinPrice, "field 'etXianJinPrice'", EditText.class);
    target.tvXianJinDate = Utils.findRequiredViewAsType(source, R.id.tvXianJinDate, "field 'tvXianJinDate'", TextView.class);
    target.ivXianJinDate = Utils.findRequiredViewAsType(source, R.id.ivXianJinDate, "field 'ivXianJinDate'", ImageView.class);
    target.ivXianJinImg = Utils.findRequiredViewAsType(source, R.id.ivXianJinImg, "field 'ivXianJinImg'", ImageView.class);
    target.cardXianJin = Utils.findRequiredViewAsType(source, R.id.cardXianJin, "field 'cardXianJin'", CardView.class);
    // WeChat block, with the same six views as the cash block.
    target.ivWeChatDel = Utils.findRequiredViewAsType(source, R.id.ivWeChatDel, "field 'ivWeChatDel'", ImageView.class);
    target.etWeChatPrice = Utils.findRequiredViewAsType(source, R.id.etWeChatPrice, "field 'etWeChatPrice'", EditText.class);
    target.tvWeChatDate = Utils.findRequiredViewAsType(source, R.id.tvWeChatDate, "field 'tvWeChatDate'", TextView.class);
    target.ivWeChatDate = Utils.findRequiredViewAsType(source, R.id.ivWeChatDate, "field 'ivWeChatDate'", ImageView.class);
    target.ivWeChatImg = Utils.findRequiredViewAsType(source, R.id.ivWeChatImg, "field 'ivWeChatImg'", ImageView.class);
    target.cardWeChat = Utils.findRequiredViewAsType(source, R.id.cardWeChat, "field 'cardWeChat'", CardView.class);
    // Alipay block. Its date icon uses the id and field name ivAlipaDate.
    target.ivAlipayDel = Utils.findRequiredViewAsType(source, R.id.ivAlipayDel, "field 'ivAlipayDel'", ImageView.class);
    target.etAlipayPrice = Utils.findRequiredViewAsType(source, R.id.etAlipayPrice, "field 'etAlipayPrice'", EditText.class);
    target.tvAlipayDate = Utils.findRequiredViewAsType(source, R.id.tvAlipayDate, "field 'tvAlipayDate'", TextView.class);
    target.ivAlipaDate = Utils.findRequiredViewAsType(source, R.id.ivAlipaDate, "field 'ivAlipaDate'", ImageView.class);
    target.ivAlipayImg = Utils.findRequiredViewAsType(source, R.id.ivAlipayImg, "field 'ivAlipayImg'", ImageView.class);
    target.cardAlipay = Utils.findRequiredViewAsType(source, R.id.cardAlipay, "field 'cardAlipay'", CardView.class);
    // The remark view under etMark must be an EditTextNoEmoji in the layout.
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditTextNoEmoji.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
    // Bank card block, laid out like the other three.
    target.ivBankCardDel = Utils.findRequiredViewAsType(source, R.id.ivBankCardDel, "field 'ivBankCardDel'", ImageView.class);
    target.etBankCardPrice = Utils.findRequiredViewAsType(source, R.id.etBankCardPrice, "field 'etBankCardPrice'", EditText.class);
    target.tvBankCardDate = Utils.findRequiredViewAsType(source, R.id.tvBankCardDate, "field 'tvBankCardDate'", TextView.class);
    target.ivBankCardDate = Utils.findRequiredViewAsType(source, R.id.ivBankCardDate, "field 'ivBankCardDate'", ImageView.class);
    target.ivBankCardImg = Utils.findRequiredViewAsType(source, R.id.ivBankCardImg, "field 'ivBankCardImg'", ImageView.class);
    target.cardBankCard = Utils.findRequiredViewAsType(source, R.id.cardBankCard, "field 'cardBankCard'", CardView.class);
    // The field tvPayXianStyle is found under the id tvXianPayStyle. Lookups use the id, so the
    // two names need not match.
    target.tvPayXianStyle = Utils.findRequiredViewAsType(source, R.id.tvXianPayStyle, "field 'tvPayXianStyle'", TextView.class);
    // Payment-style labels for WeChat, Alipay and bank card, one per block.
    target.tvWxPayStyle = Utils.findRequiredViewAsType(source, R.id.tvWxPayStyle, "field 'tvWxPayStyle'", TextView.class);
    target.tvAliPayStyle = Utils.findRequiredViewAsType(source, R.id.tvAliPayStyle, "field 'tvAliPayStyle'", TextView.class);
    target.tvBankPayStyle = Utils.findRequiredViewAsType(source, R.id.tvBankPayStyle, "field 'tvBankPayStyle'", TextView.class);
    // One image list per payment method. The bank card list uses the plain id images_rv rather
    // than a method-specific one.
    target.imagesXianRv = Utils.findRequiredViewAsType(source, R.id.images_xianrv, "field 'imagesXianRv'", RecyclerView.class);
    target.imagesWxRv = Utils.findRequiredViewAsType(source, R.id.images_wxrv, "field 'imagesWxRv'", RecyclerView.class);
    target.imagesAliRv = Utils.findRequiredViewAsType(source, R.id.images_alirv, "field 'imagesAliRv'", RecyclerView.class);
    target.imagesBankRv = Utils.findRequiredViewAsType(source, R.id.images_rv, "field 'imagesBankRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlineOrderAddTwoActivity target = this.target;
    // Reaching this with a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above.
    this.target = null;

    target.addBack = null;
    target.addLl = null;
    target.titlelayout = null;
    target.name = null;
    target.recycler = null;
    target.ivAdd = null;
    target.ivXianJinDel = null;
    target.etXianJinPrice = null;
    target.tvXianJinDate = null;
    target.ivXianJinDate = null;
    target.ivXianJinImg = null;
    target.cardXianJin = null;
    target.ivWeChatDel = null;
    target.etWeChatPrice = null;
    target.tvWeChatDate = null;
    target.ivWeChatDate = null;
    target.ivWeChatImg = null;
    target.cardWeChat = null;
    target.ivAlipayDel = null;
    target.etAlipayPrice = null;
    target.tvAlipayDate = null;
    target.ivAlipaDate = null;
    target.ivAlipayImg = null;
    target.cardAlipay = null;
    target.etMark = null;
    target.btnCommit = null;
    target.newaddScroll1 = null;
    target.ivBankCardDel = null;
    target.etBankCardPrice = null;
    target.tvBankCardDate = null;
    target.ivBankCardDate = null;
    target.ivBankCardImg = null;
    target.cardBankCard = null;
    target.tvPayXianStyle = null;
    target.tvWxPayStyle = null;
    target.tvAliPayStyle = null;
    target.tvBankPayStyle = null;
    target.imagesXianRv = null;
    target.imagesWxRv = null;
    target.imagesAliRv = null;
    target.imagesBankRv = null;
  }
}
