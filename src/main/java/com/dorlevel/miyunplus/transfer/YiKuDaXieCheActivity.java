/*
 * Shows one transfer order and lets the user confirm it, delete it after a rejection, send a
 * reminder, or give it up with a reason chosen in a popup. onCreate reads the warehouse name,
 * order number and id from the intent, then requests the details. Every request shows a blocking
 * ProgressDialog and passes basehandler's message with its own what code. handlMessage dismisses
 * the dialog, stops on a non-zero server code, and then renders the details, closes with result 1
 * so the list reloads, or opens the reason popup. The approval status decides which action views
 * are visible.
 */
package com.dorlevel.miyunplus.transfer;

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
import android.view.ViewGroup.LayoutParams;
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

	@BindView(R.id.goback)ImageButton goback;
	@BindView(R.id.downlayout)RelativeLayout downlayout;
	@BindView(R.id.titletv)TextView titletv;
	@BindView(R.id.cuidantishilayout)RelativeLayout cuidantishilayout;
	@BindView(R.id.goodrv)RecyclerView goodrv;
	@BindView(R.id.kuguanphoto)ImageView kuguanphoto;
	@BindView(R.id.kuguannametv)TextView kuguannametv;
	@BindView(R.id.shuoming)TextView shuoming;
	@BindView(R.id.yikudanno)TextView yikudanno;
	@BindView(R.id.time)TextView time;
	@BindView(R.id.yizhuanghuowu)TextView yizhuanghuowu;
	@BindView(R.id.wanchengzhuangche)TextView wanchengzhuangche;
	private LinearLayoutManager llm;
	private AdapterForZhuangCheDanListRv adapter;
	/**
	 * A single click handler shared by the screen's buttons and the popup's buttons; it tells them
	 * apart by view identity or by id.
	 */
	YiKuDaXieCheActivity.Onclick oc = new Onclick();
	private String cangkuname;
	private String orderno;
	private String id;
	/**
	 * Set only by popup(), which runs after a what 6 reply, so the popup button branches in
	 * Onclick depend on it having been built.
	 */
	private PopupWindow mPopupWindow;
	private List<WantGoodsGiveUpReason> reason;
	private WantGoodsGiveUpReasonAdapter reasonadapter;
	/**
	 * Each request replaces this with a new dialog; handlMessage dismisses the current one before
	 * any other check, so failed replies also clear it.
	 */
	ProgressDialog pd;
	@Override
	protected void handlMessage(Message msg) {
		if (pd != null) {
			pd.dismiss();
		}
		// Every reply is read as a ResponseBody; the detail reply is also cast to
		// WantGoods_Detail_Info below.
		ResponseBody response = (ResponseBody) msg.obj;
			// A non-zero code shows the server's message and skips the switch, so the screen stays
			// open and no result is set.
			if(response.base.code!=0){
				CommonUtils.showToast(YiKuDaXieCheActivity.this, response.base.msg);
				return;
			}
			// msg.what is the code the request passed to obtainMessage: 1 detail, 3 delete, 4
			// confirm, 5 give-up, 6 give-up reasons.
			switch (msg.what) {
			case 1:
					WantGoods_Detail_Info detail = (WantGoods_Detail_Info) response;
					if(detail.avatar!=null){
						Constant.displayImageByWonderfulGlide(YiKuDaXieCheActivity.this, Constant.getPhotoPixelUrl(detail.avatar), R.drawable.managerphoto, R.drawable.managerphoto, kuguanphoto);
					}
					setData(detail);
				break;
			case 3:
					CommonUtils.showToast(YiKuDaXieCheActivity.this, "单据已删除");
					// Result 1 makes the list screen's onActivityResult request the list again.
					setResult(1);
					finish();
				break;
			case 4:
				CommonUtils.showToast(YiKuDaXieCheActivity.this, "单据已确认");
				setResult(1);
				finish();
				break;
			case 5:
				CommonUtils.showToast(YiKuDaXieCheActivity.this, "已放弃移货");
				setResult(1);
				finish();
				break;
			case 6:
				// The reason list from the reply is kept for popup() and its adapter.
				reason = response.listData;
				popup();
				break;

			// The reminder sent by prompt() replies with what 2 and lands here, so a success only
			// dismisses the dialog.
			default:
				break;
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
			kuguanphoto.setTag(R.id.glideTagKey, "圆形");
			goback.setOnClickListener(oc);
			wanchengzhuangche.setOnClickListener(oc);
			downlayout.setOnClickListener(oc);
			cuidantishilayout.setOnClickListener(oc);
			// This button has no bound field, so Onclick matches it by id.
			findViewById(R.id.fangqibutton).setOnClickListener(oc);
			llm = new LinearLayoutManager(this);
			llm.setOrientation(LinearLayoutManager.VERTICAL);
			goodrv.setLayoutManager(llm);
			goodrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
			.color(getResources().getColor(R.color.rvdevider1))
			.size(getResources().getDimensionPixelSize(R.dimen.dip1))
			.margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
			.build());
			adapter = new AdapterForZhuangCheDanListRv(this,1);
			goodrv.setAdapter(adapter);
			if (IsWebCanBeUse.isWebCanBeUse(this)) {
				data();
			}else{
				Toast.makeText(YiKuDaXieCheActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
			}
	}
	private void setData(WantGoods_Detail_Info detail){
		// Status defaults to 1 (not yet reviewed) when approve_status is blank. Integer.valueOf
		// throws on non-numeric text.
		int status = 1;
		if(!CommonUtils.isBlank(detail.approve_status)){
			status = Integer.valueOf(detail.approve_status);
		}
		switch (status) {
		// Both action views are hidden. The order number and date are filled in but left
		// invisible.
		case 1://未审核
			downlayout.setVisibility(View.GONE);
			wanchengzhuangche.setVisibility(View.GONE);
			kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
			String text0 = "<font color=#00B9E6>"+getResources().getString(R.string.app_name)+"</font>温馨提示:";
			kuguannametv.setText(Html.fromHtml(text0));
			shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			String text1 = "您的移货申请还<font color=#00B9E6>未审核</font>";
			shuoming.setText(Html.fromHtml(text1));
			String text2 = "单号:<font color=#4A4A4A>"+orderno+"</font>";
			yikudanno.setText(Html.fromHtml(text2));
			time.setText(detail.approve_date);
			yikudanno.setVisibility(View.INVISIBLE);
			time.setVisibility(View.INVISIBLE);
			break;
		// Status 3 shows the confirm-unload button and hides the delete layout.
		case 3://审核通过
			downlayout.setVisibility(View.GONE);
			wanchengzhuangche.setVisibility(View.VISIBLE);
			kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			String text00 = "您好,我是库管<font color=#4A4A4A>"+detail.warehouse_admin+"</font>";
			kuguannametv.setText(Html.fromHtml(text00));
			shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
			String text11 = "现在执行<font color=#4A4A4A>移货出库</font>操作,您准备好了吗?";
			shuoming.setText(Html.fromHtml(text11));
			String text22 = "单号:<font color=#4A4A4A>"+orderno+"</font>";
			yikudanno.setText(Html.fromHtml(text22));
			time.setText(detail.approve_date);
			break;
		// Status 4 shows the delete layout, whose click calls delAuditFailed, and includes the
		// reviewer's opinion in the message.
		case 4://审核不通过
			downlayout.setVisibility(View.VISIBLE);
			wanchengzhuangche.setVisibility(View.GONE);
			kuguannametv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			String text000 = "您好,我是库管<font color=#4A4A4A>"+detail.approve_user+"</font>";
			kuguannametv.setText(Html.fromHtml(text000));
			String text111 = "由于<font color=#4A4A4A>"+detail.approve_opinion+"</font>,您的<font color=#4A4A4A>移货</font>申请<font color=#D0021B>未能通过审核</font>";
			shuoming.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
			shuoming.setText(Html.fromHtml(text111));
			String text222 = "单号:<font color=#4A4A4A>"+orderno+"</font>";
			yikudanno.setText(Html.fromHtml(text222));
			time.setText(detail.approve_date);
			break;
		// Any other status leaves the header views as they are, and only the goods list below is
		// updated.
		default:
			break;
		}
		// The goods list and its count are set for every status; for example, 5 items shows "5种".
		adapter.setData(detail.goods_list);
		yizhuanghuowu.setText(detail.goods_list.size()+"种");
	}
	class Onclick extends NoFastClickListener{
		@Override
		public void click(View v) {
			if(v==goback)finish();
			if(v==wanchengzhuangche){
				load();
			}
			if(v==downlayout){
				delAuditFailed();
			}
			if(v==cuidantishilayout)prompt();
			if(v.getId()==R.id.fangqibutton)giveUpReason();
			// The popup's backdrop view and its cancel button both just close the popup.
			if(v.getId()==R.id.view)mPopupWindow.dismiss();//隐藏
			if(v.getId() == R.id.btn_cancel)mPopupWindow.dismiss();
			if(v.getId() == R.id.btn_ok){
				mPopupWindow.dismiss();
				// The popup is closed first, then giveUp sends the reason currently selected in
				// the adapter.
				giveUp(reasonadapter.getReason());
			}
		}
	}
	private void data() {
		pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.common_loading));
		pd.setCancelable(false);
		pd.show();
		ClientParams client = new ClientParams();
		client.http_method = "GET";
		// For GET calls the url is built from client.toString() after params and http_method are
		// assigned, so it reflects those fields.
		client.params = "{\"order_id\":\""+id+"\"}";
		client.url = "v1/transGoods/info"+"?param="+client.toString();
		// The reply is parsed into WantGoods_Detail_Info and comes back with what 1.
		NetTask task = new NetTask(basehandler.obtainMessage(1),client,WantGoods_Detail_Info.class);
		task.execution();
	}
	private void prompt() {//催单
		pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.common_loading));
		pd.setCancelable(false);
		pd.show();
		ClientParams client = new ClientParams();
		// No http_method is set, unlike data(), so this request uses ClientParams' default and
		// sends params outside the url.
		client.url = "v1/transGoods/prompt";
		client.params = "{\"order_id\":\""+id+"\"}";
		NetTask task = new NetTask(basehandler.obtainMessage(2),client,ResponseBody.class);
		task.execution();
	}
	private void delAuditFailed() {//删除审核未通过的单据
		pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.common_loading));
		pd.setCancelable(false);
		pd.show();
		ClientParams client = new ClientParams();
		client.url = "v1/transGoods/delAuditFailed";
		client.params = "{\"order_id\":\""+id+"\"}";
		// A successful reply with what 3 closes the screen with result 1.
		NetTask task = new NetTask(basehandler.obtainMessage(3),client,ResponseBody.class);
		task.execution();
	}
	private void load() {//确认移货出库
		pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.common_loading));
		pd.setCancelable(false);
		pd.show();
		ClientParams client = new ClientParams();
		client.url = "v1/transGoods/unload";
		client.params = "{\"order_id\":\""+id+"\"}";
		// The confirm action posts to the unload endpoint and replies with what 4.
		NetTask task = new NetTask(basehandler.obtainMessage(4),client,ResponseBody.class);
		task.execution();
	}
	private void giveUp(String cause) {//放弃移货出库
		pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.common_loading));
		pd.setCancelable(false);
		pd.show();
		ClientParams client = new ClientParams();
		client.url = "v1/transGoods/giveUp";
		// The chosen reason text is inserted directly into the JSON string next to the order id.
		client.params = "{\"order_id\":\""+id+"\", \"cause\": \""+cause+"\"}";
		NetTask task = new NetTask(basehandler.obtainMessage(5),client,ResponseBody.class);
		task.execution();
	}
	private void giveUpReason() {//获取放弃移货出库的原因列表
		pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.common_loading));
		pd.setCancelable(false);
		pd.show();
		ClientParams client = new ClientParams();
		client.http_method = "GET";
		// The reasons are looked up by the company id from shared data, not by the order.
		client.params = "{\"company_id\":\""+ShareData.getShareStringData("company_id")+"\"}";
		client.url = "v1/cause/transGoods/giveUpReason"+"?param="+client.toString();
		// An anonymous TypeToken subclass keeps the generic ArrayList element type, which a plain
		// Class object cannot express.
		Type type = new TypeToken<ArrayList<WantGoodsGiveUpReason>>(){}.getType();
		NetTask task = new NetTask(basehandler.obtainMessage(6),client,type);
		task.execution();
	}
	
	private void popup() {
		View contentView = getLayoutInflater().inflate(R.layout.pop_unload, null);
		// A focusable, full-screen popup takes input away from the activity while it is shown.
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set because PopupWindow on older Android versions only reacts
		// to outside touches and the back key when it has one.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The popup is anchored to the activity view with id v and aligned to the bottom.
		mPopupWindow.showAtLocation((View) findViewById(R.id.v), Gravity.BOTTOM, 0, 0);
		mPopupWindow.update();
		TextView content = (TextView)contentView.findViewById(R.id.content);
		content.setText("放弃移货原因");
		ListView list = (ListView) contentView.findViewById(R.id.list);
		reasonadapter = new WantGoodsGiveUpReasonAdapter(this, reason);
		list.setAdapter(reasonadapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Tapping a row records its position in the adapter, and getReason reads that
				// choice when OK is pressed.
				reasonadapter.setFag(position);
			}
		});
		
		// The popup's buttons reuse oc, which routes them by id in Onclick.click.
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(oc);
		contentView.findViewById(R.id.btn_ok).setOnClickListener(oc);
		contentView.findViewById(R.id.view).setOnClickListener(oc);
	}
}
