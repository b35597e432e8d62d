/*
 * Lists orders by customer name and order time for FutureActivity. Tapping a row opens
 * FutureOrderDetailActivity with that order's customer id, order id, customer name and formatted
 * time. Clicks go through ItemOnclick, which keeps the row position and branches on the clicked
 * view's id.
 */
package com.dorlevel.miyunplus.future;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class FutureOrderAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FutureActivity activity;
    private LayoutInflater inflater;
    private List<FutureOrderPojo> list;

    public FutureOrderAdaper(FutureActivity activity, List<FutureOrderPojo> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHoder(inflater.inflate(R.layout.future_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderHoder hoder = (OrderHoder) holder;
        hoder.name.setText(list.get(position).getCustomerName());
        // Dashes become dots before the cut to 16 characters. For a "yyyy-MM-dd HH:mm:ss" value
        // this keeps the date plus hours and minutes.
        hoder.date.setText("订购时间:   " + list.get(position).getOrderDate().replaceAll("-", ".").substring(0, 16));
        // A new listener on each bind keeps the captured position in step with recycled holders.
        hoder.itemLayout.setOnClickListener(new ItemOnclick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class OrderHoder extends RecyclerView.ViewHolder {
        TextView name;
        TextView date;
        RelativeLayout itemLayout;

        public OrderHoder(View view) {
            super(view);
            name = view.findViewById(R.id.shop_name);
            date = view.findViewById(R.id.order_time);
            itemLayout = view.findViewById(R.id.order_layout);
        }
    }

    /**
     * Keeps the position it was created with, so a click always refers to the row that was bound
     * when the listener was set.
     */
    private class ItemOnclick extends NoFastClickListener {
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View view) {
            switch (view.getId()) {
                // Only order_layout is handled. The date extra uses the same dot format and
                // 16-character cut as the row's displayed time.
                case R.id.order_layout:
                    activity.startActivity(new Intent(activity, FutureOrderDetailActivity.class)
                            .putExtra("customerId", list.get(position).getCustomerId())
                            .putExtra("orderId", list.get(position).getOrderId())
                            .putExtra("name", list.get(position).getCustomerName())
                            .putExtra("date", list.get(position).getOrderDate().replaceAll("-", ".").substring(0, 16)));
                    break;
            }
        }
    }
}
