/*
 * Lists suppliers by name in a RecyclerView owned by SuppliersActivity. Each bound row gets a
 * listener on its layout. A tap opens SuppliersDetailActivity with that supplier as a Serializable
 * extra named data, and uses request code 1 so the activity gets the result back. The list is held
 * by reference, so the owner must notify the adapter after changing it.
 */
package com.dorlevel.miyunplus.kuguan.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.activity.SuppliersActivity;
import com.dorlevel.miyunplus.kuguan.activity.SuppliersDetailActivity;
import com.dorlevel.miyunplus.kuguan.pojo.SuppliersPojo;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.List;

public class SuppliersAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<SuppliersPojo> customerList;
    private PopupWindow pop;
    private SuppliersActivity activity;

    public SuppliersAdaper(SuppliersActivity activity, List<SuppliersPojo> customerList) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.customerList = customerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomerHoder(inflater.inflate(R.layout.supplier_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomerHoder customerHoder = (CustomerHoder) holder;
        customerHoder.shopName.setText(customerList.get(position).getName());
        // The listener holds the position bound here and is replaced on each bind, so a recycled
        // row opens the supplier it currently shows.
        customerHoder.layout.setOnClickListener(new ItemOnclick(position));
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    private class CustomerHoder extends RecyclerView.ViewHolder {

        TextView shopName;
        RelativeLayout layout;

        public CustomerHoder(View itemView) {
            super(itemView);
            shopName = (TextView) itemView.findViewById(R.id.shop_name);
            layout = (RelativeLayout) itemView.findViewById(R.id.customer_layout);
        }
    }

    private class ItemOnclick extends NoFastClickListener {
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Only taps on customer_layout do anything, and that is the only view this listener is
            // set on.
            switch (v.getId()) {
                case R.id.customer_layout:
                    // The cast requires the list element to implement Serializable; otherwise it
                    // throws ClassCastException before the activity starts.
                    activity.startActivityForResult(new Intent(activity, SuppliersDetailActivity.class)
                            .putExtra("data", (Serializable) customerList.get(position))
                            , 1);
                    break;
            }
        }
    }
}
