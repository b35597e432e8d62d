/*
 * Shows a list of past deliveries with sale number, shop and arrival date. Tapping a row's bottom
 * view opens DeliveryInfoActivity for that sale with isSended set to true. setData replaces the
 * backing list and setList appends to it; both then refresh the whole view.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliveryInfoActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfo;
import com.dorlevel.util.myutils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterForDeliveryHistoryRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater lf;
    private List<DeliveryInfo> data = new ArrayList<>();
    private Activity cont;

    public AdapterForDeliveryHistoryRv(Activity cont) {
        this.cont = cont;
        lf = LayoutInflater.from(cont);
    }

    public void setData(List<DeliveryInfo> data) {
        // Keeps a reference to the caller's list itself, so a later setList call adds its items
        // into that same list object.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setList(List<DeliveryInfo> data) {
        // Adds to the current rows rather than replacing them; the list set here must support
        // addAll.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_deliveryhistory, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // A new listener is attached on every bind so that it carries this row's current position.
        myViewHolder.bottomView.setOnClickListener(new ItemClickListener(position));
        DeliveryInfo info = data.get(position);
        myViewHolder.danno.setText(info.sale_no);
        myViewHolder.name.setText(info.shop);
        // The arrival time is unboxed with longValue() before DateUtil.dateToYMD4 formats it, so a
        // null arrival time throws here.
        myViewHolder.time.setText(DateUtil.dateToYMD4(info.getArrival_time().longValue()));
    }

    class ItemClickListener implements View.OnClickListener {
        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The extras are "sale_id", "shop" and "isSended"=true. The detail screen uses
            // "isSended" to hide its unloaded checkboxes.
            cont.startActivity(new Intent(cont, DeliveryInfoActivity.class).putExtra("sale_id", data.get(position).sale_id).putExtra("shop", data.get(position).shop).putExtra("isSended", true));
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView danno,name,time;
        View bottomView;
        public MyViewHolder(View itemView) {
            super(itemView);
            danno = (TextView) itemView.findViewById(R.id.danno);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            bottomView = itemView.findViewById(R.id.bottomView);
        }
    }
}
