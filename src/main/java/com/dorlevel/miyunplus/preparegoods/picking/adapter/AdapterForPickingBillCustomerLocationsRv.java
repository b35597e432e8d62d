/*
 * Shows a list of customer rows for a picking bill, each giving the customer's name, code and
 * area. It holds the caller's list by reference and adds no state or behaviour of its own. After
 * the caller changes that list, the usual RecyclerView notify calls are needed for the screen to
 * match.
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

public class AdapterForPickingBillCustomerLocationsRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater lf;
    private Context context;
    private ArrayList<CustomerLocationPojo> data;
    public AdapterForPickingBillCustomerLocationsRv(Context context, ArrayList<CustomerLocationPojo> data){
        this.data=data;
        this.context=context;
        lf = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_pickingbill_customerlocationsrv, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        myViewHolder.customerName.setText(data.get(position).getCustomer_name());
        // The customer code is shown in the customerNumber view.
        myViewHolder.customerNumber.setText(data.get(position).getCustomer_code());
        myViewHolder.customerLocation.setText(data.get(position).getArea());
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly, so an empty list shows no rows.
        return data.size();
    }
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView customerName;
        private TextView customerNumber;
        private TextView customerLocation;
        public MyViewHolder(View itemView) {
            super(itemView);
            customerName = (TextView)itemView.findViewById(R.id.customerName);
            customerNumber = (TextView)itemView.findViewById(R.id.customerNumber);
            customerLocation = (TextView)itemView.findViewById(R.id.customerLocation);
        }
    }
}
