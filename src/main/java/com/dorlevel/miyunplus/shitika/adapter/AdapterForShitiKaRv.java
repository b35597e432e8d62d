/*
 * Lists customer names in the activity's search-result RecyclerView and turns a tap on a name into
 * a store choice on the main form. The list is kept by reference, so changes made by the caller
 * show up only after the adapter is notified. An empty list still yields one row carrying a
 * placeholder message with no click action. A click hides the result layout, shows the main
 * layout, copies the name into the activity's store field, hands the id to getMendianId and closes
 * the keyboard.
 */
package com.dorlevel.miyunplus.shitika.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.shitika.activity.ShitiKaJihuoActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForShitiKaRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ShitiKaJihuoActivity cont;
    private LayoutInflater lf;
    private ArrayList<KehuPojo> kehulist;

    public AdapterForShitiKaRv(ShitiKaJihuoActivity cont, ArrayList<KehuPojo> kehulist) {
        this.cont = cont;
        this.kehulist = kehulist;
        this.lf = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_* attributes are not applied
        // against the RecyclerView.
        return new MyViewHolder(lf.inflate(R.layout.item_addorder_searchcustomer_rv, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        // The listener is cleared here because a recycled holder may still carry a click listener
        // from an earlier customer row.
        if (kehulist.size() == 0) {
            myHolder.customername.setText("暂无搜索结果");
            myHolder.customername.setOnClickListener(null);
        } else {
            myHolder.customername.setText(kehulist.get(position).name);
            myHolder.customername.setOnClickListener(new OnItemClickListener(position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row appears; 3 customers give 3 rows.
        return kehulist.size() == 0 ? 1 : kehulist.size();
    }

    private class OnItemClickListener extends NoFastClickListener {
        /**
         * Captured at bind time, so the click reads the customer at that index in the list as it
         * stands when tapped.
         */
        private int position;

        private OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            cont.searchcustomerlayout.setVisibility(View.GONE);
            cont.linearMain.setVisibility(View.VISIBLE);
            cont.shitiTvMendian.setText(kehulist.get(position).name);
            // Runs after the name is shown, passing the same list entry's id to the activity.
            cont.getMendianId(kehulist.get(position).id);
            Constant.hideInputKeyBroad(cont);

        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customername;

        public MyViewHolder(View itemView) {
            super(itemView);
            customername = (TextView) itemView.findViewById(R.id.customername);
        }
    }

}
