/*
 * Binds a list of SellGoodInfo goods into rows that can be dragged sideways to reveal a cancel
 * button, and that open a quantity chooser in AddYiKuDanXieCheActivity when tapped. Chosen
 * quantities live in the activity and are read per position through getGoodChoseKuCun. The adapter
 * only shows them, and on cancel it removes the good_id from the activity's choselist and
 * goodchosekucun. The fields openedposition and openmvh record the row that is currently swiped
 * open. The item click listener, the per-row touch listener and the list-wide touch listener all
 * read and reset them, so opening another row or dragging the list closes the earlier one.
 */
package com.dorlevel.miyunplus.transfer;

import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterForNewYiKuDanGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private ArrayList<SellGoodInfo> data;
	private AddYiKuDanXieCheActivity cont;
	private LayoutInflater lf;
	private int screenWidth;
	private SwipeRefreshLayout swipe;
	/**
	 * -1 means no row is swiped open; otherwise it is the adapter position of the open row, always
	 * kept together with openmvh.
	 */
	private int openedposition=-1;
	/**
	 * Holder of the open row, needed to scroll it shut later; it goes back to null whenever
	 * openedposition returns to -1.
	 */
	private MyViewHolder openmvh;
	public AdapterForNewYiKuDanGoodListRv(AddYiKuDanXieCheActivity cont, ArrayList<SellGoodInfo> data, RecyclerView rv,SwipeRefreshLayout swipe)
	{
		this.cont=cont;
		this.swipe=swipe;
		this.data=data;
		this.lf=LayoutInflater.from(cont);
		screenWidth=CommonUtils.getWidth(cont);
		// Installed on the whole list so that a drag on the list closes any open row.
		rv.setOnTouchListener(new rvtouchlistener());
	}
	
	
	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(lf.inflate(R.layout.item_new_sellbill_goodslistrv, parent,false));
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder mvh=(MyViewHolder)holder;
		// Rows are recycled, so a holder that was swiped open for another position is scrolled
		// shut before it shows new data.
		mvh.hsv.smoothScrollTo(0,0);
		ViewGroup.LayoutParams layoutParams = mvh.mainlayout.getLayoutParams();
		// Making the main part exactly as wide as the screen leaves the cancel button off the
		// right edge, so it can only be reached by dragging.
		layoutParams.width = screenWidth;
		mvh.mainlayout.setLayoutParams(layoutParams);
		ViewGroup.LayoutParams layoutParams1 = mvh.canclebutton.getLayoutParams();
		// On a 1080 px screen the button is 1080/3+50 = 410 px wide, and half of that, 205, is the
		// snap threshold in ItemTouchListener.
		layoutParams1.width = screenWidth / 3 + 50;
		mvh.canclebutton.setLayoutParams(layoutParams1);
		// The listeners capture the position as bound now; notifyItemChanged rebinds the row and
		// replaces them.
		Onclicklistener onclick=new Onclicklistener(mvh,position);
		mvh.mainlayout.setOnClickListener(onclick);
		mvh.canclebutton.setOnClickListener(onclick);
		mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh,position));
		SellGoodInfo gave = data.get(position);
		Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(gave.imgaddress), R.drawable.goodphotodefault,R.drawable.goodphotodefault,mvh.goodphoto);
		mvh.goodname.setText(gave.name);
		mvh.kucun.setText(gave.qty);
		// A quantity above zero means the good is already chosen, so the label switches and the
		// cancel button becomes reachable.
		if (cont.getGoodChoseKuCun(position)>0)
		{
			mvh.sign.setText("修改");
			mvh.canclebutton.setVisibility(View.VISIBLE);
		}else {
			mvh.sign.setText("选择");
			mvh.canclebutton.setVisibility(View.GONE);
		}
		showCountChose(mvh,position);
	}
	/**
	 * Shows the chosen quantity for one row and hides it when the quantity is zero or less; a null
	 * holder is ignored.
	 */
	public void showCountChose(MyViewHolder mvh,int position)
	{
		if(mvh==null){return;}
		int yixuanshuliang = cont.getGoodChoseKuCun(position);
		if (yixuanshuliang>0)
		{
			mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
			List<ComputeUnitInfo> unit = data.get(position).compute_unit;
			switch (unit.size())
			{
				case 1:
					mvh.yixuanshuliangbig.setText(yixuanshuliang+""+unit.get(0).name);
					break;
				// With two units, the quantity is counted in the smaller unit and split by
				// changrate: 25 with a rate of 12 shows 2 of the first unit and 1 of the second.
				case 2:
					mvh.yixuanshuliangbig.setText(""+(int)(yixuanshuliang/unit.get(0).changrate)+unit.get(0).name+(int)(yixuanshuliang%unit.get(0).changrate)+unit.get(1).name);
					break;
			}
		}else {
			mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);
		}
	}


	class Onclicklistener extends NoFastClickListener {
		public MyViewHolder mvh;
		public int position;
		public Onclicklistener(MyViewHolder mvh,int position)
		{
			this.mvh=mvh;
			this.position=position;
		}
		@Override
		public void click(View v) {
			Constant.hideInputKeyBroad(cont, v);
			if (v==mvh.mainlayout)
			{
				// While any row is open, a tap on a row only closes the open one and does not open
				// the chooser.
				if (openedposition!=-1)
				{
					if (openmvh!=null)
					{
						openmvh.hsv.smoothScrollTo(0,0);
						openmvh=null;
						openedposition=-1;
					}
				}else {
					// The position is stored in the activity before the chooser opens, anchored on
					// this row's photo.
					cont.nowchoseposition=position;
					cont.choseKucunPop(mvh.goodphoto,position);
				}
			}
			if (v==mvh.canclebutton)
			{
				// Unselecting removes the good, keyed by good_id, from both activity collections,
				// then rebinds the row and lets the activity refresh its transfer button.
				cont.choselist.remove(data.get(position).good_id);
				cont.goodchosekucun.remove(data.get(position).good_id);
				openedposition=-1;
				openmvh=null;
				AdapterForNewYiKuDanGoodListRv.this.notifyItemChanged(position);
				mvh.sign.setText("选择");
				cont.refreshTransferButtonContent();
			}
			
		}
	}


	/**
	 * Drives the sideways drag on one row and snaps it fully open or shut when the finger lifts.
	 */
	class ItemTouchListener implements View.OnTouchListener {
		public int position;
		public MyViewHolder mvh;
		public ItemTouchListener(MyViewHolder mvh,int position)
		{
			this.position=position;
			this.mvh=mvh;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction()==MotionEvent.ACTION_MOVE)//其他点下后恢复position和openmvh为初始值，依据openmvh
			{
				if (openedposition!=-1)
				{
					if (openedposition!=position)
					{
						if (openmvh!=null)
						{
							openmvh.hsv.smoothScrollTo(0,0);
							openedposition=-1;
							openmvh=null;
						}
					}
				}
				// This stops pull-to-refresh from taking the sideways drag. It is re-enabled on
				// ACTION_UP or ACTION_CANCEL.
				swipe.setEnabled(false);
			}
			if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
			{
				// The row snaps open once it is dragged at least half the cancel button's width:
				// 250 px against a 410 px button passes the 205 threshold. The open offset is how
				// far ll reaches past mainlayout.
				if(mvh.hsv.getScrollX()>=mvh.canclebutton.getLayoutParams().width/2)
				{
					mvh.hsv.smoothScrollTo(mvh.ll.getRight()-mvh.mainlayout.getRight(),0);
					openedposition=position;
					openmvh=mvh;
				}
				if(mvh.hsv.getScrollX()<mvh.canclebutton.getLayoutParams().width/2)
				{
					mvh.hsv.smoothScrollTo(0,0);
					openedposition=-1;
					openmvh=null;
				}
				swipe.setEnabled(true);
				// Returning true keeps the scroll view's own touch handling from seeing the
				// release, so only the snap above decides where the row rests.
				return true;
			}
			return false;
		}
	}


	class MyViewHolder extends RecyclerView.ViewHolder
	{
		ImageView goodphoto;
		TextView goodname;
		TextView kucuntv;
		TextView kucun;
		TextView sign;
		TextView yixuanshuliangbig;
		RelativeLayout mainlayout;
		TextView canclebutton;
		LinearLayout ll;
		HorizontalScrollView hsv;
		public MyViewHolder(View itemView) {
			super(itemView);
			goodphoto=(ImageView)itemView.findViewById(R.id.goodphoto);
			goodphoto.setTag(R.id.glideTagKey,"圆角");
			goodname=(TextView)itemView.findViewById(R.id.goodname);
			kucuntv = (TextView) itemView.findViewById(R.id.kucuntv);
			kucun = (TextView) itemView.findViewById(R.id.kucun);
			sign=(TextView)itemView.findViewById(R.id.sign);
			yixuanshuliangbig=(TextView)itemView.findViewById(R.id.yixuanshuliangbig);
			canclebutton=(TextView)itemView.findViewById(R.id.canclebutton);
			mainlayout=(RelativeLayout)itemView.findViewById(R.id.mainlayout);
			ll=(LinearLayout)itemView.findViewById(R.id.ll);
			hsv=(HorizontalScrollView)itemView.findViewById(R.id.hrv);
		}
	}
	/**
	 * Closes an open row when the list itself is dragged.
	 */
	class rvtouchlistener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction()==MotionEvent.ACTION_MOVE)
			{
				if (openedposition!=-1)
				{
					//列表滑动时收起已展开的item
					if (openmvh!=null)
					{
						openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()-openmvh.ll.getRight(),0);
						openedposition=-1;
						openmvh=null;
					}
					// This move is consumed so the list does not scroll on the same event; once
					// the state is cleared, later moves fall through with false.
					return true;
				}
			}
			return false;
		}
	}

}
