/*
 * Shows a read-only list of customers, one row per CustomerLocationPojo, with the customer name,
 * customer code and area. The adapter keeps the list reference it is given and has no click
 * handling. getItemCount reads that list's size on each call, so the caller's later changes appear
 * once the caller notifies the adapter.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;

import java.util.ArrayList;

public class AdapterForPickingGoodDetailCustomerLocationsRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CustomerLocationPojo> data;
    private LayoutInflater lf;
    private Context context;

    public AdapterForPickingGoodDetailCustomerLocationsRv(Context context, ArrayList<CustomerLocationPojo> data) {
        this.data = data;
        this.context = context;
        lf = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_pickinggooddetail_customerlocationsrv, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        // Each of the three fields is copied into its own TextView; the customer code goes into
        // the customerNumber view.
        holder1.customerName.setText(data.get(position).getCustomer_name());
        holder1.customerNumber.setText(data.get(position).getCustomer_code());
        holder1.customerLocation.setText(data.get(position).getArea());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerName, customerNumber, customerLocation;

        public MyViewHolder(View view) {
            super(view);
            customerName = (TextView) view.findViewById(R.id.customerName);
            customerNumber = (TextView) view.findViewById(R.id.customerNumber);
            customerLocation = (TextView) view.findViewById(R.id.customerLocation);

        }
    }
}
