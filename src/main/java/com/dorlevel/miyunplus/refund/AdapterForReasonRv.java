/*
 * Shows the reasons as a single-choice list. fag holds the chosen label and starts as the value
 * passed in. A tap on any row replaces it and rebinds every row, so only rows whose label equals
 * fag show the check image. getFag returns the current choice.
 */
package com.dorlevel.miyunplus.refund;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.WantGoodsGiveUpReason;

import java.util.ArrayList;
import java.util.List;

public class AdapterForReasonRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WantGoodsGiveUpReason> data = new ArrayList<>();
    private LayoutInflater lf;
    /**
     * Compared with equals on every bind, so it must not be null. Two reasons with the same label
     * both show as chosen.
     */
    private String fag = "";


    public AdapterForReasonRv(Context cont, List<WantGoodsGiveUpReason> data, String fag) {
        this.data = data;
        this.lf = LayoutInflater.from(cont);
        this.fag = fag;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_tuihuo_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;

        mvh.buttonlayout.setOnClickListener(new ItemClickListener(position));

        mvh.tv.setText(data.get(position).label);



        // INVISIBLE rather than GONE keeps each row's layout the same whether or not it is chosen.
        mvh.iv.setVisibility(fag.equals(data.get(position).label) ? View.VISIBLE : View.INVISIBLE);

    }

    public String getFag() {
        return fag;
    }

    class ItemClickListener implements View.OnClickListener {
        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Rebinding all rows is how the previous choice loses its mark.
            fag = data.get(position).label;
            notifyDataSetChanged();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;
        View buttonlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            buttonlayout = itemView.findViewById(R.id.buttonlayout);
        }
    }



}
