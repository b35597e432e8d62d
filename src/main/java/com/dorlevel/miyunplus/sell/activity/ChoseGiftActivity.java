/*
 * Shows a paged, pull-to-refresh list of gift goods for the stored warehouse and the given
 * customer, and lets the user set per-good quantities in a full-screen popup with its own keypad.
 * The caller passes two maps keyed by good_id: the chosen SellGoodInfo and that good's quantity
 * breakdown. The popup's confirm button edits both maps, and leaving the screen returns them with
 * result code 1. data() sends a page request, handlMessage replaces or appends the list from the
 * reply, and the scroll listener asks for the next page. The field pop is non-null only while a
 * popup is open, and onDismiss resets it.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.activity.OffLineDataActivity;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.sell.adapter.AdapterForChoseGiftGoodListRv;
import com.dorlevel.miyunplus.sell.adapter.AdapterForChoseGiftKuCunChosePopWindowRv;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodItem;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own listener for the back button, popup dismissal and pull-to-refresh.
 */
public class ChoseGiftActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.gobackbuttonlayout)//返回按钮
    RelativeLayout gobackbuttonlayout;

    // ---------------------------------弹出键盘popwindow------------------------------------
    public RelativeLayout popwindowjianpan;
    //弹窗点击事件监听器
    private JianpanClickListener jianpanlistener = new JianpanClickListener();

    //-------------列表--------------
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();
    //已选礼品
    public HashMap<String, SellGoodInfo> chosegiftlist;
    //已选礼品的库存{4ytuy: {zcx:4}}
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun;
    private AdapterForChoseGiftGoodListRv adapterforgoodsrv;
    @BindView(R.id.rv)//列表
    RecyclerView goodlistrv;
    private LinearLayoutManager goodlistrvllm;
    /**
     * Index into goodlist of the good being edited. It is not set in this class; choseKucunPop and
     * PopClickListener read it.
     */
    public int nowchoseposition = 0;
    /**
     * Not set in this class. When true, confirming saves the popup's values and dismissal redraws
     * the list.
     */
    public boolean ischanged = false;

    @BindView(R.id.offlinedata)
    TextView offlinedata;
    private SwipeRefreshLayout swipe;

    //--------------------------popwindow---------------------------------
    //弹窗
    private PopupWindow pop;
    //上一个弹出的popwindow里面的展示
    private TextView carkucun;
    private AdapterForChoseGiftKuCunChosePopWindowRv poprvadapter;
    /**
     * pagenum is the page being requested; prepagenum is the last page that loaded, used to roll
     * back pagenum when a request fails.
     */
    private int pagenum = 1;
    private int prepagenum = 1;
    /**
     * Total pages from the last successful reply. It stays 0 until then, so scrolling cannot
     * request page 2 before page 1 arrives.
     */
    private int pagecount = 0;
    /**
     * True while a request is in flight, so repeated scroll events at the bottom start only one
     * load.
     */
    private boolean isloading = false;
    //客户
    private KehuPojo kehu;
    public boolean bigFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chosegift);
        ButterKnife.bind(this);


        // Both selection maps and kehu come from the caller's intent and are dereferenced later
        // without null checks, so the caller must supply all three.
        chosegiftlist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("chosegiftlist");
        goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodgiftchosekucun");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");

        gobackbuttonlayout.setOnClickListener(this);

        //返回按钮旁说明
        TextView shuoming = (TextView) findViewById(R.id.shuoming);
        Spanned result = Html.fromHtml("销售" + "<font color=#000000>" + "选择赠品" + "</font>");
        shuoming.setText(result);

        //刷新
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        //库存列表
        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        adapterforgoodsrv = new AdapterForChoseGiftGoodListRv(this, goodlistrv, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // Loads the next page when the last row becomes fully visible.
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());


        // Starts at page 1 so the first reply replaces the empty list.
        pagenum = 1;
        data();
    }

    @Override
    protected void handlMessage(Message msg) {
        // Runs on every reply, success or not, so the spinner stops and paging is unblocked before
        // the result is checked.
        changeSwipeRefreshLayout(swipe, false);
        isloading = false;
        final ResponseBody result = (ResponseBody) msg.obj;
        // A base code of 0 means success; anything else shows the server message.
        if (result.base.code == 0) {
            SellGoodItem sellitem = (SellGoodItem) result;
            pagecount = sellitem.pages;
            // A successful reply commits the requested page as the new rollback point.
            prepagenum = pagenum;
            // Page 1 means a first load or a refresh, so the list is rebuilt; later pages are
            // appended.
            if (pagenum == 1) {
                goodlist.clear();
                goodlist.addAll(sellitem.list);

            } else {
                goodlist.addAll(sellitem.list);
            }
            adapterforgoodsrv.notifyDataSetChanged();


            showofflinedata(false);
        } else {
            showofflinedata(false);
            // Example: if page 3 fails, pagenum returns to 2, so the next scroll to the bottom
            // asks for page 3 again.
            pagenum = prepagenum;
            CommonUtils.showToast(this, result.base.msg);
        }

    }

    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with pagecount 4 and pagenum 2 this requests page 3. At page 4 the check
            // fails, so nothing more loads.
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv.getItemCount() - 1) {
                if (pagenum + 1 <= pagecount && !isloading) {
                    pagenum++;
                    data();
                }
            }
        }
    }

    /**
     * 已选择礼品的数量
     */
    public int getGoodGiftChoseKuCun(int i) {
        // Sums every value in the good's quantity map, but only when the good is in chosegiftlist;
        // otherwise returns 0. Example: {zcx:4, car:2} gives 6.
        ArrayList<Integer> kucunarray = new ArrayList<>();
        int kucun = 0;
        if (chosegiftlist.get(goodlist.get(i).good_id) != null) {
            kucunarray.addAll(goodgiftchosekucun.get(goodlist.get(i).good_id).values());
            for (int t = 0; t < kucunarray.size(); t++) {
                kucun += kucunarray.get(t);
            }
        }
        return kucun;
    }


    /**
     * 点击某一个礼品时，判断该礼品是否已被选择，若已选择则使用已选择的封装
     */
    public SellGoodInfo getChoise(int position) {
        // Returns null for a good that has not been chosen.
        if (chosegiftlist.get(goodlist.get(position).good_id) != null) {
            return chosegiftlist.get(goodlist.get(position).good_id);
        }
        return null;
    }

    //---------------------------------------弹出键盘popwindow----------------------------------------------

    public void setCucun(Spanned result) {
        // carkucun is assigned only when a popup is built, so this must not be called before
        // choseKucunPop.
        carkucun.setText(result);
    }

    //弹出库存选择的popwindow
    public synchronized void choseKucunPop(ImageView itemDecoration, int position) {
        // Allows one popup at a time; onDismiss sets pop back to null.
        if (pop != null) {
            return;
        }
        // The unit check and the stored quantities use nowchoseposition, while the name and
        // standard shown come from the position argument.
        if (goodlist.get(nowchoseposition).all_unit == null || goodlist.get(nowchoseposition).all_unit.size() == 0) {
            Constant.showToast(this, "此商品未设置计量单位");
            return;
        }
        // The window is dimmed here and restored to full opacity in onDismiss.
        Constant.changeWindowAlpha(this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowforchosegiftkucunchose, null, false);

        //监听事件
        PopClickListener listener = new PopClickListener();

        ImageButton close = (ImageButton) view.findViewById(R.id.close);
        Button queding = (Button) view.findViewById(R.id.queding);
        close.setOnClickListener(listener);
        queding.setOnClickListener(listener);

        TextView name = (TextView) view.findViewById(R.id.goodname);
        TextView unit = (TextView) view.findViewById(R.id.unit);
        TextView bao = (TextView) view.findViewById(R.id.baozhuang);
        carkucun = (TextView) view.findViewById(R.id.carkucun);
        name.setText(goodlist.get(position).name);
        unit.setText(goodlist.get(position).standard);
        bao.setVisibility(View.GONE);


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
        TextView point = (TextView) view.findViewById(R.id.point);
        TextView clear = (TextView) view.findViewById(R.id.numClear);
        ImageView numup = (ImageView) view.findViewById(R.id.up);
        ImageView numdown = (ImageView) view.findViewById(R.id.down);

        // Every keypad key shares one listener that forwards input to the popup's adapter.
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
        clear.setOnClickListener(jianpanlistener);
        numup.setOnClickListener(jianpanlistener);
        numdown.setOnClickListener(jianpanlistener);

        // Kept in a field so the back key can hide the keypad before closing the popup.
        popwindowjianpan = (RelativeLayout) view.findViewById(R.id.jianpan);


        RecyclerView rvformethoud = (RecyclerView) view.findViewById(R.id.cangkurv);
        LinearLayoutManager rvllm = new LinearLayoutManager(this);
        rvllm.setOrientation(LinearLayoutManager.VERTICAL);
        rvformethoud.setLayoutManager(rvllm);


        // Gives the adapter the good's existing quantity map, which is null when the good has not
        // been chosen yet.
        poprvadapter = new AdapterForChoseGiftKuCunChosePopWindowRv(this, rvformethoud, rvllm, goodgiftchosekucun.get(goodlist.get(nowchoseposition).good_id));
        rvformethoud.setAdapter(poprvadapter);

        pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        //点外面时弹窗消失(是否能消失)
        pop.setOutsideTouchable(false);
        //弹窗消失时做什么操作
        pop.setOnDismissListener(this);

        int viewwidth = Constant.dip2px(this, 380);
        float rate = 1.666666f;
        int yoff = 10;
        Constant.setPopwindowAnim(this, itemDecoration, pop, view, rate, viewwidth, Constant.dip2px(this, yoff));


    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes handlMessage replace the list instead of appending.
        pagenum = 1;
        data();
    }


    class JianpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Digits and "C" are passed to the adapter as text with the source "jianpan". The
            // decimal point is refused with a toast, and both arrow keys call changeInputTv with
            // an empty string.
            switch (view.getId()) {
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
                case R.id.num0:
                    poprvadapter.biangengShuliang("0", "jianpan");
                    break;
                case R.id.point:
                    CommonUtils.showToast(ChoseGiftActivity.this, "非散称商品");
                    break;

                case R.id.numClear:
                    poprvadapter.biangengShuliang("C", "jianpan");
                    break;
                case R.id.down:
                    poprvadapter.changeInputTv("");
                    break;
                case R.id.up:
                    poprvadapter.changeInputTv("");
                    break;
            }
        }
    }

    class PopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close:
                    pop.dismiss();
                    break;

                case R.id.queding:
                    // Saves only when the popup reports a change and the adapter marks the good as
                    // a gift; otherwise confirming just closes the popup.
                    if (ischanged && poprvadapter.isgift) {
                        // A missing or below-1 "car" quantity removes the good from both maps.
                        // Example: car = 0 unselects the good.
                        if ((poprvadapter.cache.get("car") == null ? 0 : poprvadapter.cache.get("car").intValue()) < 1) {
                            chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
                            goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                        } else {
                            // Copies the adapter's unit, unit list and price onto the list item,
                            // then stores that same item and the adapter's own cache map, not
                            // copies of them.
                            goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
                            goodlist.get(nowchoseposition).all_unit = poprvadapter.getAllunit();
                            goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();
                            chosegiftlist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                            goodgiftchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                        }

                    }
                    // Dismissing in both cases runs onDismiss, which redraws the list and frees
                    // pop.
                    pop.dismiss();

                    break;
            }
        }
    }

    /**
     * 弹出键盘消失事件
     */
    @Override
    public void onDismiss() {
        // Redraws the list only when something changed, so the per-row totals from
        // getGoodGiftChoseKuCun update. Clearing pop lets the next popup open.
        Constant.changeWindowAlpha(this, 1);
        if (ischanged) {
            adapterforgoodsrv.notifyDataSetChanged();
            ischanged = false;
        }
        pop = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes layers innermost first: the keypad, then the popup, and only then returns
        // the selection to the caller.
        if (popwindowjianpan != null && popwindowjianpan.isShown()) {
            popwindowjianpan.setVisibility(View.GONE);
        } else if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            Intent intent = new Intent();
            intent.putExtra("chosegiftlist", chosegiftlist);
            intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Returns the same result as the back key when nothing is open.
        if (view == gobackbuttonlayout) {
            Intent intent = new Intent();
            intent.putExtra("chosegiftlist", chosegiftlist);
            intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
            setResult(1, intent);
            finish();
        }

    }

    //置顶提醒
    private void showofflinedata(boolean show) {
        // Every call in this class passes false, so the banner is only ever hidden here.
        if (show) {
            offlinedata.setVisibility(View.VISIBLE);
            offlinedata.setText(getString(R.string.offlinedata, ShareData.getShareStringData(OffLineDataActivity.offlinedatatime_wodekucun)));
        } else {
            offlinedata.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据
     */
    private void data() {
        // Without a network connection no request is sent, and the page number is rolled back
        // instead.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            changeSwipeRefreshLayout(swipe,true);
            //得到仓库id
            String wareid = ShareData.getShareStringData("wh_id");
            ClientParams params = new ClientParams();
            params.http_method = "GET";
            // Asks for 30 items per page, restricted to gift goods (is_present true).
            params.params = "{\"page_size\":30,\"page_no\":" + pagenum + ",\"wh_id\":\"" + wareid + "\",\"is_present\":true,\"customer_id\":\"" + kehu.id + "\"}";
            params.url = "v1/user/storePresents/list" + "?param=" + params.toString();
            // The reply is parsed as a SellGoodItem and comes back as a message that handlMessage
            // handles.
            new NetTask(basehandler.obtainMessage(1), params, SellGoodItem.class).execution();
        } else {
            showofflinedata(false);
            CommonUtils.showToast(this, R.string.net_error);
            changeSwipeRefreshLayout(swipe, false);
            // Undoes the increment the scroll listener made, so the same page can be requested
            // again.
            pagenum = prepagenum;
        }
    }

}
