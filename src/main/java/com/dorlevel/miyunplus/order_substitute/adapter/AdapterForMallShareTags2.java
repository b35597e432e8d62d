/*
 * Shows tag chips for MallShareActivity2, styling each from its isChoice flag. A chosen tag gets
 * the filled background and white text; the rest get the white background and gray text. A tap
 * hands the position to the activity, which marks the tag and refreshes. The adapter never changes
 * isChoice itself.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallShareActivity2;
import com.dorlevel.miyunplus.order_substitute.pojo.TagsPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/**
 * 分享商城标签适配器
 */
public class AdapterForMallShareTags2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MallShareActivity2 cont;
    private LayoutInflater lf;
    private ArrayList<TagsPojo.Tags> data;

    public AdapterForMallShareTags2(MallShareActivity2 cont, ArrayList<TagsPojo.Tags> data) {
        this.cont = cont;
        this.data = data;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied,
        // so the RecyclerView's layout manager supplies default layout params.
        return new MyViewHolder(lf.inflate(R.layout.item_addorder_goodclassrv, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // A new listener is made on each bind so it carries the position currently shown by this
        // holder.
        mvh.goodclassname.setOnClickListener(new OnItemClickListener(position));

        // The text size is set in code on every bind to 15 dp, overriding whatever the item layout
        // specifies.
        mvh.goodclassname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mvh.goodclassname.setText(data.get(position).tagName);
        if (data.get(position).isChoice) {
            mvh.goodclassname.setBackgroundResource(R.drawable.goodclassbg);
            mvh.goodclassname.setTextColor(cont.getResources().getColor(R.color.white));
        } else {
            mvh.goodclassname.setBackgroundResource(R.drawable.goodclassbg_white);
            mvh.goodclassname.setTextColor(cont.getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goodclassname;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodclassname = (TextView) itemView.findViewById(R.id.goodclassname);
        }
    }

    /**
     * 处理item被点击后事件
     */
    private class OnItemClickListener extends NoFastClickListener {

        /**
         * The position as bound; it stays in use until the row is bound again.
         */
        private int position;

        private OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            cont.setChoiceTag(position);             //设置当前被点击的tag
            // The refresh is requested only after the new tag is set, so both calls happen on
            // every tap in that order.
            cont.onRefresh();
        }

    }

}
