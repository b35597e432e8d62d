/*
 * Shows one want-goods loading order and lets the user act on it: onCreate reads the order id,
 * number and warehouse name from the intent, sets up the goods list and, if the network is up,
 * calls data() to fetch the details. Each server call is a NetTask given a basehandler message
 * whose what code picks the branch in handlMessage. That branch either fills the screen through
 * setData or closes the screen with RESULT_OK after a delete, load or give-up. Giving up takes two
 * steps: the reasons list is fetched first, then popup shows it and its OK button sends the chosen
 * reason. The id field is the order_id in every request, and pd holds whichever progress dialog
 * was shown last.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.dorlevel.miyunplus.inventory.pojo.WantGoodsGiveUpReason;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Info;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.AdapterForZhuangCheDanListRv;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.WantGoodsGiveUpReasonAdapter;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:要货单 - 装车单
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
    @BindView(R.id.downlayout)
    RelativeLayout downlayout;
    @BindView(R.id.cuidantishilayout)
    RelativeLayout cuidantishilayout;

    /**
     * Order id from the intent; it is sent as order_id in every request body, so it must be set
     * before data() runs.
     */
    private String id;
    /**
     * Order number from the intent, used only in the 单号 label built by setData.
     */
    private String orderno;
    /**
     * Warehouse name from the intent, shown as the screen title.
     */
    private  String cangkuname;

    private LinearLayoutManager llm;
    private AdapterForZhuangCheDanListRv adapter;
    /**
     * Replaced by each request that shows a dialog; handlMessage dismisses whichever one it
     * currently holds.
     */
    ProgressDialog pd;
    /**
     * Filled by the what 6 reply just before popup builds its list from it.
     */
    private List<WantGoodsGiveUpReason> reason;
    private WantGoodsGiveUpReasonAdapter reasonadapter;
    /**
     * Created anew on each popup call; the dismiss calls in onClick rely on it existing, since
     * those buttons live only inside the popup.
     */
    private PopupWindow mPopupWindow;

    /**
     * Every reply closes the progress dialog first, even an error, so it never stays on screen. A
     * non-zero base.code only toasts the server message and skips the switch. The what codes match
     * the obtainMessage calls below: 1 detail, 3 delete, 4 load, 5 give up, 6 reasons; any other
     * code, including 2, only closes the dialog.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        ResponseBody msgData = (ResponseBody) msg.obj;
        if (msgData.base.code != 0) {
            CommonUtils.showToast(this, msgData.base.msg);
        } else {
            switch (msg.what) {
                case 1:
                    // The cast matches data(), which passes WantGoods_Detail_Info.class together
                    // with what 1.
                    WantGoods_Detail_Info ptinfo = (WantGoods_Detail_Info) msgData;
                    // With no avatar the image view keeps its layout default; otherwise the avatar
                    // URL is loaded into kuguanphoto.
                    if(ptinfo.avatar != null){
                        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(ptinfo.avatar), R.drawable.managerphoto,
                                R.drawable.managerphoto, kuguanphoto);
                    }

                    setData(ptinfo);
                    break;
                case 3:
                    CommonUtils.showToast(this, "单据已删除");
                    // The original intent is returned with RESULT_OK so the caller can tell the
                    // order changed; cases 4 and 5 do the same.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
                case 4:
                    CommonUtils.showToast(this, "单据已确认");
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
                case 5:
                    CommonUtils.showToast(this, "已放弃装车");
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
                case 6:
                    // reason must be set before popup runs, because popup hands it to the list
                    // adapter.
                    reason = msgData.listData;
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
        // 定义显示view
        setContentView(R.layout.activity_yikudandetail_zhuangche);
        ButterKnife.bind(this);
        //设置要货单数据
        cangkuname = getIntent().getStringExtra("cangkuname");
        orderno = getIntent().getStringExtra("orderno");
        id = getIntent().getStringExtra("id");

        // The tag is set before data() runs, so it is already in place when handlMessage loads the
        // avatar.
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
        // Dividers are dip1 thick, with dip0 margins on both sides.
        goodrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).
                color(getResources().getColor(R.color.rvdevider1)).size(getResources().
                getDimensionPixelSize(R.dimen.dip1)).margin
                (getResources().getDimensionPixelSize(R.dimen.dip0), getResources().
                        getDimensionPixelSize(R.dimen.dip0)).build());
        adapter = new AdapterForZhuangCheDanListRv(this, 0);
        goodrv.setAdapter(adapter);
        // When offline, only a toast is shown and no request is sent, so the screen keeps its
        // layout defaults and an empty list.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            data();
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }


    }


    private void setData(WantGoods_Detail_Info ptinfo) {
        //根据数据状态显示不同的界面
        int status;
        // A blank status is treated as 1; a non-blank one must parse as a whole number. For
        // example, "3" shows the finish-loading button and "4" shows the delete layout. Any other
        // value, such as "2", leaves the views as they were and only fills the list.
        if (!CommonUtils.isBlank(ptinfo.approve_status)) {
            status = Integer.valueOf(ptinfo.approve_status);
        } else {
            status = 1;
        }
        switch (status) {
            // Not yet reviewed: no action buttons show, and the order number and date are filled
            // in but hidden.
            case 1:
                yizhuanghuowutv.setText("待装货物: ");
                downlayout.setVisibility(View.GONE);
                wanchengzhuangche.setVisibility(View.GONE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                kuguannametv.setText(Html.fromHtml("<font color=#00B9E6>" + getResources().getString(R.string.app_name) + "</font>温馨提示:"));
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                shuoming.setText(Html.fromHtml("您的要货申请还<font color=#00B9E6>未审核</font>"));
                yikudanno.setText(Html.fromHtml("单号:<font color=#4A4A4A>" + orderno + "</font>"));
                time.setText(ptinfo.approve_date);
                yikudanno.setVisibility(View.INVISIBLE);
                time.setVisibility(View.INVISIBLE);
                break;
            // Approved: only the finish-loading button shows, and tapping it calls load().
            case 3:
                yizhuanghuowutv.setText("待装货物:");
                downlayout.setVisibility(View.GONE);
                wanchengzhuangche.setVisibility(View.VISIBLE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                kuguannametv.setText(Html.fromHtml("您好,我是库管<font color=#4A4A4A>" + ptinfo.warehouse_admin + "</font>"));
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                shuoming.setText(Html.fromHtml("现在执行<font color=#4A4A4A>要货装车</font>操作,您准备好了吗?"));
                yikudanno.setText(Html.fromHtml("单号:<font color=#4A4A4A>" + orderno + "</font>"));
                time.setText(ptinfo.approve_date);
                break;
            // Rejected: only downlayout shows, whose tap calls delAuditFailed, and the server's
            // approve_opinion is quoted in the message.
            case 4:
                yizhuanghuowutv.setText("申请货物: ");
                downlayout.setVisibility(View.VISIBLE);
                wanchengzhuangche.setVisibility(View.GONE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                kuguannametv.setText(Html.fromHtml("您好,我是管理员<font color=#4A4A4A>" + ptinfo.approve_user + "</font>"));
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                shuoming.setText(Html.fromHtml("由于<font color=#4A4A4A>" + ptinfo.approve_opinion + "</font>,您的" +
                        "<font color=#4A4A4A>移货入库</font>申请<font color=#D0021B>未能通过审核</font>"));
                yikudanno.setText(Html.fromHtml("单号:<font color=#4A4A4A>" + orderno + "</font>"));
                time.setText(ptinfo.approve_date);
                break;
            default:
                break;
        }
        // Runs for every status; the count label reads, for example, "3种" for three goods.
        adapter.setData(ptinfo.goods_list);
        yizhuanghuowu.setText(ptinfo.goods_list.size() + "种");
    }

    @Override
    public void onClick(View view) {

        // These are separate ifs, not else-if, so the view is tested against every target. The
        // first five compare bound fields or the fangqibutton id; the last three match views
        // inside the popup.
        if (view == goback) {
            finish();
        }
        if (view == wanchengzhuangche) {
            load();
        }
        if (view == downlayout) {
            delAuditFailed();
        }
        if (view == cuidantishilayout) {
            prompt();
        }
        if (view.getId() == R.id.fangqibutton) {
            giveUpReason();
        }

        if (view.getId() == R.id.view) {
            mPopupWindow.dismiss();
        }
        //取消
        if (view.getId() == R.id.btn_cancel) {
            mPopupWindow.dismiss();
        }
        //确定
        if (view.getId() == R.id.btn_ok) {
            // The popup is closed before giveUp sends whatever reasonadapter.getReason returns.
            mPopupWindow.dismiss();
            giveUp(reasonadapter.getReason());
        }
    }

    //要货入库单据详情
    private void data() {
        // The dialog is not cancelable, so the user waits until handlMessage dismisses it.
        pd = new ProgressDialog(YiKuDanZhuangCheActivity.this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params = new ClientParams();
        params.http_method = "GET";
        params.params = "{\"order_id\":\"" + id + "\"}";
        // params.params must be set before url, because the url is built from params.toString().
        params.url = "v1/wantGoods/info?param=" + params.toString();
        new NetTask(basehandler.obtainMessage(1), params, WantGoods_Detail_Info.class).execution();
    }

    //要货       提示管理员
    private void prompt() {
        pd = new ProgressDialog(YiKuDanZhuangCheActivity.this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params = new ClientParams();
        params.url = "v1/wantGoods/prompt";
        params.params = "{\"order_id\":\"" + id + "\"}";
        new NetTask(basehandler.obtainMessage(2), params, ResponseBody.class).execution();

    }

    //要货       删除未审核失败单据
    private void delAuditFailed() {
        pd = new ProgressDialog(YiKuDanZhuangCheActivity.this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params = new ClientParams();
        params.url = "v1/wantGoods/delAuditFailed";
        params.params = "{\"order_id\":\"" + id + "\"}";
        new NetTask(basehandler.obtainMessage(3), params, ResponseBody.class).execution();
    }

    //要货       装车
    private void load() {
        pd = new ProgressDialog(YiKuDanZhuangCheActivity.this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params = new ClientParams();
        params.url = "v1/wantGoods/load";
        params.params = "{\"order_id\":\"" + id + "\"}";
        new NetTask(basehandler.obtainMessage(4), params, ResponseBody.class).execution();
    }

    /**
     * Opens no progress dialog of its own; on success handlMessage shows a toast and finishes with
     * RESULT_OK.
     */
    private void giveUp(String cause) {
        ClientParams params = new ClientParams();
        params.url = "v1/wantGoods/giveUp";
        params.params = "{\"order_id\":\"" + id + "\", \"cause\": \"" + cause + "\"}";
        new NetTask(basehandler.obtainMessage(5), params, ResponseBody.class).execution();
    }

    //要货      放弃原因列表
    private void giveUpReason() {
        ClientParams params = new ClientParams();
        params.http_method = "GET";
        // The request is keyed by the company id saved in ShareData, not by the order id.
        params.params = "{\"company_id\":\"" + ShareData.getShareStringData("company_id") + "\"}";
        params.url = "v1/cause/wantGoods/giveUpReason?param=" + params.toString();
        // The TypeToken keeps the generic element type that a plain class literal would lose.
        Type type = new TypeToken<ArrayList<WantGoodsGiveUpReason>>() {
        }.getType();
        new NetTask(basehandler.obtainMessage(6), params, type).execution();
    }

    // popup弹窗
    private void popup() {
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View root = mLayoutInflater.inflate(R.layout.pop_unload, null);
        // The window is full-screen and focusable; setOutsideTouchable works together with the
        // background drawable set just below.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored to the view with id v, at the bottom of the screen.
        mPopupWindow.showAtLocation((View) findViewById(R.id.v), Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
        TextView content = (TextView) root.findViewById(R.id.content);
        content.setText("放弃装车原因");

        ListView listView = (ListView) root.findViewById(R.id.list);
        reasonadapter = new WantGoodsGiveUpReasonAdapter(this, reason);
        listView.setAdapter(reasonadapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int po, long rowId) {
                // A tap only marks the row in the adapter; nothing is sent until OK is pressed.
                reasonadapter.setFag(po);
            }
        });
        // These route back to onClick, where cancel and the view with id view just dismiss the
        // popup, and OK also calls giveUp.
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        root.findViewById(R.id.view).setOnClickListener(this);
    }
}
