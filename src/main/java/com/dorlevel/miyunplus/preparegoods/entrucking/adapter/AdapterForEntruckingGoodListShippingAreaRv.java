/*
 * Lists plain strings, one per row, each written into the row's customerCode text. The adapter
 * keeps the caller's list, so changes to it appear after the caller notifies the adapter.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.ArrayList;

public class AdapterForEntruckingGoodListShippingAreaRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater lf;
    private ArrayList<String> data;

    public AdapterForEntruckingGoodListShippingAreaRv(Context context,ArrayList<String> data){
        this.data=data;
        lf=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the root's layout attributes from the parent are
        // not applied.
        return new MyViewHolder(lf.inflate(R.layout.item_entruckinggoodlistshippingarea_rv,null,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder=(MyViewHolder)(holder);
        // Each row binds only the string at its position; there is no click handling.
        myViewHolder.customerCode.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView customerCode;
        public MyViewHolder(View itemView) {
            super(itemView);
            customerCode=(TextView)itemView.findViewById(R.id.customerCode);
        }
    }
}
