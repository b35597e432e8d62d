/*
 * Shows the customers of one loading bill in a list that can be reordered by dragging, and posts
 * loading completion either for the whole bill or for a single customer. onCreate reads the bill
 * from the saved state or the launching intent. When ShareData holds a cached JSON list under the
 * bill's key, that list replaces the server's customer list, and then initView binds the list to
 * the adapter and the drag helper. Each submission runs an AsyncTaskForCommonPost whose reply
 * comes back to handlMessage as what 5 for the whole bill or 6 for one customer, with arg1 of 0
 * taken as success. Leaving asks for confirmation through a popup while any goods line has status
 * "1", and dismissing a popup restores the window alpha.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForCustomerList;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingCustomersAndDetails;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingCustomersList;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingDetailList;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCommonPost;
import com.dorlevel.util.itemtouchhelperUtil.OnStartDragListener;
import com.dorlevel.util.itemtouchhelperUtil.SimpleItemTouchHelperCallback;
import com.dorlevel.util.myutils.ShareData;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 展示客户装车单的界面
 */
public class CustomerListActivity extends BaseActivity implements OnStartDragListener, PopupWindow.OnDismissListener {
	//静态区域-----------------------------------------------------------------------------------------------------------
	public static final String entruckingbillCacheHeader = "entruckingbill_";
	public static final String entruckingbillShoppingAreaKey = "shoppingAreaKey";

	//成员变量区域--------------------------------------------------------------------------------------------------------
	public String billid;
	/**
	 * The whole bill as received. It is written to the saved state, so a recreated activity
	 * rebuilds from it without the intent.
	 */
	private EntruckingCustomersAndDetails alldata;
	/**
	 * This is the same list object the adapter receives. The size checks after adapter.refreshItem
	 * therefore use it to decide whether every customer is done.
	 */
	private ArrayList<EntruckingCustomersList> customersdata;
	/**
	 * Goods lines of the bill. Any line with status "1" makes back navigation ask for confirmation
	 * first.
	 */
	private ArrayList<EntruckingDetailList> goodsdata;
	private ItemTouchHelper itemTouchHelper;
	private CustomerListActivity.Onclick oc = new CustomerListActivity.Onclick();
	private RecyclerView rv;
	/**
	 * Tracks whether drag reordering is on. Each tap on changelistorder flips it and passes the
	 * new value to the adapter.
	 */
	private boolean isReorder = false;
	private TextView changelistorder;
	private TextView customerName;
	private View back;
	private TextView entruckingcompleted;/*确认装车完成*/
	private String salesMan;
	private String warehouse_user;
	private String warehouse_user_id;
	private String orderNo;
	/**
	 * Each popup field is non-null only while its popup exists, because onDismiss clears both. The
	 * back handling relies on this.
	 */
	private PopupWindow sunmitsuccessedpop = null;
	private PopupWindow backpressedpop = null;
	private TextView salesManTv;
	private boolean popFlag;
	private ProgressDialog pd;
	/**
	 * Set by submitSingle and read when the reply with what 6 arrives, so that reply refreshes the
	 * row that was submitted.
	 */
	private int confirmPosition;
	private AdapterForCustomerList adapter;
	private TextView orderNoTv;

	//成员方法区域--------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_entrucking_customlist);

		//获取到上个界面传来的信息
		if (savedInstanceState != null) {
			// Keys here must match the ones written in onSaveInstanceState.
			alldata = (EntruckingCustomersAndDetails) savedInstanceState.getSerializable("alldata");
			billid = savedInstanceState.getString("billid");
			warehouse_user = savedInstanceState.getString("warehouse_user");
			warehouse_user_id = savedInstanceState.getString("warehouse_user_id");
			salesMan = savedInstanceState.getString("salesman");
			orderNo = savedInstanceState.getString("orderno");
		} else {
			alldata = (EntruckingCustomersAndDetails) this.getIntent().getSerializableExtra("alldata");
			billid = this.getIntent().getStringExtra("billid");
			warehouse_user = this.getIntent().getStringExtra("warehouse_user");
			warehouse_user_id = this.getIntent().getStringExtra("warehouse_user_id");
			salesMan = this.getIntent().getStringExtra("salesman");
			orderNo = this.getIntent().getStringExtra("orderno");
		}
		// alldata itself must be non-null here. Only the two lists it returns are checked below.
		customersdata = alldata.getCustomer_list();
		goodsdata = alldata.getDetail_list();

