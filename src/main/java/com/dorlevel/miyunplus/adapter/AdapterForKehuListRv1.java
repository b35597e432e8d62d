/*
 * Shows the customer list on the customer-picking screen and sends the tapped customer back as
 * that screen's result. Each row shows a photo, name, address and a formatted distance. A marker
 * icon appears on the row whose id matches the activity's current customer. Tapping a row puts
 * that customer into a result Intent, sets the result and closes the activity.
 */
package com.dorlevel.miyunplus.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.SelectShopActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterForKehuListRv1 extends RecyclerView.Adapter<ViewHolder>{
	
	/**
	 * Used as the inflater's context, read for its current kehu when binding, and given the result
	 * when a row is tapped.
	 */
	private SelectShopActivity cont;
	private LayoutInflater lf;
	private ArrayList<KehuPojo> kehulist;
	/**
	 * Gives one decimal place and at least one integer digit, so 850 becomes "850.0" and 2.5 stays
	 * "2.5".
	 */
	DecimalFormat df =new DecimalFormat("######0.0"); 
	
	/**
	 * Keeps the caller's list itself rather than a copy, so whoever changes that list must notify
	 * this adapter.
	 */
	public AdapterForKehuListRv1(SelectShopActivity cont,ArrayList<KehuPojo> kehulist,RecyclerView recyclerview) {
		
		super();
		this.cont=cont;
		lf=LayoutInflater.from(cont);
		this.kehulist=kehulist;
		
	}

	@Override
	public int getItemCount() {
		return kehulist.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		return new MyViewHolder(lf.inflate(R.layout.item_kehulist_rv1, parent, false));
		
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		
		MyViewHolder mvh = (MyViewHolder)holder;
		
		// A new listener is made on each bind and holds the position it was bound at, so a rebind
		// is needed after rows move.
		Onclicklistener ocl = new Onclicklistener(mvh,position);
		mvh.mainlayout.setOnClickListener(ocl);
		
		Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(kehulist.get(position).photo), R.drawable.kehuphotodefault, R.drawable.kehuphotodefault, mvh.logourl);
		mvh.address.setText(kehulist.get(position).address);
		mvh.name.setText(kehulist.get(position).name);
		// Null or empty distances show nothing. Any other value must parse as a double, or
		// parseDouble throws NumberFormatException.
		if(kehulist.get(position).distance!=null && !kehulist.get(position).distance.equals("")){
			// The value is treated as metres: 2500 becomes 2500/1000 = 2.5 and shows "2.5公里",
			// while 850 shows "850.0米".
			if(Double.parseDouble(kehulist.get(position).distance)>=1000){
				mvh.distance.setText(df.format((Double.parseDouble(kehulist.get(position).distance))/1000)+"公里");
			}else{
				mvh.distance.setText(df.format(Double.parseDouble(kehulist.get(position).distance))+"米");
			}
		}else{
			mvh.distance.setText("");
		}
		
		// Both branches set the visibility, so a recycled holder never keeps a marker from an
		// earlier row.
		if(cont.kehu!=null){
			if(cont.kehu.id.equals(kehulist.get(position).id)){
				mvh.iv.setVisibility(View.VISIBLE);
			}else{
				mvh.iv.setVisibility(View.INVISIBLE);
			}
		}else{
			mvh.iv.setVisibility(View.INVISIBLE);
		}
		
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{
		
		public RelativeLayout mainlayout;
		public TextView distance;
		public ImageView logourl;
		public TextView name;
		public TextView address;
		public ImageView iv;

		public MyViewHolder(View itemView) {
			
			super(itemView);
			
			distance=(TextView) itemView.findViewById(R.id.distance);
			logourl=(ImageView) itemView.findViewById(R.id.logourl);
			name=(TextView) itemView.findViewById(R.id.name);
			address=(TextView) itemView.findViewById(R.id.address);
			iv=(ImageView) itemView.findViewById(R.id.iv);
			
			mainlayout=(RelativeLayout) itemView.findViewById(R.id.mainlayout);
			
		}
		
	}
	
	class Onclicklistener extends NoFastClickListener{
		
		public MyViewHolder mvh;
		public int position;
		
		public Onclicklistener(MyViewHolder mvh,int position){
			this.mvh=mvh;
			this.position=position;
		}

		@Override
		public void click(View v) {
			
			// The activity's caller gets result code 200, with the chosen customer under the
			// "kehu" extra cast to Serializable.
			Intent it=new Intent();
			it.putExtra("kehu", (Serializable) kehulist.get(position));
			cont.setResult(200,it);
			cont.finish();
			
		}
		
	}

}
