/*
 * Lists warehouse sell bills, one row per bill, showing its order number, warehouse name, order
 * date and formatted price. Tapping a row opens SellInfoActivity for that bill and passes the
 * bill's order id as the "orderid" extra. The adapter reads the caller's list directly and keeps
 * no copy, so the caller must notify it after changing that list.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.performancemanagement.SellInfoActivity;
import com.dorlevel.miyunplus.sell.activity.WarehouseBillActivity;
import com.dorlevel.miyunplus.sell.pojo.WarehouseSellbill;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class AdapeterForWarehousebill extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater lf;
    private WarehouseBillActivity activity;
    private List<WarehouseSellbill> list;

    public AdapeterForWarehousebill(WarehouseBillActivity activity, List<WarehouseSellbill> list) {
        this.activity = activity;
        lf = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_warehousesellbill_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myH = (MyViewHolder) holder;
        WarehouseSellbill bill = list.get(position);
        myH.orderNo.setText(bill.orderno);
        myH.warehouseName.setText(bill.warehouseName);
        myH.date.setText(bill.order_date);
        // Constant.df formats the numeric price; appending "" makes the result a String for
        // setText.
        myH.price.setText(Constant.df.format(bill.price) + "");

        // The listener holds the position it was bound with and reads list at that index when
        // clicked, so the list must not shrink under a bound row before it is rebound.
        myH.layout.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNo;
        private TextView warehouseName;
        private TextView date;
        private TextView price;
        private RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.orderno);
            warehouseName = itemView.findViewById(R.id.warehouse);
            date = itemView.findViewById(R.id.date);
            price = itemView.findViewById(R.id.price);
            layout = itemView.findViewById(R.id.mainlayout);
        }
    }

    private class ItemClickListener extends NoFastClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // orderId is read at click time from the bill at the bound position, not from a copy
            // taken when the row was bound.
            activity.startActivity(new Intent(activity, SellInfoActivity.class)
                    .putExtra("orderid", list.get(position).orderId));
        }
    }
}