		//如果能获取到数据，判断此单号下是否有缓存的客户列表,如果有就展示缓存的结果
		if (customersdata == null || goodsdata == null) {
			Toast.makeText(this, "装车单数据异常,请联系后台核对", Toast.LENGTH_SHORT).show();
			// finish() only schedules closing, so the rest of onCreate, including initView, still
			// runs after this.
			finish();
		} else {
			// The cache key is the header plus the bill id, so bill "B1" reads
			// "entruckingbill_B1". A stored value equal to "" is treated as no earlier scan for
			// the bill.
			String customerListByDB = ShareData.getShareStringData(entruckingbillCacheHeader + billid);
			if (!customerListByDB.equals("")) {//如果这个单号之前有过扫描行为
				Type typeOfCustomer = new TypeToken<ArrayList<EntruckingCustomersList>>() {
				}.getType();
				ArrayList<EntruckingCustomersList> goodsBeScaned = Constant.g.fromJson(customerListByDB, typeOfCustomer);
				// The first customer's status stands for the whole bill; an empty list skips
				// this, and the first status must be non-null. Status "2" is copied onto every
				// cached entry.
				if (!customersdata.isEmpty() && customersdata.get(0).getDocument_status().equals("2")) {//如果此单状态为2,则把该状态同步给缓存的list
					for (int i = 0; i < goodsBeScaned.size(); i++) {
						goodsBeScaned.get(i).setDocument_status("2");
						// Server fields are copied into a cached entry only when both lists have
						// the same length and the customer ids match at the same index. With three
						// entries on each side and matching ids only at index 1, only index 1 gets
						// the server's area, code, range and name. A cache of a different length
						// keeps its own values and only takes the status.
						if (customersdata.size() == goodsBeScaned.size())//list长度相同时
							if (customersdata.get(i).getCustomer_id().equals(goodsBeScaned.get(i).getCustomer_id())) {//对应到相同的编号
								goodsBeScaned.get(i).setArea(customersdata.get(i).getArea());//所属区域名
								goodsBeScaned.get(i).setCustomer_code(customersdata.get(i).getCustomer_code());//客户编码
								goodsBeScaned.get(i).setCustomer_range(customersdata.get(i).getCustomer_range());
								goodsBeScaned.get(i).setCustomer_name(customersdata.get(i).getCustomer_name());//客户名称
							}
					}
				}
				// clear and addAll keep the list object owned by alldata. The cached order
				// replaces the server order, and the state saved later carries that order.
				customersdata.clear();
				customersdata.addAll(goodsBeScaned);
			}
		}
		initView();
		isAllCustomerEntruckingCompleted();
	}

	private void initView() {
		salesManTv = (TextView) findViewById(R.id.saleman);
		orderNoTv = (TextView) findViewById(R.id.orderno);
		salesManTv.setText("集货区:  " + salesMan);
		orderNoTv.setText(orderNo);
		customerName = (TextView) findViewById(R.id.customername);
		customerName.setOnClickListener(oc);

		back = findViewById(R.id.back);
		back.setOnClickListener(oc);

		changelistorder = (TextView) findViewById(R.id.changelistorder);
		changelistorder.setOnClickListener(oc);

		entruckingcompleted = (TextView) findViewById(R.id.entruckingcompleted);
		entruckingcompleted.setOnClickListener(oc);

		rv = (RecyclerView) findViewById(R.id.rv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(linearLayoutManager);
		// The adapter gets the activity twice, once as context and once as drag listener.
		// SimpleItemTouchHelperCallback wraps the adapter, so the ItemTouchHelper attached to the
		// same RecyclerView drives its moves.
		adapter = new AdapterForCustomerList(this, customersdata, goodsdata, this, rv);
		ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(rv);
		rv.setAdapter(adapter);
	}

	/**
	 * Returns the collection-area value that initView shows in the header.
	 */
	public String getsalesMan() {
		return salesMan;
	}

	@Override
	protected void handlMessage(Message msg) {
		switch (msg.what) {
			case 5:
				if (pd != null)
					pd.dismiss();

				if (msg.arg1 == 0) {
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					setResult(100);
					finish();
				} else {
					Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;

			case 0:
				if (pd != null)
					pd.dismiss();

				if (msg.arg1 == 0) {
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					setResult(100);
					finish();
				} else {
					Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:
				if (pd != null)
					pd.dismiss();
				if (msg.arg1 == 0) {
					// refreshItem works on confirmPosition, so a second submitSingle made before
					// this reply would move the row being refreshed.
					adapter.refreshItem(confirmPosition);
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					if (customersdata.size() == 0) {
						setResult(100);
						finish();
					}
				} else {
					Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		itemTouchHelper.startDrag(viewHolder);
	}

	private void isAllCustomerEntruckingCompleted() {

	}

	//装车提交
	private void submitbill() {
		// Nothing is sent when the network check fails. The progress dialog cannot be cancelled
		// and stays up until handlMessage dismisses it.
		if (IsWebCanBeUse.isWebCanBeUse(this)) {
			pd = new ProgressDialog(this);
			pd.setMessage("提交装车单");
			pd.setCancelable(false);
			pd.show();

			// The bill id is read from the launching intent here, not from the billid field.
			String sendreceipt = "id=" + this.getIntent().getStringExtra("billid");

			AsyncTaskForCommonPost SUBMITRECEIPT = new AsyncTaskForCommonPost(Constant.getCookie(CustomerListActivity.this,
					Constant.domain), sendreceipt, "loading/updateLoadByCustomerId", basehandler.obtainMessage(5));

			// Running on THREAD_POOL_EXECUTOR lets this post run alongside other AsyncTasks rather
			// than queue on the default serial executor.
			SUBMITRECEIPT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
		} else {
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
		}
	}

	//单独提交某一个客户信息
	public void submitSingle(String customerId, int position) {
		// Stored before the network check, so it changes even when nothing is sent.
		confirmPosition = position;
		if (IsWebCanBeUse.isWebCanBeUse(this)) {
			pd = new ProgressDialog(this);
			pd.setMessage("提交装车单");
			pd.setCancelable(false);
			pd.show();

			// For customer "C9" on bill "B1" the body is "customerId=C9&id=B1". It goes to the
			// same path as the whole-bill post, which sends only the id.
			String sendreceipt = "customerId=" + customerId + "&id=" + this.getIntent().getStringExtra("billid");

			AsyncTaskForCommonPost SUBMITRECEIPT = new AsyncTaskForCommonPost(Constant.getCookie(CustomerListActivity.this,
					Constant.domain), sendreceipt, "loading/updateLoadByCustomerId", basehandler.obtainMessage(6));

			SUBMITRECEIPT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
		} else {
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the same six values that onCreate reads back when savedInstanceState is non-null.
		super.onSaveInstanceState(outState);
		outState.putSerializable("alldata", alldata);
		outState.putString("billid", billid);
		outState.putString("warehouse_user", warehouse_user);
		outState.putString("warehouse_user_id", warehouse_user_id);
		outState.putString("salesman", salesMan);
		outState.putString("orderno", orderNo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with result 100 is handled. A missing position extra yields -1 and
		// is ignored.
		if (requestCode == 1 && resultCode == 100) {
			//根据传回来的position单独刷新此界面那个position的数据
			int p = data.getIntExtra("position", -1);
			if (p != -1) {
				//刷新其position位置的数据
				adapter.refreshItem(p);
				//如果数据已经被处理完了,就直接关闭界面
				if (customersdata.size() == 0) {
					setResult(100);
					CustomerListActivity.this.finish();
				}
			}
		}
	}

	//展示装车单提交成功后的pop
	private void showEntruckingSucceedPopwindow(String QR_RESULT) {
		Constant.changeWindowAlpha(this, 0.5f);
		Constant.screenHighLight(this, true);
		View entruckingsucceedpopview = getLayoutInflater().inflate(R.layout.popwindow_entruckingsucceed_qrcode, null, false);

		ImageView qrcodeimage = (ImageView) entruckingsucceedpopview.findViewById(R.id.qrcodeimage);
		TextView warehouseusername = (TextView) entruckingsucceedpopview.findViewById(R.id.warehouseusername);
		warehouseusername.setText("库管:" + warehouse_user);
		qrcodeimage.setImageBitmap(Constant.createQRcodeAsBitmap(this, QR_RESULT, R.drawable.ic_launcher));

		sunmitsuccessedpop = new PopupWindow(entruckingsucceedpopview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		sunmitsuccessedpop.setAnimationStyle(R.style.popupAnimation);
		sunmitsuccessedpop.setTouchable(true);
		sunmitsuccessedpop.setOutsideTouchable(true);
		sunmitsuccessedpop.setBackgroundDrawable(new BitmapDrawable());
		sunmitsuccessedpop.setOnDismissListener(this);
		sunmitsuccessedpop.showAtLocation(entruckingcompleted, Gravity.CENTER, 0, 0);
	}

	//展示提示用户退出或者继续的pop
	private void showBackPressedPopwindow() {

		// Dims the window to half alpha. The dismissal listener, onDismiss, restores it to full.
		Constant.changeWindowAlpha(this, 0.5f);

		View backPressedPopview = getLayoutInflater().inflate(R.layout.popwindow_entrucking_cancle, null, false);
		// Both buttons route to the shared Onclick, which finds them by view id because they are
		// not held in fields.
		backPressedPopview.findViewById(R.id.goonentrucking).setOnClickListener(oc);
		backPressedPopview.findViewById(R.id.quiteentrucking).setOnClickListener(oc);

		backpressedpop = new PopupWindow(backPressedPopview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		backpressedpop.setAnimationStyle(R.style.popupAnimation);
		backpressedpop.setTouchable(true);
		backpressedpop.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		backpressedpop.setBackgroundDrawable(new BitmapDrawable());
		backpressedpop.setOnDismissListener(this);
		backpressedpop.showAtLocation(entruckingcompleted, Gravity.CENTER, 0, 0);
	}

	//pop消失时关闭高亮,恢复窗口透明度
	@Override
	public void onDismiss() {
		// Clearing both references makes the isShowing checks in onBackPressed fall through once a
		// popup is gone.
		sunmitsuccessedpop = null;
		backpressedpop = null;
		Constant.screenHighLight(this, false);
		Constant.changeWindowAlpha(this, 1f);
	}

	//返回键处理
	@Override
	public void onBackPressed() {
		// Back first closes the success popup and the screen, then closes only the confirmation
		// popup if it is showing. Otherwise it applies the same status check as the back button.
		if (sunmitsuccessedpop != null && sunmitsuccessedpop.isShowing()) {
			sunmitsuccessedpop.dismiss();
			finish();
		} else {
			if (backpressedpop != null && backpressedpop.isShowing()) {
				backpressedpop.dismiss();
				return;
			}
			popFlag = false;
			// Stops at the first goods line with status "1". Each status must be non-null, because
			// equals is called on it.
			for (int i = 0; i < goodsdata.size(); i++) {
				if (goodsdata.get(i).getDocument_status().equals("1")) {
					popFlag = true;
					break;
				}
			}
			if (popFlag) {
				showBackPressedPopwindow();
			} else {
				finish();
			}
		}
	}

	/**
	 * One listener serves every clickable view. Header views are matched by identity and popup
	 * buttons by id, so one click can match at most one branch.
	 */
	private class Onclick extends NoFastClickListener {
		@Override
		public void click(View view) {
			if (view == back) {
				popFlag = false;
				for (int i = 0; i < goodsdata.size(); i++) {
					if (goodsdata.get(i).getDocument_status().equals("1")) {
						popFlag = true;
						break;
					}
				}

				if (popFlag) {
					showBackPressedPopwindow();
				} else {
					finish();
				}
			}

			if (view == changelistorder) {
				if (isReorder) {
					isReorder = false;
					changelistorder.setText("调整顺序");
					adapter.openOrCloseReorder(isReorder);
				} else {
					isReorder = true;
					changelistorder.setText("完成");
					adapter.openOrCloseReorder(isReorder);
				}
			}

			if (view == entruckingcompleted) {
				submitbill();
			}

			// Dismissing first runs onDismiss and restores the window before the activity
			// finishes.
			if (view.getId() == R.id.quiteentrucking) {
				backpressedpop.dismiss();
				finish();
			}

			if (view.getId() == R.id.goonentrucking) {
				backpressedpop.dismiss();
			}

			if (view == customerName) {
				// The header text acts as the state: "名称" switches it to "编号" and tells the
				// adapter false, and any other text switches it back and passes true.
				if (customerName.getText().toString().equals("名称")) {
					customerName.setText("编号");
					adapter.setCustomer(false);
				} else {
					adapter.setCustomer(true);
					customerName.setText("名称");

				}
			}
		}
	}
}
