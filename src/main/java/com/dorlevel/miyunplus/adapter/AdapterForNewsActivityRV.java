/*
 * Binds news items to a simple list where each row shows a sender label, the item's update_date
 * and its content.
 */
package com.dorlevel.miyunplus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.pojo.NewsPoJo;

import java.util.ArrayList;

public class AdapterForNewsActivityRV extends RecyclerView.Adapter<ViewHolder>{
	
	public Context cont;
	public LayoutInflater lf;
	public ArrayList<NewsPoJo> newslist;

	public AdapterForNewsActivityRV(Context cont,ArrayList<NewsPoJo> newslist) {
		this.cont=cont;
		lf=LayoutInflater.from(cont);
		this.newslist=newslist;
	}

	@Override
	public int getItemCount() {
		return newslist.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		return new MyViewHolder(lf.inflate(R.layout.item_newsserviceactivity_rv, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		
		MyViewHolder mvh = (MyViewHolder)holder;
		
		// The adapter reads the caller's list on every bind, so any change to it needs a notify
		// call.
		NewsPoJo np = newslist.get(position);
		
		// The sender label is a fixed string for every row and does not come from the NewsPoJo.
		mvh.sendername.setText("管理员");
		mvh.time.setText(np.update_date);
		mvh.content.setText(np.content);
		
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{
		
		TextView sendername,time,content;

		public MyViewHolder(View itemView) {
			
			super(itemView);
			
			sendername=(TextView) itemView.findViewById(R.id.sendername);
			time=(TextView) itemView.findViewById(R.id.time);
			content=(TextView) itemView.findViewById(R.id.content);
			
		}
		
	}

}
