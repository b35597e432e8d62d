/*
 * Shows the sales bills of one order in a RecyclerView, one row per Sales_list showing its number
 * and warehouse name. Tapping a row opens SendBillDetailActivity with that bill and with customer
 * and creator details read from the host SendBillActivity. Those host fields must be filled before
 * any tap.
 */
package com.dorlevel.miyunplus.order_online.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_online.activity.SendBillActivity;
import com.dorlevel.miyunplus.order_online.activity.SendBillDetailActivity;
import com.dorlevel.miyunplus.order_online.pojo.XSCKBillListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForSendBillList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<XSCKBillListPojo.Sales_list> data;
    LayoutInflater lf;
    /**
     * Host activity, used to inflate rows, start the detail screen and supply the extras.
     */
    SendBillActivity context;

    public AdapterForSendBillList(SendBillActivity context, ArrayList<XSCKBillListPojo.Sales_list> data) {
        super();
        this.context = context;
        this.data = data;
        lf = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {

        return new MyViewHolder(
                lf.inflate(R.layout.item_adapterforsendbilllist, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        MyViewHolder holder = (MyViewHolder) arg0;
        // Each bind creates a new listener holding this row's position, so a tap sends the bill
        // currently shown in the row.
        holder.mainlayout.setOnClickListener(new OnitemClick(arg1));
        // The last row hides its divider. Other rows set it visible again because holders are
        // reused.
        if (arg1 == data.size() - 1) {
            holder.downline.setVisibility(View.GONE);
        } else {
            holder.downline.setVisibility(View.VISIBLE);

        }
        holder.billno.setText(data.get(arg1).sales_no);
        holder.warehousename.setText(data.get(arg1).warehouse_name);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView billno, warehousename;
        View downline, mainlayout;

        public MyViewHolder(View arg0) {
            super(arg0);
            downline = arg0.findViewById(R.id.downline);
            mainlayout = arg0.findViewById(R.id.mainlayout);
            billno = (TextView) arg0.findViewById(R.id.billno);
            warehousename = (TextView) arg0.findViewById(R.id.warehousename);

        }
    }

    /**
     * Click handler tied to one list position.
     */
    class OnitemClick extends NoFastClickListener {
        public int position;

        public OnitemClick(int position) {
            super();
            this.position = position;
        }

        /**
         * Builds an explicit Intent carrying the whole Sales_list as a Serializable extra under
         * "salebilldetail". It adds the host's kehuname, create_user_name and create_user_phone
         * under the same keys, then starts the detail screen from the host activity.
         */
        @Override
        public void click(View arg0) {
            Intent intent = new Intent();
            intent.putExtra("salebilldetail", data.get(position));
            intent.putExtra("kehuname", context.kehuname);

            intent.putExtra("create_user_name", context.create_user_name);
            intent.putExtra("create_user_phone", context.create_user_phone);

            intent.setClass(context, SendBillDetailActivity.class);
            context.startActivity(intent);

        }

    }

}
