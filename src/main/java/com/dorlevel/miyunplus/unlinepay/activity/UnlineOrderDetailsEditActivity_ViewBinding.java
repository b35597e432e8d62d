/*
 * Links the view fields of an order-editing activity to the views in its layout, and later clears
 * those links. The constructor looks up each required view by resource id under a root view. It
 * casts the view to the expected widget type and stores it in the matching field on the target
 * activity. unbind sets the same fields back to null and drops the target, so calls go construct
 * first, then unbind once. Four payment groups repeat one pattern: a name label (tvPayName1 to
 * tvPayName4), a delete icon, an amount input, a date label and icon, an image and a CardView
 * container.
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

public class UnlineOrderDetailsEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind reads it back to clear the fields, and a null
   * here means the binding was already released.
   */
  private UnlineOrderDetailsEditActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window. The
   * activity's content view must already be set, or the required lookups find nothing and fail.
   */
  @UiThread
  public UnlineOrderDetailsEditActivity_ViewBinding(UnlineOrderDetailsEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller pass any root view to search in. Every id below must exist under that root.
   */
  @UiThread
  public UnlineOrderDetailsEditActivity_ViewBinding(UnlineOrderDetailsEditActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another class, throws instead of leaving
    // the field null. The quoted text names the field only for that error message.
    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvShenhe = Utils.findRequiredViewAsType(source, R.id.tvShenhe, "field 'tvShenhe'", TextView.class);
    target.tvShenHeTime = Utils.findRequiredViewAsType(source, R.id.tvShenHeTime, "field 'tvShenHeTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Two separate RecyclerViews are bound, recycler here and recyclerPay at the end. Each needs
    // its own id in the layout.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.tvPayName1 = Utils.findRequiredViewAsType(source, R.id.tvPayName1, "field 'tvPayName1'", TextView.class);
    target.ivXianJinDel = Utils.findRequiredViewAsType(source, R.id.ivXianJinDel, "field 'ivXianJinDel'", ImageView.class);
    // Amount inputs are plain EditText. A layout widget of an unrelated class at this id would
    // fail the cast.
    target.etXianJinPrice = Utils.findRequiredViewAsType(source, R.id.etXianJinPrice, "field 'etXianJinPrice'", EditText.class);
    target.tvXianJinDate = Utils.findRequiredViewAsType(source, R.id.tvXianJinDate, "field 'tvXianJinDate'", TextView.class);
    target.ivXianJinDate = Utils.findRequiredViewAsType(source, R.id.ivXianJinDate, "field 'ivXianJinDate'", ImageView.class);
    target.ivXianJinImg = Utils.findRequiredViewAsType(source, R.id.ivXianJinImg, "field 'ivXianJinImg'", ImageView.class);
    target.cardXianJin = Utils.findRequiredViewAsType(source, R.id.cardXianJin, "field 'cardXianJin'", CardView.class);
    target.tvPayName2 = Utils.findRequiredViewAsType(source, R.id.tvPayName2, "field 'tvPayName2'", TextView.class);
    target.ivWeChatDel = Utils.findRequiredViewAsType(source, R.id.ivWeChatDel, "field 'ivWeChatDel'", ImageView.class);
    target.etWeChatPrice = Utils.findRequiredViewAsType(source, R.id.etWeChatPrice, "field 'etWeChatPrice'", EditText.class);
    target.tvWeChatDate = Utils.findRequiredViewAsType(source, R.id.tvWeChatDate, "field 'tvWeChatDate'", TextView.class);
    target.ivWeChatDate = Utils.findRequiredViewAsType(source, R.id.ivWeChatDate, "field 'ivWeChatDate'", ImageView.class);
    target.ivWeChatImg = Utils.findRequiredViewAsType(source, R.id.ivWeChatImg, "field 'ivWeChatImg'", ImageView.class);
    target.cardWeChat = Utils.findRequiredViewAsType(source, R.id.cardWeChat, "field 'cardWeChat'", CardView.class);
    target.tvPayName3 = Utils.findRequiredViewAsType(source, R.id.tvPayName3, "field 'tvPayName3'", TextView.class);
    target.ivAlipayDel = Utils.findRequiredViewAsType(source, R.id.ivAlipayDel, "field 'ivAlipayDel'", ImageView.class);
    target.etAlipayPrice = Utils.findRequiredViewAsType(source, R.id.etAlipayPrice, "field 'etAlipayPrice'", EditText.class);
    target.tvAlipayDate = Utils.findRequiredViewAsType(source, R.id.tvAlipayDate, "field 'tvAlipayDate'", TextView.class);
    // The field and id are spelled ivAlipaDate, unlike the other Alipay members. A rename must
    // change the field, the id and this line together.
    target.ivAlipaDate = Utils.findRequiredViewAsType(source, R.id.ivAlipaDate, "field 'ivAlipaDate'", ImageView.class);
    target.ivAlipayImg = Utils.findRequiredViewAsType(source, R.id.ivAlipayImg, "field 'ivAlipayImg'", ImageView.class);
    target.cardAlipay = Utils.findRequiredViewAsType(source, R.id.cardAlipay, "field 'cardAlipay'", CardView.class);
    target.tvPayName4 = Utils.findRequiredViewAsType(source, R.id.tvPayName4, "field 'tvPayName4'", TextView.class);
    target.ivBankCardDel = Utils.findRequiredViewAsType(source, R.id.ivBankCardDel, "field 'ivBankCardDel'", ImageView.class);
    target.etBankCardPrice = Utils.findRequiredViewAsType(source, R.id.etBankCardPrice, "field 'etBankCardPrice'", EditText.class);
    target.tvBankCardDate = Utils.findRequiredViewAsType(source, R.id.tvBankCardDate, "field 'tvBankCardDate'", TextView.class);
    target.ivBankCardDate = Utils.findRequiredViewAsType(source, R.id.ivBankCardDate, "field 'ivBankCardDate'", ImageView.class);
    target.ivBankCardImg = Utils.findRequiredViewAsType(source, R.id.ivBankCardImg, "field 'ivBankCardImg'", ImageView.class);
    target.cardBankCard = Utils.findRequiredViewAsType(source, R.id.cardBankCard, "field 'cardBankCard'", CardView.class);
    // The remark input is bound as EditTextNoEmoji, so the layout must declare that class (or a
    // subclass) at etMark.
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditTextNoEmoji.class);
    // The commit control is typed as TextView, so the layout may use any TextView subclass at
    // btn_commit, such as a Button.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
    target.recyclerPay = Utils.findRequiredViewAsType(source, R.id.recyclerPay, "field 'recyclerPay'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call super, or these fields stay set and the target is
   * never released.
   */
  @Override
  @CallSuper
  public void unbind() {
    UnlineOrderDetailsEditActivity target = this.target;
    // A second unbind throws rather than silently doing nothing. Each instance can release its
    // views only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields. This makes the binding spent even if a
    // later assignment fails.
    this.target = null;

    // Nulling every field drops the activity's references to the view hierarchy. Any activity code
    // that runs after unbind sees these fields as null and must check them.
    target.addBack = null;
    target.addLl = null;
    target.titlelayout = null;
    target.tvStatus = null;
    target.tvCreateTime = null;
    target.tvShenhe = null;
    target.tvShenHeTime = null;
    target.name = null;
    target.recycler = null;
    target.ivAdd = null;
    target.tvPayName1 = null;
    target.ivXianJinDel = null;
    target.etXianJinPrice = null;
    target.tvXianJinDate = null;
    target.ivXianJinDate = null;
    target.ivXianJinImg = null;
    target.cardXianJin = null;
    target.tvPayName2 = null;
    target.ivWeChatDel = null;
    target.etWeChatPrice = null;
    target.tvWeChatDate = null;
    target.ivWeChatDate = null;
    target.ivWeChatImg = null;
    target.cardWeChat = null;
    target.tvPayName3 = null;
    target.ivAlipayDel = null;
    target.etAlipayPrice = null;
    target.tvAlipayDate = null;
    target.ivAlipaDate = null;
    target.ivAlipayImg = null;
    target.cardAlipay = null;
    target.tvPayName4 = null;
    target.ivBankCardDel = null;
    target.etBankCardPrice = null;
    target.tvBankCardDate = null;
    target.ivBankCardDate = null;
    target.ivBankCardImg = null;
    target.cardBankCard = null;
    target.etMark = null;
    target.btnCommit = null;
    target.newaddScroll1 = null;
    // This is the last field cleared. A field added to the constructor needs a matching null
    // assignment here, or it keeps its view after unbind.
    target.recyclerPay = null;
  }
}
