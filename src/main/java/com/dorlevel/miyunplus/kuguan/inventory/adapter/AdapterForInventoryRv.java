/*
 * Shows warehouse goods for stocktaking, where a row is dragged sideways inside a
 * HorizontalScrollView to reveal action buttons. The fields openedposition and openmvh record the
 * one row currently open. Every path that closes a row resets both fields together. Each row's
 * ItemTouchListener snaps its row open or shut when the finger lifts and closes a different open
 * row when a drag starts. The RecyclerView's own listener closes the open row when the list is
 * moved. Pressing the stocktake button asks the activity to show its popup and then closes the
 * row.
 */
package com.dorlevel.miyunplus.kuguan.inventory.adapter;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.inventory.activity.InventoryActivity;
import com.dorlevel.miyunplus.kuguan.pojo.WareGoods;
import com.dorlevel.util.Constant;
import com.dorlevel.util.KeyWordUtil;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/** 库管管理中盘点的适配器
 */
public class AdapterForInventoryRv extends Adapter<ViewHolder> {

	private InventoryActivity cont;

	/**
	 * -1 means no row is open. Whenever this is set, openmvh is set to the holder at that
	 * position, or to null when the value is -1.
	 */
	public int openedposition = -1;
	public MyViewHolder openmvh;
	private ArrayList<WareGoods> data;
	private LayoutInflater lf;
	private RecyclerView rv;
	private SwipeRefreshLayout swipe;
	/**
	 * The screen width in pixels, used as the width of each row's mainlayout. The action buttons
	 * then start past the right edge of the screen and are only seen after a drag.
	 */
	private int screenWidth;
	private String keyword;

	private ArrayList<String> data2;

	public AdapterForInventoryRv(InventoryActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<WareGoods> data) {
		this.cont = cont;
		this.swipe = swipe;
		this.rv = rv;
		this.data = data;
		lf = LayoutInflater.from(cont);
		DisplayMetrics dm = new DisplayMetrics();
		cont.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// The RecyclerView listener is attached in the constructor, so it is already active before
		// any row can be opened.
		rv.setOnTouchListener(new Rvtouchlistener());
	}


	public void setData(ArrayList<WareGoods> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(lf.inflate(R.layout.item_goods_inventoryrv, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		MyViewHolder mvh = (MyViewHolder) holder;

		// A recycled holder may still be scrolled open from its last item. Scrolling it back to 0
		// stops a new item from appearing with its buttons showing.
		mvh.hsv.smoothScrollTo(0, 0);
		LayoutParams layoutParams = mvh.mainlayout.getLayoutParams();
		layoutParams.width = screenWidth;
		mvh.mainlayout.setLayoutParams(layoutParams);

		mvh.editbutton.setOnClickListener(new ItemOnclick(position));
		// Both buttons get a separate ItemOnclick, but click() only acts when the view id is
		// pandianbutton.
		mvh.pandianbutton.setOnClickListener(new ItemOnclick(position));

		// The touch listener is made again on each bind, so it holds this holder together with the
		// position that is bound now.
		mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));

		Constant.displayImageByWonderfulGlide(cont,Constant.getPhotoPixelUrl(data.get(position).getGoodsImgaddress()), R.drawable.goodphotodefault,R.drawable.goodphotodefault,  mvh.goodphoto);

		if (TextUtils.isEmpty(cont.getKeyWord())){
			mvh.goodname.setText(data.get(position).getGoodsName().trim());
		}else{
			SpannableString	spStr = KeyWordUtil.matcherSearchTitle(
					Color.parseColor("#FF9A03"), data.get(position).getGoodsName().trim(), cont.getKeyWord());
			mvh.goodname.setText(spStr);
		}



		mvh.kucun.setText(Constant.df00.format(data.get(position).getAvailableQuantity()));
		mvh.unit.setText(data.get(position).getInventoryUnitName());
		mvh.standard.setText(data.get(position).getGoodsStandard());
	}

	class MyViewHolder extends RecyclerView.ViewHolder{

