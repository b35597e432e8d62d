/*
 * Lists SellGoodInfo goods. Each row is a horizontal scroll view holding a screen-wide main layout
 * followed by a cancel button that a left swipe reveals. Tapping a row asks the activity to open
 * its stock-choosing popup for that good. Cancel removes the good's choice from the activity and
 * rebinds the row. openedposition and openmvh track the one row left swiped open. Dragging another
 * row, tapping any row or moving the list closes it. While a row is dragged, the
 * SwipeRefreshLayout is disabled so the drag is not taken as a pull to refresh.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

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

public class AdapterForNewYiKuDanGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private LayoutInflater lf;
	private ArrayList<SellGoodInfo> data;
	private AddYiKuDanXieCheActivity cont;
	private SwipeRefreshLayout swipe;
	private int screenWidth;
	private MyViewHolder openmvh;
	/**
	 * -1 means no row is currently swiped open; otherwise it matches openmvh.
	 */
	private int openedposition = -1;

	public AdapterForNewYiKuDanGoodListRv(AddYiKuDanXieCheActivity cont,
			ArrayList<SellGoodInfo> data, RecyclerView rv,
			SwipeRefreshLayout swipe)
	{
		super();
		this.cont = cont;
		this.swipe = swipe;
		this.data = data;
		lf = LayoutInflater.from(cont);
		screenWidth = CommonUtils.getWidth(cont);
		// This list-level listener closes an open row as soon as the list is dragged.
		rv.setOnTouchListener(new rvtouchlistener());
	}

	@Override
	public int getItemCount()
	{
		return data.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new MyViewHolder(lf.inflate(
				R.layout.item_new_sellbill_goodslistrv, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
	{
		final int position = i;
		MyViewHolder mvh = (MyViewHolder) holder;
		// A recycled holder may still be scrolled open from another row, so every bind starts it
		// closed.
		mvh.hsv.smoothScrollTo(0, 0);

		ViewGroup.LayoutParams lp = mvh.mainlayout.getLayoutParams();
		// Making the main layout exactly screen-wide pushes the cancel button off-screen to the
		// right until the row is swiped.
		lp.width = screenWidth;
		mvh.mainlayout.setLayoutParams(lp);

		ViewGroup.LayoutParams cancleLayoutParams = mvh.canclebutton
				.getLayoutParams();
		// With a 1080 px screen this gives 1080 / 3 + 50 = 410 px; half of it, 205 px, is the
		// swipe distance ItemTouchListener needs to snap the row open.
		cancleLayoutParams.width = screenWidth / 3 + 50;
		mvh.canclebutton.setLayoutParams(cancleLayoutParams);

		Onclicklistener onclicklistener = new Onclicklistener(mvh, position);
		mvh.mainlayout.setOnClickListener(onclicklistener);
		mvh.canclebutton.setOnClickListener(onclicklistener);
		mvh.hsv.setOnTouchListener(new ItemTouchListener(mvh, position));

		SellGoodInfo sgi = data.get(position);
		Constant.displayImageByWonderfulGlide(cont,
				Constant.getPhotoPixelUrl(sgi.imgaddress),
				R.drawable.goodphotodefault, R.drawable.goodphotodefault,
				mvh.goodphoto);
		mvh.goodname.setText(sgi.name);
		mvh.kucun.setText(sgi.qty);
		mvh.batchno.setText("批号："+sgi.batchno);

		// A positive chosen quantity from the activity means the good is already chosen, so the
		// label offers editing and the cancel button exists. Otherwise the button is GONE and a
		// swipe reveals nothing.
		int k = cont.getGoodChoseKuCun(position);
		if (k > 0)
		{
			mvh.sign.setText("修改");
			mvh.canclebutton.setVisibility(View.VISIBLE);
		}
		else
		{
			mvh.sign.setText("选择");
			mvh.canclebutton.setVisibility(View.GONE);
		}

		showCountChose(mvh, position);
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{
		ImageView goodphoto;
		TextView goodname;
		TextView kucuntv;
		TextView kucun;
		TextView sign;
		TextView batchno;
		TextView yixuanshuliangbig;
		TextView canclebutton;
		HorizontalScrollView hsv;
		LinearLayout ll;
		RelativeLayout mainlayout;

		public MyViewHolder(View view)
		{
			super(view);
			goodphoto = (ImageView) view.findViewById(R.id.goodphoto);
			goodphoto.setTag(R.id.glideTagKey, "圆角");
			goodname = (TextView) view.findViewById(R.id.goodname);
			kucuntv = (TextView) view.findViewById(R.id.kucuntv);
			kucun = (TextView) view.findViewById(R.id.kucun);
			sign = (TextView) view.findViewById(R.id.sign);
			yixuanshuliangbig = (TextView) view
					.findViewById(R.id.yixuanshuliangbig);
			canclebutton = (TextView) view.findViewById(R.id.canclebutton);
			mainlayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
			ll = (LinearLayout) view.findViewById(R.id.ll);
			hsv = (HorizontalScrollView)view.findViewById(R.id.hrv);
			batchno =(TextView) view.findViewById(R.id.batchno);
		}

	}

	class Onclicklistener extends NoFastClickListener
	{
		public MyViewHolder mvh;
		public int position;

		public Onclicklistener(MyViewHolder mvh, int position)
		{
			super();
			this.mvh = mvh;
			this.position = position;
		}

		@Override
		public void click(View view)
		{
			Constant.hideInputKeyBroad(cont, view);

			if (view == mvh.mainlayout)
			{
				// While any row is open, a tap only closes that row and does not open the popup.
				if (openedposition != -1)
				{
					if (openmvh != null)
					{
						openmvh.hsv.smoothScrollTo(0, 0);
						openmvh = null;
						openedposition = -1;
					}
				}
				else
				{
					// The position is stored on the activity before the popup opens so the stock
					// picked there is applied to this good.
					cont.nowchoseposition = position;
					cont.choseKucunPop(mvh.goodphoto, position);
				}
			}

			if (view == mvh.canclebutton)
			{
				// 将这个商品的选择库存删除
				cont.choselist.remove(data.get(position).good_id);
				cont.goodchosekucun.remove(data.get(position).good_id);
				
				//成员变量重置
				openedposition = -1;
				openmvh=null;

				// 该表状态
				notifyItemChanged(position);
				// 重新设置文字
				mvh.sign.setText("选择");

				// 刷新按钮的显示内容
				cont.refreshTransferButtonContent();
			}
		}

	}

	class ItemTouchListener implements View.OnTouchListener
	{
		public MyViewHolder mvh;
		public int position;

		public ItemTouchListener(MyViewHolder mvh, int position)
		{
			super();
			this.position = position;
			this.mvh = mvh;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			// On a drag, any other open row is closed first, keeping at most one row open.
			if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (openedposition != -1)
				{
					if (openedposition != position)
					{
						if (openmvh != null)
						{
							openmvh.hsv.smoothScrollTo(0, 0);
							openedposition = -1;
							openmvh = null;
						}
					}
				}
				swipe.setEnabled(false);
			}

			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				// On release the row snaps by distance: with a 410 px button, a scroll of 250 px
				// reaches the 205 px half and opens the row fully, by the width of ll beyond the
				// main layout, while 150 px snaps it shut.
				if (mvh.hsv.getScrollX() >= (mvh.canclebutton
						.getLayoutParams().width / 2))
				{
					mvh.hsv.smoothScrollTo(
							mvh.ll.getRight() - mvh.mainlayout.getRight(), 0);
					openedposition = position;
					openmvh = mvh;
				}

				if (mvh.hsv.getScrollX() < (mvh.canclebutton.getLayoutParams().width / 2))
				{
					mvh.hsv.smoothScrollTo(0, 0);
					openedposition = -1;
					openmvh = null;
				}
				swipe.setEnabled(true);
				// Consuming the release keeps the scroll view's own handling of it from overriding
				// the snap, and refresh is enabled again first.
				return true;
			}
			// Other events pass through so the scroll view still follows the finger.
			return false;
		}

	}

	class rvtouchlistener implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// When a row is open, the first list move closes it. Returning true consumes that
				// move, so the list does not scroll on it.
				if (openedposition != -1)
				{
					if (openmvh != null)
					{
						openmvh.hsv.smoothScrollTo(openmvh.canclebutton.getLeft()
								- openmvh.ll.getRight(), 0);
						openedposition = -1;
						openmvh = null;
					}
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 判断这个商品是否已经被选择，如果是就显示已选数量
	 */
	public void showCountChose(MyViewHolder mvh, int position)
	{
		// The quantity comes from the activity by position; units is the good's compute_unit list.
		// With one unit the raw count is shown. With two, the count is split by the first unit's
		// changrate. For example, k = 27 and changrate 12 gives 2 of the first unit and 3 of the
		// second. Any other unit count leaves the text as it was.
		if (mvh != null)
		{
			int k = cont.getGoodChoseKuCun(position);
			if (k > 0) // 被选择了
			{
				mvh.yixuanshuliangbig.setVisibility(View.VISIBLE);
				List<ComputeUnitInfo> units = data.get(position).compute_unit;
				switch (units.size())
				{
				case 1: // 有一个单位
					mvh.yixuanshuliangbig.setText(k + units.get(0).name);
					break;
				case 2:
					mvh.yixuanshuliangbig.setText(((int) (k / units.get(0).changrate))
							+ units.get(0).name
							+ ((int) (k % units.get(0).changrate))
							+ units.get(1).name);
					break;
				}
			}
			else
				mvh.yixuanshuliangbig.setVisibility(View.INVISIBLE);
		}
	}
}
