/*
 * Binds and releases the large set of views that NewAddShopActivity uses, including title bar
 * controls, layout groups, text inputs, image views, a Switch and two NestedScrollViews. The
 * constructor resolves each view by id under a source view and assigns it to the same-named field
 * on the activity. unbind reverses every assignment in the same order and can run only once. Each
 * field assigned in the constructor has a matching null assignment in unbind, so the two lists
 * must be edited together.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class NewAddShopActivity_ViewBinding implements Unbinder {
  private NewAddShopActivity target;

  @UiThread
  public NewAddShopActivity_ViewBinding(NewAddShopActivity target) {
    // Searching from the window's decor view means the activity must have set its content view
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddShopActivity_ViewBinding(NewAddShopActivity target, View source) {
    // The activity is kept so that unbind can later reach the same instance whose fields it must
    // clear.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // so a layout change that drops or retypes a view fails at bind time.
    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addSave = Utils.findRequiredViewAsType(source, R.id.add_save, "field 'addSave'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    // Three LinearLayout groups are bound here with the same required-view rule as the controls.
    target.deliverLineLayout = Utils.findRequiredViewAsType(source, R.id.deliverLineLayout, "field 'deliverLineLayout'", LinearLayout.class);
    target.deliverLineLayout2 = Utils.findRequiredViewAsType(source, R.id.deliverLineLayout2, "field 'deliverLineLayout2'", LinearLayout.class);
    target.typelayout = Utils.findRequiredViewAsType(source, R.id.typelayout, "field 'typelayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.guige = Utils.findRequiredViewAsType(source, R.id.guige, "field 'guige'", EditText.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.basedanwei = Utils.findRequiredViewAsType(source, R.id.basedanwei, "field 'basedanwei'", TextView.class);
    target.vercode = Utils.findRequiredViewAsType(source, R.id.vercode, "field 'vercode'", EditText.class);
    // Two separate NestedScrollView instances are bound, newadd_scroll1 here and newadd_scroll2
    // below, so the layout must contain both ids.
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", TextView.class);
    target.shopimage = Utils.findRequiredViewAsType(source, R.id.shopimage, "field 'shopimage'", ImageView.class);
    target.shoplinshou = Utils.findRequiredViewAsType(source, R.id.shoplinshou, "field 'shoplinshou'", EditText.class);
    target.shopzengpin = Utils.findRequiredViewAsType(source, R.id.shopzengpin, "field 'shopzengpin'", TextView.class);
    // The Switch is bound with a type check, so replacing it with another compound button in the
    // layout would throw here.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    target.newaddScroll2 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll2, "field 'newaddScroll2'", NestedScrollView.class);
    target.basemessagebutton = Utils.findRequiredViewAsType(source, R.id.basemessagebutton, "field 'basemessagebutton'", TextView.class);
    target.fuzhumessagebutton = Utils.findRequiredViewAsType(source, R.id.fuzhumessagebutton, "field 'fuzhumessagebutton'", TextView.class);
    // These two lines use findRequiredView without a class, so the fields are plain View and any
    // view type with these ids is accepted.
    target.basemessageline = Utils.findRequiredView(source, R.id.basemessageline, "field 'basemessageline'");
    target.fuzhumessageline = Utils.findRequiredView(source, R.id.fuzhumessageline, "field 'fuzhumessageline'");
    target.imgCodeButton = Utils.findRequiredViewAsType(source, R.id.imgCodeButton, "field 'imgCodeButton'", ImageView.class);
    target.categoryArrow = Utils.findRequiredViewAsType(source, R.id.categoryArrow, "field 'categoryArrow'", ImageView.class);
    // shopimage_img and shopimage_carmer are separate ImageViews from shopimage bound just above,
    // and each needs its own id in the layout.
    target.shopimageImg = Utils.findRequiredViewAsType(source, R.id.shopimage_img, "field 'shopimageImg'", ImageView.class);
    target.shopimageCarmer = Utils.findRequiredViewAsType(source, R.id.shopimage_carmer, "field 'shopimageCarmer'", ImageView.class);
    target.shopSet = Utils.findRequiredViewAsType(source, R.id.shop_set, "field 'shopSet'", TextView.class);
    // The qichu fields below are all TextViews, so even the number and price values are bound as
    // display text rather than as editable inputs.
    target.qichuName = Utils.findRequiredViewAsType(source, R.id.qichu_name, "field 'qichuName'", TextView.class);
    target.qichuShop = Utils.findRequiredViewAsType(source, R.id.qichu_shop, "field 'qichuShop'", TextView.class);
    target.qichuNum = Utils.findRequiredViewAsType(source, R.id.qichu_num, "field 'qichuNum'", TextView.class);
    target.qichuPrice = Utils.findRequiredViewAsType(source, R.id.qichu_price, "field 'qichuPrice'", TextView.class);
    target.qichuTotalprice = Utils.findRequiredViewAsType(source, R.id.qichu_totalprice, "field 'qichuTotalprice'", TextView.class);
    target.linearSetqichu = Utils.findRequiredViewAsType(source, R.id.linear_setqichu, "field 'linearSetqichu'", LinearLayout.class);
    target.qichuNum2 = Utils.findRequiredViewAsType(source, R.id.qichu_num2, "field 'qichuNum2'", TextView.class);
    target.qichuPrice2 = Utils.findRequiredViewAsType(source, R.id.qichu_price2, "field 'qichuPrice2'", TextView.class);
    target.fuzhudanwei = Utils.findRequiredViewAsType(source, R.id.fuzhudanwei, "field 'fuzhudanwei'", TextView.class);
    target.fuzhuLinear = Utils.findRequiredViewAsType(source, R.id.fuzhu_linear, "field 'fuzhuLinear'", LinearLayout.class);
    // This is the last view lookup, and the unbind list ends with the same field.
    target.shoplinshoudanwei = Utils.findRequiredViewAsType(source, R.id.shoplinshoudanwei, "field 'shoplinshoudanwei'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddShopActivity target = this.target;
    // A null target means unbind already ran, and the exception signals that double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so those views can be
    // collected after the activity is gone.
    target.addBack = null;
    target.addSave = null;
    target.addLl = null;
    target.titlelayout = null;
    target.deliverLineLayout = null;
    target.deliverLineLayout2 = null;
    target.typelayout = null;
    target.name = null;
    target.guige = null;
    target.category = null;
    target.basedanwei = null;
    target.vercode = null;
    target.newaddScroll1 = null;
    target.shopname = null;
    target.shopimage = null;
    target.shoplinshou = null;
    target.shopzengpin = null;
    target.switch1 = null;
    target.newaddScroll2 = null;
    target.basemessagebutton = null;
    target.fuzhumessagebutton = null;
    // Both line views are released like the typed fields, even though they were bound without a
    // type check.
    target.basemessageline = null;
    target.fuzhumessageline = null;
    target.imgCodeButton = null;
    target.categoryArrow = null;
    target.shopimageImg = null;
    target.shopimageCarmer = null;
    target.shopSet = null;
    target.qichuName = null;
    target.qichuShop = null;
    target.qichuNum = null;
    target.qichuPrice = null;
    target.qichuTotalprice = null;
    target.linearSetqichu = null;
    target.qichuNum2 = null;
    target.qichuPrice2 = null;
    target.fuzhudanwei = null;
    target.fuzhuLinear = null;
    // This is the final cleared field, matching the last assignment in the constructor.
    target.shoplinshoudanwei = null;
  }
}
