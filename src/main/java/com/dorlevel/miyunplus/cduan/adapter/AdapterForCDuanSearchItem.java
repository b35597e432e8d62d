/*
 * Lists sale orders found by CDSearchActivity, reusing the row layout of the plain order list.
 * Each bind reads the activity's searched field and isNum flag. With an empty query, name and
 * phone show as plain text. Otherwise, the phone (when isNum is true) or the name is replaced by
 * the SpannableString that KeyWordUtil.findSearch builds from the color #00B9E6, the field value
 * and the query. A tap opens CDuanListDetailActivity for result with request code 100, passing the
 * order and the order's own document status.
 */
package com.dorlevel.miyunplus.cduan.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.cduan.CDSearchActivity;
import com.dorlevel.miyunplus.cduan.CDuanListDetailActivity;
import com.dorlevel.miyunplus.cduan.pojo.GoodListPojo;
import com.dorlevel.util.KeyWordUtil;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.List;

/**
 * 出售单列表
 *
 */
public class AdapterForCDuanSearchItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater        inflater;
    private CDSearchActivity context;
    private List<GoodListPojo.OrderList> mData;


    public AdapterForCDuanSearchItem(CDSearchActivity context, List<GoodListPojo.OrderList> data) {
        this.mData = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The same layout as AdapterForCDuanItem, so the holder finds the same view ids.
        CutomHolder vh = new CutomHolder(inflater.inflate(R.layout.item_adapter_cduan, parent, false));
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CutomHolder mvh = (CutomHolder) holder;
        //设置字体颜色
        if (TextUtils.isEmpty(context.searched.getText().toString().trim())) {
            mvh.tvName.setText(mData.get(position).getReceiveName());
            mvh.tvPhone.setText(mData.get(position).getReceivePhone());
        } else {
            // isNum decides which single field gets the search styling; the other field is set as
            // plain text.
            if (context.isNum) {
                // findSearch receives the full receiver phone and the trimmed query, and the
                // returned span becomes the phone text.
                SpannableString spPhone = KeyWordUtil.findSearch(Color.parseColor("#00B9E6"), mData.get(position).getReceivePhone(), context.searched.getText().toString().trim());
                mvh.tvPhone.setText(spPhone);
                // The unstyled name field is given R.color.black before its plain text is set.
                mvh.tvName.setTextColor(context.getResources().getColor(R.color.black));
                mvh.tvName.setText(mData.get(position).getReceiveName());
            } else {
                SpannableString spName = KeyWordUtil.findSearch(Color.parseColor("#00B9E6"), mData.get(position).getReceiveName(), context.searched.getText().toString().trim());
                mvh.tvName.setText(spName);
                // In the name-search branch, the phone is the field reset to R.color.black.
                mvh.tvPhone.setTextColor(context.getResources().getColor(R.color.black));
                mvh.tvPhone.setText(mData.get(position).getReceivePhone());
            }
        }
        // Unlike the plain order list, the order number is shown without the 订单号: label.
        mvh.tvOrderno.setText(mData.get(position).getOrderNo());
        mvh.tvTime.setText(mData.get(position).getOrderDate());
        mvh.tvAddress.setText(mData.get(position).getReceiveAddress());
        // The listener captures the position at bind time, so the list must be rebound after items
        // are inserted or removed.
        mvh.rlMain.setOnClickListener(new ItemClickListener(position, mvh));
    }






    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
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
                intoCDuanListDetail.putExtra("orderId", (Serializable) mData.get(position));
                // The status comes from the order itself via getDocumentStatus, because the search
                // screen may show orders of mixed states.
                intoCDuanListDetail.putExtra("isState", mData.get(position).getDocumentStatus());
                // Started from CDSearchActivity, so the result returns there with request code
                // 100.
                context.startActivityForResult(intoCDuanListDetail, 100);
            }
        }
    }

    class CutomHolder extends RecyclerView.ViewHolder {
        /**
         * rlMain is the relative_main view and the only view the click handler acts on.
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
