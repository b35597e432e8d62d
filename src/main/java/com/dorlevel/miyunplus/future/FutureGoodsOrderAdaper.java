/*
 * Displays the order rows loaded by FutureGoodsOrderActivity, one per FutureOrderPojo in the list
 * it shares with that activity. Each row splits the order timestamp into a date part and a time
 * part, and shows the ordered quantity and the forecast deviation.
 */
package com.dorlevel.miyunplus.future;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.List;

public class FutureGoodsOrderAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FutureGoodsOrderActivity activity;
    private LayoutInflater inflater;
    private List<FutureOrderPojo> list;

    public FutureGoodsOrderAdaper(FutureGoodsOrderActivity activity, List<FutureOrderPojo> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHoder(inflater.inflate(R.layout.goodsorder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderHoder hoder = (OrderHoder) holder;
        // Characters 0 to 9 are taken as the date, with dashes turned to dots. Characters 10 to 15
        // follow, so a value shaped like "yyyy-MM-dd HH:mm:ss" shows " HH:mm" with its leading
        // space.
        hoder.date.setText(list.get(position).getOrderDate().substring(0, 10).replaceAll("-", "."));
        hoder.time.setText(list.get(position).getOrderDate().substring(10, 16));
        hoder.count.setText(list.get(position).getOrderQuantity());
        // The deviation arrives as a numeric string. Any value equal to zero, such as "0.00" or
        // "-0", is shown as plain 0; other values are shown as received.
        if (Double.parseDouble(list.get(position).getForecastDeviation()) == 0) {
            hoder.delCount.setText("0");
        } else
            hoder.delCount.setText(list.get(position).getForecastDeviation());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class OrderHoder extends RecyclerView.ViewHolder {
        TextView date;
        TextView time;
        TextView count;
        TextView delCount;

        public OrderHoder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            time = view.findViewById(R.id.time);
            count = view.findViewById(R.id.count);
            delCount = view.findViewById(R.id.del_count);
        }
    }
}
