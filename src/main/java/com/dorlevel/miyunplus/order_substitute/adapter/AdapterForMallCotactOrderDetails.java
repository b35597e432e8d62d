/*
 * Lists the goods of one mall order on the details screen. Each row shows the product image, name,
 * specification, ordered quantity with unit, unit price and line total. A label marks goods that
 * are off the shelf or that the details activity's getGoods reports as zero.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallContactOrderDetailsActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallContactOrderDetailsPojo;
import com.dorlevel.util.Constant;

import java.util.List;

public class AdapterForMallCotactOrderDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MallContactOrderDetailsPojo.Goods> goodsList;
    private LayoutInflater inflater;
    private MallContactOrderDetailsActivity activity;

    public AdapterForMallCotactOrderDetails(MallContactOrderDetailsActivity activity, List<MallContactOrderDetailsPojo.Goods> goodsList) {

        this.goodsList = goodsList;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CutomHolder(inflater.inflate(R.layout.item_mallcotact_order_details, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder cutomHolder = (CutomHolder) holder;
        Constant.displayImageByWonderfulGlide(activity, goodsList.get(position).getgImg(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, cutomHolder.imageView);
        cutomHolder.tvType.setText(goodsList.get(position).getgName());
        cutomHolder.tvType2.setText(goodsList.get(position).getgStandard());
        // Quantity is formatted with Constant.df, and the unit is appended directly with no space.
        cutomHolder.tvNum.setText("×" + Constant.df.format(goodsList.get(position).getgOrder()) + goodsList.get(position).getgUnit());
        // Line total is computed here as sell price times ordered quantity, for example 12.5 × 4 =
        // 50, then formatted with Constant.df00.
        cutomHolder.tvPrice2.setText("￥" + Constant.df00.format(goodsList.get(position).getgSellPrice() * goodsList.get(position).getgOrder()));
        cutomHolder.tvPrice.setText("￥" + Constant.df00.format(goodsList.get(position).getgSellPrice()));
        // The off-shelf label takes precedence: an item that is both sold out and at zero from
        // getGoods shows only the off-shelf text.
        if (goodsList.get(position).getSoldOut()) {
            cutomHolder.buhuo.setVisibility(View.VISIBLE);
            cutomHolder.buhuo.setText("已下架");
        } else {
            // getGoods is queried by position, so it must index goods in the same order as
            // goodsList; a result of 0 shows the restocking label.
            if (activity.getGoods(position) == 0) {
                cutomHolder.buhuo.setVisibility(View.VISIBLE);
                cutomHolder.buhuo.setText("补货中");
            } else {
                // The label's visibility is set on every path because holders are recycled between
                // rows.
                cutomHolder.buhuo.setVisibility(View.GONE);
            }
        }

    }

    public class CutomHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tvType, tvType2, tvNum, tvPrice, tvPrice2, buhuo;

        public CutomHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.order_details_img);
            tvType = (TextView) itemView.findViewById(R.id.order_details_type);
            tvType2 = (TextView) itemView.findViewById(R.id.order_details_type2);
            tvNum = (TextView) itemView.findViewById(R.id.order_details_num);
            tvPrice = (TextView) itemView.findViewById(R.id.order_details_price);
            tvPrice2 = (TextView) itemView.findViewById(R.id.order_details_price2);
            buhuo = (TextView) itemView.findViewById(R.id.buhuo);

        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }
}
