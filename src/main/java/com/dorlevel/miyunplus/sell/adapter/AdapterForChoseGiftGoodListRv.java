/*
 * Lists goods that can be chosen as gifts. Each row sits in a horizontal scroll view and can be
 * swiped left to show a cancel button behind it. At most one row is open at a time, tracked by
 * openedposition and openmvh; a swipe on another row, a move over the list or a tap on a row
 * closes it. A normal tap asks the owning activity to open a quantity picker, and cancel removes
 * the good from the activity's chosen collections. How much has been chosen is read from
 * ChoseGiftActivity on each bind, so the activity is the source of truth and the rows only show
 * it.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.sell.activity.ChoseGiftActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForChoseGiftGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ChoseGiftActivity cont;
	private ArrayList<SellGoodInfo> data;
	private LayoutInflater lf;
	private int screenWidth;
	/**
	 * Position of the row swiped open, or -1 when none is; it changes together with openmvh.
	 */
	private int openedposition=-1;
	/**
	 * Holder of the open row, used to scroll it shut from another row's touch or from the list's
	 * touch listener.
	 */
	private MyViewHolder openmvh;
	
	public AdapterForChoseGiftGoodListRv(ChoseGiftActivity context, RecyclerView rv,ArrayList<SellGoodInfo> data){
		this.cont=context;
		this.data=data;
		lf=LayoutInflater.from(cont);
		screenWidth = CommonUtils.getWidth(cont);
		// The adapter installs its own touch listener on the RecyclerView, so it must be given the
		// same RecyclerView it serves.
		rv.setOnTouchListener(new rvtouchlistener());
	}
	
	public void setData(ArrayList<SellGoodInfo> data){
		this.data=data;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
		return new MyViewHolder(lf.inflate(R.layout.item_new_sellbill_goodslistrv, parent,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		MyViewHolder mvh = (MyViewHolder) holder;
		// Recycled holders may still be swiped open, so each bind resets the scroll to closed.
		mvh.hsv.smoothScrollTo(0, 0);
		ViewGroup.LayoutParams params = mvh.mainlayout.getLayoutParams();
		// Making the main layout exactly one screen wide is what keeps the cancel button
		// off-screen to the right until the row is swiped.
		params.width = screenWidth;
		mvh.mainlayout.setLayoutParams(params);
		// One listener serves both the main area and the cancel button; click tells them apart by
		// comparing the view.
		Onclicklistener onclicklistener = new Onclicklistener(mvh, pos);
		mvh.mainlayout.setOnClickListener(onclicklistener);
		mvh.canclebutton.setOnClickListener(onclicklistener);
		mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, pos));
		
		SellGoodInfo sgi = data.get(pos);
		Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(sgi.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
		
		mvh.goodname.setText(sgi.name);
		mvh.kucun.setText(sgi.qty);
		// A chosen quantity above zero switches the label text and reveals the cancel button; zero
		// or less shows the other label and hides the button.
		if(cont.getGoodGiftChoseKuCun(pos)>0){
			mvh.sign.setText("修改");
			mvh.canclebutton.setVisibility(View.VISIBLE);
		}else{
			mvh.sign.setText("选择");
			mvh.canclebutton.setVisibility(View.GONE);
		}
		showCountChose(mvh,pos);
	}
	
	/**
	 * Public so the count on one bound row can be refreshed without a full rebind; a null holder,
	 * for example when the row is off-screen, is ignored.
	 */
	public void showCountChose(MyViewHolder mvh, int pos) {//更新此条目上面的已选数字显示
		if(mvh!=null){
			int count = cont.getGoodGiftChoseKuCun(pos);
			if(count>0){
				mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
				List<ComputeUnitInfo> cui_list = data.get(pos).compute_unit;
				// The text is the count followed directly by the selected unit's name, so a count
				// of 3 with a unit named "box" shows "3box". getChoise(pos) must return an entry
				// with a selectUnit whenever the count is positive.
				mvh.yixuanshuliangbig.setText(count + 
						cont.getChoise(pos).selectUnit.name);
			}else{
				mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);
			}
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView goodphoto;
		TextView goodname,kucuntv,kucun,sign,yixuanshuliangbig;
		TextView canclebutton;
		RelativeLayout mainlayout;
		HorizontalScrollView hsv;
		LinearLayout ll;

		public MyViewHolder(View itemView) {
			super(itemView);
			goodphoto=(ImageView) itemView.findViewById(R.id.goodphoto);
			goodphoto.setTag(R.id.glideTagKey, "圆角");
			goodname=(TextView) itemView.findViewById(R.id.goodname);
			kucuntv=(TextView) itemView.findViewById(R.id.kucuntv);
			kucun=(TextView) itemView.findViewById(R.id.kucun);
			sign=(TextView) itemView.findViewById(R.id.sign);
			yixuanshuliangbig=(TextView) itemView.findViewById(R.id.yixuanshuliangbig);
			canclebutton=(TextView) itemView.findViewById(R.id.canclebutton);
			mainlayout=(RelativeLayout) itemView.findViewById(R.id.mainlayout);
			ll=(LinearLayout) itemView.findViewById(R.id.ll);
			hsv=(HorizontalScrollView) itemView.findViewById(R.id.hrv);
		}
	}
	
	class ItemTouchListener implements View.OnTouchListener {
		public int pos;
		public MyViewHolder mvh;

		public ItemTouchListener(MyViewHolder mvh, int pos) {
			this.pos = pos;
			this.mvh = mvh;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// As soon as a different row starts moving, any row that is open elsewhere is
				// snapped shut, so only one row stays open.
				if (openedposition != -1 && openedposition != pos) {
					if(openmvh!=null){
						openmvh.hsv.smoothScrollTo(0, 0);
						openedposition = -1;
						openmvh=null;
					}
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// On release the row snaps open if it was dragged at least half the cancel
				// button's layout width, and closed otherwise. For example, with a 200 px button,
				// a scrollX of 120 opens the row and a scrollX of 80 closes it.
				if (mvh.hsv.getScrollX() >= ((mvh.canclebutton.getLayoutParams().width)/2)) {
					// The open offset is the width of the content past the main layout, which
					// shows the cancel button in full.
					mvh.hsv.smoothScrollTo(mvh.ll.getRight() - mvh.mainlayout.getRight(),0);
					openedposition = pos;
					openmvh = mvh;
				}
				if (mvh.hsv.getScrollX() < ((mvh.canclebutton.getLayoutParams().width)/2)) {
					mvh.hsv.smoothScrollTo(0, 0);
					openedposition = -1;
					openmvh=null;
				}
				// Only ACTION_UP is consumed here; moves return false so the scroll view keeps
				// dragging.
				return true;
			}
			return false;
		}
	}
	
	class rvtouchlistener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// While a row is open, the first move over the list closes it and consumes that
				// event, so that gesture does not scroll the list.
				if (openedposition != -1) {
					if(openmvh!=null){
						openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft() - openmvh.ll.getRight(), 0);
						openedposition = -1;
						openmvh=null;
					}
					return true;
				}
			}
			return false;
		}
		
	}
	
	class Onclicklistener extends NoFastClickListener {
		public MyViewHolder mvh;
		public int position;

		public Onclicklistener(MyViewHolder mvh, int position) {
			this.mvh=mvh;
			this.position=position;
		}

		@Override
		public void click(View v) {
			if (v == mvh.mainlayout) {
				// A tap while any row is open only closes that row; the picker opens only when no
				// row is open.
				if(openedposition != -1){
					if(openmvh!=null){
						openmvh.hsv.smoothScrollTo(0, 0);
						openmvh=null;
						openedposition = -1;
					}
				}else{
					// nowchoseposition is set before choseKucunPop, since the activity may use it
					// to know which good the picker is for.
					cont.nowchoseposition=position;
					cont.choseKucunPop(mvh.goodphoto,position);
				}
			}
			
			if (v==mvh.canclebutton) {
				
				// The good is removed by good_id from both of the activity's chosen collections,
				// so its chosen count reads as not positive on the next bind.
				cont.chosegiftlist.remove(data.get(position).good_id);
				cont.goodgiftchosekucun.remove(data.get(position).good_id);
				openedposition = -1;
				openmvh=null;
				
				// The rebind recomputes the label, hides the cancel button and resets the scroll
				// of this row.
				notifyItemChanged(position);
				mvh.sign.setText("选择");
			}
		}
		
	}


}
