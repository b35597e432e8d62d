/*
 * Binds a list of GoodListDetailsPojo.GoosdLists order lines into rows of
 * R.layout.item_cduandetails_list_item for CDuanListDetailActivity. Each row shows the goods name,
 * standard, quantity, unit price and total. The numeric fields arrive as strings, are parsed with
 * Double.parseDouble, and are formatted through Constant.df or Constant.df00. The adapter keeps
 * the caller's list reference and reads it by index on every bind, so that list must not shrink
 * below a bound position before the adapter is notified.
 */
package com.dorlevel.miyunplus.cduan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.cduan.CDuanListDetailActivity;
import com.dorlevel.miyunplus.cduan.pojo.GoodListDetailsPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class AdapterForCDuanDetailsListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater     inflater;
    private CDuanListDetailActivity context;

    /**
     * This is the caller's list, not a copy; getItemCount and onBindViewHolder both read it
     * directly.
     */
    private ArrayList<GoodListDetailsPojo.GoosdLists> mData;

    public AdapterForCDuanDetailsListItem(CDuanListDetailActivity context, ArrayList<GoodListDetailsPojo.GoosdLists> data) {
        this.mData = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent only supplies layout params; RecyclerView attaches
        // the row itself.
        CutomHolder vh = new CutomHolder(inflater.inflate(R.layout.item_cduandetails_list_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CutomHolder mvh = (CutomHolder) holder;
        mvh.goodsName.setText(mData.get(position).gettGoodsName());
        // The quantity string is parsed and formatted with Constant.df, then prefixed with X. A
        // null string or a non-numeric one throws during binding.
        mvh.goodsNum.setText("X" + Constant.df.format(Double.parseDouble(mData.get(position).getOrderUnitQuantity())));
        // A sell unit name of exactly "0" counts as no unit, so the price line ends in 元. With a
        // unit such as 箱, it ends in /箱 instead. A null unit name throws NullPointerException
        // here.
        if(mData.get(position).getSellUnitName().equals("0")){
            mvh.goodsPrice.setText("单价："+Constant.df00.format(Double.parseDouble(mData.get(position).getOrderUnitPrice()))+"元");
        }else{
            mvh.goodsPrice.setText("单价："+Constant.df00.format(Double.parseDouble(mData.get(position).getOrderUnitPrice()))+"/"+mData.get(position).getSellUnitName());
        }
        mvh.goodsGuige.setText(mData.get(position).gettGoodsStandard());
        // The exact text 0E-8, which is how BigDecimal prints zero at scale 8, is written as ￥0.00
        // without parsing. Every other value is parsed and formatted with df00.
        if(mData.get(position).getSumMoney().equals("0E-8")){
            mvh.goodsTotalPrice.setText("￥0.00");
        }else{
            mvh.goodsTotalPrice.setText("¥" + Constant.df00.format(Double.parseDouble(mData.get(position).getSumMoney())));
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores viewType, so every position inflates the same row layout.
        return position;
    }


    private class ItemClickListener extends NoFastClickListener {
        private int        position;
        private CutomHolder mvh;

        public ItemClickListener(int pos, CutomHolder vh) {
            this.position = pos;
            this.mvh = vh;
        }

        @Override
        public void click(View v) {
            if (v == mvh.linearMain) {

            }
        }
    }

    /**
     * Resolves the row's views once per inflated view, so binding only sets text.
     */
    class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearMain;
        private TextView goodsName;//商品名
        private TextView goodsPrice;//商品单价
        private TextView goodsGuige;//商品规格
        private TextView goodsNum;//商品数量
        private TextView goodsTotalPrice;//商品总价

        public CutomHolder(View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            goodsGuige = itemView.findViewById(R.id.goods_guige);
            goodsNum = itemView.findViewById(R.id.goods_num);
            goodsTotalPrice = itemView.findViewById(R.id.goods_totalprice);
            // linearMain is the view with id relative_main, typed as LinearLayout. The layout must
            // declare it as a LinearLayout or a subclass, or this assignment throws
            // ClassCastException.
            linearMain = itemView.findViewById(R.id.relative_main);
        }
    }
}
