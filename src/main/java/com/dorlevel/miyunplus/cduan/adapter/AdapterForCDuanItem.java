/*
 * Shows sale orders (GoodListPojo.OrderList) for CDuanListActivity, one row per order with
 * receiver name, phone, order number, date and address. A tap on a row's main layout starts
 * CDuanListDetailActivity for result with request code 100. The tap passes the order object and
 * the activity's current state field. The list is held by reference, and a null list yields zero
 * rows.
 */
package com.dorlevel.miyunplus.cduan.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.cduan.CDuanListActivity;
import com.dorlevel.miyunplus.cduan.CDuanListDetailActivity;
import com.dorlevel.miyunplus.cduan.pojo.GoodListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.List;

/**
 * 出售单列表
 */
public class AdapterForCDuanItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater        inflater;
    private CDuanListActivity     context;
    private List<GoodListPojo.OrderList> mData;


    private SwipeRefreshLayout swipe;

    /**
     * context must be the CDuanListActivity itself, because the click handler reads its state
     * field and starts the detail screen from it.
     */
    public AdapterForCDuanItem(CDuanListActivity context, List<GoodListPojo.OrderList> data, RecyclerView rv, SwipeRefreshLayout swipe) {
        this.mData = data;
        this.context = context;
        this.swipe = swipe;
        inflater = LayoutInflater.from(context);
    }





    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CutomHolder vh = new CutomHolder(inflater.inflate(R.layout.item_adapter_cduan, parent, false));
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CutomHolder mvh = (CutomHolder) holder;
        mvh.tvName.setText(mData.get(position).getReceiveName());
        mvh.tvPhone.setText(mData.get(position).getReceivePhone());
        // The order number gets a 订单号: label here, unlike the other fields, which are set as raw
        // text.
        mvh.tvOrderno.setText("订单号:" + mData.get(position).getOrderNo());
        mvh.tvTime.setText(mData.get(position).getOrderDate());
        mvh.tvAddress.setText(mData.get(position).getReceiveAddress());
        // A new listener is made on each bind and captures the position at bind time. If items
        // move without a rebind, a tap opens whatever order now sits at that index.
        mvh.rlMain.setOnClickListener(new ItemClickListener(position, mvh));
    }



    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return mData == null ? 0 : mData.size();
    }


    private static int pos;

    /* 点击监听 */
    private class ItemClickListener extends NoFastClickListener {
        private int        position;
        private CutomHolder mvh;

        public ItemClickListener(int pos, CutomHolder vh) {
            this.position = pos;
            this.mvh = vh;
        }

        @Override
        public void click(View v) {
            if (v == mvh.rlMain) {
                Intent intoCDuanListDetail = new Intent(context, CDuanListDetailActivity.class);
                // The whole OrderList item travels under the key orderId, not just an id. The cast
                // throws ClassCastException at runtime unless the item is Serializable.
                intoCDuanListDetail.putExtra("orderId", (Serializable) mData.get(position));
                // context.state is read at click time, not bind time, so the detail screen
                // receives the activity's state as it is when the row is tapped.
                intoCDuanListDetail.putExtra("isState", context.state);
                // Starting from the activity routes the result back to CDuanListActivity's
                // onActivityResult with request code 100.
                context.startActivityForResult(intoCDuanListDetail, 100);
            }
        }
    }

    class CutomHolder extends RecyclerView.ViewHolder {
        /**
         * rlMain is the relative_main view, typed as LinearLayout, and it is the only view the
         * click handler responds to.
         */
        private LinearLayout rlMain; // 主布局
        private TextView tvName; //姓名
        private TextView tvPhone; //电话
        private TextView tvOrderno;//订单号
        private TextView tvTime;//下单时间
        private TextView tvAddress; //配送地址

        public CutomHolder(View view) {
            super(view);
            rlMain = view.findViewById(R.id.relative_main);
            tvName = view.findViewById(R.id.tvName);
            tvPhone = view.findViewById(R.id.tvPhone);
            tvOrderno = view.findViewById(R.id.tvOrderno);
            tvTime = view.findViewById(R.id.tvTime);
            tvAddress = view.findViewById(R.id.tvAddress);
        }
    }


}
