/*
 * Shows the goods lines of one approval document as a numbered list inside
 * Activity_shenpidan_detail. Each row reuses the item_yaohuodan_yihuodan_history_detail_rv layout,
 * hides its title block and divider, and is filled from the ShenPiDanDetailPojo at the same index.
 */
package com.dorlevel.miyunplus.approve.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.approve.activity.Activity_shenpidan_detail;
import com.dorlevel.miyunplus.approve.pojo.ShenPiDanDetailPojo;

import java.util.ArrayList;

public class AdapterForShenPiDanDetailRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Kept by reference, not copied, so changes to the caller's list show only after the adapter
     * is notified.
     */
    private ArrayList<ShenPiDanDetailPojo> goods_list;
    private LayoutInflater lf;
    private Activity_shenpidan_detail cont;


    public AdapterForShenPiDanDetailRv(Activity_shenpidan_detail cont, ArrayList<ShenPiDanDetailPojo> goods_list){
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

        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new MyViewHolder(lf.inflate(R.layout.item_yaohuodan_yihuodan_history_detail_rv,parent,false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder h = (MyViewHolder)holder;
        // Visibility is set on every bind rather than once per holder, so a recycled row always
        // ends up in the same state.
        h.titlelayout.setVisibility(View.GONE);
        // Displayed numbers start at 1: position 0 shows "1." and position 4 shows "5.".
        h.position.setText((position+1) + ".");
        h.goodname.setText(goods_list.get(position).name);
        h.unit.setText(goods_list.get(position).standard);
        h.sum.setText(goods_list.get(position).count);
        h.divider.setVisibility(View.GONE);
        h.line2.setVisibility(View.VISIBLE);

    }


    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView position;
        TextView goodname;
        TextView sum;
        TextView unit;
        RelativeLayout titlelayout;
        TextView gongjizhong;
        View divider;
        View line2;

        /**
         * Each child is looked up once per holder, so binding does not repeat findViewById calls.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.position);
            goodname = itemView.findViewById(R.id.goodname);
            sum = itemView.findViewById(R.id.sum);
            unit = itemView.findViewById(R.id.unit);
            titlelayout = itemView.findViewById(R.id.titlelayout);
            gongjizhong = itemView.findViewById(R.id.gongjizhong);
            divider = itemView.findViewById(R.id.divider);
            line2 = itemView.findViewById(R.id.line2);
        }
    }
}
