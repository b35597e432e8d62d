/*
 * Lists warehouses by name for WarehouseListActivity and hands a tapped warehouse back to it.
 * onBindViewHolder sets the name and attaches a listener that holds the row position. On click,
 * that position indexes the list and the warehouse is passed to activity.change. The list is held
 * by reference, so changes to it must be followed by a notify call on the adapter.
 */
package com.dorlevel.miyunplus.kuguan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.activity.WarehouseListActivity;
import com.dorlevel.miyunplus.kuguan.pojo.Warehouse;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class WarehouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<Warehouse> list;
    private WarehouseListActivity activity;

    public WarehouseAdapter(WarehouseListActivity activity, List<Warehouse> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from warehouse_item into the RecyclerView without being attached,
        // as RecyclerView expects.
        return new MyHoder(inflater.inflate(R.layout.warehouse_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHoder myHoder = (MyHoder) holder;
        myHoder.name.setText(list.get(position).getWarhouseName());
        // The position is fixed at bind time. If the list changes without a rebind, a tap picks
        // whatever item is now at that index.
        myHoder.layout.setOnClickListener(new ItemOnclick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHoder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView name, line;

        public MyHoder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            name = (TextView) itemView.findViewById(R.id.name);
            line = (TextView) itemView.findViewById(R.id.line);
        }
    }

    private class ItemOnclick extends NoFastClickListener {

        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // The owning activity receives the Warehouse object itself, not a copy or an index.
            activity.change(list.get(position));
        }

    }
}
