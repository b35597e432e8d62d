/*
 * Binds the goods lines of one order into rows that are numbered from 1. The first row also shows
 * a header with the count of goods, and the last row swaps its divider for line2. Each row's
 * quantity comes from want_goods_count or trans_goods_count, chosen by the activity's isyaohuodan
 * flag.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Good_Info;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.ActivityForYiHuoAndYaoHuoHistoryDetail;

import java.util.ArrayList;

public class AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ActivityForYiHuoAndYaoHuoHistoryDetail cont;
    ArrayList<WantGoods_Detail_Good_Info> goods_list;
    LayoutInflater inflater;

    public AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv(ActivityForYiHuoAndYaoHuoHistoryDetail cont, ArrayList<WantGoods_Detail_Good_Info> goods_list) {
        this.cont = cont;
        this.goods_list = goods_list;
        inflater = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_yaohuodan_yihuodan_history_detail_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder tholder = (MyViewHolder) holder;

        // Recycled views keep their old visibility, so the header has to be hidden again on every
        // row after the first. With 3 goods, row 0 shows "共3种".
        if (position == 0) {
            tholder.titlelayout.setVisibility(View.VISIBLE);
            tholder.gongjizhong.setText("共" + goods_list.size() + "种");
        } else {
            tholder.titlelayout.setVisibility(View.GONE);

        }
        // Numbering is one-based: position 0 shows "1.", position 4 shows "5.".
        tholder.position.setText((position + 1) + ".");
        tholder.goodname.setText(goods_list.get(position).name);

        tholder.batchno.setText("批号：" + goods_list.get(position).batchno);

        tholder.unit.setText(goods_list.get(position).standard);


        // The flag is read on every bind, so if it changes, rows show the other count the next
        // time they are bound.
        tholder.sum.setText((cont.isyaohuodan) ? (goods_list.get(position).want_goods_count) : (goods_list.get(position).trans_goods_count));


        // Only the last row hides the divider and shows line2, e.g. position 2 of 3 goods. Both
        // branches set both views because rows are reused.
        if (position == (goods_list.size() - 1)) {
            tholder.divider.setVisibility(View.GONE);
            tholder.line2.setVisibility(View.VISIBLE);
        } else {
            tholder.divider.setVisibility(View.VISIBLE);
            tholder.line2.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return goods_list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout titlelayout;
        TextView gongjizhong;
        TextView position, goodname, batchno, unit, sum;
        View divider, line2;

        public MyViewHolder(View itemView) {
            super(itemView);
            position = (TextView) itemView.findViewById(R.id.position);
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            sum = (TextView) itemView.findViewById(R.id.sum);
            unit = (TextView) itemView.findViewById(R.id.unit);
            titlelayout = (RelativeLayout) itemView.findViewById(R.id.titlelayout);
            gongjizhong = (TextView) itemView.findViewById(R.id.gongjizhong);
            divider = itemView.findViewById(R.id.divider);
            line2 = itemView.findViewById(R.id.line2);
            batchno = (TextView) itemView.findViewById(R.id.batchno);

        }
    }
}
