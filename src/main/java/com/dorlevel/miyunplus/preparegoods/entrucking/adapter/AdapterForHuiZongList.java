/*
 * Binds customer rows for HuiZongDetailsActivity. Each row shows name, area, phone and order date
 * above a nested RecyclerView of that customer's goods, driven by AdapterForHuiZongListItem. The
 * outer list must be non-null, and each bind builds a fresh inner adapter and layout manager for
 * its row.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheHuiZongListPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class AdapterForHuiZongList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	private ArrayList<ZhuangCheHuiZongListPojo.CustomerList> mData;
	private HuiZongDetailsActivity context;
	/**
	 * Holds only the inner adapter made by the latest bind.
	 */
	private AdapterForHuiZongListItem adapter;

	public AdapterForHuiZongList(HuiZongDetailsActivity context, ArrayList<ZhuangCheHuiZongListPojo.CustomerList> mData) {
		this.mData = mData;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new CutomHolder(inflater.inflate(R.layout.item_huizong_list, parent, false));

	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		CutomHolder hodler = (CutomHolder) holder;
		hodler.tvName.setText(mData.get(position).getTcustomerName());
		hodler.tvRouteName.setText(mData.get(position).getYtqy());
		hodler.tvTel.setText(mData.get(position).getCustomerPhone());
		hodler.tvDate.setText(mData.get(position).getOrderDate());
		adapter = new AdapterForHuiZongListItem(context, mData.get(position).getzJList());
		LinearLayoutManager manager = new LinearLayoutManager(context);
		hodler.recyclerView.setLayoutManager(manager);
		// Nested scrolling is turned off so the inner list moves with the outer one rather than
		// scrolling on its own.
		hodler.recyclerView.setNestedScrollingEnabled(false);
		hodler.recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}


	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	public class CutomHolder extends RecyclerView.ViewHolder {
		private TextView tvName;
		private TextView tvRouteName;
		private TextView tvTel;
		private TextView tvDate;
		private RecyclerView recyclerView;

		public CutomHolder(View view) {
			super(view);
			tvName = view.findViewById(R.id.tvkehuName);
			tvRouteName = view.findViewById(R.id.tvRouteName);
			tvTel = view.findViewById(R.id.tvTel);
			tvDate = view.findViewById(R.id.tvDate);
			recyclerView = view.findViewById(R.id.recycler);
			// The divider is added once per holder in the constructor, since calling
			// addItemDecoration on every bind would stack decorations.
			recyclerView.addItemDecoration(
					new HorizontalDividerItemDecoration.Builder(context)
							.color(context.getResources().getColor(R.color.rvdevider1))
							.size(context.getResources().getDimensionPixelSize(R.dimen.dip1))
							.margin(context.getResources().getDimensionPixelSize(R.dimen.dip15),
									context.getResources().getDimensionPixelSize(R.dimen.dip0))
							.build()
			);
		}
	}
}
