/*
 * Shows a grid of first letters on the customer-picking screen that can be switched on and off.
 * The activity keeps the set of chosen letters and is the source of truth. On each bind an item's
 * ischosen flag is set from that set and drawn as chosen or not. A tap flips the flag, adds the
 * letter to or removes it from the activity's set, and restyles that holder straight away without
 * calling notify.
 */
package com.dorlevel.miyunplus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.SelectShopActivity;
import com.dorlevel.miyunplus.sell.pojo.ShouZiPinYinPojo;

import java.util.ArrayList;

public class AdapterForShouZiPinYinRv1 extends RecyclerView.Adapter<ViewHolder>{
	
	public LayoutInflater lf;
	public ArrayList<ShouZiPinYinPojo> zimulist;
	public Context cont;
	/**
	 * This is the activity that holds the chosen letters, despite its name.
	 */
	public SelectShopActivity fragment;

	public AdapterForShouZiPinYinRv1(Context cont,SelectShopActivity fragment,ArrayList<ShouZiPinYinPojo> zimulist) {
		this.cont=cont;
		this.fragment=fragment;
		this.zimulist=zimulist;
		lf=LayoutInflater.from(cont);
	}

	@Override
	public int getItemCount() {
		return zimulist.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		return new MyViewHolder(lf.inflate(R.layout.item_shouzipinyin_rv, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		
		MyViewHolder mvh = (MyViewHolder)holder;
		
		mvh.itemView.setOnClickListener(new ItemclickListener(mvh, position));
		
		mvh.zimu.setText(zimulist.get(position).A);
		
		// The ischosen flag is set again from the activity's set on each bind. Letters cleared
		// elsewhere, for example by resetZimus, then show as not chosen after a notify.
		if(fragment.getZimus().contains(zimulist.get(position).A)){
			zimulist.get(position).ischosen=true;
		}else{
			zimulist.get(position).ischosen=false;
		}
		
		// Chosen letters are drawn with white text on the chosen background. Other letters use the
		// titlebg colour on the unchosen background.
		if(zimulist.get(position).ischosen){
			
			mvh.zimu.setTextColor(cont.getResources().getColor(R.color.white));
			mvh.zimu.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.shouzipinyinchose));
			
		}else{
			
			mvh.zimu.setTextColor(cont.getResources().getColor(R.color.titlebg));
			mvh.zimu.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.shouzipinyinunchosen));
			
		}
		
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{
		
		TextView zimu;
		
		public MyViewHolder(View itemView) {
			
			super(itemView);

			zimu=(TextView) itemView.findViewById(R.id.zimu);
			
		}
		
	}
	
	class ItemclickListener implements OnClickListener{
		
		public int position;
		public MyViewHolder mvh;
		
		public ItemclickListener(MyViewHolder mvh,int position){
			
			this.position=position;
			
			this.mvh=mvh;
			
		}

		@Override
		public void onClick(View v) {
			
			// The flag, the activity's letter set and the row's look are changed together, so they
			// stay in step until the next bind.
			if(zimulist.get(position).ischosen){
				
				zimulist.get(position).ischosen=false;
				
				fragment.deleteZimus(zimulist.get(position).A);
				
				// Only this holder's view is restyled here. Other rows change only after a notify.
				mvh.zimu.setTextColor(cont.getResources().getColor(R.color.titlebg));
				mvh.zimu.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.shouzipinyinunchosen));
				
			}else{
				
				zimulist.get(position).ischosen=true;
				
				fragment.addZimus(zimulist.get(position).A);
				
				mvh.zimu.setTextColor(cont.getResources().getColor(R.color.white));
				mvh.zimu.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.shouzipinyinchose));
				
			}
			
		}
		
	}

}
