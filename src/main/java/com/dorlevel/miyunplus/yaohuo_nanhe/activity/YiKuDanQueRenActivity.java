/*
 * Shows the goods picked for a stock transfer and lets the user change quantities per warehouse
 * entry, clear the list, or submit it. Two maps arrive through the launching Intent and are shared
 * by every step: choselist maps a good id to its GoodInfo, and goodchosekucun maps the same id to
 * the quantities chosen per inventory entry. goodlist is copied from choselist and backs the main
 * list. Submitting first runs a warehouse usability check whose reply comes back as message 10,
 * and only a positive reply leads to data(), whose ResponseBody reply is handled in handlMessage.
 * Leaving by back or the return button hands both maps back with result code 1.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.dorlevel.miyunplus.inventory.pojo.GoodInfo;
import com.dorlevel.miyunplus.inventory.pojo.InventoryInfo;
import com.dorlevel.miyunplus.inventory.pojo.NoKuCunListInfo;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.AdapterForNewYiKuDanSubmitGoodListRv;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.AdapterForYiKuDanSubmitKuCunChosePopWindowRv;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCheckUserWareHouseIsable;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 移库单确认界面
 */
public class YiKuDanQueRenActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    /**
     * Main list of chosen goods; it gets its divider, layout manager and adapter in onCreate only
     * when goodlist is non-empty.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    private LinearLayoutManager llm;
    /**
     * Created only in the non-empty branch of onCreate, so it stays null when the screen opens
     * with no goods.
     */
    private AdapterForNewYiKuDanSubmitGoodListRv adapterforgoodsrv;

    @BindView(R.id.clearbutton) //清空
    RelativeLayout clearbutton;
    @BindView(R.id.gobackbuttonlayout) //返回按钮
    RelativeLayout gobackbuttonlayout;
    @BindView(R.id.nodatalayout)
    RelativeLayout nodatalayout;
    @BindView(R.id.datalayout)
    RelativeLayout datalayout;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.shuoming)
    TextView shuoming;

    /**
     * Created anew on each submit tap; it stays up until the warehouse check fails or the submit
     * reply arrives.
     */
    ProgressDialog pd;

    // 防重复点击
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            // Submit shows a dialog that can't be cancelled and asks whether the warehouse stored
            // under wh_id is usable; the answer comes back through basehandler as message 10 and
            // continues in handlMessage.
            if (v == submit) {
                if (IsWebCanBeUse.isWebCanBeUse(YiKuDanQueRenActivity.this)) {
                    pd = new ProgressDialog(YiKuDanQueRenActivity.this);
                    pd.setCancelable(false);
                    pd.setMessage("单据提交中...");
                    pd.show();

                    HashMap<String, String> kv = new HashMap<String, String>();
                    // This is the same wh_id that getSubmitData later sends as in_wh_id for every
                    // row.
                    kv.put("warehouse_id", ShareData.getShareStringData("wh_id"));
                    Message msg = basehandler.obtainMessage(10);
                    // The query string is built from kv for a GET request; THREAD_POOL_EXECUTOR
                    // runs the task in parallel instead of queueing it behind other AsyncTasks on
                    // the serial executor.
                    new AsyncTaskForCheckUserWareHouseIsable(Constant.getCookie(YiKuDanQueRenActivity.this,  Constant.domain), "warehouse/usable" + Constant.assembleParam(kv, "GET"), "", msg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

                } else {
                    Toast.makeText(YiKuDanQueRenActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }

            }
            // Returning hands both maps back with result code 1, so removed goods and changed
            // quantities reach the caller even though nothing was submitted.
            if (v == gobackbuttonlayout) {
                Intent intent = new Intent();
                intent.putExtra("choselist", choselist);
                intent.putExtra("goodchosekucun", goodchosekucun);
                setResult(1, intent);
                finish();
            }
            // Nothing is cleared here; clearGood runs only after the user confirms in the popup.
            if (v == clearbutton) {
                clearGoodsPop();
            }
        }
    }

    @Override
    protected void handlMessage(Message msg) {
        // Only arg1 == 0 together with arg2 == 1 goes on to data(), and the dialog is left showing
        // until the submit reply; arg2 of any other value means the warehouse is disabled, and a
        // non-zero arg1 shows msg.obj as a String message.
        if (msg.what == 10) {
            if (msg.arg1 == 0) {
                if (msg.arg2 == 1) {
                    data("");
                } else {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    Toast.makeText(
                            YiKuDanQueRenActivity.this,
                            "您的车库已被停用,请向后台核实", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                if (pd != null) {
                    pd.dismiss();
                }
                Toast.makeText(YiKuDanQueRenActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
        // The test is by type, not by what, so any message carrying a ResponseBody ends here,
        // including the reply to data(), which is sent as message 1.
        if (msg.obj instanceof ResponseBody) {
            if (pd != null) {
                pd.dismiss();
            }

            ResponseBody responseBody = (ResponseBody) msg.obj;
            // Code 101 marks goods that lack stock and keeps the screen open; any code other than
            // 0 or 101 only shows the server message.
            switch (responseBody.base.code) {
                case 0:
                    CommonUtils.showToast(this, "单据提交成功");
                    // Success returns RESULT_OK with the launching Intent unchanged, not with the
                    // edited maps.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
                case 101://部分商品库存不足
                    // res is serialized and parsed again to turn the generic value into
                    // NoKuCunListInfo, whose getGoodList supplies the ids compared below.
                    NoKuCunListInfo noKuCunListInfo = Constant.g.fromJson(Constant.g.toJson(responseBody.base.res), NoKuCunListInfo.class);
                    noKuCunList.clear();
                    noKuCunList.addAll(noKuCunListInfo.getGoodList());
                    for (GoodInfo good : goodlist){
                        good.isNoKuCun = false;
                    }
                    if (noKuCunList.size() > 0){
                        for (int i = 0; i < noKuCunList.size(); i++){
                            for (int j = 0; j < goodlist.size(); j++){
                                // noKuCunList holds good ids. Each good whose good_id matches is
                                // flagged so the adapter can mark it. Flags of an earlier reply
                                // are cleared above.
                                if (noKuCunList.get(i).equals(goodlist.get(j).good_id)){
                                    goodlist.get(j).isNoKuCun = true ;
                                }
                            }
                        }
                    }
                    // Redraws every row so the adapter can show the updated isNoKuCun flags.
                    adapterforgoodsrv.notifyDataSetChanged();
                    CommonUtils.showToast(this,responseBody.base.msg);
                    break;
                default:
                    CommonUtils.showToast(this, responseBody.base.msg);
                    break;
            }
        }
    }

    /**
     * Read from the Intent in onCreate, defaulting to false, and exposed through getInventoryopen.
     */
    private boolean inventoryOpen;

    public boolean getInventoryopen() {
        return inventoryOpen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_yikudan_submit);
        ButterKnife.bind(YiKuDanQueRenActivity.this);

        inventoryOpen = getIntent().getBooleanExtra("inventoryOpen", false);
        // Both maps must share keys: getGoodKuCun and reFreshShuoMing look up goodchosekucun for
        // each id found in choselist.
        goodchosekucun = (HashMap<String, HashMap<String, Double>>) getIntent()
                .getSerializableExtra("goodchosekucun");
        choselist = (HashMap<String, GoodInfo>) getIntent()
                .getSerializableExtra("choselist");
        // goodlist follows the HashMap's iteration order, so positions passed to choseKucunPop
        // index this copy and not any list held by the caller.
        goodlist.addAll(choselist.values());
        Onclick oc = new Onclick();

        // All three controls share one listener instance, and its click method tells them apart by
        // comparing the view.
        clearbutton.setOnClickListener(oc);
        gobackbuttonlayout.setOnClickListener(oc);
        submit.setOnClickListener(oc);

        // When goodlist starts empty, the no-data layout is shown and submit is hidden, so it
        // can't be tapped.
        if (goodlist.size() > 0) {
            datalayout.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            nodatalayout.setVisibility(View.GONE);
            reFreshShuoMing();

            rv
                    .addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                            this)
                            .color(
                                    getResources()
                                            .getColor(
                                                    R.color.rvdevider1))
                            .size(getResources().getDimensionPixelSize(
                                    R.dimen.dip1))
                            .margin(
                                    getResources().getDimensionPixelSize(
                                            R.dimen.dip0),
                                    getResources().getDimensionPixelSize(
                                            R.dimen.dip0)).build());

            llm = new LinearLayoutManager(this);
            rv.setLayoutManager(llm);
            // The adapter holds the live goodlist, so clearGood and the 101 handling only need
            // notifyDataSetChanged to redraw.
            adapterforgoodsrv = new AdapterForNewYiKuDanSubmitGoodListRv(this,
                    goodlist, rv);
            rv.setAdapter(adapterforgoodsrv);
        } else {
            datalayout.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            nodatalayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds whichever popup is open, either the quantity editor or the clear confirmation; it is
     * nulled on dismiss, and choseKucunPop returns at once while it is non-null.
     */
    private PopupWindow pop;

    /**
     * Dismiss listener for the quantity popup: it restores full window brightness, redraws the
     * main list only if ischanged, resets the flag and frees pop so another popup can open.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1);
        if (ischanged) {
            adapterforgoodsrv.notifyDataSetChanged();
            ischanged = false;
        }
        pop = null;
    }

    /**
     * Serves the clear confirmation popup: cancel only dismisses, while OK dismisses and then
     * empties everything through clearGood; its own onDismiss restores brightness and frees pop
     * without redrawing the list.
     */
    class ClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(YiKuDanQueRenActivity.this, 1);
            pop = null;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancle) {
                pop.dismiss();
            }
            if (v.getId() == R.id.ok) {
                pop.dismiss();
                clearGood();
            }
        }

    }

    /**
     * Back closes layers from the top: first the keypad inside the quantity popup, then any open
     * popup, and only then the screen, returning both maps with result code 1 as the return button
     * does.
     */
    @Override
    public void onBackPressed() {
        if (popwindowjianpan != null && popwindowjianpan.isShown()) {
            popwindowjianpan.setVisibility(View.GONE);
            return;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            Intent intent = new Intent();
            intent.putExtra("choselist", choselist);
            intent.putExtra("goodchosekucun", goodchosekucun);
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Keypad panel of the current quantity popup; choseKucunPop sets it, and onBackPressed hides
     * it before it closes the popup itself.
     */
    public RelativeLayout popwindowjianpan;
    private JianpanClickListener jianpanlistener = new JianpanClickListener();
    /**
     * Index into goodlist of the good whose warehouse list the quantity popup edits; choseKucunPop
     * builds its list adapter from this index, and PopClickListener saves results under it.
     */
    public int nowchoseposition = 0;
    /**
     * Marks that quantities in the popup changed; the confirm button saves only when it is true,
     * and onDismiss redraws the list and then resets it to false.
     */
    public boolean ischanged = false;

    /**
     * Opens the quantity editor, anchored at the tapped row's icon. The header texts and the unit
     * split come from the good at position, while the warehouse list and its cached quantities
     * come from the good at nowchoseposition.
     */
    public void choseKucunPop(ImageView ivforchosekucunandshuliang,
                              int position) {
        // Checking pop inside the lock lets only one popup exist at a time; a second call while
        // one is open does nothing.
        synchronized (this) {
            if (pop != null) {
                return;
            }
            // The window is dimmed to half brightness, and each dismiss listener restores it to 1.
            Constant.changeWindowAlpha(this, 0.5f);
            View view = getLayoutInflater().inflate(
                    R.layout.popwindowforyikudankucunchose, null, false);
            PopClickListener popcl = new PopClickListener();
            ImageButton ib = (ImageButton) view.findViewById(R.id.close);
            Button confirm = (Button) view.findViewById(R.id.queding);
            ib.setOnClickListener(popcl);
            confirm.setOnClickListener(popcl);

            TextView goodname = (TextView) view.findViewById(R.id.goodname);
            TextView unit = (TextView) view.findViewById(R.id.unit);
            TextView baozhuang = (TextView) view.findViewById(R.id.baozhuang);
            //包装内容 大 -商品计量单位
            TextView tvbigshuliang1 = (TextView) view.findViewById(R.id.bigshuliangtv);
            TextView tvbigshuliang2 = (TextView) view.findViewById(R.id.bigshuliang);
            //包装内容 小-商品计量单位
            TextView tvsmallshuliang1 = (TextView) view.findViewById(R.id.smallshuliangtv);
            TextView tvsmallshuliang2 = (TextView) view.findViewById(R.id.smallshuliang);

            TextView shopKyKuCun = (TextView) view.findViewById(R.id.shopKyKuCun); //可用库存
            TextView shopShiJiKuCun = (TextView) view.findViewById(R.id.shopShiJiKuCun); //实际库存
            TextView shopZyKuCun = (TextView) view.findViewById(R.id.shopZyKuCun); //商城占用库存
            // Exposed through getAvailableQuantity and overwritten each time a popup opens.
            availableQuantity = goodlist.get(position).availableQuantity;

            shopKyKuCun.setText(Html.fromHtml("可用库存:<font color='#00B9E6'>" + goodlist.get(position).qty +"</font>"));
            shopShiJiKuCun.setText(Html.fromHtml("实际库存:<font color='#00B9E6'>" + goodlist.get(position).inventoryQty + "</font>"));
            shopZyKuCun.setText(Html.fromHtml("商城占用库存:<font color='#00B9E6'>" + goodlist.get(position).shopQty + "</font>"));

            goodname.setText(goodlist.get(position).name);
            unit.setText(goodlist.get(position).standard);
            //动态设置商品选择界面大包装小包装信息
            int tmpgoodKuCun = getGoodKuCun(position);
            List<ComputeUnitInfo> computeUnitInfos = goodlist.get(position).compute_unit;
            // With one unit, the whole total shows as the first count. With two units, it is split
            // by the first unit's changrate: changrate 12 and a total of 30 give 2 of the first
            // unit and 6 of the second, labelled (12 second-name/first-name). Any other size
            // leaves the layout as inflated.
            switch (computeUnitInfos.size()) {
                case 0:
                    break;
                case 1:
                    baozhuang.setVisibility(View.GONE);
                    tvsmallshuliang1.setVisibility(View.GONE);
                    tvsmallshuliang2.setVisibility(View.GONE);
                    tvbigshuliang1.setText(computeUnitInfos.get(0).name);
                    tvbigshuliang2.setText(tmpgoodKuCun+"");
                    break;
                case 2:
                    baozhuang.setVisibility(View.VISIBLE);
                    // (int)(changrate/1) only truncates the rate for the label, so 12.0 shows as
                    // 12.
                    String s = "(" + (int)(computeUnitInfos.get(0).changrate/1) + computeUnitInfos.get(1).name + "/" + computeUnitInfos.get(0).name + ")";
                    baozhuang.setText(s);
                    tvbigshuliang1.setText(computeUnitInfos.get(0).name);
                    tvbigshuliang2.setText(((int)(tmpgoodKuCun / computeUnitInfos.get(0).changrate )) + "");
                    tvsmallshuliang1.setVisibility(View.VISIBLE);
                    tvsmallshuliang1.setText(computeUnitInfos.get(1).name);
                    tvsmallshuliang2.setVisibility(View.VISIBLE);
                    tvsmallshuliang2.setText(((int)((tmpgoodKuCun % computeUnitInfos.get(0).changrate) / 1)) + "");
                    break;
                default:
                    break;
            }

            TextView num0 = (TextView) view.findViewById(R.id.num0);
            TextView num1 = (TextView) view.findViewById(R.id.num1);
            TextView num2 = (TextView) view.findViewById(R.id.num2);
            TextView num3 = (TextView) view.findViewById(R.id.num3);
            TextView num4 = (TextView) view.findViewById(R.id.num4);
            TextView num5 = (TextView) view.findViewById(R.id.num5);
            TextView num6 = (TextView) view.findViewById(R.id.num6);
            TextView num7 = (TextView) view.findViewById(R.id.num7);
            TextView num8 = (TextView) view.findViewById(R.id.num8);
            TextView num9 = (TextView) view.findViewById(R.id.num9);
            TextView num_point = (TextView) view.findViewById(R.id.point);
            TextView num_clear = (TextView) view.findViewById(R.id.numClear);
            ImageView up = (ImageView) view.findViewById(R.id.up);
            ImageView down = (ImageView) view.findViewById(R.id.down);
            num_point.setOnClickListener(jianpanlistener);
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
            num_clear.setOnClickListener(jianpanlistener);
            up.setOnClickListener(jianpanlistener);
            down.setOnClickListener(jianpanlistener);
            popwindowjianpan = (RelativeLayout) view.findViewById(R.id.jianpan);

            RecyclerView popwindowrv = (RecyclerView) view
                    .findViewById(R.id.cangkurv);
            // On displays 800 pixels tall or less, the warehouse list is capped at 100dp and the
            // popup height drops by 65dp, from 325dp to 260dp.
            if (Constant.getDisplay(this).heightPixels <= 800) {
                ViewGroup.LayoutParams lp = popwindowrv.getLayoutParams();
                lp.height = Constant.dip2px(this, 100);
                popwindowrv.setLayoutParams(lp);
            }
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            popwindowrv.setLayoutManager(llm);
            // Besides the inventory list, the adapter gets this good's map from goodchosekucun and
            // the two count TextViews; its cache is what PopClickListener stores when the user
            // confirms.
            poprvadapter = new AdapterForYiKuDanSubmitKuCunChosePopWindowRv(
                    this, goodlist.get(nowchoseposition).inventory,
                    popwindowrv, llm,
                    goodchosekucun.get(goodlist.get(nowchoseposition).good_id),
                    tvbigshuliang2,tvsmallshuliang2);
            popwindowrv.setAdapter(poprvadapter);
            pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The activity itself is the dismiss listener, so closing this popup by any route runs
            // onDismiss.
            pop.setOutsideTouchable(false);
            pop.setOnDismissListener(this);
            int tmpheight;
            if (Constant.getDisplay(this).heightPixels <= 800) {
                tmpheight = Constant.dip2px(this, 325) - Constant.dip2px(this, 65);
            } else {
                tmpheight = Constant.dip2px(this, 325);
            }
            Constant.setPopwindowAnim(this, ivforchosekucunandshuliang, pop,
                    view, 1.666666f, tmpheight, Constant.dip2px(this, 10));
        }
    }

    /**
     * Handles the quantity popup's close and confirm buttons; close only dismisses, while confirm
     * may first update both maps.
     */
    class PopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    pop.dismiss();
                    break;
                case R.id.queding:
                    // Quantities are saved only when ischanged is true. The sum uses int s, so
                    // each += truncates: values 0.4 and 0.4 give 0, and a total under 1 removes
                    // the good from both maps instead of saving it.
                    if (ischanged) {
                        ArrayList<Double> shuliang = new ArrayList<Double>();
                        shuliang.addAll(poprvadapter.cache
                                .values());
                        int s = 0;
                        for (int i = 0; i < shuliang.size(); i++) {
                            s += shuliang.get(i);
                        }
                        if (s < 1) {
                            choselist
                                    .remove(goodlist.get(nowchoseposition).good_id);
                            goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                        } else {
                            choselist.put(
                                    goodlist.get(nowchoseposition).good_id,
                                    goodlist.get(nowchoseposition));
                            // The adapter's cache map object itself is stored, so the entry in
                            // goodchosekucun and the adapter share one map.
                            goodchosekucun.put(
                                    goodlist.get(nowchoseposition).good_id,
                                    poprvadapter.cache);
                        }
                    }
                    // dismiss runs onDismiss first, which redraws the list while ischanged is
                    // still true; reFreshShuoMing then recomputes the summary from the updated
                    // maps.
                    pop.dismiss();
                    reFreshShuoMing();
                    break;
            }

        }

    }

    /**
     * Sums the quantities chosen for the good at position. k is an int, so each addition
     * truncates: 2.5 and 3.5 give 2 and then 5. A good missing from choselist yields 0, while one
     * present there must also have an entry in goodchosekucun.
     */
    public int getGoodKuCun(int position) {
        ArrayList<Double> kucun = new ArrayList<Double>();
        if (choselist.get(goodlist.get(position).good_id) != null) {
            kucun.addAll(goodchosekucun.get(
                    goodlist.get(position).good_id).values());
            int k = 0;
            for (int l = 0; l < kucun.size(); l++) {
                double n = kucun.get(l);
                k += n;
            }
            return k;
        }
        return 0;
    }

    // 库存选择pop中的数字键盘
    class JianpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Digits and C go to the popup adapter with the jianpan source tag. The point key only
            // shows a toast saying the good is not sold loose by weight, so decimal input is
            // refused. Up and down both call changeInputTv on the adapter's chosemvh with an empty
            // string.
            switch (v.getId()) {

                case R.id.point:
                    CommonUtils.showToast(YiKuDanQueRenActivity.this, "非散称商品");
                    break;
                case R.id.up:
                    poprvadapter.changeInputTv(poprvadapter.chosemvh, "");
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
                case R.id.down:
                    poprvadapter.changeInputTv(poprvadapter.chosemvh, "");
                    break;
            }
        }
    }

    /**
     * Null until the first quantity popup opens; after that it holds the value of the good last
     * opened.
     */
    private String availableQuantity;

    public String getAvailableQuantity() {
        return availableQuantity;
    }

    //清空商品PopWindow
    public void clearGoodsPop() {
        // Builds a centred confirmation popup from the popwindowforsavekehuinfo layout with a
        // delete-all prompt; ClickListener handles both buttons and the dismiss.
        Constant.changeWindowAlpha(this, 0.5f);
        View inflate = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
        View cancelBTn = inflate.findViewById(R.id.cancle);
        View okBtn = inflate.findViewById(R.id.ok);
        TextView tipTv = (TextView) inflate.findViewById(R.id.tishitv);
        tipTv.setText("确定要删除所有商品吗?");

        ClickListener c = new ClickListener();
        cancelBTn.setOnClickListener(c);
        okBtn.setOnClickListener(c);

        // Stored in the shared pop field, so onBackPressed can dismiss it and choseKucunPop won't
        // open while it is showing.
        pop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setOnDismissListener(c);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A background drawable is set so that setOutsideTouchable(true) can close the popup when
        // the user touches outside it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(clearbutton, Gravity.CENTER, 0, 0);
    }

    /**
     * Writes the summary line: how many goods are chosen, and a total in which goods with more
     * than one unit count in whole packs of the first unit. With changrate 12, quantities 10 and
     * 15 give tmpnum 25 and add 2; a good with one unit and quantity 7 adds 7.
     */
    public void reFreshShuoMing() {
        ArrayList<GoodInfo> tempdata = new ArrayList<>();
        tempdata.addAll(choselist.values());
        int tmpTotalnum = 0;
        for (GoodInfo good : tempdata) {
            ArrayList<Double> tmpkucun = new ArrayList<Double>();
            // Each id in choselist needs an entry in goodchosekucun here, and each += into the int
            // tmpnum truncates.
            tmpkucun.addAll(goodchosekucun.get(good.good_id).values());
            // 合计按大包装计算
            int tmpnum = 0;
            for (double n : tmpkucun) {
                tmpnum += n;
            }
            if (good.compute_unit.size() > 1){//大包装
                tmpTotalnum += (int) (tmpnum / good.compute_unit.get(0).changrate);
            } else {//小包装
                tmpTotalnum += tmpnum;
            }
        }
        // With an empty choselist, as after clearGood, this shows 0 kinds and a total of 0.
        String t = "已选<font color=#00B9E6>" + (choselist.size() + "") + "种</font>商品 合计<font color=#00B9E6>" + tmpTotalnum + "</font>";
        shuoming.setText(Html.fromHtml(t));
    }

    //界面选择产品列表
    public ArrayList<GoodInfo> goodlist = new ArrayList<GoodInfo>();
    //商品id对应的各库存选择数量
    public HashMap<String, HashMap<String, Double>> goodchosekucun = new HashMap<String, HashMap<String, Double>>();
    //界面选择的商品
    public HashMap<String, GoodInfo> choselist = new HashMap<String, GoodInfo>();
    //库存选择pop中仓库列表adapter
    private AdapterForYiKuDanSubmitKuCunChosePopWindowRv poprvadapter;
    /**
     * Ids of the goods that the last code 101 reply reported as short of stock; the list is
     * replaced on each such reply.
     */
    public ArrayList<String> noKuCunList = new ArrayList<>();

    // 选择的所有商品，清空表单
    public void clearGood() {
        // These are the same maps the screen hands back, so going back after this gives the caller
        // empty maps.
        goodlist.clear();
        choselist.clear();
        goodchosekucun.clear();
        adapterforgoodsrv.notifyDataSetChanged();
        reFreshShuoMing();
        datalayout.setVisibility(View.GONE);
        nodatalayout.setVisibility(View.VISIBLE);
        submit.setVisibility(View.GONE);
    }

    /**
     * 单据提交
     */
    private void data(String batchNo) {
        // The body is the objects from getSubmitData wrapped in brackets, which gives [] when no
        // inventory entry has a positive num.
        ClientParams clientParams = new ClientParams();
        clientParams.url = "v1/wantGoods/addBatchno";
        clientParams.params = "[" + getSubmitData() + "]";
        // The reply comes back as message 1 and is handled by the ResponseBody branch of
        // handlMessage.
        new NetTask(basehandler.obtainMessage(1), clientParams, ResponseBody.class).execution();
    }

    /**
     * 参数格式 {"company_id": "1","out_wh_id": "9","apply_count": [2],"good_id": "14","in_wh_id": "2"},
     * {"company_id": "1","out_wh_id": "9","apply_count": [2],"good_id": "14","in_wh_id": "2","batchno": "..."}
     */
    private String getSubmitData() {
        // Emits one object for each inventory entry with num > 0 across all goods; the quantity
        // comes from the entry's num field, not from goodchosekucun.
        StringBuffer stringBuffer = new StringBuffer();
        for (GoodInfo tempGoodinfo : goodlist) {
            for (InventoryInfo inventoryInfo : tempGoodinfo.inventory) {
                if (inventoryInfo.num > 0) {
                    // A batchno of 无 (none) leaves out the batchno field; any other value is sent
                    // as is.
                    if (inventoryInfo.batchno.equals("无")) {
                        stringBuffer.append(",{\"company_id\": \"" + ShareData.getShareStringData("company_id") + "\",\"out_wh_id\": \""
                                + inventoryInfo.wh_id + "\",\"apply_count\": [" + inventoryInfo.num + "],\"good_id\": \""
                                + tempGoodinfo.good_id + "\",\"in_wh_id\": \"" + ShareData.getShareStringData("wh_id")
                                //不传batchno
                                + "\"}");
                    } else {
                        stringBuffer.append(",{\"company_id\": \"" + ShareData.getShareStringData("company_id") + "\",\"out_wh_id\": \""
                                + inventoryInfo.wh_id + "\",\"apply_count\": [" + inventoryInfo.num + "],\"good_id\": \""
                                + tempGoodinfo.good_id + "\",\"in_wh_id\": \"" + ShareData.getShareStringData("wh_id")
                                + "\",\"batchno\": \"" + inventoryInfo.batchno + "\"}");
                    }
                }
            }
        }
        // Each object starts with a comma, so the first character is dropped: ",{a},{b}" becomes
        // "{a},{b}". An empty buffer is returned unchanged.
        String s = stringBuffer.toString();
        if (CommonUtils.isBlank(s)) {
            return s;
        } else {
            return s.substring(1);
        }
    }

    /**
     * 将数字转成字符串,当大包装大于1时
     */
    private String getCount(int count, List<ComputeUnitInfo> units) {
        // One unit gives the plain count. Two units give the two counts joined by a comma, split
        // by the first unit's changrate: count 30 with changrate 12 gives "2,6". Any other size
        // gives an empty string.
        StringBuffer sb = new StringBuffer();
        switch (units.size()) {
            case 1:
                sb.append(count + "");
                break;
            case 2:
                // 强制转为int
                sb.append((int)((double) count / units.get(0).changrate) + ",");
                sb.append("" + (int)(count % units.get(0).changrate));
                break;
            default:
                break;
        }
        return sb.toString();
    }
}
