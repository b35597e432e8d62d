/*
 * Connects each annotated view field of ShopDetailsActivity to its view in the layout, and clears
 * those fields again. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any root view it is given. Each field is filled by
 * Utils.findRequiredViewAsType, which fails when the id is absent or the view has a different
 * class. unbind nulls every field and its own target reference. A second call therefore throws
 * IllegalStateException instead of clearing twice.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it to detect a repeated call.
   */
  private ShopDetailsActivity target;

  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target) {
    // The decor view is the root of the whole window, so any id inside the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target, View source) {
    // Stored before the lookups so that unbind can later reach the same activity.
    this.target = target;

    // The quoted field name appears only in the error raised when the view is missing or is not an
    // ImageButton. The same pattern repeats for every field below.
    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addEdit = Utils.findRequiredViewAsType(source, R.id.add_edit, "field 'addEdit'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.goodphoto = Utils.findRequiredViewAsType(source, R.id.goodphoto, "field 'goodphoto'", ImageView.class);
    target.goodname = Utils.findRequiredViewAsType(source, R.id.goodname, "field 'goodname'", TextView.class);
    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", LinearLayout.class);
    target.shopGuige = Utils.findRequiredViewAsType(source, R.id.shop_guige, "field 'shopGuige'", TextView.class);
    target.shopCode = Utils.findRequiredViewAsType(source, R.id.shop_code, "field 'shopCode'", TextView.class);
    target.shopCatory = Utils.findRequiredViewAsType(source, R.id.shop_catory, "field 'shopCatory'", TextView.class);
    target.shopBase = Utils.findRequiredViewAsType(source, R.id.shop_base, "field 'shopBase'", TextView.class);
    target.shopFuzhu = Utils.findRequiredViewAsType(source, R.id.shop_fuzhu, "field 'shopFuzhu'", TextView.class);
    target.shopGonghuo = Utils.findRequiredViewAsType(source, R.id.shop_gonghuo, "field 'shopGonghuo'", TextView.class);
    target.shopLingshou = Utils.findRequiredViewAsType(source, R.id.shop_lingshou, "field 'shopLingshou'", TextView.class);
    target.shopZengpin = Utils.findRequiredViewAsType(source, R.id.shop_zengpin, "field 'shopZengpin'", TextView.class);
    target.qichuShop = Utils.findRequiredViewAsType(source, R.id.qichu_shop, "field 'qichuShop'", TextView.class);
    target.qichuNum = Utils.findRequiredViewAsType(source, R.id.qichu_num, "field 'qichuNum'", TextView.class);
    target.qichuPrice = Utils.findRequiredViewAsType(source, R.id.qichu_price, "field 'qichuPrice'", TextView.class);
    target.qichuTotalprice = Utils.findRequiredViewAsType(source, R.id.qichu_totalprice, "field 'qichuTotalprice'", TextView.class);
    target.linearSetqichu = Utils.findRequiredViewAsType(source, R.id.linear_setqichu, "field 'linearSetqichu'", LinearLayout.class);
    target.shopDelete = Utils.findRequiredViewAsType(source, R.id.shop_delete, "field 'shopDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target, then clears the member before touching any field. The null check makes
    // the call work once per binding.
    ShopDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding none of its bound views after
    // unbinding.
    target.addBack = null;
    target.addEdit = null;
    target.addLl = null;
    target.titlelayout = null;
    target.goodphoto = null;
    target.goodname = null;
    target.mainlayout = null;
    target.shopGuige = null;
    target.shopCode = null;
    target.shopCatory = null;
    target.shopBase = null;
    target.shopFuzhu = null;
    target.shopGonghuo = null;
    target.shopLingshou = null;
    target.shopZengpin = null;
    target.qichuShop = null;
    target.qichuNum = null;
    target.qichuPrice = null;
    target.qichuTotalprice = null;
    target.linearSetqichu = null;
    target.shopDelete = null;
  }
}
