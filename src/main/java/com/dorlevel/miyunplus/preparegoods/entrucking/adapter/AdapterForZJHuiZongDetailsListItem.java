/*
 * Lists the goods rows of HuiZongDetailsActivity2 from a list of ZJList entries, showing name,
 * sale values, specification and storage location. Tapping a row opens HuiZongLookKeHuListActivity
 * for that goods id and passes along the activity's loadingId and customerIds. Those two values
 * are read from the activity when the click happens, so the activity must have set them before any
 * row is tapped.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongDetailsActivity2;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongLookKeHuListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForZJHuiZongDetailsListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HuiZongDetailsActivity2 context;
    private LayoutInflater inflater;
    private int num = 0;
    /**
     * Held by reference; getItemCount and every bind read it directly, so the owner must notify
     * this adapter after changing it.
     */
    private ArrayList<ZhuangCheDetailsListPojo.ZJList> mData;

    public AdapterForZJHuiZongDetailsListItem(HuiZongDetailsActivity2 context, ArrayList<ZhuangCheDetailsListPojo.ZJList> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CutomHolder(inflater.inflate(R.layout.item_huizongdetails_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder holder1 = (CutomHolder) holder;
        holder1.goodsName.setText(mData.get(position).getGoodsName());
        holder1.goodsPrice.setText(mData.get(position).getSaleNum() + mData.get(position).getSale());
        holder1.goodsGuige.setText(mData.get(position).getGoodsStandard());
        // A null or empty location falls back to a fixed placeholder string, so a recycled row
        // never keeps another row's location text.
        if (!TextUtils.isEmpty(mData.get(position).getGoodLocation())) {
            holder1.goods_location.setText(mData.get(position).getGoodLocation());
        } else {
            holder1.goods_location.setText("无");
        }
        // A new listener is built on every bind and carries that bind's position and holder; the
        // listener picks the goods by that stored position.
        holder1.linearMain.setOnClickListener(new ItemClickListener(position, holder1));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only hands a row a
     * holder created for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class CutomHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearMain;
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsGuige;
        private TextView goods_location;

        public CutomHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            goodsGuige = (TextView) itemView.findViewById(R.id.goods_guige);
            goods_location = (TextView) itemView.findViewById(R.id.goods_location);
            linearMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
        }
    }

    /**
     * Click handler for one row; it acts only when the clicked view is that row's own container.
     */
    private class ItemClickListener extends NoFastClickListener {

        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View view) {
            if (view == mvh.linearMain) {
                Intent intent = new Intent(context, HuiZongLookKeHuListActivity.class);
                // goodsId comes from the entry at the stored position, while loadingId and
                // customerIds are taken from the activity's fields at the moment of the click.
                intent.putExtra("goodsId", mData.get(position).getGoodsId());
                intent.putExtra("loadingId", context.loadingId);
                intent.putExtra("customerIds", context.customerIds);
                context.startActivity(intent);
            }
        }
    }
}
