/*
 * Shows EntruckListRightItemPojo rows in a RecyclerView where each row sits in a
 * HorizontalScrollView that can be swiped left to reveal a delete button. Each row's content is
 * sized to the screen width, so the button starts off-screen. ItemTouchListener snaps a row open
 * or shut on release and records it in openedposition and openmvh; RvTouchListener and drags on
 * other rows close it. Tapping delete sends a request through removeData with a Message taken from
 * the static handler, and the reply reaches handlMessage, which finds the row by loadingId and
 * removes it. Check-area and arrow taps update or launch screens from the hosting activity.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingSearchCategoryActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ZhuanCheListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckListRightPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdapterForEntryckSearchCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The row currently swiped open, paired with openedposition; both are reset together to null
	 * and -1 whenever a row closes or is deleted.
	 */
	private CutomHolder openmvh;
	private LayoutInflater inflater;
	private List<EntruckListRightPojo.EntruckListRightItemPojo> mData;
	private EntruckingSearchCategoryActivity context;
	/**
	 * Screen width in pixels, applied to every row's mainlayout so the content fills the screen
	 * and the delete button lies beyond the right edge.
	 */
	private int screenWidth;
	private int openedposition = -1;
	private SwipeRefreshLayout swipe;
	/**
	 * Static, so each constructor call replaces it and delete replies reach the most recently
	 * built adapter; removeData takes its Message from here.
	 */
	public static MyHandler handler ;
	public AdapterForEntryckSearchCategory(EntruckingSearchCategoryActivity context,
			List<EntruckListRightPojo.EntruckListRightItemPojo> mData,RecyclerView rv,SwipeRefreshLayout swipe) {
		this.mData = mData;
		this.context = context;
		this.swipe = swipe;
		inflater = LayoutInflater.from(context);
		handler =new MyHandler(this);
		screenWidth = CommonUtils.getWidth(context);//屏幕宽度
		// The list-level listener closes an open row as soon as the user drags the list.
		rv.setOnTouchListener(new RvTouchListener());
	}
	public static class MyHandler extends Handler{
		/**
		 * Static, so every MyHandler reads the adapter passed to the latest constructor; once that
		 * reference is cleared, handleMessage drops the message.
		 */
		private static WeakReference<AdapterForEntryckSearchCategory> weakReference;

		private MyHandler(AdapterForEntryckSearchCategory activity) {
			weakReference = new WeakReference<AdapterForEntryckSearchCategory>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			AdapterForEntryckSearchCategory activity = weakReference.get();
			if (activity != null) {
				activity.handlMessage(msg);
			}
		}
	}
	/**
	 * Handles the delete reply. The only case is what 0: an arg1 of 0 removes the row whose
	 * loadingId matches the one removeData stored, and any other arg1 shows msg.obj as the error
	 * text.
	 */
	private void handlMessage(Message msg) {
		switch (msg.what) {
			case 0:{
				if (msg.arg1==0) {
					int pos = -1;
					// There is no break, so if several rows share the loadingId the last one wins.
					// With no match, pos stays -1 and nothing is removed, though the success toast
					// still appears.
					for (int i = 0; i < mData.size(); i++) {
						if (TextUtils.equals(mData.get(i).getLoadingId(), msg.getData().getString("loadingId"))) {
							pos = i;
						}
					}
					if (pos >= 0) {
						mData.remove(pos);
						notifyItemRemoved(pos);
					}
					// Rebinds the rows after the removed one so their listeners capture their
					// shifted positions; e.g. removing index 1 from 5 rows leaves 4 and rebinds
					// indices 1 to 3. This is skipped when the removed row was the last one.
					if (pos >= 0 && pos!= mData.size()) {
						notifyItemRangeChanged(pos,mData.size() - pos);
					}
					// A list left empty asks the activity to reload before the toast.
					if (mData.size()==0){
						context.onRefresh();
						Constant.showToast(context, "装车单废弃成功");
					}else{
						Constant.showToast(context, "装车单废弃成功");
					}
				}else{
					Constant.showToast(context, (String)msg.obj);
				}
				break;
			}
		}
	}
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new CutomHolder(inflater.inflate(R.layout.item_adapter_entruckright, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final CutomHolder mvh = (CutomHolder) holder;
		//滑动置初始
		mvh.hsv.smoothScrollTo(0,0);
		ViewGroup.LayoutParams lp = mvh.mainlayout.getLayoutParams();
		lp.width = screenWidth;
		mvh.mainlayout.setLayoutParams(lp);
		// Listeners are recreated on every bind because they capture the bound position.
		mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));
		mvh.canclebutton.setOnClickListener(new ItemClickListener(position,mvh));
		// Commas in the route name become line breaks, e.g. "A,B" shows as two lines.
		mvh.tvLuxian.setText(mData.get(position).getRouteName().replace(",","\n"));
		mvh.tvOrderNo.setText(mData.get(position).getZcOrderno());
		mvh.tvTime.setText(mData.get(position).getCreateDate());
		mvh.tvLuXianName.setText(mData.get(position).getCreateUser());

		mvh.ivArrow.setOnClickListener(new ItemClickListener(position,mvh));
		mvh.linearCb.setOnClickListener(new ItemClickListener(position,mvh));

		// The activity's flag shows or hides the check boxes for all rows at once.
		if (context.flag) {
			mvh.cb.setVisibility(View.VISIBLE);
		} else {
			mvh.cb.setVisibility(View.GONE);
		}
		if (mData.get(position).isCheck()) {
			mvh.cb.setChecked(true);
		} else {
			mvh.cb.setChecked(false);
		}

		// Print status "1" and "2" pick the two print icons, and any other value hides the icon;
		// getPrintStatus() must not return null.
		if (mData.get(position).getPrintStatus().equals("1")){
			mvh.ivPrint.setVisibility(View.VISIBLE);
			mvh.ivPrint.setImageResource(R.drawable.icon_doing_print);
		}else if (mData.get(position).getPrintStatus().equals("2")){
			mvh.ivPrint.setVisibility(View.VISIBLE);
			mvh.ivPrint.setImageResource(R.drawable.icon_over_print);
		}else {
			mvh.ivPrint.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	class CutomHolder extends RecyclerView.ViewHolder {
		private LinearLayout rlMain;// 内容主体布局
		private CheckBox cb;// 复选框
		private TextView tvOrderNo;// 装车单号
		private TextView tvLuxian;// 路线
		private TextView tvTime;// 时间
		private TextView tvLuXianName;
		private TextView canclebutton;//删除按钮
		private RelativeLayout linearCb;// 选择布局
		private LinearLayout mainlayout;// 子布局
		/**
		 * Its right edge minus mainlayout's right edge gives the scroll offset used to hold a row
		 * open.
		 */
		private LinearLayout linearLayoutInHsv;
		private HorizontalScrollView hsv;
		private LinearLayout ivArrow;
		private ImageView ivPrint;

		public CutomHolder(View view) {
			super(view);
			rlMain = (LinearLayout) view.findViewById(R.id.relative_main);
			cb = (CheckBox) view.findViewById(R.id.cb);
			tvOrderNo = (TextView) view.findViewById(R.id.orderno);
			tvLuxian = (TextView) view.findViewById(R.id.tvLuxian);
			tvTime = (TextView) view.findViewById(R.id.time);
			canclebutton = (TextView) view.findViewById(R.id.canclebutton);
			linearCb = (RelativeLayout) view.findViewById(R.id.linear_cb);
			mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);
			linearLayoutInHsv = (LinearLayout) view.findViewById(R.id.linearLayoutInHsv);
			hsv = (HorizontalScrollView) view.findViewById(R.id.hrv);
			ivArrow = (LinearLayout) view.findViewById(R.id.iv_arrow);
			tvLuXianName = view.findViewById(R.id.tvLuxianName);
			ivPrint = view.findViewById(R.id.ivOverPrint);
		}
	}
	/**
	 * One class serves a row's check area, arrow and delete button; click() tells them apart by
	 * comparing the tapped view with the holder's fields.
	 */
	private class ItemClickListener extends NoFastClickListener{
		private int position;
		private CutomHolder mvh;

		public ItemClickListener(int position,CutomHolder mvh){
			this.position = position;
			this.mvh = mvh;
		}

		@Override
		public void click(View v) {
			// Toggles the item's check flag, redraws the whole list, and lets the activity
			// recompute its bottom content.
			if (v==mvh.linearCb) {
				if (mData.get(position).isCheck()) {
					mData.get(position).setCheck(false);
					notifyDataSetChanged();
					context.refreshBottomContent();
				} else {
					mData.get(position).setCheck(true);
					notifyDataSetChanged();
					context.refreshBottomContent();
				}
			}
			if (v == mvh.ivArrow) {
				// Items with a delivery scheme id open ZhuanCheListActivity for a result with
				// request code 101. Items without one open PeiSongMapActivity with their order
				// numbers, and no result is awaited.
				if (!TextUtils.isEmpty(mData.get(position).gettDeliverySchemeId())) {
					Intent intent = new Intent(context, ZhuanCheListActivity.class);
					intent.putExtra("titleOrderno", mData.get(position).getZcOrderno());
					intent.putExtra("loadingId",mData.get(position).getLoadingId());
					intent.putExtra("tDeliverySchemeId",mData.get(position).gettDeliverySchemeId());
					context.startActivityForResult(intent,101);
				} else {
					Intent intent = new Intent(context, PeiSongMapActivity.class);
					intent.putExtra("flagMeiyou","没有方案");
					intent.putExtra("zhuangchedan","没有配送方案");
					intent.putExtra("ordernos",mData.get(position).getOrdernos());
					intent.putExtra("loadingId",mData.get(position).getLoadingId());
					intent.putExtra("titleZhuangChe",mData.get(position).getZcOrderno());
					intent.putExtra("tDeliverySchemeId",mData.get(position).gettDeliverySchemeId());
					context.startActivity(intent);
				}
			}
			if (v == mvh.canclebutton) {
				// The open-row state is cleared because this row is being deleted. The reply
				// carries the loadingId of the row it removes.
				openedposition = -1;
				openmvh = null;
				removeData(mData.get(position).getLoadingId());
			}



		}
	}

	/**
	 * Handles touches on a row's hsv. ACTION_DOWN and ACTION_MOVE return false so the scroll view
	 * still drags itself; ACTION_UP and ACTION_CANCEL return true, which replaces the view's own
	 * fling with a snap.
	 */
	private class ItemTouchListener implements View.OnTouchListener {
		public int position;
		public CutomHolder ch;

		public ItemTouchListener(CutomHolder ch, int position) {
			this.position = position;
			this.ch = ch;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;

				case MotionEvent.ACTION_MOVE:
					// Dragging a different row closes the one already open.
					if (openedposition != -1 && openedposition != position) {
						if (null != openmvh) {
							openmvh.hsv.smoothScrollTo(0,0);
							openedposition = -1;
							openmvh = null;
						}
					}
					//禁用swiperefreshlayout的下拉刷新
					swipe.setEnabled(false);
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					if (openedposition != -1 && openedposition != position) {
						if (null != openmvh) {
							openmvh.hsv.smoothScrollTo(0,0);
							openedposition = -1;
							openmvh = null;
						}
					}
					// Snap rule: the row opens once the drag passes half the delete button's
					// width. For example, a 160 px button opens at a scrollX of 80 or more and
					// closes below that. This needs the button's layout params to hold an exact
					// pixel width.
					if (ch.hsv.getScrollX() >= ch.canclebutton.getLayoutParams().width / 2) {
						ch.hsv.smoothScrollTo((ch.linearLayoutInHsv.getRight() - ch.mainlayout.getRight()), 0);
						openedposition = position;
						openmvh = ch;
					}
					if(ch.hsv.getScrollX() < ch.canclebutton.getLayoutParams().width / 2){
						ch.hsv.smoothScrollTo(0,0);
						openedposition = -1;
						openmvh = null;
					}
				}
				// Pull-to-refresh, turned off while moving, is turned back on when the finger
				// lifts or the gesture is cancelled.
				swipe.setEnabled(true);
				return true;
			}

			return false;
		}

	}
	/**
	 * Installed on the RecyclerView. While a row is open, the first move scrolls that row to the
	 * button's left minus the inner layout's right, clears the open state, and consumes the event.
	 */
	private class RvTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if(event.getAction() == MotionEvent.ACTION_MOVE){
				if (openedposition != -1) {
					if (null != openmvh) {
						openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()-openmvh.linearLayoutInHsv.getRight(), 0);
						openedposition = -1;
						openmvh = null;
					}
					return true;
				}
			}
			return false;
		}

	}
	/*拼凑参数，删除某一项*/
	private void removeData(String loadingId) {
		// Without a connection only a toast is shown, and the row stays.
		boolean webCanBeUse = IsWebCanBeUse.isWebCanBeUse(context);
		if (webCanBeUse) {
			// Form-style body built from the company id in ShareData, the user id in LocalData,
			// and the loadingId.
			String param = "companyId=" + ShareData.getShareStringData("company_id")
					+"&userId=" +
					LocalData.getUserInfo().id + "&loadingId="+loadingId;
			// A what of 0 routes the reply to handlMessage's only case. The bundled loadingId lets
			// it find the row even if positions have shifted since the tap.
			Message message = handler.obtainMessage(0);
			message.getData().putString("loadingId", loadingId);
			/*执行网络请求*/
			new DifferentAsyncTaskRequest(Constant.getCookie(context, Constant.domain), "POST", param, "LoadingApp/delete", message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
		} else {
			Constant.showToast(context, "当前网络不可用");
		}
	}
}
