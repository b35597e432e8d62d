/*
 * Shows one goods-request order for loading and lets the user confirm loading, delete a rejected
 * order, send a reminder or give up loading. onCreate reads the order id from the intent and calls
 * data(). Each request method hands NetTask a message from basehandler tagged with a what code
 * from 1 to 6, and handlMessage switches on that code. A detail reply (1) fills the header and
 * goods list through setData, where approve_status decides which actions are visible. Confirm,
 * delete and give-up replies (4, 3, 5) return RESULT_OK and close the screen, and giving up takes
 * two steps: fetch reasons (6), then pick one in a popup.
 */
package com.dorlevel.miyunplus.inventory.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.adapter.AdapterForZhuangCheDanListRv;
import com.dorlevel.miyunplus.inventory.adapter.WantGoodsGiveUpReasonAdapter;
import com.dorlevel.miyunplus.inventory.pojo.WantGoodsGiveUpReason;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Info;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for both the screen's own controls and the reason popup's buttons, so onClick
 * tells them apart by identity or view id.
 */
public class YiKuDanZhuangCheActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.goback)
    ImageButton goback;
    @BindView(R.id.wanchengzhuangche)
    TextView wanchengzhuangche;
    @BindView(R.id.goodrv)
    RecyclerView goodrv;
    @BindView(R.id.titletv)
    TextView titletv;
    /**
     * cangkuname becomes the title; orderno is shown only as text; id is the order_id sent with
     * every request.
     */
    private String cangkuname;
    private String orderno;
    private String id;
    @BindView(R.id.kuguanphoto)
    ImageView kuguanphoto;
    @BindView(R.id.kuguannametv)
    TextView kuguannametv;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.yikudanno)
    TextView yikudanno;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.yizhuanghuowutv)
    TextView yizhuanghuowutv;
    @BindView(R.id.yizhuanghuowu)
    TextView yizhuanghuowu;
    private LinearLayoutManager llm;
    private AdapterForZhuangCheDanListRv adapter;
    @BindView(R.id.downlayout)
    RelativeLayout downlayout;
    @BindView(R.id.cuidantishilayout)
    RelativeLayout cuidantishilayout;

    /**
     * Rebuilt by each popup() call; onClick dismisses it only from buttons that exist after
     * popup() has run.
     */
    private PopupWindow mPopupWindow;
    private List<WantGoodsGiveUpReason> reason;
    private WantGoodsGiveUpReasonAdapter reasonadapter;
    /**
     * Replaced by each request that shows a dialog, so handlMessage dismisses only the most recent
     * one.
     */
    ProgressDialog pd;

    /**
     * Runs for every reply. The error check comes before the switch, so any non-zero base.code
     * only shows base.msg and no branch runs.
     */
    @Override
    protected void handlMessage(Message msg) {
        // giveUp and giveUpReason show no dialog, so here pd may be a dialog from an earlier
        // request.
        if (pd != null) {
            pd.dismiss();
        }
        ResponseBody responseBody = (ResponseBody) msg.obj;
        if (responseBody.base.code != 0) {
            CommonUtils.showToast(this, responseBody.base.msg);
        } else {
            switch (msg.what) {
                case 1:
                    // order details
                    WantGoods_Detail_Info info = (WantGoods_Detail_Info) responseBody;
                    WantGoods_Detail_Info body = info;
                    // Without an avatar, the view keeps whatever it already shows.
                    if (body.avatar != null) {
                        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(body.avatar)
                                , R.drawable.managerphoto, R.drawable.managerphoto, kuguanphoto);
                    }
                    setData(body);
                    break;
                case 4:
                    // loading completed
                    CommonUtils.showToast(this, "单据已确认");
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
                case 3:
                    // rejected order deleted
                    CommonUtils.showToast(this, "单据已删除");
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
                case 5:
                    // given up
                    CommonUtils.showToast(this, "已放弃装车");
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
                case 6:
                    // give-up reasons loaded
                    reason = responseBody.listData;
                    popup();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikudandetail_zhuangche);
        ButterKnife.bind(this);

        cangkuname = getIntent().getStringExtra("cangkuname");
        orderno = getIntent().getStringExtra("orderno");
        id = getIntent().getStringExtra("id");
        // Tags the photo view under glideTagKey before case 1 can load an avatar into it.
        kuguanphoto.setTag(R.id.glideTagKey, "圆形");
        titletv.setText(cangkuname);
        goback.setOnClickListener(this);
        wanchengzhuangche.setOnClickListener(this);
        downlayout.setOnClickListener(this);
        cuidantishilayout.setOnClickListener(this);
        findViewById(R.id.fangqibutton).setOnClickListener(this);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        goodrv.setLayoutManager(llm);
        goodrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        // The adapter starts empty and is filled by setData once the detail reply arrives.
        adapter = new AdapterForZhuangCheDanListRv(this, 0);
        goodrv.setAdapter(adapter);
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            data();
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Switches the header text and actions on approve_status, then fills the goods list, which
     * happens for every status. goods_list must be non-null because its size is read.
     */
    private void setData(WantGoods_Detail_Info body) {
        // A blank status falls back to 1. A non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        int approve_status = 1;
        if (!CommonUtils.isBlank(body.approve_status)) {
            approve_status = Integer.valueOf(body.approve_status);
        }

        // Only 1, 3 and 4 have branches. Any other value leaves the header and button visibility
        // as they were and still loads the goods.
        switch (approve_status) {
            case 1:
                yizhuanghuowutv.setText("待装货物: ");
                downlayout.setVisibility(View.GONE);
                wanchengzhuangche.setVisibility(View.GONE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // s is declared in this case but scoped to the whole switch block, so cases 3 and
                // 4 reuse it and assign it before reading.
                String s = "<font color=#00B9E6>" + getResources().getString(R.string.app_name) + "</font>温馨提示:";
                kuguannametv.setText(Html.fromHtml(s));
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                shuoming.setText(Html.fromHtml("您的要货申请还<font color=#00B9E6>未审核</font>"));
                s = "单号:<font color=#4A4A4A>" + orderno + "</font>";
                yikudanno.setText(Html.fromHtml(s));
                time.setText(body.approve_date);

                // In this status the order number and date are still set but hidden with
                // INVISIBLE, which keeps their space in the layout.
                yikudanno.setVisibility(View.INVISIBLE);
                time.setVisibility(View.INVISIBLE);
                break;
            // Only this status shows wanchengzhuangche, so confirming loading is possible only
            // here.
            case 3:
                yizhuanghuowutv.setText("待装货物:");
                downlayout.setVisibility(View.GONE);
                wanchengzhuangche.setVisibility(View.VISIBLE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                s = "您好,我是库管<font color=#4A4A4A>" + body.warehouse_admin + "</font>";
                kuguannametv.setText(Html.fromHtml(s));
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                shuoming.setText(Html.fromHtml("现在执行<font color=#4A4A4A>要货装车</font>操作,您准备好了吗?"));
                s = "单号:<font color=#4A4A4A>" + orderno + "</font>";
                yikudanno.setText(Html.fromHtml(s));
                time.setText(body.approve_date);
                break;
            // Only this status shows downlayout, so deleting the order is possible only here.
            // approve_opinion is inserted into the HTML text as it stands.
            case 4:
                yizhuanghuowutv.setText("申请货物: ");
                downlayout.setVisibility(View.VISIBLE);
                wanchengzhuangche.setVisibility(View.GONE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                s = "您好,我是管理员<font color=#4A4A4A>" + body.approve_user + "</font>";
                kuguannametv.setText(Html.fromHtml(s));
                s = "由于<font color=#4A4A4A>" + body.approve_opinion + "</font>,您的<font color=#4A4A4A>移货入库</font>申请<font color=#D0021B>未能通过审核</font>";
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                shuoming.setText(Html.fromHtml(s));
                s = "单号:<font color=#4A4A4A>" + orderno + "</font>";
                yikudanno.setText(Html.fromHtml(s));
                time.setText(body.approve_date);
                break;
        }
        adapter.setData(body.goods_list);
        // Example: three entries in goods_list give "3种".
        yizhuanghuowu.setText(body.goods_list.size() + "种");

    }


    @Override
    public void onClick(View v) {
        if (v == goback) {
            finish();
        } else if (v == wanchengzhuangche) {
            load();
        } else if (v == downlayout) {
            delAuditFailed();
        } else if (v == cuidantishilayout) {
            prompt();
        } else if (v.getId() == R.id.fangqibutton) {
            giveUpReason();
        } else if (v.getId() == R.id.view) {
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.btn_ok) {
            mPopupWindow.dismiss();
            // The dismiss comes first, then the chosen reason is read from the adapter and sent.
            giveUp(reasonadapter.getReason());
        }
    }


    /**
     * Loads the order detail; its reply (code 1) drives setData.
     */
    private void data() {
        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams clientParams = new ClientParams();
        clientParams.http_method = "GET";
        // The id is inserted between quotes without escaping, so params is a one-field JSON object
        // only if the id holds no quote characters.
        clientParams.params = "{\"order_id\":\"" + id + "\"}";
        // For GET, the url is built from clientParams.toString() after http_method and params are
        // set.
        clientParams.url = "v1/wantGoods/info?param=" + clientParams.toString();
        NetTask netTask = new NetTask(basehandler.obtainMessage(1)
                , clientParams, WantGoods_Detail_Info.class);
        netTask.execution();
    }

    /**
     * Sends a reminder for the order. handlMessage has no case 2, so a successful reply only
     * dismisses the dialog.
     */
    private void prompt() {
        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams clientParams = new ClientParams();
        clientParams.url = "v1/wantGoods/prompt";
        clientParams.params = "{\"order_id\":\"" + id + "\"}";
        NetTask netTask = new NetTask(basehandler.obtainMessage(2)
                , clientParams, ResponseBody.class);
        netTask.execution();
    }

    /**
     * Deletes a rejected order; code 3 closes the screen on success.
     */
    private void delAuditFailed() {
        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams clientParams = new ClientParams();
        clientParams.url = "v1/wantGoods/delAuditFailed";
        clientParams.params = "{\"order_id\":\"" + id + "\"}";
        NetTask netTask = new NetTask(basehandler.obtainMessage(3)
                , clientParams, ResponseBody.class);
        netTask.execution();
    }

    /**
     * Confirms loading; code 4 closes the screen on success.
     */
    private void load() {
        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams clientParams = new ClientParams();
        clientParams.url = "v1/wantGoods/load";
        clientParams.params = "{\"order_id\":\"" + id + "\"}";
        NetTask netTask = new NetTask(basehandler.obtainMessage(4)
                , clientParams, ResponseBody.class);
        netTask.execution();
    }

    /**
     * Called only from the popup's OK button, with the reason the adapter reports. It shows no
     * progress dialog.
     */
    private void giveUp(String cause) {
        ClientParams clientParams = new ClientParams();
        clientParams.url = "v1/wantGoods/giveUp";
        // cause is inserted without escaping, the same way as the order id.
        clientParams.params = "{\"order_id\":\"" + id + "\", \"cause\": \"" + cause + "\"}";
        NetTask netTask = new NetTask(basehandler.obtainMessage(5)
                , clientParams, ResponseBody.class);
        netTask.execution();
    }

    /**
     * Fetches give-up reasons for the company stored in ShareData. The reply opens the popup, so
     * the popup appears only after this succeeds.
     */
    private void giveUpReason() {
        ClientParams clientParams = new ClientParams();
        clientParams.http_method = "GET";
        clientParams.params = "{\"company_id\":\"" + ShareData.getShareStringData("company_id") + "\"}";
        clientParams.url = "v1/cause/wantGoods/giveUpReason?param=" + clientParams.toString();
        // A TypeToken carries the generic ArrayList element type, which a plain Class object
        // cannot express.
        Type type = new TypeToken<ArrayList<WantGoodsGiveUpReason>>() {
        }.getType();
        NetTask netTask = new NetTask(basehandler.obtainMessage(6)
                , clientParams, type);
        netTask.execution();
    }

    /**
     * Builds a full-screen, focusable popup anchored at the bottom of the view with id v, listing
     * the reasons held in reason.
     */
    private void popup() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_unload, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside-touch dismissal can take effect.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation((View) findViewById(R.id.v), Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
        TextView content = (TextView) contentView.findViewById(R.id.content);
        content.setText("放弃装车原因");
        ListView list = (ListView) contentView.findViewById(R.id.list);
        reasonadapter = new WantGoodsGiveUpReasonAdapter(this, reason);
        list.setAdapter(reasonadapter);
        // A row tap only passes its position to setFag; nothing is sent until OK is pressed.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reasonadapter.setFag(position);
            }
        });
        // All three popup controls route to this activity's onClick, where their ids are matched.
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this);
        contentView.findViewById(R.id.view).setOnClickListener(this);
    }

}
