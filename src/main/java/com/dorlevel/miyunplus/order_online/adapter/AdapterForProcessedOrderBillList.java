/*
 * Lists processed orders read-only: each row shows the shop name, the order number and the
 * formatted order time. Tapping a row opens OrderBillDetailActivity with type 1 and the tapped
 * bill. Rows have no slide-out actions and no result is expected back.
 */
package com.dorlevel.miyunplus.order_online.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_online.activity.OrderBillDetailActivity;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterForProcessedOrderBillList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
Context context;
ArrayList<OrderListPojo.OrderBillPojo> data;
LayoutInflater lf;
/**
 * Formats order_time, which is parsed as epoch milliseconds, into month, day, hour and minute
 * text.
 */
SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM月dd日 HH:mm");
    public AdapterForProcessedOrderBillList(Context context,ArrayList<OrderListPojo.OrderBillPojo> data){
    this.context=context;
    this.data=data;
    lf=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_adapterforprocessedorderbilllist,null,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MyViewHolder mvh=(MyViewHolder)holder;
        // A new listener on every bind captures the current position, so a recycled row opens its
        // own bill.
        mvh.mainlayout.setOnClickListener(new OnItemClick(position));
        // An empty or "0" time leaves the date blank; any other value must parse as a long, or
        // Long.parseLong throws.
        if(data.get(position).order_time.equals("") || data.get(position).order_time.equals("0") ) {
            mvh.date.setText("");
        }else {
            mvh.date.setText(simpleDateFormat.format(new Date(Long.parseLong(data.get(position).order_time))));
        }
        mvh.kehuname.setText(data.get(position).shop_name);
        mvh.orderno.setText(data.get(position).order_no);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
    public TextView kehuname;
    public TextView date;
    public TextView orderno;
    public View mainlayout;
        public MyViewHolder(View view){
        super(view);
            orderno=(TextView)view.findViewById(R.id.orderno);
            kehuname=(TextView)view.findViewById(R.id.kehuname);
            date=(TextView)view.findViewById(R.id.date);
            mainlayout=view.findViewById(R.id.mainlayout);
        }
    }

    class OnItemClick extends NoFastClickListener{
        public int position;
        public OnItemClick(int position){
            this.position=position;
        }

        @Override
        public void click(View view) {
            Intent in=new Intent();
            in.putExtra("type",1);
            in.putExtra("billdetail",data.get(position));
            in.setClass(context, OrderBillDetailActivity.class);
            context.startActivity(in);
        }
    }
}
