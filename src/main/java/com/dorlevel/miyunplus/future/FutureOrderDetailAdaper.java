/*
 * Renders each order row for the detail screen: one view type, one inflated row layout, and five
 * text fields per row. Binding reads the list the activity passes in, so the row count follows
 * that list after each notifyDataSetChanged.
 */
package com.dorlevel.miyunplus.future;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.List;

/*
 * 预订单详情Adapter
 * */
public class FutureOrderDetailAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FutureOrderDetailActivity activity;
    private LayoutInflater inflater;
    /**
     * Shared with the activity and read on every bind and count, never copied.
     */
    private List<FutureOrderPojo> list;

    public FutureOrderDetailAdaper(FutureOrderDetailActivity activity, List<FutureOrderPojo> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself while still taking layout params
        // from the parent.
        return new OrderHoder(inflater.inflate(R.layout.orderdetail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only one view type is ever created, so every holder here is an OrderHoder.
        OrderHoder h = (OrderHoder) holder;
        // Name plus standard in small grey parentheses; e.g. name Milk and standard 1L show as
        // Milk (1L) with the bracketed part smaller and grey.
        h.goodName.setText(Html.fromHtml(list.get(position).getGoodsName() + " <small><font color='#666666'>(" + list.get(position).getGoodsStandard() + ")</small></font>"));
        // Needs a forecast date of at least 10 characters; only the first 10 (the day part) are
        // kept, with dashes turned into dots.
        h.time.setText(list.get(position).getForecastDate().substring(0, 10).replaceAll("-", "."));
        h.futureCount.setText(list.get(position).getForecastQuantity());
        h.realCount.setText(list.get(position).getOrderQuantity());
        // Any numeric zero, such as 0.00 or -0.0, is shown as plain 0; other values are shown as
        // received. A non-numeric string throws here.
        if (Double.parseDouble(list.get(position).getForecastDeviation()) == 0) {
            h.delCount.setText("0");

        } else {
            h.delCount.setText(list.get(position).getForecastDeviation());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class OrderHoder extends RecyclerView.ViewHolder {
        TextView goodName, time, futureCount, realCount, delCount;

        public OrderHoder(View v) {
            super(v);
            goodName = (TextView) v.findViewById(R.id.goodname);
            time = (TextView) v.findViewById(R.id.time);
            futureCount = (TextView) v.findViewById(R.id.future_count);
            realCount = (TextView) v.findViewById(R.id.real_count);
            delCount = (TextView) v.findViewById(R.id.del_count);
        }
    }
}
