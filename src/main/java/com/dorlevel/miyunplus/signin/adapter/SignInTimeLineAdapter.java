/*
 * Binds the sign-in timeline of SignInTimeActivity, one row per visit, each showing a customer
 * name and a descending sequence number. Each row holds a nested list of that visit's details,
 * driven by a new SignInTimeLineDetailsAdapter. The "new visit" link is shown only while
 * activity.signinTitle equals "今天". That link opens SignInActivity for result 111 with the
 * customer's name, id and coordinates. The fields signTime and adapter are overwritten on every
 * bind, so they hold the values of the row bound last, not of any fixed row.
 */
package com.dorlevel.miyunplus.signin.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.signin.activity.SignInActivity;
import com.dorlevel.miyunplus.signin.activity.SignInTimeActivity;
import com.dorlevel.miyunplus.signin.pojo.TimeLinePojo;

import java.util.List;

public class SignInTimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<TimeLinePojo.List> mData;
	private SignInTimeActivity activity;
	private LayoutInflater inflater;
	private SignInTimeLineDetailsAdapter adapter;
	public String signTime;

	public SignInTimeLineAdapter(SignInTimeActivity act, List<TimeLinePojo.List> data) {
		this.mData = data;
		this.activity = act;
		inflater = LayoutInflater.from(activity);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new CutomHolder(inflater.inflate(R.layout.signin_time_layout, null, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

		final CutomHolder holder = (CutomHolder) viewHolder;

		holder.tvName.setText(mData.get(i).getCustomerName());//店铺名称
		//签到时间
		signTime=mData.get(i).getSignTime();

		// A fresh details adapter is built for each bind from this row's details, sign time and
		// customer name.
		adapter = new SignInTimeLineDetailsAdapter(activity, mData.get(i).getListDetail(),signTime,mData.get(i).getCustomerName(),1);
		// The numbers count down. With 5 visits, position 0 shows "5" and position 4 shows "1".
		holder.tvNum.setText((mData.size()-i)+"");
		if(activity.signinTitle.getText().equals("今天")){
			holder.linearLayout.setVisibility(View.VISIBLE);
		}else{
			holder.linearLayout.setVisibility(View.GONE);
		}

		LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
		layoutManager.setStackFromEnd(true);
		// A reverse layout puts the first detail at the bottom of the nested list.
		layoutManager.setReverseLayout(true);
		holder.recyclerView.setLayoutManager(layoutManager);
		// With nested scrolling turned off, the inner list does not scroll separately from the
		// outer timeline.
		holder.recyclerView.setNestedScrollingEnabled(false);
		holder.recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		//新增拜访
		holder.tvNewAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(activity,SignInActivity.class);
				// The key and value must match what SignInActivity reads to tell a new visit apart
				// from a normal sign-in.
				intent.putExtra("fladAdd","flagAdd");
				intent.putExtra("customername",mData.get(i).getCustomerName());
				intent.putExtra("customerid",mData.get(i).getCustomerId());
				// Only the longitude is checked. If it is empty, both lng and lat are sent as "0".
				if(!TextUtils.isEmpty(mData.get(i).getCustomerLng())) {
					intent.putExtra("lng",mData.get(i).getCustomerLng());
					intent.putExtra("lat",mData.get(i).getCustomerLat());
				}else{
					intent.putExtra("lng","0");
					intent.putExtra("lat","0");
				}
				// Request code 111 marks the result as coming from this new-visit flow.
				activity.startActivityForResult(intent,111);
			}
		});

	}


	public class CutomHolder extends RecyclerView.ViewHolder {

		private TextView tvNum;
		private TextView tvName;
		private TextView tvNewAdd; //新增拜访
		private RecyclerView recyclerView;
		private LinearLayout linearLayout;
		private LinearLayout toplinearLayout;

		public CutomHolder(View view) {
			super(view);
			toplinearLayout = (LinearLayout) view.findViewById(R.id.item_time_line_toplinear);
			linearLayout = (LinearLayout) view.findViewById(R.id.item_time_line_linear);
			tvNum = (TextView) view.findViewById(R.id.item_time_line_txt);
			tvName = (TextView) view.findViewById(R.id.item_time_line_txt2);
			tvNewAdd = (TextView) view.findViewById(R.id.item_time_line_newadd);
			recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

		}

	}

	@Override
	public int getItemCount() {
		return mData.size();
	}
}
