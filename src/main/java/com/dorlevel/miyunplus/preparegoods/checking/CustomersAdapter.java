/*
 * Renders CustomersPojo rows showing the customer name and area, with the area colors and a label
 * chosen by type 0, 1 or 2. Tapping a row opens GoodsOrderActivity for result with request code 1,
 * passing the status, checkName and customerId extras. A row of type 2 whose checkId differs from
 * the stored "id" only shows a toast instead. CustomersActivity reloads the list when that screen
 * returns RESULT_OK.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.ShareData;

import java.util.List;

public class CustomersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private CustomersActivity activity;
    private List<CustomersPojo> list;

    public CustomersAdapter(CustomersActivity activity, List<CustomersPojo> list) {
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.customers_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.customerName.setText(list.get(position).getCustomerName());
        myHolder.area.setText(list.get(position).getArea());
        // Type 0 uses the plain area colors and clears the label text.
        if (list.get(position).getType() == 0) {

            myHolder.areaBg.setBackgroundColor(activity.getResources().getColor(R.color.nochecking));
            myHolder.area.setTextColor(activity.getResources().getColor(R.color.nocheck_color));
            myHolder.type.setText("");
        } else if (list.get(position).getType() == 1) {

            myHolder.areaBg.setBackgroundColor(activity.getResources().getColor(R.color.nochecking));
            myHolder.area.setTextColor(activity.getResources().getColor(R.color.nocheck_color));
            myHolder.type.setText("已验货\n" + list.get(position).getCheckName());
            myHolder.type.setTextColor(activity.getResources().getColor(R.color.nochecking));
        } else if (list.get(position).getType() == 2) {

            myHolder.areaBg.setBackgroundColor(activity.getResources().getColor(R.color.checking));
            myHolder.area.setTextColor(activity.getResources().getColor(R.color.white));
            myHolder.type.setText("正验货\n" + list.get(position).getCheckName());
            myHolder.type.setTextColor(activity.getResources().getColor(R.color.checking));
        }

        // A new listener is made on each bind, and it keeps the position this row had when it was
        // bound.
        myHolder.layout.setOnClickListener(new ItemOnclick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView customerName;
        private TextView area, type;
        private RelativeLayout layout;
        private LinearLayout areaBg;

        public MyHolder(View itemView) {
            super(itemView);
            customerName = (TextView) itemView.findViewById(R.id.customername);
            area = (TextView) itemView.findViewById(R.id.area);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            // The type field is bound to the picking_name view, which holds the label set above.
            type = (TextView) itemView.findViewById(R.id.picking_name);
            areaBg = (LinearLayout) itemView.findViewById(R.id.area_bg);
        }
    }

    /**
     * A NoFastClickListener subclass whose click method uses the position stored at bind time to
     * look up the row.
     */
    private class ItemOnclick extends NoFastClickListener {
        private int posi;

        public ItemOnclick(int position) {
            posi = position;
        }

        @Override
        public void click(View v) {
            // For example, a type 2 row with checkId "7" opens when the stored id is "7" and shows
            // the toast when the stored id is "9"; rows of type 0 or 1 always open.
            if (list.get(posi).getType() == 2 && !list.get(posi).getCheckId().equals(ShareData.getShareStringData("id"))) {
                Constant.showToast(activity, "正在验货中 请查看其他线路");
            } else {

                // Request code 1 is what CustomersActivity.onActivityResult checks before it
                // reloads the list.
                activity.startActivityForResult(new Intent(activity, GoodsOrderActivity.class)
                        .putExtra("status", list.get(posi).getType())
                        .putExtra("checkName", list.get(posi).getCheckName())
                        .putExtra("customerId", list.get(posi).getCustomerId())
                        , 1);
            }
        }
    }
}
