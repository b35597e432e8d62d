/*
 * Renders a delivery bill's goods as one row per DeliveryGoodItem, followed by one total row
 * whenever the list is not empty. getItemViewType and getItemCount agree on this layout: positions
 * 0 to size-1 use view type 99, and position size uses type 100 for the total. For a bill not yet
 * sent, each goods row shows a checkbox. Its ticked state is stored through ShareData under
 * "deliverybill_" plus the activity's sale_id, as a string of name+standard entries that each end
 * in ";". Binding reads that string to restore each box, and UnLoadedLayoutClickListener rewrites
 * it on every tap.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliveryInfoActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryGoodItem;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class AdapterForDeliveryGoodRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private DeliveryInfoActivity context;
    private LayoutInflater lf;
    private ArrayList<DeliveryGoodItem> data;
    /**
     * When true, the unloaded checkbox area is hidden and gets no listener; when false, it is
     * shown and wired per row.
     */
    private boolean isSended;

    public AdapterForDeliveryGoodRv(DeliveryInfoActivity context, ArrayList<DeliveryGoodItem> data, boolean isSended) {
        this.context = context;
        this.data = data;
        this.isSended = isSended;
        lf = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 99 is the goods row that getItemViewType gives every position below data.size();
        // any other type, in practice 100, gets the total layout.
        if (viewType==99){
            return new MyViewHolder(lf.inflate(R.layout.item_adapterfororderbilldetailgoodlist,null,false));
        }else {
            return new MyViewHolder_Count(lf.inflate(R.layout.item_adapterforsendbilldetailgoodlist_sum,null,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position data.size() is the extra total row that getItemCount adds, so the holder here
        // was created for type 100 and the cast matches.
        if (position == data.size()) {
            makeitem_count((MyViewHolder_Count) holder);
        } else if (position == data.size() - 1) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.downline.setVisibility(View.GONE);
            makeitem(myViewHolder, position);
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.downline.setVisibility(View.VISIBLE);
            makeitem(myViewHolder, position);
        }
    }

    private void makeitem(MyViewHolder holder, int position) {
        // The warehouse chooser and count are hidden on every goods row.
        holder.chosewarehouse.setVisibility(View.GONE);
        holder.warehousecount.setVisibility(View.GONE);
        if (isSended) {
            holder.unloadedlayout.setVisibility(View.GONE);
        } else {
            holder.unloadedlayout.setVisibility(View.VISIBLE);
            holder.unloadedlayout.setOnClickListener(new UnLoadedLayoutClickListener(position, holder));
            String spstr = ShareData.getShareStringData("deliverybill_" + context.sale_id);
            // The leading ";" lets the first entry match, and the match needs ";" on both sides,
            // so an entry must match whole. Example: "milk500ml;tea1L;" becomes
            // ";milk500ml;tea1L;", which contains ";tea1L;" and ticks the box, while "greentea1L;"
            // alone would not.
            if ((";" + spstr).contains(";" + data.get(position).name + data.get(position).standard + ";")) {
                holder.unloadedcb.setChecked(true);
            } else {
                holder.unloadedcb.setChecked(false);
            }
        }
        holder.unit.setText(data.get(position).standard);
        // isgift is compared with "1" by calling equals on it, so it must not be null. Gift rows
        // show a red 赠 label in place of the sell amount.
        if (data.get(position).isgift.equals("1")) {
            holder.allpriceorgift.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            holder.allpriceorgift.setText("赠");
        } else {
            holder.allpriceorgift.setTextColor(context.getResources().getColor(R.color.delivery_item_txt));
            holder.allpriceorgift.setText("¥" + Constant.df00.format(data.get(position).sell));
        }
        // Gift rows show the bill's activity_memo as the discount name; other rows clear it so
        // recycled text does not remain.
        if (data.get(position).isgift.equals("1")) {
            holder.discountname.setText(context.deliveryInfo.activity_memo);
        } else {
            holder.discountname.setText("");
        }
        // The unit price appears in parentheses with its unit, as "(¥" + formatted price + "/" +
        // unit + ")".
        holder.price.setText("(¥" + Constant.df00.format(data.get(position).price) + "/" + data.get(position).unit + ")");
        holder.goodname.setText(data.get(position).name);
        holder.num.setText("x " + Constant.df.format(data.get(position).count));
        holder.detail.setText(data.get(position).detail);
    }

    private void makeitem_count(MyViewHolder_Count holder) {
        // The total comes from the activity's deliveryInfo.total_sell, not from summing the rows.
        // Every "-" is removed after formatting, so a total of -12.5 is shown without its minus
        // sign.
        holder.allprice.setText("¥" + Constant.df00.format(context.deliveryInfo.total_sell).replace("-",""));
    }

    @Override
    public int getItemViewType(int position) {
        // For an empty list the type is 99, but getItemCount returns 0 then, so no row is
        // requested.
        if (data.size()<1){
            return 99;
        }else {
            if (position==data.size()){
                return 100;
            }else {
                return 99;
            }
        }
    }

    @Override
    public int getItemCount() {
        // No total row is added when there are no goods.
        if (data.size() < 1) {
            return 0;
        }
        return data.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goodname,discountname, warehousename, warehousecount, price, num, allpriceorgift, unit,detail;
        CheckBox unloadedcb;
        View chosewarehouse, downline, unloadedlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            discountname = (TextView) itemView.findViewById(R.id.discountname);
            chosewarehouse = itemView.findViewById(R.id.chosewarehouse);
            warehousename = (TextView) itemView.findViewById(R.id.warehousename);
            num = (TextView) itemView.findViewById(R.id.num);
            price = (TextView) itemView.findViewById(R.id.price);
            warehousecount = (TextView) itemView.findViewById(R.id.warehousecount);
            allpriceorgift = (TextView) itemView.findViewById(R.id.allpriceorgift);
            unit = (TextView) itemView.findViewById(R.id.unit);
            downline = itemView.findViewById(R.id.downline);
            unloadedlayout = itemView.findViewById(R.id.unloadedlayout);
            unloadedcb = (CheckBox) itemView.findViewById(R.id.unloadedcb);
            detail = (TextView) itemView.findViewById(R.id.detail);
        }
    }

    private class MyViewHolder_Count extends RecyclerView.ViewHolder {
        TextView allprice;

        private MyViewHolder_Count(View itemView) {
            super(itemView);
            allprice = (TextView) itemView.findViewById(R.id.allprice);
        }
    }

    /**
     * Holds the position and holder from bind time, so each tap reads the item that was bound to
     * that row.
     */
    private class UnLoadedLayoutClickListener implements View.OnClickListener {
        private int position;
        private MyViewHolder myViewHolder;

        private UnLoadedLayoutClickListener(int position, MyViewHolder myViewHolder) {
            this.position = position;
            this.myViewHolder = myViewHolder;
        }

        @Override
        public void onClick(View v) {
            // The checkbox is flipped in code here because the tap lands on the surrounding
            // layout.
            if (myViewHolder.unloadedcb.isChecked()) {
                myViewHolder.unloadedcb.setChecked(false);
                // In the removal below, the lookbehind (?<![^;]) lets an entry match only at the
                // start of the string or right after a ";". Pattern.quote keeps regex characters
                // in the name or standard literal. Example: removing "tea1L;" from
                // "greentea1L;tea1L;" leaves "greentea1L;".
                String spstr = ShareData.getShareStringData("deliverybill_" + context.sale_id);
                // replaceAll removes every whole occurrence of this entry from the string.
                spstr = spstr.replaceAll("(?<![^;])" + Pattern.quote(data.get(position).name + data.get(position).standard + ";"), "");
                ShareData.setShareStringData("deliverybill_" + context.sale_id, spstr);
            } else {
                myViewHolder.unloadedcb.setChecked(true);
                String spstr = ShareData.getShareStringData("deliverybill_" + context.sale_id);
                // Appends the entry with its ";" terminator, which is the form that the bind check
                // and the removal both expect.
                spstr = spstr + data.get(position).name + data.get(position).standard + ";";
                ShareData.setShareStringData("deliverybill_" + context.sale_id, spstr);
            }
        }
    }
}
