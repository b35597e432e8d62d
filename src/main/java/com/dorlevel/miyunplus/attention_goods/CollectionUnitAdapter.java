/*
 * Lists unit names for InventoryUploadActivity, one text view per unit, and hands the tapped unit
 * to the activity's getUnitName. The unit list is the caller's instance and is only read here, so
 * changes to it need a notify from the caller.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class CollectionUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private InventoryUploadActivity activity;
    private ArrayList<AttentionPojo.AllUnit> list;
    private LayoutInflater inflater;

    public CollectionUnitAdapter(InventoryUploadActivity activity, ArrayList<AttentionPojo.AllUnit> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionUnitAdapter.MyHolder(inflater.inflate(R.layout.collection_unit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollectionUnitAdapter.MyHolder myHolder = (CollectionUnitAdapter.MyHolder) holder;
        myHolder.unitName.setText(list.get(position).getName());
        // The name text itself takes the tap, through a listener that captures the bound position.
        myHolder.unitName.setOnClickListener(new CollectionUnitAdapter.ItemOnclick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView unitName;

        public MyHolder(View itemView) {
            super(itemView);
            // If collection_unit_item lacks unit_name the field stays null and the first bind
            // throws.
            unitName = (TextView) itemView.findViewById(R.id.unit_name);
        }
    }

    private class ItemOnclick extends NoFastClickListener {
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Passes the whole unit object rather than only the shown name.
            activity.getUnitName(list.get(position));

        }
    }
}
