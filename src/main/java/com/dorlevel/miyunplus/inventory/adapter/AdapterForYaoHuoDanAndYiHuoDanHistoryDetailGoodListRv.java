/*
 * Lists the goods of one history order. The first row also shows a header with the number of
 * goods. Each row shows a 1-based index, the name, the standard, and a quantity. The quantity is
 * want_goods_count when the activity's isyaohuodan is true and trans_goods_count otherwise. The
 * last row shows a closing line in place of its divider.
 */
package com.dorlevel.miyunplus.inventory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.activity.ActivityForYiHuoAndYaoHuoHistoryDetail;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Good_Info;

import java.util.ArrayList;

/**
 * RecyclerView的适配器，适配的是历史单据详情页面的货品数据
 */
public class AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater lf;
    ArrayList<WantGoods_Detail_Good_Info> goods_list;
    ActivityForYiHuoAndYaoHuoHistoryDetail cont;

    /**
     * 构造函数
     *
     * @param cont
     * @param goods_list 货品列表
     */
    public AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv(ActivityForYiHuoAndYaoHuoHistoryDetail cont, ArrayList<WantGoods_Detail_Good_Info> goods_list) {
        this.cont = cont;
        this.goods_list = goods_list;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return goods_list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = lf.inflate(R.layout.item_yaohuodan_yihuodan_history_detail_rv, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        //如果是第一个，就显示标题
        if (position == 0) {
            // The header is shown only on row 0, with the list size as the count; for example, 5
            // goods give 5.
            myViewHolder.titlelayout.setVisibility(View.VISIBLE);
            myViewHolder.gongjizhong.setText("共" + goods_list.size() + "种");
        } else {
            // Hiding the header here stops a recycled holder that once showed row 0 from keeping
            // its header.
            myViewHolder.titlelayout.setVisibility(View.GONE);
        }
        // Evaluation runs left to right, so position + 1 is added as an int before "." is
        // appended; row 0 shows "1.".
        myViewHolder.position.setText(position + 1 + ".");
        myViewHolder.goodname.setText(goods_list.get(position).name);
        myViewHolder.unit.setText(goods_list.get(position).standard);
        myViewHolder.sum.setText(cont.isyaohuodan ? goods_list.get(position).want_goods_count : goods_list.get(position).trans_goods_count);
        //如果是最后一个，就显示整个列表的最后一条下划线，这种情况下这条数据的分隔线就不显示了
        if (position == goods_list.size() - 1) {
            // For 5 goods this is position 4. With a single good, row 0 shows both the header and
            // the closing line. Both branches set both views, so a recycled holder never keeps the
            // wrong pair.
            myViewHolder.divider.setVisibility(View.GONE);
            myViewHolder.line2.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.divider.setVisibility(View.VISIBLE);
            myViewHolder.line2.setVisibility(View.GONE);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView position, goodname, sum, unit, gongjizhong;
        RelativeLayout titlelayout;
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
        }
    }

}