		private ImageView goodphoto;
		private TextView goodname;
		private TextView kucun;
		private TextView standard;
		private TextView unit;
		private LinearLayout mainlayout;
		private TextView editbutton;
		private TextView pandianbutton;
		private LinearLayout ll;
		private LinearLayout slidingButtonLayout;
		private HorizontalScrollView hsv;

		public MyViewHolder(View v) {
			super(v);

			goodphoto = (ImageView)v.findViewById(R.id.goodphoto);
			goodphoto.setTag(R.id.glideTagKey, "圆角");
			goodname = (TextView)v.findViewById(R.id.goodname);
			kucun = (TextView)v.findViewById(R.id.kucun);
			standard = (TextView)v.findViewById(R.id.standard);
			unit = (TextView)v.findViewById(R.id.unit);

			ll = (LinearLayout) v.findViewById(R.id.ll);
			mainlayout = (LinearLayout) v.findViewById(R.id.mainlayout);

			slidingButtonLayout = (LinearLayout) v.findViewById(R.id.slidingButtonLayout);
			hsv = (HorizontalScrollView) v.findViewById(R.id.hrv);
			editbutton = (TextView) v.findViewById(R.id.editbutton);
			pandianbutton = (TextView) v.findViewById(R.id.pandianbutton);
		}
	}

	/**HorizontalScollview滑动事件监听
	 */
	class ItemTouchListener implements OnTouchListener {

		public int position;
		public MyViewHolder mvh;

		public ItemTouchListener(MyViewHolder mvh, int position) {
			this.position = position;
			this.mvh = mvh;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			//防止出现打开一个item后再打开一个导致打开的item无法正常关闭的问题
			if(event.getAction() == MotionEvent.ACTION_MOVE){
				if (openedposition!=-1 && openedposition != position){
					if(openmvh!=null){
						openmvh.hsv.smoothScrollTo(0, 0);
						openedposition = -1;
						openmvh = null;
					}
				}

				swipe.setEnabled(false);

			}

			// On release or cancel, the threshold is half the width of the button layout. For
			// example, with 200px of buttons, a scrollX of 100 or more opens the row and 99 closes
			// it. The open position is ll's right edge minus mainlayout's right edge: with 1280
			// and 1080, that is 200.
			if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
				if (mvh.hsv.getScrollX() >= mvh.slidingButtonLayout.getWidth() /2) {
					mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
					openedposition = position;
					openmvh = mvh;
				}
				if(mvh.hsv.getScrollX() < mvh.slidingButtonLayout.getWidth() /2){
					mvh.hsv.smoothScrollTo(0, 0);
					openedposition = -1;
					openmvh = null;
				}

				swipe.setEnabled(true);
				// Returning true keeps this UP or CANCEL event from reaching the scroll view's own
				// onTouchEvent, so its fling does not move the row away from the position just
				// chosen. Refresh is turned back on for both outcomes.
				return true;
			}

			return false;
		}

	}

	/**RecyclerView触摸事件监听，滑动时关闭已打开的item
	 */
	private class Rvtouchlistener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if(event.getAction() == MotionEvent.ACTION_MOVE){

				// If a row is open when the list is dragged, the row is closed and true is
				// returned. This consumes the move event, so that gesture closes the row instead
				// of scrolling the list.
				if(openedposition != -1){

					if(openmvh != null){
						openmvh.hsv.smoothScrollTo(0, 0);
						openedposition = -1;
						openmvh = null;
					}
					return true;
				}

			}

			return false;
		}
	}

	private class ItemOnclick extends NoFastClickListener {

		private int position;

		public ItemOnclick(int position) {
			this.position = position;
		}

		@Override
		public void click(View v) {
			int i = v.getId();
			// The popup is shown first and then the open row is closed. openmvh is checked for
			// null before the row is scrolled shut.
			if (i == R.id.pandianbutton ) {

				cont.showPopPandian();
				if(openmvh!=null){
					openmvh.hsv.smoothScrollTo(0, 0);
					openedposition = -1;
					openmvh = null;
				}

			}
		}
	}

}
