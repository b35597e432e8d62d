package com.dorlevel.miyunplus.kuguan.purchase.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dorlevel.miyunplus.kuguan.adapter.AdapterForInventoryQueryRv;
import com.dorlevel.miyunplus.kuguan.pojo.WareGoods;
import com.dorlevel.miyunplus.kuguan.purchase.activity.PurchaseActivity;

import java.util.ArrayList;

/**
 * Lists the chosen warehouse's goods with photo, name, available quantity, unit and standard.
 * Tapping the photo opens the large-image screen.
 */
public class AdapterForPurchaseRv extends AdapterForInventoryQueryRv {

    /** The stock query rows, shown on the purchase screen. */
    public AdapterForPurchaseRv(PurchaseActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<WareGoods> data) {
        super(cont, rv, swipe, data);
    }
}
