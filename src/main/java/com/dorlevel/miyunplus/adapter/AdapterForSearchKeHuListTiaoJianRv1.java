/*
 * Shows the search conditions now in use on the customer-picking screen, and removes one when it
 * is tapped. The activity's own state is cleared to match: the distance radio group, the
 * business-type radio group, or the selected first letters. The condition is then removed from the
 * list and the rows are refreshed. When no conditions remain the strip is hidden. Finally the
 * search is run again.
 */
package com.dorlevel.miyunplus.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.SelectShopActivity;

import java.util.ArrayList;

public class AdapterForSearchKeHuListTiaoJianRv1 extends RecyclerView.Adapter<ViewHolder>{
	
	LayoutInflater lf;
	ArrayList<String> tiaojianlist;
	SelectShopActivity cont;

	public AdapterForSearchKeHuListTiaoJianRv1(SelectShopActivity cont,ArrayList<String> tiaojianlist) {
		this.cont=cont;
		this.tiaojianlist=tiaojianlist;
		lf=LayoutInflater.from(cont);
	}

	@Override
	public int getItemCount() {
		return tiaojianlist.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		return new MyViewHolder(lf.inflate(R.layout.item_search_kehulist_tiaojian, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		MyViewHolder mvh = (MyViewHolder)holder;
		mvh.itemView.setOnClickListener(new ItemClickListener(position));
		mvh.tiaojian.setText(tiaojianlist.get(position));
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{
		public TextView tiaojian;
		public MyViewHolder(View itemView) {
			super(itemView);
			tiaojian=(TextView) itemView.findViewById(R.id.tiaojian);
		}
	}
	
	class ItemClickListener implements OnClickListener{
		public int position;
		public ItemClickListener(int position){
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			
			// A condition is found by comparing its text to the radio buttons' current labels. The
			// two distance labels clear julirg and distance, and the two payment labels clear
			// yewurg and pay.
			if(tiaojianlist.get(position).equals(cont.youjinjiyuanrb.getText().toString())){
				cont.julirg.clearCheck();//清除已选择的距离条件
				cont.distance = "";
			}else if(tiaojianlist.get(position).equals(cont.zuichangbaifangrb.getText().toString())){
				cont.julirg.clearCheck();//清除已选择的距离条件
				cont.distance = "";
			}else if(tiaojianlist.get(position).equals(cont.fukuanrb.getText().toString())){
				cont.yewurg.clearCheck();//清除已选择的业务类型
				cont.pay="";
			}else if(tiaojianlist.get(position).equals(cont.shoukuanrb.getText().toString())){
				cont.yewurg.clearCheck();//清除已选择的业务类型
				cont.pay="";
			}else{
				// Any text that matches none of the four radio labels is treated as letter
				// conditions. Every selected letter is reset and the letter grid is redrawn.
				cont.resetZimus();
				cont.adaptershouzipinyin.notifyDataSetChanged();
			}
			
			tiaojianlist.remove(position);
			
			// Rows after the removed one must be rebound so their listeners get the shifted
			// positions. For example, taking index 2 from [A, B, C, D] removes one row, then
			// rebinds 3-2=1 row, so D now sits at index 2.
			if(position>1){
				notifyItemRangeRemoved(position, 1);
				notifyItemRangeChanged(position, getItemCount()-position);
			}else{
				notifyDataSetChanged();
			}
			
			// After the last condition is removed the whole condition strip is hidden.
			if(tiaojianlist.size()==0){
				cont.searchtiaojianrvlayout.setVisibility(View.GONE);
			}
			
			// The search runs again with the conditions that are left. The meaning of the true
			// flag belongs to goRequest.
			cont.goRequest(true);
		}
	}

}
