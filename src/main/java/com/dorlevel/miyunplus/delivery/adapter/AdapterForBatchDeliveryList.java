/*
 * Shows a checkable list of delivery bills for batch delivery and records the chosen rows in a
 * position-keyed map supplied by the caller. Each bind sets the row's checkbox from whether its
 * position is in that map, fills bill number, formatted time and warehouse, and hides the divider
 * under the last row. Tapping a row toggles its checkbox and map entry. It then relabels the
 * caller's send view with the chosen count, and it unticks the caller's select-all box whenever a
 * row is deselected.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.BatchDeliveryActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForBatchDeliveryList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BatchDeliveryActivity cont;
    private ArrayList<DeliveryInfo> allbills;
    /**
     * Keys are row positions in allbills and each value equals its key; only whether a key is
     * present and how many there are matter.
     */
    private HashMap<Integer, Integer> chosebills;
    /**
     * The adapter only ever unticks this box and never ticks it.
     */
    private CheckBox choseallbox;
    private TextView send;
    private LayoutInflater inflater;

    public AdapterForBatchDeliveryList(BatchDeliveryActivity cont, ArrayList<DeliveryInfo> allbills,
                                       HashMap<Integer, Integer> chosebills, CheckBox choseallbox, TextView send) {
        this.cont = cont;
        this.allbills = allbills;
        this.chosebills = chosebills;
        this.choseallbox = choseallbox;
        this.send = send;
        inflater = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // Inflated with no parent, so the layout params of the item's root are not resolved
        // against the RecyclerView.
        View v = inflater.inflate(R.layout.item_batchdelivery_list, null, false);
        holder=new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The checkbox is set explicitly on every bind because holders are recycled and would
        // otherwise keep an earlier row's tick.
        if (chosebills.get(position) != null) {
            myViewHolder.chosebox.setChecked(true);
        } else {
            myViewHolder.chosebox.setChecked(false);
        }

        // A fresh listener per bind captures this position and holder, replacing the one left from
        // the holder's previous row.
        ItemClickListener listener = new ItemClickListener(position, myViewHolder);
        myViewHolder.mainlayout.setOnClickListener(listener);

        myViewHolder.billno.setText(allbills.get(position).sale_no);
        myViewHolder.date.setText(allbills.get(position).convertTimeToFormat());
        myViewHolder.wh_name.setText(allbills.get(position).wh);

        // The else branch matters: a recycled holder that last showed the final row would
        // otherwise keep its divider hidden.
        if (position == allbills.size() - 1) {
            myViewHolder.line.setVisibility(View.GONE);
        }else{
            myViewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return allbills.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chosebox;
        public TextView billno;
        public TextView wh_name;
        public TextView date;
        public View line;
        public View mainlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            line=itemView.findViewById(R.id.line);
            mainlayout = itemView.findViewById(R.id.mainlayout);
            billno = (TextView) itemView.findViewById(R.id.billno);
            wh_name = (TextView) itemView.findViewById(R.id.wh_name);
            date = (TextView) itemView.findViewById(R.id.date);
            chosebox = (CheckBox) itemView.findViewById(R.id.chosebox);
        }
    }

    class ItemClickListener implements View.OnClickListener {
        public int position;
        public MyViewHolder myViewHolder;

        public ItemClickListener(int position, MyViewHolder myViewHolder) {
            this.position = position;
            this.myViewHolder = myViewHolder;
        }

        @Override
        public void onClick(View view) {
            // The visible checkbox state, not the map, decides whether this tap selects or
            // deselects.
            if (myViewHolder.chosebox.isChecked()) {
                // Selecting rows never re-ticks select-all, even when every row ends up chosen.
                choseallbox.setChecked(false);
                myViewHolder.chosebox.setChecked(false);
                chosebills.remove(position);
            } else {
                myViewHolder.chosebox.setChecked(true);
                chosebills.put(position, position);//这个用index和name都可以，只是为了判断个数号
            }
            //更改发货按钮
            if (chosebills.size() < 1) {
                send.setTextColor(cont.getResources().getColor(android.R.color.darker_gray));
                send.setText("送达");
            } else {
                send.setTextColor(cont.getResources().getColor(R.color.titlebg));
                send.setText("送达(" + chosebills.size() + ")");
            }
        }
    }
}
