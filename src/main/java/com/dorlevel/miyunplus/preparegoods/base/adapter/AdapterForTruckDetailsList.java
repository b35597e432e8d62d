/*
 * Shows sales orders on the truck loading details screen. Each row shows the order number and a
 * total, and contains a nested list of that order's lines. Every bind builds a new inner adapter
 * from the row's getOrdernoList and attaches it with a fresh vertical layout manager. The divider
 * decoration is added once per holder when it is created.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListXSPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class AdapterForTruckDetailsList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TruckLoadingDetailsActivity context;
    private LayoutInflater inflater;
    private ArrayList<ZhuangCheDetailsListXSPojo.Res> mData;

    public AdapterForTruckDetailsList(TruckLoadingDetailsActivity context, ArrayList<ZhuangCheDetailsListXSPojo.Res> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_truckdetails_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder holder1 = (CutomHolder) holder;
        // A new inner adapter is created on every bind. It is stored in the shared field, which
        // therefore holds the adapter of whichever row was bound last.
        adapter = new AdapterForDanTruckDetailsListItem(context, mData.get(position).getOrdernoList());
        holder1.tvNum.setText(mData.get(position).getSaleOrderno());
        holder1.tvToatalPrice.setText("合计：" + mData.get(position).getTaxSumAmount());
        // A fresh vertical layout manager is set on each bind, replacing the one from an earlier
        // bind of the same holder.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder1.recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the inner list does not scroll on its own and moves with the
        // outer list.
        holder1.recyclerView.setNestedScrollingEnabled(false);
        holder1.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not recycled across different orders.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds only the most recently bound row's inner adapter.
     */
    private AdapterForDanTruckDetailsListItem adapter;

    public class CutomHolder extends RecyclerView.ViewHolder {

        private TextView tvNum;
        private TextView tvToatalPrice;
        private RecyclerView recyclerView;

        public CutomHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tv_zhengjian_num);
            tvToatalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
            // Adding the divider in the constructor, not in onBindViewHolder, means each holder
            // gets it once and dividers do not pile up on rebinds. Color comes from rvdevider1,
            // thickness from dip1, and margins from dip15 and dip0.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .color(context.getResources().getColor(R.color.rvdevider1))
                    .size(context.getResources().getDimensionPixelSize(R.dimen.dip1))
                    .margin(context.getResources().getDimensionPixelSize(R.dimen.dip15), context.getResources().getDimensionPixelSize(R.dimen.dip0))
                    .build());
        }
    }

}
