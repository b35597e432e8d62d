/*
 * Shows the goods picked for a warehouse transfer request, lets the user adjust how many of each
 * good come from each source warehouse, and submits the request. Its shared state is choselist
 * (good_id to GoodInfo) and goodchosekucun (good_id to source-warehouse id to quantity). Both
 * arrive as Intent extras and go back to the caller on back navigation. Submitting takes two
 * steps: a warehouse-usable check posts message 10 to handlMessage, and only a positive answer
 * calls data, whose ResponseBody reply either finishes the screen or marks goods the server
 * reported. Popups share the single pop field, which doubles as a guard against opening two at
 * once.
 */
package com.dorlevel.miyunplus.inventory.activity;

import android.app.Activity;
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
import android.view.WindowManager;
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
import com.dorlevel.miyunplus.inventory.adapter.AdapterForNewYiKuDanSubmitGoodListRv;
import com.dorlevel.miyunplus.inventory.adapter.AdapterForYiKuDanSubmitKuCunChosePopWindowRv;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.GoodInfo;
import com.dorlevel.miyunplus.inventory.pojo.NoKuCunListInfo;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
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
 * Acts as the dismiss listener of the quantity popup, so closing that popup restores the window
 * alpha and refreshes the list when something changed.
 */
public class YiKuDanQueRenActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.gobackbuttonlayout)
    RelativeLayout gobackbuttonlayout;
    @BindView(R.id.datalayout)
    RelativeLayout datalayout;
    @BindView(R.id.clearbutton)
    RelativeLayout clearbutton;
    @BindView(R.id.nodatalayout)
    RelativeLayout nodatalayout;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.shuoming)
    TextView shuoming;
    /**
     * Holds the popup currently shown, either the quantity chooser or the clear confirmation; each
     * dismiss listener sets it back to null.
     */
    private PopupWindow pop;
    private LinearLayoutManager llm;
    /**
     * Adapter of the main list, built only when goodlist is non-empty in onCreate; clearGood and
     * onDismiss notify it.
     */
    private AdapterForNewYiKuDanSubmitGoodListRv adapterforgoodsrv;
    /**
     * Adapter of the quantity popup; its cache map holds the edited per-warehouse quantities that
     * the confirm button copies back.
     */
    private AdapterForYiKuDanSubmitKuCunChosePopWindowRv poprvadapter;

    /**
     * Read from the "inventoryOpen" extra, defaulting to false, and exposed through
     * getInventoryopen.
     */
    private boolean inventoryOpen;
    private JianpanClickListener jianpanlistener = new JianpanClickListener();
    /**
     * Keypad view inside the quantity popup; onBackPressed hides it before doing anything else.
     */
    public RelativeLayout popwindowjianpan;
    /**
     * Index into goodlist of the good being edited; the popup adapter and the confirm button both
     * read it.
     */
    public int nowchoseposition = 0;
    /**
     * Set outside the code shown here; onDismiss uses it to decide whether to refresh the list and
     * then resets it, and the confirm button only saves when it is true.
     */
    public boolean ischanged = false;
    /**
     * Goods that currently count as selected, keyed by good_id; removing a key drops the good from
     * the submission and the summary.
     */
    public HashMap<String, GoodInfo> choselist = new HashMap<>();
    /**
     * Display order of the list, filled from choselist values in onCreate, so it follows HashMap
     * iteration order. Entries stay here after a good is deselected.
     */
    public ArrayList<GoodInfo> goodlist = new ArrayList<>();
    /**
     * Per good, maps each source warehouse id to a quantity in the smallest unit. With two units,
     * 30 at rate 12 is shown as 2 large and 6 small.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<>();
    /**
     * Good ids from the last code-101 reply, used to set isNoKuCun on matching goods.
     */
    public ArrayList<String> noKuCunList = new ArrayList<>();
    // 出入库可用数量
    private String availableQuantity;

    /**
     * Progress dialog shown from submit until the warehouse check fails or the submission reply
     * arrives.
     */
    ProgressDialog pd;

    /**
     * Handles two replies. Message 10 carries the warehouse check result, and any message whose
     * obj is a ResponseBody carries the submission result. The dialog stays open between the two
     * steps because a usable warehouse leads straight into data.
     */
    @Override
    protected void handlMessage(Message msg) {
        // For the check, arg1 0 means the request itself succeeded and arg2 1 means the warehouse
        // is usable. Any other arg1 carries an error string in obj.
        if (msg.what == 10) {
            if (msg.arg1 == 0) {
                if (msg.arg2 == 1) {
                    data("");
                } else {
                    if (this.pd != null) this.pd.dismiss();
                    Toast.makeText(this, "您的车库已被停用,请向后台核实", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (this.pd != null) this.pd.dismiss();
                String errorMessage = (String) msg.obj;
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

        // The submission reply is recognised by its payload type, not by the what code it was
        // obtained with.
        if (msg.obj instanceof ResponseBody) {
            if (this.pd != null) {
                this.pd.dismiss();
            }
            ResponseBody resp = (ResponseBody) msg.obj;
            switch (resp.base.code) {
                // Success returns RESULT_OK with the original Intent and closes the screen.
                case 0:

                    CommonUtils.showToast(this, "单据提交成功");
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                    break;
                case 101:
                    // res is untyped, so it is serialised back to JSON and parsed again as
                    // NoKuCunListInfo to get the list of good ids.
                    NoKuCunListInfo info = Constant.gson.fromJson(Constant.gson.toJson(resp.base.res), NoKuCunListInfo.class);
                    // 标记无库存的商品
                    noKuCunList.clear();
                    noKuCunList.addAll(info.getGoodList());
                    // Clears every flag first so the marks reflect only this reply; the nested
                    // loop then compares each reported id with every good in the list.
                    for (GoodInfo good : goodlist) {
                        good.isNoKuCun = false;
                    }

                    if (noKuCunList.size() > 0) {
                        for (int i = 0; i < noKuCunList.size(); i++) {
                            for (int j = 0; j < goodlist.size(); j++) {
                                if (noKuCunList.get(i).equals(goodlist.get(j).good_id)) {
                                    // Flags from an earlier 101 reply are cleared above, so
                                    // only goods in this reply stay marked.
                                    goodlist.get(j).isNoKuCun = true;
                                }
                            }
                        }
                    }
                    // Redraws the list so the new isNoKuCun marks appear.
                    adapterforgoodsrv.notifyDataSetChanged();
                    CommonUtils.showToast(this, resp.base.msg);
                    break;
                default:
                    CommonUtils.showToast(this, resp.base.msg);
                    break;
            }
        }
    }

    /**
     * Reads the selection from the Intent and wires the buttons. It shows either the list with its
     * summary or the empty layout, depending on whether any goods were passed in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_yikudan_submit);
        // 绑定view
        ButterKnife.bind(this);

        // 获取信息
        inventoryOpen = getIntent().getBooleanExtra("inventoryOpen", false);
        // Both extras are cast without checks; choselist must be present, because its values are
        // read on the next lines.
        goodchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");
        choselist = (HashMap<String, GoodInfo>) getIntent().getSerializableExtra("choselist");
        goodlist.addAll(choselist.values());

        // 设置点击事件
        Onclick onclick = new Onclick();
        clearbutton.setOnClickListener(onclick);
        gobackbuttonlayout.setOnClickListener(onclick);
        submit.setOnClickListener(onclick);

        // The list adapter is created only in this branch, so with no goods adapterforgoodsrv
        // stays null.
        if (goodlist.size() > 0) {
            datalayout.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            nodatalayout.setVisibility(View.GONE);
            reFreshShuoMing();

            rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(this.getResources().getColor(R.color.rvdevider1))
                    .size(this.getResources().getDimensionPixelSize(R.dimen.dip1))
                    .margin(this.getResources().getDimensionPixelSize(R.dimen.dip0), this.getResources().getDimensionPixelSize(R.dimen.dip0))
                    .build());
            llm = new LinearLayoutManager(this);
            rv.setLayoutManager(llm);
            adapterforgoodsrv = new AdapterForNewYiKuDanSubmitGoodListRv(this, goodlist, rv);
            rv.setAdapter(adapterforgoodsrv);
        } else {
            datalayout.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            nodatalayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets other classes such as the adapters read the inventoryOpen flag from the Intent.
     */
    public boolean getInventoryopen() {
        return this.inventoryOpen;
    }

    /**
     * Returns the total quantity of the good at position across all its source warehouses. For
     * {w1: 20, w2: 10} it returns 30, and it returns 0 once the good has been removed from
     * choselist.
     */
    public int getGoodKuCun(int position) {
        ArrayList<Integer> temp = new ArrayList<>();
        GoodInfo info = choselist.get(goodlist.get(position).good_id);
        int result = 0;
        // A good still in choselist is expected to have a goodchosekucun entry, because the map's
        // values are read without a null check.
        if (info != null) {
            temp.addAll(goodchosekucun.get(goodlist.get(position).good_id).values());
            for (int i = 0; i < temp.size(); i++) {
                result = result + temp.get(i);
            }
        }
        return result;
    }

    /**
     * Runs when the quantity popup closes, however it was closed. Clearing pop lets choseKucunPop
     * open again.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        // Refreshes the list only when an edit happened, and resets the flag for the next popup.
        if (ischanged) {
            this.adapterforgoodsrv.notifyDataSetChanged();
            ischanged = false;
        }
        pop = null;
    }

    /**
     * Back first hides the popup keypad, then closes any open popup, and only then leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (this.popwindowjianpan != null && this.popwindowjianpan.isShown()) {
            this.popwindowjianpan.setVisibility(View.GONE);
            return;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            // Returns the possibly edited maps with RESULT_FIRST_USER so the caller can keep the
            // changes without a submission.
            Intent i = new Intent();
            i.putExtra("choselist", choselist);
            i.putExtra("goodchosekucun", goodchosekucun);
            setResult(Activity.RESULT_FIRST_USER, i);
            finish();
        }
    }

    /**
     * Opens the quantity popup for one good: header texts, a unit breakdown of the current total,
     * a numeric keypad, and a list of source warehouses whose quantities the popup adapter edits.
     */
    public void choseKucunPop(ImageView anchor, int position) {

        int kucunsom;
        synchronized (this) {
            // A popup is already open, so the call is ignored rather than stacking a second one.
            if (pop != null) {
                return;
            }
            // Dims the activity window; onDismiss sets it back to 1.
            Constant.changeWindowAlpha(this, 0.5f);
            View contentView = getLayoutInflater().inflate(R.layout.popwindowforyikudankucunchose, null, false);
            PopClickListener listener = new PopClickListener();
            ImageButton close = (ImageButton) contentView.findViewById(R.id.close);
            Button queding = (Button) contentView.findViewById(R.id.queding);
            close.setOnClickListener(listener);
            queding.setOnClickListener(listener);

            // 商品数量信息
            TextView goodname = (TextView) contentView.findViewById(R.id.goodname);
            TextView unit = (TextView) contentView.findViewById(R.id.unit);
            TextView baozhuang = (TextView) contentView.findViewById(R.id.baozhuang);
            TextView bigshuliang = (TextView) contentView.findViewById(R.id.bigshuliangtv);
            TextView bigshuliangstv = (TextView) contentView.findViewById(R.id.bigshuliang);
            TextView smallshuliang = (TextView) contentView.findViewById(R.id.smallshuliangtv);
            TextView smallshuliangstv = (TextView) contentView.findViewById(R.id.smallshuliang);
            // 商城实际库存
            TextView shopKuCunTv = (TextView) contentView.findViewById(R.id.shopShiJiKuCun);
            // 库存信息
            availableQuantity = goodlist.get(position).availableQuantity;
            shopKuCunTv.setText(Html.fromHtml("商城实际库存:" + "<font color='#00B9E6'>" + goodlist.get(position).qty + "</font>"));
            goodname.setText(goodlist.get(position).name);
            unit.setText(goodlist.get(position).standard);
            // Total in the smallest unit, which the switch below turns into the displayed large
            // and small quantities.
            kucunsom = getGoodKuCun(position);

            List<ComputeUnitInfo> info = goodlist.get(position).compute_unit;
            // One unit shows the total as is. Two units split it, so a total of 30 at rate 12
            // shows 2 large, 6 small and the label (12 small/large). Any other unit count leaves
            // the default texts.
            switch (info.size()) {
                case 1:
                    baozhuang.setVisibility(View.GONE);
                    smallshuliang.setVisibility(View.GONE);
                    smallshuliangstv.setVisibility(View.GONE);
                    bigshuliang.setText(info.get(0).name);
                    bigshuliangstv.setText(kucunsom + "");
                    break;
                case 2:
                    baozhuang.setVisibility(View.VISIBLE);
                    // Cast to int so the rate prints without a decimal part.
                    baozhuang.setText("(" + (int) (info.get(0).changrate / 1.0) + info.get(1).name + "/" + info.get(0).name + ")");
                    bigshuliang.setText(info.get(0).name);
                    // Whole large units, rounded down.
                    bigshuliangstv.setText((int) (kucunsom / info.get(0).changrate) + "");
                    smallshuliang.setVisibility(View.VISIBLE);
                    smallshuliang.setText(info.get(1).name);
                    smallshuliangstv.setVisibility(View.VISIBLE);
                    // The remainder after the whole large units, in small units.
                    smallshuliangstv.setText((int) (kucunsom % info.get(0).changrate / 1.0) + "");
                    break;
            }

            // 键盘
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
            TextView numpoint = (TextView) contentView.findViewById(R.id.point);
            TextView numC = (TextView) contentView.findViewById(R.id.numClear);
            ImageView up = (ImageView) contentView.findViewById(R.id.up);
            ImageView down = (ImageView) contentView.findViewById(R.id.down);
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
            numC.setOnClickListener(jianpanlistener);
            up.setOnClickListener(jianpanlistener);
            down.setOnClickListener(jianpanlistener);
            // Kept in a field so onBackPressed can hide the keypad.
            popwindowjianpan = (RelativeLayout) contentView.findViewById(R.id.jianpan);

            RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.cangkurv);
            // On screens at most 800 pixels tall, the warehouse list is capped at 100dp, and the
            // popup height below is reduced to match.
            if (Constant.getDisplay(this).heightPixels <= 800) {
                ViewGroup.LayoutParams params = rv.getLayoutParams();
                params.height = Constant.dip2px(this, 100);
                rv.setLayoutParams(params);
            }
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(llm);
            // The warehouse rows and the quantity map come from the good at nowchoseposition,
            // while the header texts above come from position. The two quantity TextViews are
            // passed in so the adapter can update them.
            poprvadapter = new AdapterForYiKuDanSubmitKuCunChosePopWindowRv(this, goodlist.get(nowchoseposition).inventory, rv, llm,
                    goodchosekucun.get(goodlist.get(nowchoseposition).good_id), bigshuliangstv, smallshuliangstv);
            rv.setAdapter(poprvadapter);

            // -1 is MATCH_PARENT in both directions; touches outside are not treated as a dismiss.
            pop = new PopupWindow(contentView, -1, -1);
            pop.setOutsideTouchable(false);
            pop.setOnDismissListener(YiKuDanQueRenActivity.this);
            // Popup height is 325dp, or 260dp on short screens.
            int hei = Constant.dip2px(this, 325);
            if (Constant.getDisplay(this).heightPixels <= 800) {
                hei = Constant.dip2px(this, 325) - Constant.dip2px(this, 65);
            }
            Constant.setPopwindowAnim(YiKuDanQueRenActivity.this, anchor, pop, contentView, 1.666666F, hei, Constant.dip2px(this, 10));
        }
    }

    /**
     * Exposes the availableQuantity of the good last opened in the quantity popup.
     */
    public String getAvailableQuantity() {
        return this.availableQuantity;
    }

    /**
     * Asks for confirmation before removing all goods. It uses its own dismiss listener, so
     * closing it resets alpha and pop but does not redraw the list.
     */
    public void clearGoodsPop() {
        Constant.changeWindowAlpha(YiKuDanQueRenActivity.this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
        View cancel = contentView.findViewById(R.id.cancle);
        View ok = contentView.findViewById(R.id.ok);
        TextView tishi = (TextView) contentView.findViewById(R.id.tishitv);
        tishi.setText("确定要删除所有商品吗?");

        final ClickListener listener = new ClickListener();
        cancel.setOnClickListener(listener);
        ok.setOnClickListener(listener);
        // Unlike the quantity popup, this one is focusable, closes on an outside touch, and is
        // centred on the clear button.
        pop = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        pop.setOnDismissListener(listener);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(this.clearbutton, Gravity.CENTER, 0, 0);
    }

    /**
     * Writes the summary line: the number of selected goods and a total in large units. Goods A
     * (30 at rate 12) and B (5, single unit) give 2 kinds and a total of 7.
     */
    public void reFreshShuoMing() {
        ArrayList<GoodInfo> temp = new ArrayList<>();
        temp.addAll(choselist.values());
        int suidagou = 0;
        for (GoodInfo info : temp) {
            ArrayList<Integer> temp2 = new ArrayList<>();
            temp2.addAll(goodchosekucun.get(info.good_id).values());
            int result = 0;
            for (Integer integer : temp2) {
                result = result + integer;
            }
            // With two units the per-good total is converted to whole large units and the
            // remainder is dropped; with one unit it is added unchanged.
            if (info.compute_unit.size() > 1) {
                suidagou = suidagou + (int) ((double) result / info.compute_unit.get(0).changrate);
            } else {
                suidagou = suidagou + result;
            }
        }
        String des = "已选<font color=#00B9E6>" + choselist.size() + "种</font>" + "商品 合计<font color=#00B9E6>" + suidagou + "</font>";
        shuoming.setText(Html.fromHtml(des));
    }

    /**
     * Empties all three collections and switches to the empty layout; the summary then reads 0
     * kinds and 0 total.
     */
    public void clearGood() {
        this.goodlist.clear();
        this.choselist.clear();
        this.goodchosekucun.clear();
        this.adapterforgoodsrv.notifyDataSetChanged();
        reFreshShuoMing();
        datalayout.setVisibility(View.GONE);
        nodatalayout.setVisibility(View.VISIBLE);
        submit.setVisibility(View.GONE);
    }

    /**
     * 提交移库单
     */
    private void data(String url) {

        // The request body is a JSON array built as text from getSubmitData; with nothing selected
        // it becomes "[]".
        ClientParams params = new ClientParams();
        params.url = "v1/wantGoods/add";
        params.params = "[" + getSubmitData() + "]";
        // The reply reaches handlMessage through basehandler.
        NetTask task = new NetTask(basehandler.obtainMessage(1), params, ResponseBody.class);
        task.execution();
    }

    /**
     * Builds one JSON object per good and source warehouse by concatenating strings. Each object
     * takes company_id and the destination in_wh_id from ShareData, the source id as out_wh_id,
     * and the quantity split by getCount.
     */
    private String getSubmitData() {
        StringBuffer sb = new StringBuffer();
        // Iterates goodchosekucun, but reads units from choselist, so every key here must also be
        // in choselist.
        for (String key : this.goodchosekucun.keySet()) {
            HashMap<String, Integer> temp = this.goodchosekucun.get(key);
            GoodInfo info = this.choselist.get(key);
            List<ComputeUnitInfo> compute = info.compute_unit;
            for (String kucunid : temp.keySet()) {
                // Each object is prefixed with a comma. Good G with {w1: 30} at rate 12 yields
                // out_wh_id w1 and apply_count [2,6].
                sb.append(",{\"company_id\": \"" + ShareData.getShareStringData("company_id") + "\",\"out_wh_id\": \"" + kucunid + "\",\"apply_count\": [" + getCount(temp.get(kucunid), compute) + "],\"good_id\": \"" + key + "\",\"in_wh_id\": \"" + ShareData.getShareStringData("wh_id") + "\"}");
            }
        }
        String result = sb.toString();
        // Removes the leading comma of the first object; when nothing was appended there is
        // nothing to cut.
        if (!CommonUtils.isBlank(result)) {
            result = result.substring(1);
        }
        return result;
    }

    /**
     * Formats a smallest-unit quantity for apply_count: "30" for one unit, or "2,6" for 30 at rate
     * 12 with two units. Other unit counts yield an empty string, which gives an empty array.
     */
    private String getCount(int count, List<ComputeUnitInfo> list) {
        StringBuffer sb = new StringBuffer();
        switch (list.size()) {
            case 1:
                sb.append(count + "");
                break;
            case 2:
                sb.append((int) ((double) count / list.get(0).changrate) + ",");
                sb.append((int) (count % list.get(0).changrate) + "");
                break;
        }
        return sb.toString();
    }

    /**
     * Handles the close and confirm buttons of the quantity popup.
     */
    class PopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    pop.dismiss();
                    break;
                case R.id.queding:
                    // Saves only after an edit; the popup adapter's cache is summed over all
                    // warehouses.
                    if (ischanged) {
                        ArrayList<Integer> temp = new ArrayList<>();
                        temp.addAll(poprvadapter.cache.values());
                        int result = 0;
                        for (int i = 0; i < temp.size(); i++) {
                            result = result + temp.get(i);
                        }
                        // A total below 1 deselects the good, while it stays in goodlist and so
                        // remains in the list with a quantity of 0.
                        if (result < 1) {
                            choselist.remove(goodlist.get(nowchoseposition).good_id);
                            goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                        } else {
                            choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                            // Stores the adapter's cache map itself as the good's per-warehouse
                            // quantities.
                            goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                        }
                    }
                    // Dismissing runs onDismiss, which redraws the list when ischanged is set; the
                    // summary is then recomputed from the updated maps.
                    pop.dismiss();
                    reFreshShuoMing();
                    break;
            }
        }
    }

    /**
     * Listener for the clear confirmation popup; it also handles its dismissal.
     */
    class ClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {

        /**
         * Restores the window alpha and frees pop for the next popup.
         */
        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(YiKuDanQueRenActivity.this, 1f);
            pop = null;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancle) {
                pop.dismiss();
            }
            if (v.getId() == R.id.ok) {
                // Closes the popup before clearing so the empty layout is shown without it.
                pop.dismiss();
                clearGood();
            }
        }
    }

    /**
     * Forwards popup keypad presses to the popup adapter, tagging each as keypad input.
     */
    class JianpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Shows a toast instead of entering a decimal point, since quantities here are
                // whole Integer values.
                case R.id.point:
                    CommonUtils.showToast(YiKuDanQueRenActivity.this, "非散称商品");
                    break;
                // Digits and "C" are passed as text to biangengShuliang, which applies them to the
                // input being edited.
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
                // Both arrow keys make the same call, on the adapter's current chosemvh, with an
                // empty string.
                case R.id.up: {
                    poprvadapter.changeInputTv(poprvadapter.chosemvh, ""); // 改变输入框内容
                    break;
                }
                case R.id.down: {
                    poprvadapter.changeInputTv(poprvadapter.chosemvh, ""); // 改变输入框内容
                    break;
                }
            }
        }

    }

    /**
     * Handles submit, back and clear on the main screen.
     */
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            // Submitting first checks connectivity and then whether the user's warehouse is
            // usable; the actual submission happens in handlMessage after that check.
            if (v == submit) {
                // 判断网络是否可以使用
                boolean isWebCanBeUse = IsWebCanBeUse.isWebCanBeUse(YiKuDanQueRenActivity.this);
                if (isWebCanBeUse) {
                    // Not cancelable, so the user cannot leave or submit again while the two
                    // requests run.
                    pd = new ProgressDialog(YiKuDanQueRenActivity.this);
                    pd.setCancelable(false);
                    pd.setMessage("单据提交中...");
                    pd.show();

                    // 判断用户所在的仓库是否可以使用
                    HashMap<String, String> params = new HashMap<>();
                    params.put("warehouse_id", ShareData.getShareStringData("wh_id"));
                    // The check result comes back as message 10, handled in handlMessage.
                    Message message = basehandler.obtainMessage(10);
                    AsyncTaskForCheckUserWareHouseIsable asyn = new AsyncTaskForCheckUserWareHouseIsable(Constant.getCookie(YiKuDanQueRenActivity.this, Constant.domain), "warehouse/usable" + Constant.assembleParam(params, "GET"), "", message);
                    // Runs on the thread pool executor, so it does not queue behind other
                    // AsyncTasks on the default serial executor.
                    asyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                } else { // 网络不可使用
                    Toast.makeText(YiKuDanQueRenActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
            // Same result as back navigation, returning the edited maps with RESULT_FIRST_USER.
            if (v == gobackbuttonlayout) {
                Intent i = new Intent();
                i.putExtra("choselist", choselist);
                i.putExtra("goodchosekucun", goodchosekucun);
                setResult(Activity.RESULT_FIRST_USER, i);
                finish();
            }
            if (v == clearbutton) {
                clearGoodsPop();
            }
        }
    }
}
