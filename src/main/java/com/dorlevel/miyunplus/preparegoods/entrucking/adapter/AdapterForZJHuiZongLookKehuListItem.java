/*
 * Shows, inside HuiZongLookKeHuListActivity, one row per CustomerLsit entry with the customer
 * name, goods name, specification and a quantity prefixed with "X". Binding attaches no click
 * listener to any row, so the rows only display data taken straight from the list.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongLookKeHuListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.HuiZongLookKehuListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForZJHuiZongLookKehuListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HuiZongLookKeHuListActivity context;
    private LayoutInflater inflater;
    private int num = 0;
    /**
     * Held by reference; getItemCount and each bind read it directly, so the owner must notify
     * this adapter after changing it.
     */
    private ArrayList<HuiZongLookKehuListPojo.CustomerLsit> mData;

    public AdapterForZJHuiZongLookKehuListItem(HuiZongLookKeHuListActivity context, ArrayList<HuiZongLookKehuListPojo.CustomerLsit> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CutomHolder(inflater.inflate(R.layout.item_huizonglook_kehu_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder holder1 = (CutomHolder) holder;
        holder1.kehuName.setText(mData.get(position).getCustomerName());
        holder1.goodsName.setText(mData.get(position).getGoodsName());
        holder1.goodsGuige.setText(mData.get(position).getGoodsStandard());
        // The sale quantity arrives as text, is parsed as a double and is then formatted through
        // Constant.df. A non-numeric value makes Double.parseDouble throw NumberFormatException,
        // and a null one throws NullPointerException, in both cases during bind.
        holder1.goodsNum.setText("X" + Constant.df.format(Double.parseDouble(mData.get(position).getSaleNum())));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Each position is its own view type, so RecyclerView only hands a row a holder created for
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Looks up the row's views by id once per holder, from the item_huizonglook_kehu_item layout.
     */
    class CutomHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearMain;
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsGuige;
        private TextView goodsNum;
        private TextView kehuName;

        public CutomHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            goodsGuige = (TextView) itemView.findViewById(R.id.goods_guige);
            goodsNum = (TextView) itemView.findViewById(R.id.goods_num);
            kehuName = (TextView) itemView.findViewById(R.id.kehu_name);
            linearMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
        }
    }

    private class ItemClickListener extends NoFastClickListener {

        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View view) {
        }
    }
}
