/*
 * Binds one row per customer entry, filling name, route, phone and date text, and nests a second
 * vertical list built from that entry's getzJList() through AdapterForHuiZongListItem. Each bind
 * creates a fresh nested adapter and layout manager, so a row shows the items of the entry at its
 * own position. A flag on the holder keeps the inner divider from being added more than once.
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

/**
 * 装车汇总左
 */

public class AdapterForHuiZongRouteList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private HuiZongDetailsActivity context;
    private ArrayList<ZhuangCheHuiZongListPojo.CustomerList> mData;

    /**
     * Overwritten on every bind, so it holds only the nested adapter of the most recently bound
     * row, not one per row.
     */
    private AdapterForHuiZongListItem adapter;


    public AdapterForHuiZongRouteList(HuiZongDetailsActivity context, ArrayList<ZhuangCheHuiZongListPojo.CustomerList> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // only hands a holder back to the position it was created for; for example, row 3 never
        // receives a holder made for row 5.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_huizong_list, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder viewHolder = (CutomHolder) holder;

        viewHolder.tvName.setText(mData.get(position).getTcustomerName());

        viewHolder.tvRouteName.setText(mData.get(position).getYtqy());
        viewHolder.tvTel.setText(mData.get(position).getCustomerPhone());
        viewHolder.tvDate.setText(mData.get(position).getOrderDate());

        // A new nested adapter on each bind means a rebound holder drops the previous items
        // instead of mixing them with the new ones.
        adapter = new AdapterForHuiZongListItem(context, mData.get(position).getzJList());
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        viewHolder.recyclerView.setLayoutManager(manager);
        // With nested scrolling off, drags inside the inner list are passed to the outer list
        // rather than handled by the inner one.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        viewHolder.recyclerView.setAdapter(adapter);
        // addItemDecoration adds one more decoration on each call, so without this flag every
        // rebind of the same holder would stack another divider.
        if (!viewHolder.dividerAdded) {
        viewHolder.dividerAdded = true;
        viewHolder.recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.rvdevider1))
                .size(context.getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(context.getResources().getDimensionPixelSize(R.dimen.dip15), context.getResources().getDimensionPixelSize(R.dimen.dip0))
                .build()
        );
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class CutomHolder extends RecyclerView.ViewHolder {

        private TextView tvName,tvRouteName,tvTel,tvDate;
        private RecyclerView recyclerView;
        /**
         * False on a new holder and set once the divider decoration has been added to its inner
         * list.
         */
        private boolean dividerAdded;

        public CutomHolder(View itemView) {
            super(itemView);

            tvName= (TextView) itemView.findViewById(R.id.tvkehuName);
            tvRouteName= (TextView) itemView.findViewById(R.id.tvRouteName);
            tvTel= (TextView) itemView.findViewById(R.id.tvTel);
            tvDate= (TextView) itemView.findViewById(R.id.tvDate);

            recyclerView = itemView.findViewById(R.id.recycler);
        }
    }

}
