/*
 * Renders first-level product categories and hands taps to the hosting BaseActivity. The activity
 * owns the selection. Each bind compares the row's id with cont.getChoseLevel1ClassId(). On a
 * match, the text and the left line are painted in titlebg. Otherwise the text is gray and the
 * line is white. A tap calls cont.choseGoodClassLevel1 with the row index. The adapter makes no
 * notify call itself, so moving the highlight depends on the activity rebinding the list.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/**
 * 商品档案里面 一级分类
 */
public class AdapterForGoodsRecordGoodClass1Rv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity cont;
    private ArrayList<GoodClassPojo> class1data;
    private LayoutInflater lf;

    /**
     * class1data is stored by reference, so the activity can replace its contents and then notify
     * this adapter.
     */
    public AdapterForGoodsRecordGoodClass1Rv(BaseActivity cont, ArrayList<GoodClassPojo> class1data) {
        this.cont = cont;
        this.class1data = class1data;
        this.lf = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout manager's default parameters size each row.
        return new MyViewHolder(lf.inflate(R.layout.item_goodsrecord_goodclassrv, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder) holder;
        h.goodclassname.setOnClickListener(new OnItemClickListener(position));
        // First-level rows use 15dp text, against 14 and 13 for the second- and third-level
        // adapters.
        h.goodclassname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        h.goodclassname.setText(class1data.get(position).getName());

        // getChoseLevel1ClassId must not return null, since equals is called on its result.
        if (cont.getChoseLevel1ClassId().equals(class1data.get(position).getId())) {
            h.goodclassname.setTextColor(cont.getResources().getColor(R.color.titlebg));
            h.viewLine.setBackgroundColor(cont.getResources().getColor(R.color.titlebg));
        } else {
            h.goodclassname.setTextColor(cont.getResources().getColor(android.R.color.darker_gray));
            h.viewLine.setBackgroundColor(cont.getResources().getColor(R.color.white));
        }
    }

    private class OnItemClickListener extends NoFastClickListener {
        private int position;

        private OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Passes the row index, not the category id. The activity has to read its own list to
            // find the category.
            cont.choseGoodClassLevel1(this.position);
        }
    }

    @Override
    public int getItemCount() {
        return class1data.size();
    }

    /**
     * Caches the name view and the left marker line so that binding skips repeated lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView goodclassname;
        private View viewLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodclassname = (TextView) itemView.findViewById(R.id.goodclassname);
            viewLine = itemView.findViewById(R.id.item_main_left_line);
        }
    }
}
