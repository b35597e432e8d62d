package com.dorlevel.miyunplus.order_online.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_online.activity.ChooseGoodWarehouseActivity;
import com.dorlevel.miyunplus.order_online.activity.OrderBillDetailActivity;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

public class AdapterForOrderBillDetailGoodlist extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<OrderListPojo.GoodPojo> data;
    private OrderBillDetailActivity context;
    private LayoutInflater lf;
    /**
     * Picks a branch in makeitem: 0 takes the first branch and any other value the second.
     */
    private int type=0;
    /**
     * The not-put-away marker appears only when this is true.
     */
    private boolean isModifyOrder=false;

    public AdapterForOrderBillDetailGoodlist(OrderBillDetailActivity context, ArrayList<OrderListPojo.GoodPojo> data,int type,boolean isModifyOrder) {
        this.context = context;
        this.data = data;
        this.type=type;
        this.isModifyOrder=isModifyOrder;
        lf=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 99 is a goods row; any other type, which in practice is 100 from getItemViewType, gets
        // the summary holder.
        if(viewType==99){
            return new MyViewHolder(lf.inflate(R.layout.item_adapterfororderbilldetailgoodlist,null,false));
        }else {
            return new MyViewHolder_Count(lf.inflate(R.layout.item_adapterfororderbilldetailgoodlist_sum,null,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts in both branches rely on getItemViewType giving index data.size() the summary
        // holder and every other index the goods holder.
        if(position==data.size()){
            makeitem_count((MyViewHolder_Count) holder);
        }else {
            // The last goods row hides its divider because the summary row follows it.
            if(position==data.size()-1){
                MyViewHolder myHolder = (MyViewHolder) holder;
                myHolder.downline.setVisibility(View.GONE);
                makeitem(myHolder,position);
            }else {
                MyViewHolder myHolder = (MyViewHolder) holder;
                myHolder.downline.setVisibility(View.VISIBLE);
                makeitem(myHolder,position);
            }
        }
    }

    private void makeitem(MyViewHolder holder, int position) {
        // The listener is set even while the chooser is hidden, so it is ready if the chooser is
        // shown.
        holder.chosewarehouse.setOnClickListener(new ChangeGoodWarehouseOnClick(position));
        if(type==0){
            holder.warehousecount.setVisibility(View.GONE);
            if(context.good_wareHouseListPojo.warehouse_count>1){
                holder.chosewarehouse.setVisibility(View.GONE);
            }else {
                holder.chosewarehouse.setVisibility(View.GONE);
            }
        }else {
            holder.chosewarehouse.setVisibility(View.GONE);
            holder.warehousecount.setVisibility(View.GONE);
        }
        // Stock is shown as a label plus warehouse_count; a count above 0 uses the titlebg color,
        // and 0 or less shows in red.
        holder.warehousecount.setText("库存 "+data.get(position).warehouse_count);
        if(data.get(position).warehouse_count>0){
            holder.warehousecount.setTextColor(context.getResources().getColor(R.color.titlebg));
        }else {
            holder.warehousecount.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        }
        holder.warehousename.setText(data.get(position).warehouse_name);
        holder.unit.setText(data.get(position).standard);
        // isgift must be non-null; "1" replaces the line total with a red gift label, and any
        // other value shows sum_price.
        if(data.get(position).isgift.equals("1")){
            holder.allpriceorgift.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            holder.allpriceorgift.setText("赠");
        }else {
            holder.allpriceorgift.setTextColor(context.getResources().getColor(R.color.delivery_item_txt));
            holder.allpriceorgift.setText("¥"+Constant.df00.format(data.get(position).sum_price));
        }
        // Reads as "x " followed by the df00-formatted count and the unit.
        holder.detail.setText("x "+Constant.df00.format(data.get(position).count)+data.get(position).unit);
        holder.discountname.setText("");
        holder.price.setText("(¥"+Constant.df00.format(data.get(position).price)+"/"+data.get(position).unit+")");
        holder.goodname.setText(data.get(position).name);
        // "0".equals tolerates a null is_putaway; the marker shows only for goods not put away
        // while the order is being modified.
        if("0".equals(data.get(position).is_putaway)&&isModifyOrder){
            holder.putaway.setVisibility(View.VISIBLE);
        }else {
            holder.putaway.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the summary row. Blank discount strings become "0.00" first, so the parseDouble calls
     * below get a number; the three fields must still be non-null, or the resulting exception is
     * caught below.
     */
    private void makeitem_count(MyViewHolder_Count myHolder_count){
        try {
            String preferential="";
            String activity_preferential="";
            String integral_money="";
            if(context.orderBillPojo.preferential.equals("")){
                preferential="0.00";
            }else {
                preferential=context.orderBillPojo.preferential;
            }
            if(context.orderBillPojo.activity_preferential.equals("")){
                activity_preferential="0.00";
            }else {
                activity_preferential=context.orderBillPojo.activity_preferential;
            }
            if(context.orderBillPojo.integral_money.equals("")){
                integral_money="0.00";
            }else {
                integral_money=context.orderBillPojo.integral_money;
            }
            myHolder_count.allprice.setText("总金额:    ¥"+Constant.df00.format(context.orderBillPojo.allprice));
            // Each discount line shows its amount after a fixed minus sign, so the stored values
            // are expected to be positive amounts.
            myHolder_count.youhuijine.setText("优惠金额:   -   ¥"+Constant.df00.format(Double.parseDouble(preferential)));
            myHolder_count.huodongyouhui.setText("满送优惠:   -   ¥"+Constant.df00.format(Double.parseDouble(activity_preferential)));
            // The label prefix comes from the stored "point_name" preference, so the points name
            // follows what was saved there.
            myHolder_count.jifendixian.setText(ShareData.getShareStringData("point_name")+"抵现:   -   ¥"+Constant.df00.format(Double.parseDouble(integral_money)));
            // The activity line is shown only for a non-null, non-empty memo and is hidden
            // otherwise, so a recycled summary row never keeps an old memo.
            if(context.orderBillPojo.activity_memo!=null&&!context.orderBillPojo.activity_memo.equals("")){
                myHolder_count.discountname.setVisibility(View.VISIBLE);
                myHolder_count.discountname.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                myHolder_count.discountname.setText("活动:"+context.orderBillPojo.activity_memo);
            }else {
                myHolder_count.discountname.setVisibility(View.GONE);
            }
            // Net amount equals allprice minus the three discounts; allprice 100 with preferential
            // "10", activity_preferential "" and integral_money "5" gives 100 - 10 - 0 - 5 = 85.
            // The replace removes any minus sign, so a result of -3 shows as 3.
            myHolder_count.shishoujine.setText("¥"+Constant.df00.format(context.orderBillPojo.allprice- Double.parseDouble(preferential)-Double.parseDouble(activity_preferential)-Double.parseDouble(integral_money)).replace("-",""));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list never asks for a type, since getItemCount returns 0 then; this branch just
        // avoids treating index 0 as the summary row.
        if(data.size()<1){
            return 99;
        }
        // the extra last row is the summary row
        if(position==data.size()){
            return 100;
        }
        return 99;
    }

    @Override
    public int getItemCount() {
        // With no goods there is no summary row either.
        if(data.size()<1){
            return 0;
        }
        return data.size()+1;
    }
    class ChangeGoodWarehouseOnClick extends NoFastClickListener {
        public int position;
        public ChangeGoodWarehouseOnClick(int position) {
            this.position=position;
        }

        @Override
        public void click(View view) {
            Intent intent=new Intent();
            // Takes the inventory_list entry at the row's own index, so inventory_list must follow
            // the same order as data and have at least as many entries.
            intent.putExtra("warehouse_list",context.good_wareHouseListPojo.inventory_list.get(position).warehouse_list);
            intent.putExtra("position",position);
            intent.putExtra("goodname",data.get(position).name);
            intent.setClass(context,ChooseGoodWarehouseActivity.class);
            // The index goes out as "position" so the answer, which ChooseGoodWarehouseActivity
            // echoes back, can be matched to this row.
            context.startActivityForResult(intent,101);
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        View downline;
        TextView goodname;
        TextView discountname;
        View chosewarehouse;
        TextView warehousename;
        TextView num;
        TextView price;
        TextView warehousecount;
        TextView allpriceorgift;
        TextView unit;
        TextView detail;
        View putaway;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodname=itemView.findViewById(R.id.goodname);
            discountname=itemView.findViewById(R.id.discountname);
            chosewarehouse=itemView.findViewById(R.id.chosewarehouse);
            warehousename=itemView.findViewById(R.id.warehousename);
            num=itemView.findViewById(R.id.num);
            price=itemView.findViewById(R.id.price);
            warehousecount=itemView.findViewById(R.id.warehousecount);
            allpriceorgift=itemView.findViewById(R.id.allpriceorgift);
            unit=itemView.findViewById(R.id.unit);
            downline=itemView.findViewById(R.id.downline);
            putaway=itemView.findViewById(R.id.putaway);
            detail=itemView.findViewById(R.id.detail);
        }
    }
    class MyViewHolder_Count extends RecyclerView.ViewHolder{
        TextView allprice;
        TextView youhuijine;
        TextView jifendixian;
        TextView huodongyouhui;
        TextView discountname;
        TextView shishoujine;
        public MyViewHolder_Count(View itemView) {
            super(itemView);
            allprice=itemView.findViewById(R.id.allprice);
            youhuijine=itemView.findViewById(R.id.youhuijine);
            jifendixian=itemView.findViewById(R.id.jifendixian);
            huodongyouhui=itemView.findViewById(R.id.huodongyouhui);
            discountname=itemView.findViewById(R.id.discountname);
            shishoujine=itemView.findViewById(R.id.shishoujine);
        }
    }
}
