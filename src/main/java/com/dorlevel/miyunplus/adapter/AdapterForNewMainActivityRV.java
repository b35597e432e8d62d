/*
 * Renders the main page's function buttons from a list of maps, each with a display "name" and a
 * drawable "logo" id, and opens a screen when one is tapped. Binding switches on the logo id to
 * show the qidai overlay when cont.userPermis lacks that button's permission string, and records
 * some holders in mvhmap_unreadnews so a click can hide their xiaohongdian badge. A click switches
 * on the same logo id. A visible qidai stops it with a toast; otherwise warehouse and cont.kehu
 * checks run before an activity starts. The performance button can fetch a group count in the
 * background, and the reply comes back through h to handlMessage.
 */
package com.dorlevel.miyunplus.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.NewMainActivity;
import com.dorlevel.miyunplus.addsell.activity.AddSellBillActivity;
import com.dorlevel.miyunplus.approve.activity.Activity_shenpi_list;
import com.dorlevel.miyunplus.attention_goods.AttentionGoodsActivity;
import com.dorlevel.miyunplus.caiji.activity.CaiJiActivity;
import com.dorlevel.miyunplus.cduan.CDuanListActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryActivity;
import com.dorlevel.miyunplus.inventory.activity.NewYaoHuoListActivity;
import com.dorlevel.miyunplus.kuguan.activity.InventoryQueryActivity;
import com.dorlevel.miyunplus.order_online.activity.PendingOrderBillListActivity;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.order_substitute.activity.MallShareActivity2;
import com.dorlevel.miyunplus.payment.PaymentActivity;
import com.dorlevel.miyunplus.performancemanagement.ActivityForGroupPage;
import com.dorlevel.miyunplus.performancemanagement.ActivityForPersonalSellList;
import com.dorlevel.miyunplus.performancemanagement.ActivityForQureyGroupPersons;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PrepareGoodsActivity;
import com.dorlevel.miyunplus.refund.AddTuiHuoActivity;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity;
import com.dorlevel.miyunplus.sell.activity.ContactListActivity;
import com.dorlevel.miyunplus.sell.activity.ShopActivity;
import com.dorlevel.miyunplus.sell.activity.WarehouseSellActivity;
import com.dorlevel.miyunplus.shitika.activity.ShitiKaJihuoActivity;
import com.dorlevel.miyunplus.signin.activity.SignInTimeActivity;
import com.dorlevel.miyunplus.transfer.YiHuoListActivity;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderListActivity;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.NewYaoHuoNanHeListActivity;
import com.dorlevel.miyunplus.yihuo_nanhe.YiHuoNanHeListActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetGroupCount;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类说明：主页面功能按钮列表的adapter
 */
