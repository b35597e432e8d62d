/*
 * Shows the cart of chosen sale goods and gift goods for one customer. It lets the user edit each
 * good's per-warehouse quantities, price and unit in a popup, then passes the result on to
 * checkout or back to the calling screen. The four maps arrive through the launching intent and
 * remain the source of truth. goodlist is rebuilt from them, sale goods first and gifts after,
 * whenever they change, and the list adapter reads it. An edit runs from choseKucunPop through the
 * popup adapter to PopClickListener, which writes into the maps, and onDismiss then redraws the
 * list and the summary. Checkout turns the maps into order text with getSubmitData, and the back
 * paths and a finished checkout all return the four maps with result code 1.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.sell.adapter.AdapterForWareHouseSubmitGoodListRv;
import com.dorlevel.miyunplus.sell.adapter.AdapterForWarehouseSubmitChosePopWindowRv;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.WarehousePojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.CustomLinearLayoutManager;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the dismiss callback for the quantity popup only; the clear-cart popup uses
 * ClickListener as its own dismiss listener.
 */
public class WareHouseSubmitActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Summary line written by reFreshShuoMing with the number of kinds, the total amount and the
     * total count.
     */
    @BindView(R.id.shuoming)
    TextView shuoming;

    /**
     * Shown when goodlist has entries; nodatalayout is shown in its place when it is empty.
     */
    @BindView(R.id.datalayout)
    RelativeLayout datalayout;
    @BindView(R.id.nodatalayout)
    RelativeLayout nodatalayout;

    /**
     * The cart list, fed from goodlist by adapterforgoodsrv.
     */
    @BindView(R.id.rv)
    RecyclerView goodlistrv;

    /**
     * Opens the gift chooser screen.
     */
    @BindView(R.id.gift)
    TextView gift;

    private LinearLayoutManager goodlistrvllm;

    /**
     * Adapter for the warehouse rows inside the open quantity popup. It is recreated on each
     * choseKucunPop call, and the keypad and confirm handlers read it, so they assume a popup has
     * been opened.
     */
    public AdapterForWarehouseSubmitChosePopWindowRv poprvadapter;

    private AdapterForWareHouseSubmitGoodListRv adapterforgoodsrv;

    /**
     * Holds whichever popup is showing, either the quantity editor or the clear-cart confirmation.
     * Dismissing sets it back to null, and while it is non-null choseKucunPop refuses to open
     * another popup.
     */
    private PopupWindow pop;//弹窗

    private TextView alertTv;
    private RelativeLayout alertll;

    /**
     * Stock text in the quantity popup. It and selectCount are assigned only in choseKucunPop, so
     * setCucun and setCount must not run before the first popup is built.
     */
    private TextView carkucun;

    TextView selectCount;

    /**
     * Taken from the launching intent, false by default, and exposed through getInventoryopen.
     */
    private boolean inventoryOpen;

    private USERPojo user; //用户信息
    private KehuPojo kehu;//客户信息

    /**
     * Cart rows: every value of choselist followed by every value of chosegiftlist. An index below
     * choselist.size() is therefore a sale good and any higher index is a gift, and the position
     * checks in this class rely on that order.
     */
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<SellGoodInfo>();//所有物品的物品列表
    /**
     * Keyed by good_id; onCreate replaces it with the map passed in the intent.
     */
    public HashMap<String, SellGoodInfo> choselist = new HashMap<String, SellGoodInfo>();//已选物品信息
    public HashMap<String, SellGoodInfo> chosegiftlist = new HashMap<String, SellGoodInfo>();//已选赠品信息
    /**
     * Maps good_id to a map from warehouse id to chosen count; the "car" key is read as the car
     * count by getSubmitData. Each key of choselist needs an entry here, because reFreshShuoMing
     * reads it without a null check.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<String, HashMap<String, Integer>>();//已选物品仓库信息
    /**
     * Same shape as goodchosekucun, paired with chosegiftlist for gifts.
     */
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<String, HashMap<String, Integer>>();//已选赠品仓库信息


    @BindView(R.id.clearbutton)
    Button clearbutton;

    @BindView(R.id.jiesuanbutton)
    Button jiesuanbutton;

    @BindView(R.id.gobackbuttonlayout)
    RelativeLayout gobackbuttonlayout;


    /**
     * Keypad panel inside the quantity popup; onBackPressed hides it first when it is showing.
     */
    public RelativeLayout popwindowjianpan;
    private JianpanClickListener jianpanlistener = new JianpanClickListener();

    /**
     * Index into goodlist of the row being edited. Nothing in this class changes it, but
     * choseKucunPop and the confirm handler read it, so it must point at the row before the popup
     * opens.
     */
    public int nowchoseposition = 0;

    /**
     * Nothing in this class sets it to true. While it is false, confirm only closes the popup
     * without saving. onDismiss resets it after applying the changes.
     */
    public boolean ischanged = false;

    /**
     * When false, counts are divided by the first compute unit's changrate in the summary, and
     * prices are converted in the popup and the order text.
     */
    public boolean bigFlag = true;//大单位模式


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehousesubmit);

        ButterKnife.bind(this);

        //获取数据
        inventoryOpen = getIntent().getBooleanExtra("inventoryOpen", false);
        // choselist and chosegiftlist must be present, because their values are added to goodlist
        // just below.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        choselist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("choselist");
        goodchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");
        chosegiftlist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("chosegiftlist");
        goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodgiftchosekucun");
        // Sale goods go first and gifts after, which fixes the position split used by
        // choseKucunPop and the confirm handler.
        goodlist.addAll(choselist.values());
        goodlist.addAll(chosegiftlist.values());


        //点击事件
        Onclick onclick = new Onclick();
        // One NoFastClickListener serves all four buttons and tells them apart by view identity.
        clearbutton.setOnClickListener(onclick);
        jiesuanbutton.setOnClickListener(onclick);
        gobackbuttonlayout.setOnClickListener(onclick);
        gift.setOnClickListener(onclick);

        // Divider one dip thick with zero side margins between cart rows.
        HorizontalDividerItemDecoration divider1 = new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).
                margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0)).build();
        goodlistrv.addItemDecoration(divider1);
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);

        adapterforgoodsrv = new AdapterForWareHouseSubmitGoodListRv(this, goodlist, goodlistrv);
        goodlistrv.setAdapter(adapterforgoodsrv);

        // An empty cart shows the no-data layout instead of the list.
        if (goodlist.size() < 1) {
            datalayout.setVisibility(View.GONE);
            nodatalayout.setVisibility(View.VISIBLE);
        } else {
            datalayout.setVisibility(View.VISIBLE);
            nodatalayout.setVisibility(View.GONE);
        }
        // Drawn once at start; onDismiss, onActivityResult and clearGood redraw it after later
        // changes.
        reFreshShuoMing();

    }

    /**
     * Lets the adapters read the inventory flag passed in the intent.
     */
    public boolean getInventoryopen() {
        return inventoryOpen;
    }

    /**
     * Messages from the base class are ignored on this screen.
     */
    @Override
    protected void handlMessage(Message msg) {

    }

    public void setCucun(Spanned spanned) {
        carkucun.setText(spanned);
    }

    //设置总数量
    public void setCount(Spanned spanned) {
        selectCount.setText(spanned);
    }


    /**
     * Builds and shows the quantity popup, with warehouse rows from the stored per-warehouse
     * counts. Name and standard come from row i, while the unit check, price and count map come
     * from nowchoseposition, so both must point at the same row. A call while pop is non-null
     * returns at once, so repeated taps can't stack popups.
     */
    public synchronized void choseKucunPop(ImageView view, int i) {


        if (pop != null) {
            return;
        }

        //如果没有设置计量单位，不可点击，需要设置计量单位
        if (goodlist.get(nowchoseposition).all_unit == null || goodlist.get(nowchoseposition).all_unit.size() == 0) {
            Constant.showToast(this, "此商品未设置计量单位");
            return;
        }


        // Dims the activity window to half opacity; onDismiss restores full opacity.
        Constant.changeWindowAlpha(this, 0.5f);//背景昏暗

        final View ll = getLayoutInflater().inflate(R.layout.popwindowforwarehousekucunchose, null, false);
        // These views belong to this popup only; setCount and setCucun write into them while it is
        // open.
        selectCount = (TextView) ll.findViewById(R.id.selectCount);
        alertTv = (TextView) ll.findViewById(R.id.alert);
        alertll = (RelativeLayout) ll.findViewById(R.id.alertll);
        PopClickListener popclick = new PopClickListener();
        ImageButton closetv = (ImageButton) ll.findViewById(R.id.close);
        Button queding = (Button) ll.findViewById(R.id.queding);
        closetv.setOnClickListener(popclick);
        queding.setOnClickListener(popclick);

        //填充数据
        TextView goodname = (TextView) ll.findViewById(R.id.goodname);
        TextView unit = (TextView) ll.findViewById(R.id.unit);
        TextView baozhuang = (TextView) ll.findViewById(R.id.baozhuang);
        carkucun = (TextView) ll.findViewById(R.id.carkucun);
        TextView shijishoujia = (TextView) ll.findViewById(R.id.shijishoujia);

        goodname.setText(goodlist.get(i).name);
        unit.setText(goodlist.get(i).standard);

        baozhuang.setVisibility(View.GONE);

        TextView num0 = (TextView) ll.findViewById(R.id.num0);
        TextView num1 = (TextView) ll.findViewById(R.id.num1);
        TextView num2 = (TextView) ll.findViewById(R.id.num2);
        TextView num3 = (TextView) ll.findViewById(R.id.num3);
        TextView num4 = (TextView) ll.findViewById(R.id.num4);
        TextView num5 = (TextView) ll.findViewById(R.id.num5);
        TextView num6 = (TextView) ll.findViewById(R.id.num6);
        TextView num7 = (TextView) ll.findViewById(R.id.num7);
        TextView num8 = (TextView) ll.findViewById(R.id.num8);
        TextView num9 = (TextView) ll.findViewById(R.id.num9);
        TextView numpoint = (TextView) ll.findViewById(R.id.point);
        TextView numClear = (TextView) ll.findViewById(R.id.numClear);
        ImageView numup = (ImageView) ll.findViewById(R.id.up);
        ImageView numdown = (ImageView) ll.findViewById(R.id.down);

        // Every keypad key shares one listener, which forwards the key to poprvadapter.
        numpoint.setOnClickListener(jianpanlistener);
        num0.setOnClickListener(jianpanlistener);
        num1.setOnClickListener(jianpanlistener);
        num2.setOnClickListener(jianpanlistener);
        num3.setOnClickListener(jianpanlistener);
        num4.setOnClickListener(jianpanlistener);
        num5.setOnClickListener(jianpanlistener);
        num6.setOnClickListener(jianpanlistener);
        num7.setOnClickListener(jianpanlistener);
        num8.setOnClickListener(jianpanlistener);
        num9.setOnClickListener(jianpanlistener);
        numClear.setOnClickListener(jianpanlistener);
        numup.setOnClickListener(jianpanlistener);
        numdown.setOnClickListener(jianpanlistener);
        popwindowjianpan = (RelativeLayout) ll.findViewById(R.id.jianpan);

        RecyclerView cangkurv = (RecyclerView) ll.findViewById(R.id.cangkurv);
        // On screens 800 pixels high or less, the warehouse list is capped at 100 dip, and the
        // popup height below is cut by 60 dip.
        if (Constant.getDisplay(this).heightPixels <= 800) {
            ViewGroup.LayoutParams layoutParams = cangkurv.getLayoutParams();
            layoutParams.height = Constant.dip2px(this, 100);
            cangkurv.setLayoutParams(layoutParams);
        }

        CustomLinearLayoutManager llm = new CustomLinearLayoutManager(this);
        llm.setOrientation(CustomLinearLayoutManager.VERTICAL);
        cangkurv.setLayoutManager(llm);


        // When bigFlag is false, a sale good whose stored price mode differs from the bill-wide
        // AddSellBillNewActivity.sale_price_type is converted to match it, in both goodlist and
        // choselist. Going from true to false multiplies the price by the first unit's changrate,
        // and going back divides it, so 2.5 with changrate 12 becomes 30 and 30 becomes 2.5.
        boolean pricemode = true;

        if (!bigFlag) {

            if (choselist.get(goodlist.get(nowchoseposition).good_id) != null) {
                pricemode = choselist.get(goodlist.get(nowchoseposition).good_id).pricemode;//单价模式
                if (pricemode != com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity.sale_price_type) {
                    if (pricemode) {
                        goodlist.get(nowchoseposition).pricemode = false;
                        choselist.get(goodlist.get(nowchoseposition).good_id).pricemode = false;

                        goodlist.get(nowchoseposition).sellprice = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
                        choselist.get(goodlist.get(nowchoseposition).good_id).sellprice = goodlist.get(nowchoseposition).sellprice;
                    } else {
                        goodlist.get(nowchoseposition).pricemode = true;
                        choselist.get(goodlist.get(nowchoseposition).good_id).pricemode = true;

                        goodlist.get(nowchoseposition).sellprice = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice / goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
                        choselist.get(goodlist.get(nowchoseposition).good_id).sellprice = goodlist.get(nowchoseposition).sellprice;
                    }
                }
            }
        }

        // Price shown in the popup. When bigFlag is false, a good not yet in choselist starts from
        // sell_price times the first changrate, so 1.5 with changrate 10 gives 15. Otherwise the
        // choselist price is used, and goodlist's sellprice is the fallback when the good isn't
        // chosen.
        double sellprice = 0;
        if (!bigFlag) {
            if (choselist.get(goodlist.get(nowchoseposition).good_id) == null) {
                sellprice = goodlist.get(nowchoseposition).sell_price * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
            } else {
                sellprice = choselist.get(goodlist.get(nowchoseposition).good_id) == null
                        ? goodlist.get(nowchoseposition).sellprice
                        : choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
            }
        } else {
            sellprice = choselist.get(goodlist.get(nowchoseposition).good_id) == null
                    ? goodlist.get(nowchoseposition).sellprice
                    : choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
        }

        // Rows at or past choselist.size() are gifts, so their counts come from the gift map; a
        // good with no stored counts yields null.
        HashMap<String, Integer> map;
        if (i >= choselist.size()) {
            map = goodgiftchosekucun.get(this.goodlist.get(nowchoseposition).good_id);
        } else {
            map = goodchosekucun.get(this.goodlist.get(nowchoseposition).good_id);
        }

        // The price is rounded by formatting it with Constant.df0000 and parsing it back. The
        // price mode passed is false when the good is not in choselist.
        poprvadapter = new AdapterForWarehouseSubmitChosePopWindowRv(this, cangkurv, llm, map,
                Double.parseDouble(Constant.df0000.format(sellprice)),
                choselist.get(goodlist.get(nowchoseposition).good_id) == null ? false : choselist.get(goodlist.get(nowchoseposition).good_id).pricemode, shijishoujia);

        cangkurv.setAdapter(poprvadapter);

        int popHeight;
        // A full-screen window that ignores outside touches; the activity is its dismiss listener.
        pop = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        // The popup is 420 dip high, or 360 dip on screens 800 pixels high or less.
        if (Constant.getDisplay(this).heightPixels <= 800) {
            popHeight = Constant.dip2px(this, 420) - Constant.dip2px(this, 60);
        } else {
            popHeight = Constant.dip2px(this, 420);
        }


        Constant.setPopwindowAnim(this, view, pop, ll, 1.666666f, popHeight, Constant.dip2px(this, 10));

    }

    /**
     * Sums the per-warehouse sale counts of the good at position, so {"car": 3, "w1": 5} gives 8.
     * A good missing from choselist gives 0, and a chosen good must also have an entry in
     * goodchosekucun or this throws.
     */
    public int getGoodChoseKuCun(int position) {
        int result = 0;
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (choselist.get(this.goodlist.get(position).good_id) != null) {
            list.addAll(goodchosekucun.get(this.goodlist.get(position).good_id).values());
            for (int i = 0; i < list.size(); i++) {
                result += list.get(i);
            }
        }
        return result;
    }

    /**
     * Same sum over the gift maps; it is 0 when the good is not a chosen gift.
     */
    public int getGoodGiftChoseKuCun(int position) {
        int result = 0;
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (chosegiftlist.get(this.goodlist.get(position).good_id) != null) {
            list.addAll(goodgiftchosekucun.get(this.goodlist.get(position).good_id).values());
            for (int i = 0; i < list.size(); i++) {
                result += list.get(i);
            }
        }
        return result;
    }

    /**
     * Returns the sale entry for the row's good, or null when that good is only a gift or isn't
     * chosen.
     */
    public SellGoodInfo getChoise(int position) {
        if (choselist.get(this.goodlist.get(position).good_id) != null) {
            return choselist.get(this.goodlist.get(position).good_id);
        }
        return null;
    }

    /**
     * Handles close and confirm in the quantity popup. Both end in pop.dismiss, which triggers
     * onDismiss and the list refresh, except when the price check rejects the entry.
     */
    class PopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.close: {
                    pop.dismiss();
                    break;
                }
                case R.id.queding: {
                    // setCache must run first so that cache holds the final per-warehouse counts.
                    // Their total then decides between saving the good and removing it.
                    poprvadapter.setCache();
                    ArrayList<Integer> test = new ArrayList<Integer>();
                    test.addAll(poprvadapter.cache.values());
                    int thiscount = 0;
                    for (int i = 0; i < test.size(); i++) {
                        thiscount += test.get(i);
                    }

                    if (ischanged) {

                        // Only when bigFlag is false does the chosen price mode also become the
                        // bill-wide sale_price_type.
                        if (!bigFlag) {
                            com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity.sale_price_type = poprvadapter.pricemodecache;
                        }
                        goodlist.get(nowchoseposition).pricemode = poprvadapter.pricemodecache;

                        // Four cases follow, chosen by whether the popup is set to gift and
                        // whether the row sits in the gift part of goodlist. In each case, a total
                        // below 1 drops the good from the maps of the part it sits in.
                        if (poprvadapter.isgift) {
                            // A gift row kept as a gift: its new counts replace the old gift
                            // counts.
                            if (nowchoseposition >= choselist.size()) {
                                if (thiscount < 1) {
                                    chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
                                    goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                } else {

                                    //如果当前规格改变,未刷新列表,需要在这里刷新
                                    goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                    chosegiftlist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                    goodgiftchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                                }
                            } else {
                                if (thiscount < 1) {
                                    choselist.remove(goodlist.get(nowchoseposition).good_id);
                                    goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                } else {
                                    //如果当前规格改变,未刷新列表,需要在这里刷新
                                    goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                    // A sale row turned into a gift: counts it already has as a
                                    // gift are added per warehouse, so cache {car: 2} with old
                                    // gift {car: 1, w1: 4} becomes {car: 3, w1: 4}. The good then
                                    // leaves the sale maps.
                                    HashMap<String, Integer> oldgift = goodgiftchosekucun.get(goodlist.get(nowchoseposition).good_id);
                                    if (oldgift != null) {
                                        for (String key : oldgift.keySet()) {
                                            Integer c = poprvadapter.cache.get(key);
                                            poprvadapter.cache.put(key, (c == null ? 0 : c) + oldgift.get(key));
                                        }
                                    }
                                    chosegiftlist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                    goodgiftchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);

                                    choselist.remove(goodlist.get(nowchoseposition).good_id);
                                    goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                }
                            }
                        } else {

                            //录销售单
                            if (nowchoseposition >= choselist.size()) {
                                // A gift row set to sale: a zero total only removes it from the
                                // gift maps. Otherwise the popup counts replace any existing sale
                                // counts for the good, and it leaves the gift maps.
                                if (thiscount < 1) {
                                    chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
                                    goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                } else {

                                    //如果当前规格改变,未刷新列表,需要在这里刷新
                                    goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                    choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                    goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);

                                    chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
                                    goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                }
                            } else {
                                //判断是否低于最低售价
                                goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                // The minimum price is scaled to the chosen unit by the ratio of
                                // selectUnit.translate to the adapter's sellUnit.translate, so
                                // low_sell_price 2 with a ratio of 12 gives a limit of 24.
                                // selectUnit is assigned just above because this ratio reads it.
                                double lowPrice = goodlist.get(nowchoseposition).low_sell_price * (goodlist.get(nowchoseposition).selectUnit.translate / poprvadapter.sellUnit.translate);

                                // Below the limit, the price is reset to the limit and the handler
                                // returns without dismissing. Nothing is saved, and the popup
                                // stays open for another confirm.
                                if (poprvadapter.getSellPrice() < lowPrice) {
                                    Toast.makeText(WareHouseSubmitActivity.this, "该商品售价不能低于" + Constant.df.format(lowPrice) + "元", Toast.LENGTH_SHORT).show();
                                    poprvadapter.setPrice(Constant.df.format(lowPrice));
                                    return;
                                }

                                if (thiscount < 1) {
                                    choselist.remove(goodlist.get(nowchoseposition).good_id);
                                    goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                                } else {
                                    //如果当前规格改变,未刷新列表,需要在这里刷新
                                    goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();
                                    goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                                    choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                                    goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                                }
                            }

                        }
                    }
                    // Dismiss also runs when ischanged is false, so confirming without edits only
                    // closes the popup.
                    pop.dismiss();
                    break;
                }
            }
        }
    }

    //键盘监听
    class JianpanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.point: {
                    // A decimal point is accepted only when the adapter's isinputprice flag is
                    // set; otherwise a toast is shown.
                    if (poprvadapter.isinputprice) {
                        poprvadapter.biangengShuliang(".", "jianpan");
                    } else {
                        CommonUtils.showToast(WareHouseSubmitActivity.this, "非散称商品");
                    }
                    break;
                }

                // Both arrow keys call changeInputTv with an empty string.
                case R.id.up:
                case R.id.down: {
                    poprvadapter.changeInputTv("");
                    break;
                }

                case R.id.num0: {
                    poprvadapter.biangengShuliang("0", "jianpan");
                    break;
                }
                case R.id.num1: {
                    poprvadapter.biangengShuliang("1", "jianpan");
                    break;
                }
                case R.id.num2: {
                    poprvadapter.biangengShuliang("2", "jianpan");
                    break;
                }
                case R.id.num3: {
                    poprvadapter.biangengShuliang("3", "jianpan");
                    break;
                }
                case R.id.num4: {
                    poprvadapter.biangengShuliang("4", "jianpan");
                    break;
                }
                case R.id.num5: {
                    poprvadapter.biangengShuliang("5", "jianpan");
                    break;
                }
                case R.id.num6: {
                    poprvadapter.biangengShuliang("6", "jianpan");
                    break;
                }
                case R.id.num7: {
                    poprvadapter.biangengShuliang("7", "jianpan");
                    break;
                }
                case R.id.num8: {
                    poprvadapter.biangengShuliang("8", "jianpan");
                    break;
                }
                case R.id.num9: {
                    poprvadapter.biangengShuliang("9", "jianpan");
                    break;
                }
                // "C" is passed on as the clear key.
                case R.id.numClear: {
                    poprvadapter.biangengShuliang("C", "jianpan");
                    break;
                }


            }
        }
    }


    /**
     * Runs after the quantity popup closes and restores full window opacity. If there were edits,
     * it rebuilds goodlist from the maps in sale-then-gift order and redraws the list and summary.
     * An empty result leads to clearGood, which empties every map and shows the no-data layout.
     * Setting pop to null lets choseKucunPop open again.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);

        if (ischanged) {
            goodlist.clear();
            goodlist.addAll(choselist.values());
            goodlist.addAll(chosegiftlist.values());
            adapterforgoodsrv.notifyDataSetChanged();
            reFreshShuoMing();
            if (goodlist.size() < 1) {
                clearGood();
            }
            ischanged = false;
        }

        pop = null;
    }

    /**
     * Asks before emptying the cart. It reuses the pop field, so the quantity popup can't open
     * while this one shows.
     */
    public void clearGoodsPop() {

        Constant.changeWindowAlpha(this, 0.5f);


        final View ll = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
        View cancle = ll.findViewById(R.id.cancle);
        View ok = ll.findViewById(R.id.ok);
        TextView tishitv = (TextView) ll.findViewById(R.id.tishitv);
        tishitv.setText("确定要删除所有商品吗?");
        ClickListener listener = new ClickListener();
        cancle.setOnClickListener(listener);
        ok.setOnClickListener(listener);

        // Focusable and given a background drawable, so an outside touch or back closes it; its
        // own listener restores opacity and clears pop.
        pop = new PopupWindow(ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setOnDismissListener(listener);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(clearbutton, Gravity.CENTER, 0, 0);

    }

    /**
     * Buttons and dismiss callback of the clear-cart popup; ok dismisses first, then clearGood
     * empties the cart.
     */
    class ClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancle: {

                    pop.dismiss();
                    break;
                }
                case R.id.ok: {
                    pop.dismiss();
                    clearGood();
                    break;
                }
            }
        }

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(WareHouseSubmitActivity.this, 1f);
            pop = null;
        }
    }

    /**
     * Handles the screen buttons through NoFastClickListener's click method, comparing the tapped
     * view by identity.
     */
    class Onclick extends NoFastClickListener {
        @Override
        public void click(View view) {

            // Returns all four maps with result code 1, so the caller gets the current selection.
            if (view == gobackbuttonlayout) {
                //添加返回逻辑
                Intent intent = new Intent();
                intent.putExtra("choselist", choselist);
                intent.putExtra("goodchosekucun", goodchosekucun);
                intent.putExtra("chosegiftlist", chosegiftlist);
                intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
                WareHouseSubmitActivity.this.setResult(1, intent);
                finish();
            }

            // The gift chooser's result comes back under request code 1.
            if (view == gift) {
                Intent intent = new Intent(WareHouseSubmitActivity.this, com.dorlevel.miyunplus.sell.activity.ChoseGiftActivity.class);
                intent.putExtra("chosegiftlist", chosegiftlist);
                intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
                intent.putExtra("kehu", kehu);
                startActivityForResult(intent, 1);
            }


            if (view == clearbutton) {
                clearGoodsPop();
            }
            if (view == jiesuanbutton) {
                // Checkout is refused when the cart is empty. Otherwise the order text, the total
                // and the maps go to WarehouseJieSuanActivity under request code 100.
                if (goodlist.size() < 1) {
                    CommonUtils.showToast(WareHouseSubmitActivity.this, "当前购物车为空");
                } else {
                    //生成订单json
                    Intent intent = new Intent(WareHouseSubmitActivity.this, WarehouseJieSuanActivity.class);
                    intent.putExtra("data", getSubmitData());
                    intent.putExtra("should_getmoney", getSumPrice());
                    intent.putExtra("choselist", choselist);
                    intent.putExtra("goodchosekucun", goodchosekucun);
                    intent.putExtra("chosegiftlist", chosegiftlist);
                    intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
                    intent.putExtra("kehu", kehu);
                    intent.putExtra("isProve", getIntent().getStringExtra("isProve"));
                    startActivityForResult(intent, 100);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Merges the gift maps returned by the chooser: putAll adds or overwrites entries but
        // never removes ones already held. The list, layouts and summary are then rebuilt, and
        // data must carry both extras or this throws.
        if (requestCode == 1 && resultCode == 1) {
            chosegiftlist.putAll((HashMap<String, SellGoodInfo>) data.getSerializableExtra("chosegiftlist"));
            goodgiftchosekucun.putAll((HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodgiftchosekucun"));
            goodlist.clear();
            goodlist.addAll(choselist.values());
            goodlist.addAll(chosegiftlist.values());
            adapterforgoodsrv.notifyDataSetChanged();
            if (goodlist.size() < 1) {
                datalayout.setVisibility(View.GONE);
                nodatalayout.setVisibility(View.VISIBLE);
            } else {
                datalayout.setVisibility(View.VISIBLE);
                nodatalayout.setVisibility(View.GONE);
            }
            reFreshShuoMing();
        }

        // A finished checkout: all maps are emptied, sent back empty with result code 1, and this
        // screen closes.
        if (requestCode == 100 && resultCode == 1) {
            choselist.clear();
            goodchosekucun.clear();
            chosegiftlist.clear();
            goodgiftchosekucun.clear();
            Intent intent = new Intent();
            intent.putExtra("choselist", choselist);
            intent.putExtra("goodchosekucun", goodchosekucun);
            intent.putExtra("chosegiftlist", chosegiftlist);
            intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Empties goodlist and all four maps together so no stale counts remain, then redraws the list
     * and summary and shows the no-data layout.
     */
    public void clearGood() {
        goodlist.clear();
        choselist.clear();
        goodchosekucun.clear();
        chosegiftlist.clear();
        goodgiftchosekucun.clear();
        adapterforgoodsrv.notifyDataSetChanged();
        reFreshShuoMing();
        datalayout.setVisibility(View.GONE);
        nodatalayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the summary from the number of map entries, the total from getSumPrice and the total
     * count over sale and gift goods. Each good's count is its sum over warehouses. When bigFlag
     * is false that sum is divided by the first changrate and truncated, so 30 with changrate 12
     * adds 2. A good held in both maps counts twice in the number of kinds.
     */
    public void reFreshShuoMing() {

        int goodscount = 0;
        int countNumber = 0;
        ArrayList<SellGoodInfo> goodslist = new ArrayList<SellGoodInfo>(10);
        goodslist.addAll(choselist.values());
        for (SellGoodInfo good : goodslist) {
            ArrayList<Integer> count = new ArrayList<Integer>();
            int thiscount = 0;
            count.addAll(goodchosekucun.get(good.good_id).values());
            for (int kucun : count) {
                thiscount += kucun;
            }
            if (!bigFlag) {
                countNumber += (int) (thiscount / good.compute_unit.get(0).changrate);
            } else {
                countNumber += thiscount;
            }
        }
        ArrayList<SellGoodInfo> giftgoodlist = new ArrayList<SellGoodInfo>(5);
        giftgoodlist.addAll(chosegiftlist.values());
        for (SellGoodInfo good : giftgoodlist) {
            ArrayList<Integer> count = new ArrayList<Integer>();
            int thiscount = 0;
            count.addAll(goodgiftchosekucun.get(good.good_id).values());
            for (int kucun : count) {
                thiscount += kucun;
            }
            if (!bigFlag) {
                countNumber += (int) (thiscount / good.compute_unit.get(0).changrate);
            } else {
                countNumber += thiscount;
            }

        }
        goodscount = choselist.size() + chosegiftlist.size();
        // Html.fromHtml renders the three numbers in the given color.
        String shuomingstr = "商品:<font color=#00B9E6>" +
                goodscount +
                "种</font>" +
                " 总金额:<font color=#00B9E6>￥" +
                getSumPrice() +
                "</font>" +
                " 合计:<font color=#00B9E6>" +
                countNumber +
                "</font>";
        shuoming.setText(Html.fromHtml(shuomingstr));
    }

    /**
     * Totals sale goods only: each good's per-warehouse counts are summed and multiplied by its
     * choselist price, so {car: 3, w1: 2} at 4.5 gives 22.5. Gifts are left out. The result is
     * rounded by formatting with Constant.df00 and parsing back, and every key of goodchosekucun
     * needs a choselist entry.
     */
    public double getSumPrice() {

        double sumPrice = 0;


        for (String goodid : goodchosekucun.keySet()) {

            int goodscount = 0; //该商品总库存

            ArrayList<Integer> counts = new ArrayList<Integer>();
            counts.addAll(goodchosekucun.get(goodid).values());
            for (Integer count : counts) {
                goodscount = goodscount + count;
            }

            sumPrice = sumPrice + (goodscount * choselist.get(goodid).sellprice);

        }

        return Double.parseDouble(Constant.df00.format(sumPrice));

    }


    /**
     * Back closes the innermost layer first: the keypad panel, then any popup. Only after that
     * does it return the maps with result code 1 and close, like the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        if (popwindowjianpan != null && popwindowjianpan.isShown()) {
            popwindowjianpan.setVisibility(View.GONE);
            return;
        }

        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }


        Intent intent = new Intent();
        intent.putExtra("choselist", choselist);
        intent.putExtra("goodchosekucun", goodchosekucun);
        intent.putExtra("chosegiftlist", chosegiftlist);
        intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
        WareHouseSubmitActivity.this.setResult(1, intent);
        finish();
    }

    /**
     * Builds the order text by string concatenation. sale_price_type is written as 1 when the
     * bill-wide flag is true and 2 otherwise. getmoney, preferential_money and pay_type stay as
     * the literal tokens $getmoney$, $preferential_money$ and $pay_type$, so the text is not valid
     * JSON until they are replaced.
     */
    private String getSubmitData() {
        StringBuffer finalbuff = new StringBuffer().
                append("{" +
                        "\"sale_price_type\":" + (com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity.sale_price_type ? 1 : 2) + "," +
                        "\"company_id\":\"" + user.company_id +
                        "\"," +
                        "\"customer_id\":\"" + kehu.id + "\",\"wh_id\":\"" + user.wh_id + "\"," +
                        "\"should_getmoney\":" + getSumPrice() + "," +
                        "\"getmoney\":$getmoney$," +
                        "\"preferential_money\":$preferential_money$," +
                        "\"pay_type\":$pay_type$," +
                        "\"good_list\":[");

        //获得所有的商品 去查找给对应商品的车库存
        //正常销售商品
        for (String goodid : goodchosekucun.keySet()) {
            // Opened for every good but appended only when bigFlag is true.
            StringBuffer unitbuff = new StringBuffer().
                    append("\"sell_unit\":[");

            //获得商品可用单位
            List<ComputeUnitInfo> computeUnitInfoList = choselist.get(goodid).compute_unit;

            //车库存
            int carcount = goodchosekucun.get(goodid).get("car") == null ? 0 : goodchosekucun.get(goodid).get("car");

            // When bigFlag is false, the entry has no sell_unit. sale_price is the stored price
            // when pricemode is true; otherwise it is that price divided by the first changrate,
            // so 30 with changrate 12 gives 2.5.
            if (!bigFlag) {
                finalbuff.append(",{" +
                        "\"good_id\": \"" + goodid + "\", " +
                        "\"isgift\":false," +
                        "\"sale_price\": " + (choselist.get(goodid).pricemode ? choselist.get(goodid).sellprice : choselist.get(goodid).sellprice / computeUnitInfoList.get(0).changrate) + ", " +
                        "\"sale_count\": [" + getCount(carcount, computeUnitInfoList) + "]" +
                        "}");
            } else {
                // When bigFlag is true, the entry also carries one sell_unit. It holds the
                // selected unit's id, the price, and every warehouse count serialized through
                // Constant.g as a list of warehouseId and count objects.
                List<WarehousePojo> allCount1 = new ArrayList<WarehousePojo>();
                for (String warehouseId : goodchosekucun.get(goodid).keySet()) {
                    WarehousePojo warehousePojo = new WarehousePojo();
                    warehousePojo.warehouseId = warehouseId;
                    warehousePojo.count = goodchosekucun.get(goodid).get(warehouseId);

                    allCount1.add(warehousePojo);
                }
                Constant.print(Constant.g.toJson(allCount1));
                finalbuff = finalbuff.append(",{" +
                        "\"good_id\": \"" + goodid + "\", " +
                        "\"isgift\":false," +
                        "\"sale_price\": " + Constant.df00.format(choselist.get(goodid).sellprice) + ", " +
                        "\"sale_count\": [" + getCount(carcount, computeUnitInfoList) + "],");
                finalbuff.append(unitbuff.append("{" +
                        "\"id\": \"" + choselist.get(goodid).selectUnit.id + "\"," +
                        "\"price\":" + choselist.get(goodid).sellprice + "," +
                        "\"allCount\":" + Constant.g.toJson(allCount1) + "}]}"));
            }

        }
        // Gifts go out with isgift true and price 0, plus the same sell_unit and warehouse list.
        for (String goodid : goodgiftchosekucun.keySet()) {
            StringBuffer unitbuff = new StringBuffer().
                    append("\"sell_unit\":[");

            //获得商品可用单位
            List<ComputeUnitInfo> computeUnitInfoList = chosegiftlist.get(goodid).compute_unit;

            //车库存
            int carcount = goodgiftchosekucun.get(goodid).get("car") == null ? 0 : goodgiftchosekucun.get(goodid).get("car");


            List<WarehousePojo> allCount1 = new ArrayList<WarehousePojo>();
            for (String warehouseId : goodgiftchosekucun.get(goodid).keySet()) {
                WarehousePojo warehousePojo = new WarehousePojo();
                warehousePojo.warehouseId = warehouseId;
                warehousePojo.count = goodgiftchosekucun.get(goodid).get(warehouseId);

                allCount1.add(warehousePojo);
            }

            finalbuff = finalbuff.append(",{" +
                    "\"good_id\": \"" + goodid + "\", " +
                    "\"isgift\":true," +
                    "\"sale_price\": 0, " +
                    "\"sale_count\": [" + getCount(carcount, computeUnitInfoList) + "],");
            finalbuff.append(unitbuff.append("{" +
                    "\"id\": \"" + chosegiftlist.get(goodid).selectUnit.id + "\"," +
                    "\"price\":0," +
                    "\"allCount\":" + Constant.g.toJson(allCount1) + "}]}"));

        }


        // Each good entry starts with a comma; after the array is closed, replacing "[,{" with
        // "[{" drops the comma before the first entry. With no goods, good_list stays an empty
        // array.
        String dataresult = finalbuff.append("]}").toString().replace("[,{", "[{");

        Constant.print(dataresult);
        return dataresult;
    }

    /**
     * Splits the car count across the good's units. With one unit it is the count itself. With
     * two, it is the whole number of the first unit's changrate plus the remainder, so 27 with
     * changrate 12 gives "2,3". Any other number of units yields an empty string, written as an
     * empty sale_count array.
     */
    private String getCount(int carcount, List<ComputeUnitInfo> computeUnitInfoList) {
        StringBuffer result = new StringBuffer();
        int danweishu = computeUnitInfoList.size();
        switch (danweishu) {
            case 1: {
                result.append("" + carcount);
                break;
            }
            case 2: {
                result.append((int) (carcount / computeUnitInfoList.get(0).changrate) + ",");
                result.append("" + (int) (carcount % computeUnitInfoList.get(0).changrate));
                break;
            }
            case 3: {
                break;
            }
        }
        return result.toString();
    }
}
