/*
 * Lists the gift items of an order on the details screen, reusing the goods adapter's row layout
 * but filling only image, name and quantity. Binding hides relative_order2, shows relative_order3
 * and hides the specification line, so gift rows look different from goods rows without needing a
 * layout of their own.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallContactOrderDetailsActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallContactOrderDetailsPojo;
import com.dorlevel.util.Constant;

import java.util.List;

public class AdapterForMallCotactOrderDetailsGift extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MallContactOrderDetailsPojo.GiftList> giftLists;
    private LayoutInflater inflater;
    private MallContactOrderDetailsActivity activity;

    public AdapterForMallCotactOrderDetailsGift(MallContactOrderDetailsActivity activity, List<MallContactOrderDetailsPojo.GiftList> giftLists) {

        this.giftLists = giftLists;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Same layout resource as AdapterForMallCotactOrderDetails; the visibility changes in
        // onBindViewHolder adapt it for gifts.
        return new CutomHolder(inflater.inflate(R.layout.item_mallcotact_order_details, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder cutomHolder = (CutomHolder) holder;

        // Visibilities are set on every bind. Because this adapter always sets the same values,
        // recycled holders stay consistent.
        cutomHolder.relative.setVisibility(View.GONE);
        cutomHolder.relative2.setVisibility(View.VISIBLE);
        cutomHolder.tvType2.setVisibility(View.GONE);
        cutomHolder.tvType.setText(giftLists.get(position).getGoodsName());
        Constant.displayImageByWonderfulGlide(activity, giftLists.get(position).getGoodsImg(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, cutomHolder.imageView);
        // Only the count is shown, formatted with Constant.df and with no unit; this adapter sets
        // no price text for gifts.
        cutomHolder.tvNum.setText("×" + Constant.df.format(giftLists.get(position).getCount()));


    }

    public class CutomHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tvType, tvType2, tvNum;
        private RelativeLayout relative, relative2;

        public CutomHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.order_details_img);
            tvType = (TextView) itemView.findViewById(R.id.order_details_type);
            tvType2 = (TextView) itemView.findViewById(R.id.order_details_type2);
            tvNum = (TextView) itemView.findViewById(R.id.order_details_num);

            // Only these two sections and the four views above are looked up; the rest of the
            // shared layout is left as inflated.
            relative = (RelativeLayout) itemView.findViewById(R.id.relative_order2);
            relative2 = (RelativeLayout) itemView.findViewById(R.id.relative_order3);

        }
    }

    @Override
    public int getItemCount() {
        return giftLists.size();
    }
}