public class AdapterForNewMainActivityRV extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	//声明数据
	private ArrayList<HashMap<String, Object>> groups = new ArrayList<>(); // 存放文字、图片信息
	//声明上下文对象
	private NewMainActivity cont;
	//布局加载器
	private LayoutInflater lf;

	/**
	 * Logged-in user. It is passed as the "user" extra to most screens, and its company_id,
	 * office_id, id, avatar_url and name are read for the performance flows.
	 */
	private USERPojo user;

	/**
	 * Maps a badge key to the holder most recently bound for that button. Entries are only written
	 * in onBindViewHolder and overwritten on each rebind. Both yaohuo logos share the key "要货" and
	 * both yihuo logos share "移货", so each key points at whichever of its buttons was bound last.
	 */
	public HashMap<String,MyViewHolder> mvhmap_unreadnews=new HashMap<String, MyViewHolder>();
	/**
	 * One per adapter, so messages sent through h reach the adapter that sent them.
	 */
	public MyHandler h;

	/**
	 * Creates h here so its weak reference points at this adapter. The caller's list is stored as
	 * is, replacing the empty list from the field initializer, and the inflater comes from the
	 * activity.
	 */
	public AdapterForNewMainActivityRV(NewMainActivity cont, USERPojo user, ArrayList<HashMap<String, Object>> groups) {
		this.cont = cont;
		this.user = user;
		h=new MyHandler(this);
		this.groups = groups;
		lf = LayoutInflater.from(cont);
	}
	
	// 弱引用handler
	public static class MyHandler extends Handler {
		// 定义弱引用
		private final WeakReference<AdapterForNewMainActivityRV> adapterForNewMainActivityRVWeakReference;

		/**
		 * Private, so only the enclosing adapter creates handlers, one per adapter instance.
		 */
		private MyHandler(AdapterForNewMainActivityRV rv) {
			// Each handler keeps its own weak reference, so a message delivers to the adapter
			// whose handler it was obtained from.
			adapterForNewMainActivityRVWeakReference = new WeakReference<AdapterForNewMainActivityRV>(rv);
		}

		/**
		 * Resolves the weak reference on every message; once the adapter has been collected, the
		 * message is dropped silently. Any exception raised while handling it, such as a cast or
		 * unboxing failure on msg.obj, is caught and only printed.
		 */
		@Override
		public void handleMessage(Message msg) {
			try {
				// 将弱引用 转为强引用
				AdapterForNewMainActivityRV rv = adapterForNewMainActivityRVWeakReference.get();
				if (rv != null) {
					// 处理UI
					rv.handlMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// handler 方法
	private void handlMessage(Message msg) {
		// Only what == 1, the group-count reply requested by the performance button, is handled;
		// other codes fall through the switch and do nothing.
		switch (msg.what) {
		case 1:
			// Dismisses the dialog shown before the request first, so it closes on both the
			// success and the failure branch. The null check covers a message arriving when no
			// dialog was created.
			if (cont.pd != null)
				cont.pd.dismiss();
			// arg1 == 0 takes the navigation path; any other value only shows the failure toast.
			// msg.obj is expected to hold the group count as an Integer.
			if (msg.arg1 == 0) {
				// A "boss" permission always opens the group page with juese "boss", whatever the
				// count. Managers reach the else branch, because the click only requires "boss" or
				// "manager".
				if (ShareData.getShareStringData("permis").contains("boss")) {
					Intent intent = new Intent(cont, ActivityForGroupPage.class);
					intent.putExtra("user", user);
					intent.putExtra("juese", "boss");
					intent.putExtra("groupcount", (Integer)msg.obj);
					cont.startActivity(intent);
				} else {  
					// For example, obj 3 opens ActivityForGroupPage with juese "manager" and
					// groupcount 3. An obj of 1 or 0 instead opens ActivityForQureyGroupPersons
					// for the user's own office_id, with date "今天".
					if ((Integer)msg.obj > 1) {
						Intent intent = new Intent(cont, ActivityForGroupPage.class);
						intent.putExtra("user", user);
						intent.putExtra("juese", "manager");
						intent.putExtra("groupcount", (Integer)msg.obj);
						
						cont.startActivity(intent);
					} else {  
						Intent intent = new Intent(cont, ActivityForQureyGroupPersons.class);
						intent.putExtra("user", user);
						intent.putExtra("date", "今天");
						intent.putExtra("groupid", user.office_id);
						cont.startActivity(intent);
					}
				}

			} else {
				Toast.makeText(cont, "部门数据获取失败", Toast.LENGTH_SHORT).show(); 
			}
			break; 
		}
	}

	@Override
	public int getItemCount() {
		// One button per map in groups, so the list size is the item count.
		return groups.size();
	}
 
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with attachToRoot false so the RecyclerView attaches the row itself while the
		// parent still supplies the layout params.
		return new MyViewHolder(lf.inflate(R.layout.item_new_mainactivity_rv, parent, false));
	}
 
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Holders only come from onCreateViewHolder, which builds MyViewHolder only. "logo" must
		// be an Integer drawable id and "name" a String, or the casts below throw.
		MyViewHolder  myHolder = (MyViewHolder)holder;
		//根据位置取出相应的数据
		HashMap<String, Object> hashMap = groups.get(position);
		//得到键值对中的name的value
		String name = (String) hashMap.get("name");
		//显示
		//传过来的键值对logo本质就是个int型数据，所以getDrawable就没问题
		myHolder.buttonbg.setImageDrawable(cont.getResources().getDrawable((Integer) hashMap.get("logo")));
		myHolder.buttonname.setText(name); 

		// Each case shows qidai when cont.userPermis does not contain that button's "...:see"
		// string and hides it otherwise. For example, "kehu:see" present gives GONE, so the click
		// goes through. Logos not listed leave qidai as the recycled holder last had it.
		switch ((int)groups.get(position).get("logo")) {
		case R.drawable.imageselectorfornewmainpagejixiaoguanlibutton:
			if(!cont.userPermis.contains("performance:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorfornewmainpagekehubutton:
			if(!cont.userPermis.contains("kehu:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorfornewmainpagexiaoshoubutton:
			if(!cont.userPermis.contains("carsell:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorfornewmainpageshoufukuanbutton:
			// Registers the payment button so its click can hide this holder's xiaohongdian.
			mvhmap_unreadnews.put("货款", myHolder);
			if(!cont.userPermis.contains("payment:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorfornewmainpagetuihuobutton:
			if(!cont.userPermis.contains("returngoods:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorfornewmainpageyaohuobutton:
			// Registers under "要货"; the "buttonn" variant further down uses the same key, so
			// whichever is bound later wins.
			mvhmap_unreadnews.put("要货", myHolder);
			if(!cont.userPermis.contains("requiregoods:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorfornewmainpageyihuobutton:
			// Registers under "移货", a key shared with the yihuo "buttonn" variant further down.
			mvhmap_unreadnews.put("移货", myHolder);
			if(!cont.userPermis.contains("transfergoods:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorformainpageshenpilogo:
			if(!cont.userPermis.contains("approve:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorformainpagemingpianbutton:
			if(!cont.userPermis.contains("card:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorformainpagepickinglogo:
			if(!cont.userPermis.contains("preparegoods:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorformainpagedingdanlogo:
			if(!cont.userPermis.contains("replaceorder:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;

		case R.drawable.imageselectorfordeliverybutton:
			if(!cont.userPermis.contains("delivergoods:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;

		case R.drawable.icon_unlinepay:
			if(!cont.userPermis.contains("unlinepay:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;


		case R.drawable.fangxiao:
			if(!cont.userPermis.contains("warehousesell:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;

		case R.drawable.warehouse:
			if(!cont.userPermis.contains("stockcheck:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.attention_goods:
			if(!cont.userPermis.contains("goodsattention:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;


		case R.drawable.icon_caiji:
			if(!cont.userPermis.contains("caiji:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;


		case R.drawable.icon_jihuo_shitika:
			if(!cont.userPermis.contains("shitikajihuo:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;

		case R.drawable.imageselectorfornewmainxiaoshoubutton:
			if(!cont.userPermis.contains("gyxiaoshou:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;

		case R.drawable.signup:
			if(!cont.userPermis.contains("tourcustomer:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;


		case R.drawable.imageselectorfornewmainpageyaohuobuttonn:
			// Shares the "要货" key with the first yaohuo logo, replacing its entry when bound
			// later.
			mvhmap_unreadnews.put("要货", myHolder);
			if(!cont.userPermis.contains("yaohuonanhe:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.imageselectorfornewmainpageyihuobuttonn:
			// Shares the "移货" key with the first yihuo logo, replacing its entry when bound later.
			mvhmap_unreadnews.put("移货", myHolder);
			if(!cont.userPermis.contains("yihuonanhe:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;

		case R.drawable.newmain_share:
			if(!cont.userPermis.contains("smallprogramshareorder:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;

		case R.drawable.malpandian_btn:
			if(!cont.userPermis.contains("mallshareorder:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;

		case R.drawable.malshare_btn:
			if(!cont.userPermis.contains("mallfenxiang:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		case R.drawable.icon_cduanlogo:
			if(!cont.userPermis.contains("cduanorder:see"))
				myHolder.qidai.setVisibility(View.VISIBLE);
			else
				myHolder.qidai.setVisibility(View.GONE);
			break;
		}

		// A fresh listener on each bind captures this position and this holder's qidai, so the
		// click reads the overlay's visibility at tap time rather than at bind time.
		myHolder.buttonlayout.setOnClickListener(new ItemClickListener(position, myHolder.qidai));
	}


	/**
	 * Looks the row's views up once so rebinding only updates them. xiaohongdian is the badge
	 * cleared on click, qidai the overlay that blocks a click, and buttonlayout the view that
	 * receives taps.
	 */
	public  class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView xiaohongdian, buttonname;
		public ImageView buttonbg, qidai;
		public RelativeLayout buttonlayout;
		public MyViewHolder(View v) {
			super(v);
			xiaohongdian = (TextView)v. findViewById(R.id.xiaohongdian);
			buttonbg = (ImageView) v.findViewById(R.id.buttonbg);
			buttonname = (TextView) v.findViewById(R.id.buttonname);
			buttonlayout = (RelativeLayout) v.findViewById(R.id.buttonlayout);
			qidai = (ImageView) v.findViewById(R.id.qidai);

		}
	}

	/**
	 * Inner, non-static class so click can reach groups, cont, user and h of the adapter. It
	 * overrides click from NoFastClickListener rather than onClick.
	 */
	class ItemClickListener extends NoFastClickListener {

		/**
		 * Used at click time to read the logo again from groups, which picks the branch below.
		 */
		public int position;
		public ImageView image;

		public ItemClickListener(int pos, ImageView image) {
			this.position = pos;
			this.image = image;
		}

		@Override
		public void click(View v) {
			// Every case first checks the qidai overlay and stops with a toast if it is visible. A
			// logo not listed here does nothing when tapped.
			switch ((int)groups.get(position).get("logo")) {
				case R.drawable.imageselectorfornewmainpagekehubutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intent611 = new Intent(cont, ShopActivity.class);
					intent611.putExtra("user", user);
					// Request code 400 lets cont tell this screen's result apart in its
					// onActivityResult.
					cont.startActivityForResult(intent611, 400);
					break;

				case R.drawable.imageselectorfornewmainpageshoufukuanbutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Payment needs a selected cont.kehu; without one, a toast asks for it and
					// nothing starts.
					if(cont.kehu==null)
					{
						CommonUtils.showToast(cont,R.string.select_kehu);
						return;
					}
					// Clears the badge before opening the screen. The holder is whichever was last
					// bound under "货款".
					mvhmap_unreadnews.get("货款").xiaohongdian.setVisibility(View.INVISIBLE);
					Intent intent5 = new Intent(cont, PaymentActivity.class);
					intent5.putExtra("user", user);
					intent5.putExtra("kehu", cont.kehu);
					cont.startActivity(intent5);
					break;
				case R.drawable.imageselectorfornewmainpageyaohuobutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Constant.haswhid gates the screens that need an assigned warehouse: both
					// yaohuo buttons, both yihuo buttons, tuihuo and the xiaoshou button.
					if(!Constant.haswhid())
					{
						Toast.makeText(cont,"权限不足,需要分配仓库",Toast.LENGTH_SHORT).show();
						return;
					}
					mvhmap_unreadnews.get("要货").xiaohongdian.setVisibility(View.INVISIBLE);
					Intent intent = new Intent(cont, NewYaoHuoListActivity.class);
					intent.putExtra("user", user);
					cont.startActivity(intent);
					break;
				case R.drawable.imageselectorfornewmainpageyihuobutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					if(!Constant.haswhid())
					{
						Toast.makeText(cont,"权限不足,需要分配仓库",Toast.LENGTH_SHORT).show();
						return;
					}
					mvhmap_unreadnews.get("移货").xiaohongdian.setVisibility(View.INVISIBLE);
					Intent intent2 = new Intent(cont, YiHuoListActivity.class);
					intent2.putExtra("user", user); 
					cont.startActivity(intent2); 
					break;
				case R.drawable.imageselectorfornewmainpagejixiaoguanlibutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Users with a "boss" or "manager" permission fetch the group count first;
					// everyone else goes straight to their own sales list.
					if (ShareData.getShareStringData("permis").contains("boss")
							|| ShareData.getShareStringData("permis").contains("manager")) {
						// Checks the network before creating the dialog, so being offline only
						// shows a toast and no dialog is left open.
						if (IsWebCanBeUse.isWebCanBeUse(cont)) {
							// Stored on cont so handlMessage can dismiss it. setCancelable(false)
							// keeps it up until the reply arrives.
							cont.pd = new ProgressDialog(cont);
							cont.pd.setCancelable(false);
							cont.pd.setMessage("获取部门数据...");
							cont.pd.show();
							// 拿到参数
							HashMap<String, Object> params = new HashMap<String, Object>();
							// Only company_id is sent; assembleParam receives it with method "GET"
							// for the "performManage/groups/count" path.
							params.put("company_id", user.company_id);
							// obtainMessage(1) ties the reply to case 1 of handlMessage of this
							// adapter.
							new AsyncTaskForGetGroupCount(Constant.getCookie(cont, Constant.domain), Constant.assembleParam(params, "GET"), "performManage/groups/count", h.obtainMessage(1))
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
						} else {
							Toast.makeText(cont, "当前网络不可用", Toast.LENGTH_SHORT).show();
						}
					} else {
						// Opens the personal sales list for today, passing the user's own id,
						// avatar_url and name.
						Intent intent1 = new Intent(cont, ActivityForPersonalSellList.class);
						intent1.putExtra("user", user);
						intent1.putExtra("id", user.id);
						intent1.putExtra("url", user.avatar_url);
						intent1.putExtra("date", "今天");
						intent1.putExtra("name", user.name);
						cont.startActivity(intent1);
					}
					break;
				case R.drawable.imageselectorformainpagepickinglogo:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intent12 = new Intent(cont, PrepareGoodsActivity.class);
					cont.startActivity(intent12);
					break;
				case R.drawable.imageselectorformainpagemingpianbutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// The contact list needs a selected kehu. Its result comes back to cont under
					// request code 300, with "mingpian" set to "1".
					if (cont.kehu == null) {
						CommonUtils.showToast(cont, R.string.select_kehu);
						return;
					}
					Intent intent9 = new Intent(cont, ContactListActivity.class);
					intent9.putExtra("kehu", cont.kehu);
					intent9.putExtra("user", user);
					intent9.putExtra("mingpian", "1");
					cont.startActivityForResult(intent9, 300);
					break;

				case R.drawable.imageselectorformainpagedingdanlogo:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// No customer is required here; cont.kehu is passed as is and may be null.
					Intent intent15 = new Intent();
					intent15.setClass(cont, PendingOrderBillListActivity.class);
					intent15.putExtra("user", user);
					intent15.putExtra("kehu", cont.kehu);
					cont.startActivity(intent15);
					break;
				case R.drawable.imageselectorformainpageshenpilogo:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intent10 = new Intent(cont, Activity_shenpi_list.class); 
					intent10.putExtra("user", user);
					cont.startActivity(intent10);
					break;

				case R.drawable.imageselectorfordeliverybutton: 
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intent7 = new Intent(cont, DeliveryActivity.class);
					cont.startActivity(intent7);
					break;

				case R.drawable.icon_unlinepay:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intent8 = new Intent(cont, UnlineOrderListActivity.class);
					cont.startActivity(intent8);
					break;

				case R.drawable.imageselectorfornewmainpagetuihuobutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Return goods needs both a warehouse and a selected kehu, checked in that
					// order, so a missing warehouse is reported first.
					if(!Constant.haswhid())
					{
						Toast.makeText(cont,"权限不足,需要分配仓库",Toast.LENGTH_SHORT).show();
						return;
					}
					if(cont.kehu==null)
					{
						CommonUtils.showToast(cont,R.string.select_kehu);
						return;
					}
					Intent intent10t = new Intent(cont, AddTuiHuoActivity.class);
					intent10t.putExtra("user", user);
					intent10t.putExtra("kehu", cont.kehu);
					cont.startActivity(intent10t);
					break;

				case R.drawable.imageselectorfornewmainpagexiaoshoubutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					if(!Constant.haswhid())
					{
						Toast.makeText(cont,"权限不足,需要分配仓库",Toast.LENGTH_SHORT).show();
						return;
					}
					// A selected kehu is checked after the warehouse, as for return goods.
					if(cont.kehu==null)
					{
						CommonUtils.showToast(cont,R.string.select_kehu);
						return;
					}
					Intent intent10x = new Intent(cont, AddSellBillNewActivity.class);
					intent10x.putExtra("user", user);
					intent10x.putExtra("kehu", cont.kehu);
					cont.startActivity(intent10x);
					break;

				case R.drawable.fangxiao:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// This button needs a selected kehu but, unlike the xiaoshou button above, no
					// warehouse.
					if(cont.kehu==null)
					{
						CommonUtils.showToast(cont,R.string.select_kehu);
						return;
					}
					Intent intent10f = new Intent(cont, WarehouseSellActivity.class);
					intent10f.putExtra("user", user);
					intent10f.putExtra("kehu", cont.kehu);
					cont.startActivity(intent10f);
					break;

				case R.drawable.warehouse:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Inventory query requires no customer; cont.kehu is passed and may be null.
					Intent intent10r = new Intent(cont, InventoryQueryActivity.class);
					intent10r.putExtra("user", user);
					intent10r.putExtra("kehu", cont.kehu);
					cont.startActivity(intent10r);
					break;

				case R.drawable.attention_goods:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intent10g = new Intent(cont, AttentionGoodsActivity.class);
					cont.startActivity(intent10g);
					break;


				case R.drawable.icon_caiji:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intentcaiji = new Intent(cont, CaiJiActivity.class);
					cont.startActivity(intentcaiji);
					break;
				case R.drawable.icon_cduanlogo:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intentcduan = new Intent(cont, CDuanListActivity.class);
					cont.startActivity(intentcduan);
					break;


				case R.drawable.icon_jihuo_shitika:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intentshitika = new Intent(cont, ShitiKaJihuoActivity.class);
					// Shop name comes from the text of cont.shop; shopid falls back to "" when no
					// kehu is selected, so the extra is always a non-null value.
					intentshitika.putExtra("shopname", cont.shop.getText().toString());
					if (cont.kehu != null)
						intentshitika.putExtra("shopid", cont.kehu.id);
					else
						intentshitika.putExtra("shopid", "");
					cont.startActivity(intentshitika);
					break;

				case R.drawable.imageselectorfornewmainxiaoshoubutton:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Needs a selected kehu but no warehouse check, unlike AddSellBillNewActivity
					// above.
					if(cont.kehu==null)
					{
						CommonUtils.showToast(cont,R.string.select_kehu);
						return;
					}
					Intent intent10s = new Intent(cont, AddSellBillActivity.class);
					intent10s.putExtra("user", user);
					intent10s.putExtra("kehu", cont.kehu);
					cont.startActivity(intent10s);
					break;

				case R.drawable.signup:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					Intent intentq = new Intent(cont, SignInTimeActivity.class);
					cont.startActivity(intentq);
					break;
				case R.drawable.imageselectorfornewmainpageyaohuobuttonn:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					if(!Constant.haswhid())
					{
						Toast.makeText(cont,"权限不足,需要分配仓库",Toast.LENGTH_SHORT).show();
						return;
					}
					// Clears the badge on the holder last bound under "要货", which may be either
					// yaohuo button.
					mvhmap_unreadnews.get("要货").xiaohongdian.setVisibility(View.INVISIBLE);
					Intent intentyanh = new Intent(cont, NewYaoHuoNanHeListActivity.class);
					intentyanh.putExtra("user", user);
					cont.startActivity(intentyanh);
					break;
				case R.drawable.imageselectorfornewmainpageyihuobuttonn:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					if(!Constant.haswhid())
					{
						Toast.makeText(cont,"权限不足,需要分配仓库",Toast.LENGTH_SHORT).show();
						return;
					}
					// Clears the badge on the holder last bound under "移货", which may be either
					// yihuo button.
					mvhmap_unreadnews.get("移货").xiaohongdian.setVisibility(View.INVISIBLE);
					Intent intentyianh = new Intent(cont, YiHuoNanHeListActivity.class);
					intentyianh.putExtra("user", user);
					cont.startActivity(intentyianh);
					break;

				case R.drawable.newmain_share:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Sharing is handled by the activity itself instead of a new screen.
					cont.share();
					break;

				case R.drawable.malpandian_btn:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Mall order passes cont.kehu without requiring one, so it may be null.
					Intent intent3 = new Intent();
					intent3.setClass(cont, MallOrderActivity3.class);
					intent3.putExtra("user", user);
					intent3.putExtra("kehu", cont.kehu);
					cont.startActivity(intent3);
					break;

				case R.drawable.malshare_btn:
					if (image.getVisibility() == View.VISIBLE) {
						Constant.showToast(cont, "即将上线,敬请期待...");
						return;
					}
					// Same pattern as the mall order: user plus a possibly null cont.kehu.
					Intent intent2shate = new Intent();
					intent2shate.setClass(cont, MallShareActivity2.class);
					intent2shate.putExtra("user", user);
					intent2shate.putExtra("kehu", cont.kehu);
					cont.startActivity(intent2shate);
					break;
			}

		}
	}
}
