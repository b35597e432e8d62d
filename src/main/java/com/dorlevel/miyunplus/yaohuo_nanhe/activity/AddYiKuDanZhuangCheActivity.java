/*
 * Lets the user search goods, page through them and pick per-warehouse quantities for each good,
 * then hands those picks to YiKuDanQueRenActivity. data() sends a tagged page request, and
 * handlMessage fills goodlist, replacing it on a refresh and appending to it when paging; reaching
 * the end of the list asks for the next page. choseKucunPop opens one popup per good, whose list
 * adapter and keypad edit quantities, and closing the popup writes the result into choselist and
 * goodchosekucun. Both maps are keyed by good_id and must hold the same keys, because getGoodKuCun
 * and refreshChosenGoodState read goodchosekucun for every id in choselist. The confirm screen
 * receives both maps and can return edited copies, or a result that closes this screen as well.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.GoodInfo;
import com.dorlevel.miyunplus.inventory.pojo.GoodItem;
import com.dorlevel.miyunplus.inventory.pojo.InventoryInfo;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.AdapterForNewYiKuDanGoodListRv;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.AdapterForYiKuDanKuCunChosePopWindowRv;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddYiKuDanZhuangCheActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    private EditText searched;
    /**
     * Reset to false only in onDismiss; while it is true, the popup's close and confirm buttons
     * save the good's quantities, and the dismiss refreshes the list and the summary.
     */
    public boolean ischanged = false;
    private SwipeRefreshLayout swipe;
    private RecyclerView goodlistrv;
    private LinearLayoutManager goodlistrvllm;
    private AdapterForNewYiKuDanGoodListRv adapterforgoodsrv;
    /**
     * Page last requested. data(false) advances it before sending, and handlMessage steps it back
     * if that page fails, so the next scroll retries the same page.
     */
    private int pagenum = 1;
    /**
     * Page total from the last successful reply; the scroll listener stops asking for pages once
     * pagenum reaches it.
     */
    private int pagecount = 0;
    /**
     * true means the pending request is a refresh that replaces goodlist; false means a next page
     * whose items are appended.
     */
    boolean loadmode = true;
    /**
     * Stops repeated scroll events from starting a second page load while one is still pending.
     */
    boolean isloading = false;
    /**
     * Increased by each request and copied into the request message's arg2; only the reply
     * carrying the current value is handled.
     */
    private int loadseq = 0;
    public ArrayList<GoodInfo> goodlist = new ArrayList<>();
    /**
     * Chosen goods by good_id; a good stays here only while its warehouse quantities, summed as an
     * int, reach at least 1.
     */
    public HashMap<String, GoodInfo> choselist = new HashMap<>();
    /**
     * good_id mapped to the per-warehouse quantity map taken from the popup adapter's cache; its
     * keys must match choselist's keys.
     */
    public HashMap<String, HashMap<String, Double>> goodchosekucun = new HashMap<>();
    private TextView shuoming;
    ImageView xiaohongdian;
    private RelativeLayout querendanbutton;
    private RelativeLayout gobackbuttonlayout;
    private PopupWindow pop;
    private AdapterForYiKuDanKuCunChosePopWindowRv poprvadapter;

    /**
     * Taken from the reply's is_presss flag (1 means on); read through getInventoryopen and passed
     * on to the confirm screen.
     */
    private boolean inventoryOpen;

    // 可用库存相关
    private String availableQuantity;


    @Override
    protected void handlMessage(android.os.Message msg) {
        // A goods page reply from a request that a later query replaced is dropped.
        if (msg.arg2 != loadseq) {
            return;
        }
        // The spinner is hidden and isloading is cleared only for the current request; stale
        // replies return above and leave both as they are.
        changeSwipeRefreshLayout(swipe, false);
        isloading = false;
        ResponseBody body = (ResponseBody) msg.obj;
        if (body.base.code != 0) {
            // A failed next-page request undoes the increment made in data(false), so pagenum
            // again names the last page that actually loaded. A failed refresh keeps pagenum at 1.
            if (!loadmode) {
                pagenum--;
            }
            CommonUtils.showToast(this, body.base.msg);
        } else {
            GoodItem item = (GoodItem) body;
            // 判断是否开启了库存功能
            if (item.is_presss == 1) {
                inventoryOpen = true;
            } else {
                inventoryOpen = false;
            }
            // Each reply updates the page total, so a new keyword also changes how far scrolling
            // can page.
            pagecount = item.pages;
            // A refresh replaces the whole list (for example after a new search), and a next page
            // is appended after the items already shown.
            if (loadmode) {
                goodlist.clear();
                goodlist.addAll(item.list);
            } else {
                goodlist.addAll(item.list);
            }

            // goodlist was handed to the adapter in initView and is changed in place, so a full
            // notify is enough to redraw it.
            adapterforgoodsrv.notifyDataSetChanged();

        }
    }

    public RelativeLayout popwindowjianpan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikudan_addzhuangche);
        initView();
        // The first load is a refresh of page 1 with the empty keyword box.
        data(true);
    }


    public void initView() {
        Onclick onclick = new Onclick();
        shuoming = (TextView) findViewById(R.id.shuoming);
        xiaohongdian = (ImageView) findViewById(R.id.xiaohongdian);
        querendanbutton = (RelativeLayout) findViewById(R.id.querendanbutton);
        querendanbutton.setOnClickListener(onclick);
        gobackbuttonlayout = (RelativeLayout) findViewById(R.id.gobackbuttonlayout);
        gobackbuttonlayout.setOnClickListener(onclick);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // Moves the refresh spinner 40dp down from the top of the layout.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(AddYiKuDanZhuangCheActivity.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        searched = (EditText) findViewById(R.id.searched);
        // Any editor action from the search box, whatever its actionId, hides the keyboard and
        // reloads page 1 with the current keyword.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                data(true);
                return true;
            }
        });

        goodlistrv = (RecyclerView) findViewById(R.id.goodlistrv);
        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        adapterforgoodsrv = new AdapterForNewYiKuDanGoodListRv(this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // Paging is driven only by this listener; see Rvonscrolllistener.
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());
        // At start both maps are empty, so the red dot is hidden and the summary shows 0 kinds and
        // a total of 0.
        refreshChosenGoodState();
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already started the spinner, so it is stopped here when offline.
        // data() would also check the network but would leave the spinner running.
        if (IsWebCanBeUse.isWebCanBeUse(this) == false) {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            data(true);
        }
    }

    private JianpanClickListener jianpanlistener = new JianpanClickListener();

    /**
     * Index in goodlist that the popup adapter and the close and confirm handlers use.
     * choseKucunPop reads it but never assigns it, while the popup's header fields use
     * goodposition.
     */
    public int nowchoseposition = 0;

    // 每个商品的选择仓库
    public synchronized void choseKucunPop(ImageView view, final int goodposition) {
        // Only one popup at a time: pop stays non-null until onDismiss clears it, so further taps
        // return without building another.
        if (pop != null) {
            return;
        }
        // Dims the activity behind the popup; onDismiss sets the alpha back to 1.
        Constant.changeWindowAlpha(this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindowforyikudankucunchose, null, false);
        PopClickListener popclick = new PopClickListener();
        ImageButton close_popwindow_multi = (ImageButton) contentView.findViewById(R.id.close);
        Button queding_popwindow_multi = (Button) contentView.findViewById(R.id.queding);
        close_popwindow_multi.setOnClickListener(popclick);
        queding_popwindow_multi.setOnClickListener(popclick);

        TextView goodName = (TextView) contentView.findViewById(R.id.goodname);
        TextView goodStandard = (TextView) contentView.findViewById(R.id.unit);
        TextView goodBaoZhuang = (TextView) contentView.findViewById(R.id.baozhuang);
        TextView bigShuLiangTv = (TextView) contentView.findViewById(R.id.bigshuliangtv);
        TextView bigShuLiang = (TextView) contentView.findViewById(R.id.bigshuliang);
        TextView smallShuLiangTv = (TextView) contentView.findViewById(R.id.smallshuliangtv);
        TextView smallShuLiang = (TextView) contentView.findViewById(R.id.smallshuliang);
        TextView shopKyKuCun = (TextView) contentView.findViewById(R.id.shopKyKuCun);
        TextView shopShiJiKuCun = (TextView) contentView.findViewById(R.id.shopShiJiKuCun);
        TextView shopZyKuCun = (TextView) contentView.findViewById(R.id.shopZyKuCun);

        // 记录availableQuantity的值
        availableQuantity = goodlist.get(goodposition).availableQuantity;

        shopKyKuCun.setText(Html.fromHtml("商城库存:<font color='#00B9E6'>" + goodlist.get(goodposition).qty + "</font>"));
        shopShiJiKuCun.setText(Html.fromHtml("实际库存:<font color='#00B9E6'>" + goodlist.get(goodposition).inventoryQty + "</font>"));
        shopZyKuCun.setText(Html.fromHtml("商城占用库存:<font color='#00B9E6'>" + goodlist.get(goodposition).shopQty + "</font>"));


        goodName.setText(goodlist.get(goodposition).name);
        goodStandard.setText(goodlist.get(goodposition).standard);

        // Total already chosen for this good, or 0 if it is not in choselist.
        int goodkucun = getGoodKuCun(goodposition);
        List<ComputeUnitInfo> computeUnit = goodlist.get(goodposition).compute_unit;
        // With one unit the total is shown as is. With two units it is split into whole big units
        // plus the rest in small units; changrate 12 and a total of 30 show 2 and 6. Other unit
        // counts leave the layout's own texts.
        switch (computeUnit.size()) {
            case 1:
                goodBaoZhuang.setVisibility(View.GONE);
                smallShuLiangTv.setVisibility(View.GONE);
                smallShuLiang.setVisibility(View.GONE);
                bigShuLiangTv.setText(computeUnit.get(0).name);
                bigShuLiang.setText(goodkucun + "");
                break;
            case 2:
                ComputeUnitInfo unit1 = computeUnit.get(0);
                ComputeUnitInfo unit2 = computeUnit.get(1);
                goodBaoZhuang.setVisibility(View.VISIBLE);
                double baozhuang = unit1.changrate / 1;
                int baozhuangInt = (int) baozhuang;
                // Packing label; changrate 12 gives "(12" followed by unit2's name, "/", unit1's
                // name and ")".
                goodBaoZhuang.setText("(" + baozhuangInt + unit2.name + "/" + unit1.name + ")");

                bigShuLiangTv.setText(unit1.name);
                // The cast to int drops the fraction, so only whole big units are shown here.
                bigShuLiang.setText(((int) (goodkucun / unit1.changrate)) + "");

                smallShuLiangTv.setVisibility(View.VISIBLE);
                smallShuLiangTv.setText(unit2.name);
                smallShuLiang.setVisibility(View.VISIBLE);
                // The remainder after the whole big units, shown in small units.
                smallShuLiang.setText(((int) (goodkucun % unit1.changrate / 1)) + "");
                break;
        }



        TextView num0 = (TextView) contentView.findViewById(R.id.num0);
        TextView num1 = (TextView) contentView.findViewById(R.id.num1);
        TextView num2 = (TextView) contentView.findViewById(R.id.num2);
        TextView num3 = (TextView) contentView.findViewById(R.id.num3);
        TextView num4 = (TextView) contentView.findViewById(R.id.num4);
        TextView num5 = (TextView) contentView.findViewById(R.id.num5);
        TextView num6 = (TextView) contentView.findViewById(R.id.num6);
        TextView num7 = (TextView) contentView.findViewById(R.id.num7);
        TextView num8 = (TextView) contentView.findViewById(R.id.num8);
        TextView num9 = (TextView) contentView.findViewById(R.id.num9);

        TextView point = (TextView) contentView.findViewById(R.id.point);
        TextView numCounter = (TextView) contentView.findViewById(R.id.numClear);
        ImageView up = (ImageView) contentView.findViewById(R.id.up);
        ImageView down = (ImageView) contentView.findViewById(R.id.down);
        // All keypad keys share one listener that forwards each key to the popup adapter.
        point.setOnClickListener(jianpanlistener);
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
        numCounter.setOnClickListener(jianpanlistener);
        up.setOnClickListener(jianpanlistener);
        down.setOnClickListener(jianpanlistener);

        // Kept in a field so onBackPressed can hide the keypad before it closes the popup.
        popwindowjianpan = (RelativeLayout) contentView.findViewById(R.id.jianpan);

        RecyclerView cangkurv = (RecyclerView) contentView.findViewById(R.id.cangkurv);
        int height = Constant.getDisplay(AddYiKuDanZhuangCheActivity.this).heightPixels;
        // On screens 800px tall or less, the warehouse list is held to 100dp so the popup still
        // fits.
        if (height <= 800) {
            ViewGroup.LayoutParams layoutParams = cangkurv.getLayoutParams();
            layoutParams.height = Constant.dip2px(AddYiKuDanZhuangCheActivity.this, 100);
            cangkurv.setLayoutParams(layoutParams);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        cangkurv.setLayoutManager(llm);

        // The adapter gets the warehouse list of the good at nowchoseposition, its saved quantity
        // map (null when the good is not chosen, since HashMap.get returns null for a missing key)
        // and the two quantity TextViews.
        poprvadapter = new AdapterForYiKuDanKuCunChosePopWindowRv(this, goodlist.get(nowchoseposition).inventory, cangkurv, llm, goodchosekucun.get(goodlist.get(nowchoseposition).good_id), bigShuLiang, smallShuLiang);
        cangkurv.setAdapter(poprvadapter);
        // -1 is MATCH_PARENT, so the popup's content view fills the window in both directions.
        pop = new PopupWindow(contentView, -1, -1);
        pop.setOutsideTouchable(false);
        // The listener is this activity; onDismiss undoes the dimming and clears pop.
        pop.setOnDismissListener(this);

        // Tapping the photo opens the good's image address in BigImageActivity.
        contentView.findViewById(R.id.goodphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddYiKuDanZhuangCheActivity.this, BigImageActivity.class);
                intent.putExtra("imageView", goodlist.get(goodposition).imgaddress);
                startActivity(intent);
            }
        });


        // Popup height is 325dp, cut to 260dp on screens 800px tall or less, to match the shorter
        // warehouse list.
        int hight = Constant.dip2px(this, 325);
        if (Constant.getDisplay(this).heightPixels <= 800) {
            hight = hight - Constant.dip2px(this, 65);
        }
        Constant.setPopwindowAnim(this, view, pop, contentView, 1.666666f, hight, Constant.dip2px(this, 10));

    }

    public int getGoodKuCun(int goodposition) {
        // Sums the good's warehouse quantities only if it is in choselist, so unchosen goods
        // return 0. Each += narrows back to int, so fractions are lost step by step: 1.5 and 1.5
        // give 1, then 2.
        int goodkucun = 0;
        ArrayList<Double> nums = new ArrayList<>();
        if (null != choselist.get(goodlist.get(goodposition).good_id)) {
            nums.addAll(goodchosekucun.get(goodlist.get(goodposition).good_id).values());
            for (int i = 0; i < nums.size(); i++) {
                goodkucun += nums.get(i);
            }
        }
        return goodkucun;
    }

    public void refreshChosenGoodState() {
        // The red dot shows whenever at least one good is chosen.
        if (choselist.size() > 0) {
            xiaohongdian.setVisibility(View.VISIBLE);
        } else {
            xiaohongdian.setVisibility(View.INVISIBLE);
        }
        ArrayList<GoodInfo> chosenlist = new ArrayList<>();
        chosenlist.addAll(choselist.values());
        int goodnum = 0;
        for (GoodInfo good : chosenlist) {
            ArrayList<Double> nums = new ArrayList<>();
            // Needs an entry in goodchosekucun for every id in choselist. The same int narrowing
            // as in getGoodKuCun applies to this sum.
            nums.addAll(goodchosekucun.get(good.good_id).values());
            int num = 0;
            for (double number : nums) {
                num += number;
            }
            // Goods with two or more units are counted in the first unit, truncated: 30 small
            // pieces at changrate 12 add 2. Goods with one unit add their raw total.
            if (good.compute_unit.size() > 1) {
                num = (int) (num / good.compute_unit.get(0).changrate);
            }
            goodnum += num;
        }
        // The first number is the count of chosen goods and the second is the unit-converted total
        // from the loop above.
        String string = "已选<font color=#00B9E6>" + choselist.size() + "种</font>商品 合计<font color=#00B9E6>" + goodnum + "</font>";
        shuoming.setText(Html.fromHtml(string));
    }

    /**
     * Keypad inside the popup. Digits and C go to the adapter's biangengShuliang, tagged "jianpan"
     * as their source.
     */
    class JianpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.point:
                    // The decimal point is not accepted; it only shows a toast.
                    CommonUtils.showToast(AddYiKuDanZhuangCheActivity.this, "非散称商品");
                    break;
                case R.id.num0:
                    poprvadapter.biangengShuliang("0", "jianpan");
                    break;
                case R.id.num1:
                    poprvadapter.biangengShuliang("1", "jianpan");
                    break;
                case R.id.num2:
                    poprvadapter.biangengShuliang("2", "jianpan");
                    break;
                case R.id.num3:
                    poprvadapter.biangengShuliang("3", "jianpan");
                    break;
                case R.id.num4:
                    poprvadapter.biangengShuliang("4", "jianpan");
                    break;
                case R.id.num5:
                    poprvadapter.biangengShuliang("5", "jianpan");
                    break;
                case R.id.num6:
                    poprvadapter.biangengShuliang("6", "jianpan");
                    break;
                case R.id.num7:
                    poprvadapter.biangengShuliang("7", "jianpan");
                    break;
                case R.id.num8:
                    poprvadapter.biangengShuliang("8", "jianpan");
                    break;
                case R.id.num9:
                    poprvadapter.biangengShuliang("9", "jianpan");
                    break;
                case R.id.numClear:
                    poprvadapter.biangengShuliang("C", "jianpan");
                    break;

                case R.id.up:
                    // Up and down make the same call, passing the adapter's chosemvh and an empty
                    // string to changeInputTv.
                    poprvadapter.changeInputTv(poprvadapter.chosemvh, "");
                    break;

                case R.id.down:
                    poprvadapter.changeInputTv(poprvadapter.chosemvh, "");
                    break;
            }
        }
    }

    // 获取库存功能是否开启
    public boolean getInventoryopen() {
        return inventoryOpen;
    }

    // 返回availableQuantity的值
    public String getAvailableQuantity() {
        return availableQuantity;
    }

    /**
     * Close and confirm act the same: if ischanged is set they save or drop the good at
     * nowchoseposition, then dismiss.
     */
    class PopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    if (ischanged) {
                        /**
                         * 针对cache做出修改
                         */
                        ArrayList<Double> nums = new ArrayList<>();
                        // The one-element subList holds just the good at nowchoseposition; only
                        // its warehouse entries with a positive num are collected.
                        for (GoodInfo temp : goodlist.subList(nowchoseposition, nowchoseposition + 1)) {
                            for (InventoryInfo mm : temp.inventory) {
                                if (mm.num > 0) {
                                    nums.add(mm.num);
                                }
                            }
                        }

                        // The int sum narrows at each step, so 0.5 and 0.4 add up to 0. A total
                        // below 1, which includes having no positive entries, removes the good
                        // from both maps. Otherwise the GoodInfo and the adapter's cache map are
                        // stored under its good_id.
                        int choosekucun = 0;
                        for (int i = 0; i < nums.size(); i++) {
                            choosekucun += nums.get(i);
                        }
                        if (choosekucun < 1) {
                            choselist.remove(goodlist.get(nowchoseposition).good_id);
                            goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                        } else {
                            choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                            goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                        }
                    }
                    // Dismissing calls onDismiss, which refreshes the list and clears pop.
                    pop.dismiss();
                    break;
                case R.id.queding:
                    // Same save rule as the close button above.
                    if (ischanged) {
                        ArrayList<Double> nums = new ArrayList<>();
                        for (GoodInfo temp : goodlist.subList(nowchoseposition, nowchoseposition + 1)) {
                            for (InventoryInfo mm : temp.inventory) {
                                if (mm.num > 0) {
                                    nums.add(mm.num);
                                }
                            }
                        }
                        int choosekucun = 0;
                        for (int i = 0; i < nums.size(); i++) {
                            choosekucun += nums.get(i);
                        }
                        if (choosekucun < 1) {
                            choselist.remove(goodlist.get(nowchoseposition).good_id);
                            goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                        } else {
                            choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                            goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                        }
                    }
                    pop.dismiss();
                    break;
            }
        }
    }


    @Override
    public void onDismiss() {
        // Undoes the dimming set when the popup opened.
        Constant.changeWindowAlpha(this, 1f);
        // The list and summary are redrawn only after an edit, and the flag is reset so the next
        // popup starts clean.
        if (ischanged) {
            adapterforgoodsrv.notifyDataSetChanged();
            ischanged = false;
            refreshChosenGoodState();
        }
        // Clearing pop lets choseKucunPop open a new popup.
        pop = null;
    }


    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads the next page when the last item is fully visible, another page exists and no
            // load is pending; at pagenum 2 of 3 this asks for page 3, and at 3 of 3 it stops.
            if ((goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv.getItemCount() - 1) && pagenum + 1 <= pagecount && !isloading) {
                data(false);
            }
        }
    }


    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            // Hides the keyboard first, then closes the screen with no result set.
            if (v == gobackbuttonlayout) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                finish();

            }
            // Sends both selection maps and the inventory flag under request code 1; the answer is
            // handled in onActivityResult.
            if (v == querendanbutton) {
                Intent intent = new Intent(AddYiKuDanZhuangCheActivity.this, YiKuDanQueRenActivity.class);
                intent.putExtra("choselist", choselist);
                intent.putExtra("goodchosekucun", goodchosekucun);
                intent.putExtra("inventoryOpen", inventoryOpen);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 brings back edited maps that replace the current ones, then the list and
        // summary are redrawn from them.
        if (requestCode == 1 && resultCode == 1) {
            choselist = (HashMap<String, GoodInfo>) data.getSerializableExtra("choselist");
            goodchosekucun = (HashMap<String, HashMap<String, Double>>) data.getSerializableExtra("goodchosekucun");
            adapterforgoodsrv.notifyDataSetChanged();
            refreshChosenGoodState();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first hides the keypad if the popup shows it, next dismisses the popup, and only
        // then leaves the screen.
        if (popwindowjianpan != null && pop != null && pop.isShowing() && popwindowjianpan.getVisibility() == View.VISIBLE) {
            popwindowjianpan.setVisibility(View.GONE);
            return;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }
        super.onBackPressed();
    }

    private void data(boolean mode) {
        try {
            // When offline, only a toast is shown; pagenum, loadmode and the spinner are left
            // unchanged.
            if (IsWebCanBeUse.isWebCanBeUse(this) == false) {
                Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            } else {
                // A refresh restarts at page 1, and a next page increments pagenum before sending;
                // handlMessage undoes that increment on failure.
                loadmode = mode;
                if (loadmode) {
                    pagenum = 1;
                } else {
                    pagenum = pagenum + 1;
                }
                // Set before sending so the scroll listener will not start another load until
                // handlMessage clears it.
                isloading = true;
                changeSwipeRefreshLayout(swipe, true);
                ClientParams params = new ClientParams();
                params.http_method = "GET";
                // 关键字中的反斜杠和引号需转义，避免破坏JSON
                String keyWords = searched.getText().toString().trim().replace("\\", "\\\\").replace("\"", "\\\"");
                // Pages hold 10 goods; the company id comes from the stored "company_id" value.
                params.params = "{\"page_size\":10,\"keyWords\":\"" + keyWords + "\",\"page_no\":" + pagenum + ",\"company_id\":\"" + ShareData.getShareStringData("company_id") + "\"}";
                params.url = "v1/goods/batchnoList" + "?param=" + params.toString();
                Message msg = basehandler.obtainMessage(1);
                // Tags the reply with a new sequence number, so handlMessage drops any reply from
                // a request made earlier.
                msg.arg2 = ++loadseq;
                new NetTask(msg, params, GoodItem.class).execution();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
