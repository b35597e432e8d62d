/*
 * Lists the goods of one sales bill in a RecyclerView and ends the list with a single total row.
 * Goods rows come from the data list. The gift note and the total come from the host
 * SendBillDetailActivity's salesList, which must be set before binding. getItemCount and
 * getItemViewType both place the extra row at index data.size(), and onBindViewHolder casts the
 * holder using that same index, so these three methods must be changed together.
 */
package com.dorlevel.miyunplus.order_online.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_online.activity.SendBillDetailActivity;
import com.dorlevel.miyunplus.order_online.pojo.XSCKBillListPojo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForSendBillDetailGoodlist extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity, which also supplies salesList for the gift note and the total.
     */
    SendBillDetailActivity context;
    ArrayList<XSCKBillListPojo.Goods_list> data;
    LayoutInflater lf;

    public AdapterForSendBillDetailGoodlist(
            SendBillDetailActivity context, ArrayList<XSCKBillListPojo.Goods_list> data) {
        super();
        this.context = context;
        this.data = data;
        lf = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // View type 99 builds a goods row; any other type (only 100 is produced) builds the total
        // row.
        if (arg1 == 99) {
            return new MyViewHolder(
                    lf.inflate(R.layout.item_adapterfororderbilldetailgoodlist, null, false));
        } else {
            return new MyViewHolder_Count(
                    lf.inflate(R.layout.item_adapterforsendbilldetailgoodlist_sum, null, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        // This index check must match getItemViewType, or the cast to the holder class fails. With
        // 3 goods, positions 0 to 2 are goods rows, position 2 hides its divider, and position 3
        // is the total.
        if (arg1 == data.size()) {
            MyViewHolder_Count holder = (MyViewHolder_Count) arg0;

            makeitem_count(holder);
        } else if (arg1 == data.size() - 1) {
            MyViewHolder holder = (MyViewHolder) arg0;
            holder.downline.setVisibility(View.GONE);
            makeitem(holder, arg1);
        } else {
            MyViewHolder holder = (MyViewHolder) arg0;
            holder.downline.setVisibility(View.VISIBLE);
            makeitem(holder, arg1);
        }
    }

    /**
     * The warehouse picker and stock views in the shared row layout are hidden, because this list
     * only shows what was sent.
     */
    private void makeitem(MyViewHolder holder, int arg1) {
        holder.chosewarehouse.setVisibility(View.GONE);
        holder.warehousecount.setVisibility(View.GONE);
        holder.unit.setText(data.get(arg1).standard);

        // When isgift is "1", a red gift label replaces the line total; any other value shows
        // sum_price after the ¥ sign. isgift must not be null, because equals is called on it.
        if (data.get(arg1).isgift.equals("1")) {
            holder.allpriceorgift.setTextColor(context.getResources().getColor(
                    android.R.color.holo_red_dark));
            holder.allpriceorgift.setText("赠");
        } else {
            holder.allpriceorgift.setTextColor(context.getResources().getColor(
                    R.color.delivery_item_txt));
            holder.allpriceorgift.setText("\u00A5"
                    + Constant.df00.format(data.get(arg1).sum_price));
        }

        // Only gift lines show the bill's activity_memo. Other lines are cleared so that a reused
        // row keeps no earlier text.
        if (data.get(arg1).isgift.equals("1")) {
            holder.discountname.setText(context.salesList.activity_memo);

        } else {
            holder.discountname.setText("");

        }

        // The unit price reads as (¥price/unit), while the standard field goes into the unit view.
        holder.price.setText("(\u00A5"
                + Constant.df00.format(data.get(arg1).price)
                + "/" + data.get(arg1).unit + ")");

        holder.goodname.setText(data.get(arg1).name);
        holder.num.setText("x " + Constant.df.format(data.get(arg1).count));

    }

    /**
     * Removing "-" from the formatted text shows a negative total without its sign.
     */
    private void makeitem_count(MyViewHolder_Count holder) {
        holder.allprice.setText(
                "\u00A5" + Constant.df00.format(context.salesList.allprice).replace("-", ""));

    }

    @Override
    public int getItemViewType(int position) {
        // 99: goods row, 100: trailing total row
        if (data.size() < 1) {
            return 99;
        } else {
            // The index one past the last goods line is the total row.
            if (position == data.size()) {
                return 100;
            } else {
                return 99;
            }
        }

    }

    @Override
    public int getItemCount() {
        if (data.size() < 1) {
            // An empty list shows nothing, not even the total row.
            return 0;
        } else {
            // One extra slot for the total row.
            return data.size() + 1;
        }

    }

    /**
     * Views of one goods row, looked up once when the row is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView goodname, discountname, warehousename, num, price,
                warehousecount, allpriceorgift, unit;
        View downline, chosewarehouse;

        public MyViewHolder(View arg0) {
            super(arg0);
            goodname = (TextView) arg0.findViewById(R.id.goodname);
            discountname = (TextView) arg0.findViewById(R.id.discountname);
            chosewarehouse = arg0.findViewById(R.id.chosewarehouse);

            warehousename = (TextView) arg0.findViewById(R.id.warehousename);
            num = (TextView) arg0.findViewById(R.id.num);
            price = (TextView) arg0.findViewById(R.id.price);
            warehousecount = (TextView) arg0.findViewById(R.id.warehousecount);
            allpriceorgift = (TextView) arg0.findViewById(R.id.allpriceorgift);
            unit = (TextView) arg0.findViewById(R.id.unit);
            downline = arg0.findViewById(R.id.downline);

        }
    }


    /**
     * Holds the single text view of the total row.
     */
    class MyViewHolder_Count extends RecyclerView.ViewHolder {
        TextView allprice;

        public MyViewHolder_Count(View arg0) {
            super(arg0);

            allprice = (TextView) arg0.findViewById(R.id.allprice);
        }
    }
}
