/*
 * Shows the list of stocktake-scope choices inside a popup of the stocktake activity. Each entry
 * is a GoodClassPojo, drawn as one text label. The activity owns the selection: each bind compares
 * cont.getChoosePandianId() with the item's id. A tap passes the row's position to
 * cont.choosePandian.
 */
package com.dorlevel.miyunplus.kuguan.inventory.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.inventory.activity.InventoryActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/** 盘点activity中加入盘点单类型pop中的范围选择列表
 */
public class AdapterForPopPandianFanweiRv extends Adapter<ViewHolder> {

	private InventoryActivity cont;
	private LayoutInflater lf;
	private ArrayList<GoodClassPojo> class1data;

	public AdapterForPopPandianFanweiRv(InventoryActivity cont, ArrayList<GoodClassPojo> class1data) {
		this.cont = cont;
		this.class1data = class1data;
		lf = LayoutInflater.from(cont);
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the layout params on the root of the item XML are not
		// applied to the row.
		return new MyViewHolder(lf.inflate(R.layout.item_pop_pandian, null, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		MyViewHolder mvh = (MyViewHolder) holder;
		mvh.pandianname.setOnClickListener(new OnItemClickListener(position));
		// The text size is set to 12dip again on every bind, whatever size the layout gives.
		mvh.pandianname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		mvh.pandianname.setText(class1data.get(position).getName());

		// equals is called on the activity's chosen id, so that id must not be null. The item's id
		// may be null, which simply counts as not selected.
		if (cont.getChoosePandianId().equals(class1data.get(position).getId())) {
			// When the selected item is the one whose name is "加入盘点单(未选)", only its text changes,
			// to "加入盘点单(已选)". Every other selected item gets the selected background and an orange
			// text colour.
			if (class1data.get(position).getName().equals("加入盘点单(未选)")){
				mvh.pandianname.setText("加入盘点单(已选)");
			}else{
				mvh.pandianname.setBackgroundResource(R.drawable.shape_pop_pandian_selected);
				mvh.pandianname.setTextColor(Color.parseColor("#FFAE36"));
			}
		}else{

			// Items not selected get the unselected background and grey text. This resets any
			// styling left on a recycled view.
			mvh.pandianname.setBackgroundResource(R.drawable.shape_pop_pandian_unselected);
			mvh.pandianname.setTextColor(Color.parseColor("#B7B7B7"));
		}

	}



	@Override
	public int getItemCount() {
		return class1data.size();
	}

	private class MyViewHolder extends RecyclerView.ViewHolder{

		TextView pandianname;

		public MyViewHolder(View v) {
			super(v);
			pandianname = (TextView)v.findViewById(R.id.pandianname);
		}
	}

	private class OnItemClickListener extends NoFastClickListener {

		private int position;

		private OnItemClickListener(int position){
			this.position = position;
		}

		@Override
		public void click(View v) {
			// The position was captured when the row was bound. The activity maps it back to an
			// entry of its own list.
			cont.choosePandian(position);
		}
	}
}
