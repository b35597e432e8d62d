/*
 * Lists the warehouses a good can be taken from, one row per entry showing its count with unit and
 * the warehouse name. A tap returns the tapped entry to the hosting ChooseGoodWarehouseActivity
 * under "warehouse", together with that activity's own position field, sets result code 1 and
 * finishes the activity.
 */
package com.dorlevel.miyunplus.order_online.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_online.activity.ChooseGoodWarehouseActivity;
import com.dorlevel.miyunplus.order_online.pojo.Good_WareHouseListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForChooseGoodWarehouse extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ChooseGoodWarehouseActivity context;
    ArrayList<Good_WareHouseListPojo.Warehouse_list> data;
    LayoutInflater lf;

    public AdapterForChooseGoodWarehouse(ChooseGoodWarehouseActivity context, ArrayList<Good_WareHouseListPojo.Warehouse_list> data) {
        this.context = context;
        this.data=data;
        lf=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_adapterforchoosegoodwarehouse,null,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The listener is rebuilt on each bind because holders are recycled, so the captured index
        // must always match the row now shown.
        myHolder.mainlayout.setOnClickListener(new OnItemClick(position));
        // Only the last row drops its divider; the else branch restores it, since a recycled
        // holder may come from a former last row.
        if(position==data.size()-1){
            myHolder.downline.setVisibility(View.GONE);
        }else {
            myHolder.downline.setVisibility(View.VISIBLE);
        }
        // Count and unit are joined with no separator, so a count of 12 with a unit of "kg" reads
        // "12kg".
        myHolder.count.setText(data.get(position).count+data.get(position).unit);
        myHolder.warehousename.setText(data.get(position).warehouse_name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * NoFastClickListener hands taps to click(); the row index is fixed when the listener is
     * created at bind time.
     */
    class OnItemClick extends NoFastClickListener {
        public int position;
        public OnItemClick(int position) {
            this.position=position;
        }

        @Override
        public void click(View view) {
            Intent intent=new Intent();
            intent.putExtra("warehouse",data.get(position));
            intent.putExtra("position",context.position);
            context.setResult(1,intent);
            context.finish();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView count;
        TextView warehousename;
        View downline;
        View mainlayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            count=itemView.findViewById(R.id.count);
            warehousename=itemView.findViewById(R.id.warehousename);
            downline=itemView.findViewById(R.id.downline);
            mainlayout=itemView.findViewById(R.id.mainlayout);
        }
    }
}
