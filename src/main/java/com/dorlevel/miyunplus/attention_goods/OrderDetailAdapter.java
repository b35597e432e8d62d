/*
 * Shows each OrderDetailPojo as one order_detail_item row with its name, standard, count and unit
 * text. The adapter reads the list it was given by reference, so rows change only when the owner
 * edits that list and notifies the adapter, as OrderDetailActivity does after each reply.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<OrderDetailPojo> list;
    private OrderDetailActivity activity;

    public OrderDetailAdapter(OrderDetailActivity activity, List<OrderDetailPojo> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored.
        return new GoodsHoder(inflater.inflate(R.layout.order_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GoodsHoder.
        GoodsHoder hoder = (GoodsHoder) holder;
        hoder.name.setText(list.get(position).getName());
        hoder.standard.setText(list.get(position).getStandard());
        hoder.count.setText(list.get(position).getCount());
        hoder.unit.setText(list.get(position).getUnitName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not search the view tree
     * again when rows are recycled.
     */
    private class GoodsHoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView standard;
        TextView count;
        TextView unit;

        public GoodsHoder(View root) {
            super(root);
            name = root.findViewById(R.id.goods_name);
            standard = root.findViewById(R.id.goods_standard);
            count = root.findViewById(R.id.count);
            unit = root.findViewById(R.id.unit);
        }
    }
}
