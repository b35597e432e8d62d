/*
 * Binds ShoppingMallActivity's gift list, money labels, share and detail rows, title card and
 * share-name label to layout ids, and nulls those fields in unbind(). Construction does every
 * lookup at once, against the decor view unless another root is passed, so the layout must already
 * be inflated.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ShoppingMallActivity_ViewBinding implements Unbinder {
    private ShoppingMallActivity target;

    @UiThread
    public ShoppingMallActivity_ViewBinding(ShoppingMallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingMallActivity_ViewBinding(ShoppingMallActivity target, View source) {
        this.target = target;

        // Field names and ids use different styles here (giftRv and gift_rv, sumMoney and
        // sum_money). The id given is the one the layout must define.
        target.giftRv = Utils.findRequiredViewAsType(source, R.id.gift_rv, "field 'giftRv'", RecyclerView.class);
        target.sumMoney = Utils.findRequiredViewAsType(source, R.id.sum_money, "field 'sumMoney'", TextView.class);
        target.youhuiMoney = Utils.findRequiredViewAsType(source, R.id.youhui_money, "field 'youhuiMoney'", TextView.class);
        target.yunfeiMoney = Utils.findRequiredViewAsType(source, R.id.yunfei_money, "field 'yunfeiMoney'", TextView.class);
        target.realMoney = Utils.findRequiredViewAsType(source, R.id.real_money, "field 'realMoney'", TextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", LinearLayout.class);
        // titlelayout must be a CardView in the layout; any other class fails the type check at
        // bind time.
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
        target.sharename = Utils.findRequiredViewAsType(source, R.id.sharename, "field 'sharename'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingMallActivity target = this.target;
        // Guards against a second unbind(): target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.giftRv = null;
        target.sumMoney = null;
        target.youhuiMoney = null;
        target.yunfeiMoney = null;
        target.realMoney = null;
        target.share = null;
        target.detail = null;
        target.titlelayout = null;
        target.sharename = null;
    }
}
