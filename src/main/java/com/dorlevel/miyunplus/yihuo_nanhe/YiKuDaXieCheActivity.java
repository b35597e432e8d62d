/*
 * Shows one goods-move order, identified by the id extra, and offers actions on it: confirm
 * unloading, delete a rejected order, remind the admin, or give up with a chosen reason. Every
 * request shows a non-cancelable progress dialog and starts a NetTask carrying a basehandler
 * message. The message's what tells handlMessage which request replied. handlMessage closes the
 * dialog, shows the server message on a nonzero code, and otherwise acts per request. After a
 * delete, confirm or give-up it sets result 1 and finishes, which makes the list screen reload.
 * Giving up takes two round trips: fetch the reasons, show them in a popup, then send the chosen
 * one.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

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
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YiKuDaXieCheActivity extends BaseActivity {

    @BindView(R.id.goback)
    ImageButton goback;
    @BindView(R.id.wanchengzhuangche)
    TextView wanchengzhuangche;
    @BindView(R.id.downlayout)
    RelativeLayout downlayout;
    @BindView(R.id.cuidantishilayout)
    RelativeLayout cuidantishilayout;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.kuguanphoto)
    ImageView kuguanphoto;
    @BindView(R.id.kuguannametv)
    TextView kuguannametv;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.goodrv)
    RecyclerView goodrv;
    @BindView(R.id.yizhuanghuowu)
    TextView yizhuanghuowu;
    @BindView(R.id.yikudanno)
    TextView yikudanno;
    @BindView(R.id.titletv)
    TextView titletv;
    /**
     * cangkuname, orderno and id come from the intent extras set by the list screen's child click.
     */
    private String cangkuname;
    private String orderno;
    private String id;
    /**
     * A single listener instance serves the screen buttons and the popup buttons alike.
     */
    YiKuDaXieCheActivity.Onclick oc=new Onclick();
    private LinearLayoutManager llm;
    private AdapterForZhuangCheDanListRv adapter;
    ProgressDialog pd;
    private PopupWindow mPopupWindow;
    /**
     * Filled from reply 6 and handed to the popup's adapter.
     */
    private List<WantGoodsGiveUpReason> reason;
    private WantGoodsGiveUpReasonAdapter reasonadapter;

    @Override
    protected void handlMessage(Message msg) {
        // pd is the dialog of the most recent request; it is closed before the reply is checked.
        if (pd!=null){pd.dismiss();}
        ResponseBody response= (ResponseBody) msg.obj;
        // A nonzero base.code only shows the server's msg; nothing else changes and the activity
        // stays open.
        if (response.base.code!=0){
            CommonUtils.showToast(this,response.base.msg);
        }else {
            // Reply 2 (prompt) has no case, so on success it only closes the dialog.
            switch (msg.what){
                case 1:
                    // This cast matches data(), which asked NetTask to parse into
                    // WantGoods_Detail_Info.
                    WantGoods_Detail_Info detail= (WantGoods_Detail_Info) response;
                    // With no avatar, kuguanphoto keeps whatever it already shows.
                    if (detail.avatar != null) {
                        Constant.displayImageByWonderfulGlide(this,Constant.getPhotoPixelUrl(detail.avatar),R.drawable.managerphoto,R.drawable.managerphoto,kuguanphoto);
                    }
                    setData(detail);
                    break;
                case 3:
                    CommonUtils.showToast(this,"单据已删除");
                    // Result 1 tells the list screen to fetch again.
                    setResult(1);
                    finish();
                    break;
                case 4:
                    CommonUtils.showToast(this,"单据已确认");
                    setResult(1);
                    finish();
                    break;
                case 5:
                    CommonUtils.showToast(this,"已放弃移货");
                    setResult(1);
                    finish();
                    break;
                case 6:
                    // Reply 6 was parsed with a TypeToken for ArrayList<WantGoodsGiveUpReason>, so
                    // listData holds those reasons.
                    reason = response.listData;
                    popup();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikudandetail_xieche);
        ButterKnife.bind(this);
        cangkuname = getIntent().getStringExtra("cangkuname");
        orderno = getIntent().getStringExtra("orderno");
        id = getIntent().getStringExtra("id");
        titletv.setText(cangkuname);
        kuguanphoto.setTag(R.id.glideTagKey,"圆形");
        goback.setOnClickListener(oc);
        wanchengzhuangche.setOnClickListener(oc);
        downlayout.setOnClickListener(oc);
        cuidantishilayout.setOnClickListener(oc);
        // fangqibutton has no bound field, so Onclick matches it by id.
        findViewById(R.id.fangqibutton).setOnClickListener(oc);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        goodrv.setLayoutManager(llm);
        goodrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0)).build());
        adapter = new AdapterForZhuangCheDanListRv(this,1);
        goodrv.setAdapter(adapter);
        // Offline, only a toast is shown and the screen keeps its empty layout.
        if (IsWebCanBeUse.isWebCanBeUse(this)){
            data();
        }else {
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    private void setData(WantGoods_Detail_Info detail){
        // A blank approve_status counts as 1. A non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        int status=1;
        if (!CommonUtils.isBlank(detail.approve_status)){
            status= Integer.valueOf(detail.approve_status);
        }
        // Status 1 hides both action areas; 3 shows wanchengzhuangche; 4 shows downlayout with the
        // rejection opinion. Any other value matches no case and leaves these views as the layout
        // set them.
        switch (status){
            case 1:
                downlayout.setVisibility(View.GONE);
                wanchengzhuangche.setVisibility(View.GONE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                // Html.fromHtml turns the font color tags into colored spans.
                String tip="<font color=#00B9E6>"+ getResources().getString(R.string.app_name)+"</font>温馨提示:";
                kuguannametv.setText(Html.fromHtml(tip));
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                shuoming.setText(Html.fromHtml("您的移货申请还<font color=#00B9E6>未审核</font>"));
                String ydbh="单号:<font color=#4A4A4A>"+orderno+"</font>";
                yikudanno.setText(Html.fromHtml(ydbh));
                time.setText(detail.approve_date);
                // INVISIBLE hides the order number and time while keeping their space in the
                // layout.
                yikudanno.setVisibility(View.INVISIBLE);
                time.setVisibility(View.INVISIBLE);
                break;
            case 3:
                downlayout.setVisibility(View.GONE);
                wanchengzhuangche.setVisibility(View.VISIBLE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                String tip2="您好,我是库管<font color=#4A4A4A>"+detail.warehouse_admin+"</font>";
                kuguannametv.setText(Html.fromHtml(tip2));
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                shuoming.setText(Html.fromHtml("现在执行<font color=#4A4A4A>移货出库</font>操作,您准备好了吗?"));
                String ydbh2="单号:<font color=#4A4A4A>"+orderno+"</font>";
                yikudanno.setText(Html.fromHtml(ydbh2));
                time.setText(detail.approve_date);
                break;
            case 4:
                downlayout.setVisibility(View.VISIBLE);
                wanchengzhuangche.setVisibility(View.GONE);
                kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                String tip3="您好,我是库管<font color=#4A4A4A>"+detail.approve_user+"</font>";
                kuguannametv.setText(Html.fromHtml(tip3));
                String tip4 ="由于<font color=#4A4A4A>"+detail.approve_opinion+"</font>,您的<font color=#4A4A4A>移货</font>申请<font color=#D0021B>未能通过审核</font>";
                shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                shuoming.setText(Html.fromHtml(tip4));
                String ydbh4="单号:<font color=#4A4A4A>"+orderno+"</font>";
                yikudanno.setText(Html.fromHtml(ydbh4));
                time.setText(detail.approve_date);
                break;
        }
        // The goods list is set for every status. The count gets the suffix 种, so 3 goods show as
        // "3种".
        adapter.setData(detail.goods_list);
        yizhuanghuowu.setText(detail.goods_list.size()+"种");
    }
    /*
   * 根据id获取详情信息
   */
    private void data(){
        // Each request makes a new dialog in pd, so handlMessage always closes the latest one.
        pd=new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params=new ClientParams();
        params.http_method="GET";
        // The JSON has the form {"order_id":"<id>"}.
        params.params="{\"order_id\":\"" + id + "\"}";
        // For GET requests the parameters go in the URL as param=, taken from params.toString()
        // once params is set.
        params.url="v1/transGoods/info?param="+params.toString();
        NetTask task=new NetTask(basehandler.obtainMessage(1),params,WantGoods_Detail_Info.class);
        task.execution();
    }
    /*
   * 提示管理员
   */
    private void prompt(){
        pd=new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        // http_method is left unset here, unlike the GET requests, so ClientParams' default
        // applies; this holds for the other action requests too.
        ClientParams params=new ClientParams();
        params.url="v1/transGoods/prompt";
        params.params="{\"order_id\":\""+id+"\"}";
        // Message 2 has no case in handlMessage, so a successful reply only closes the dialog.
        NetTask task=new NetTask(basehandler.obtainMessage(2),params,ResponseBody.class);
        task.execution();
    }
    /*
   * 删除未审批通过的单据
   */
    private void delAuditFailed(){
        pd=new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params=new ClientParams();
        params.url="v1/transGoods/delAuditFailed";
        params.params="{\"order_id\":\""+id+"\"}";
        // Reply 3 shows a toast, sets result 1 and finishes.
        NetTask task=new NetTask(basehandler.obtainMessage(3),params,ResponseBody.class);
        task.execution();
    }
    /*
   * 该单已完成搬货
   */
    private void load(){
        pd=new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params=new ClientParams();
        // Confirming the load posts to the unload endpoint; reply 4 sets result 1 and finishes.
        params.url="v1/transGoods/unload";
        params.params="{\"order_id\":\""+id+"\"}";
        NetTask task=new NetTask(basehandler.obtainMessage(4),params,ResponseBody.class);
        task.execution();
    }
    /*
   * 放弃移货
   */
    private void giveUp(String reason){
        pd=new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params=new ClientParams();
        params.url="v1/transGoods/giveUp";
        // reason is the text chosen in the popup, placed into the cause field of the JSON.
        params.params="{\"order_id\":\""+id+"\", \"cause\": \""+reason+"\"}";
        NetTask task=new NetTask(basehandler.obtainMessage(5),params,ResponseBody.class);
        task.execution();
    }
    /*
   * 获取放弃移货原因
   */
    private void giveUpReason(){
        pd=new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.common_loading));
        pd.setCancelable(false);
        pd.show();
        ClientParams params=new ClientParams();
        params.http_method="GET";
        // Reasons are requested for the company id read from shared data.
        params.params="{\"company_id\":\""+ ShareData.getShareStringData("company_id")+"\"}";
        params.url="v1/cause/transGoods/giveUpReason?param="+params.toString();
        // The TypeToken keeps the generic element type, so the reply parses into a list of
        // WantGoodsGiveUpReason.
        Type type = new TypeToken<ArrayList<WantGoodsGiveUpReason>>() {}.getType();
        NetTask task=new NetTask(basehandler.obtainMessage(6),params,type);
        task.execution();
    }

    /**
     * Extends NoFastClickListener, whose click(View) receives the taps routed to it.
     */
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            // Screen views are matched by reference. Popup views are matched by id because they
            // live in the inflated popup, not in bound fields.
            if (v == goback) {
                finish();
            }
            if (v==wanchengzhuangche){
                load();
            }
            if (v==downlayout){
                delAuditFailed();
            }
            if (v==cuidantishilayout) {
                prompt();
            }
            if (v.getId() == R.id.fangqibutton) {
                giveUpReason();
            }
            // view, btn_cancel and btn_ok exist only once popup() has run, so mPopupWindow is set
            // whenever they are tapped.
            if (v.getId() == R.id.view) {
                mPopupWindow.dismiss();
            }
            if (v.getId() == R.id.btn_cancel) {
                mPopupWindow.dismiss();
            }
            if (v.getId() == R.id.btn_ok) {
                // The popup closes before the request starts. The reason is the one selected
                // through setFag in the list.
                mPopupWindow.dismiss();
                giveUp(reasonadapter.getReason());
            }
        }
    }

    /**
     * Builds the reason-picker popup from the reasons of reply 6; each call inflates a new view
     * and window.
     */
    private void popup() {
        View popView = getLayoutInflater().inflate(R.layout.pop_unload, null);
        // The fourth argument makes the full-screen popup focusable, so it takes key and touch
        // input.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set because older Android versions need one before outside
        // touches or back can dismiss a PopupWindow.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is placed at the bottom of the window, using R.id.v as the parent view for the
        // token.
        mPopupWindow.showAtLocation((View) findViewById(R.id.v), Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
        TextView content = ((TextView) popView.findViewById(R.id.content));
        content.setText("放弃移货原因");
        ListView lv=(ListView)popView.findViewById(R.id.list);
        // A new adapter over the fetched reasons is created each time the popup opens.
        reasonadapter=new WantGoodsGiveUpReasonAdapter(this,reason);
        lv.setAdapter(reasonadapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only marks the selection in the adapter; nothing is sent until btn_ok.
                reasonadapter.setFag(position);
            }
        });
        popView.findViewById(R.id.btn_cancel).setOnClickListener(oc);
        popView.findViewById(R.id.btn_ok).setOnClickListener(oc);
        popView.findViewById(R.id.view).setOnClickListener(oc);
    }

}
