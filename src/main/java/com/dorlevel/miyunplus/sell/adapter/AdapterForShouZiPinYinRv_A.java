/*
 * Lists pinyin initial letters as tappable chips for ShopActivity, whose letter set (getZimus,
 * addZimus, deleteZimus) holds the real selection. A bind recomputes each chip's ischosen flag
 * from that set before styling it, and a tap toggles the flag, updates the set and restyles the
 * chip at once.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.ShopActivity;
import com.dorlevel.miyunplus.sell.pojo.ShouZiPinYinPojo;

import java.util.ArrayList;

public class AdapterForShouZiPinYinRv_A extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context cont;
    /**
     * Letter items; field A is the letter text that is shown and looked up in the activity's set.
     */
    public ArrayList<ShouZiPinYinPojo> zimulist;
    public ShopActivity fragment;
    public LayoutInflater lf;

    public AdapterForShouZiPinYinRv_A(Context cont, ShopActivity fragment, ArrayList<ShouZiPinYinPojo> zimulist) {
        this.cont = cont;
        this.fragment = fragment;
        this.zimulist = zimulist;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return zimulist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_shouzipinyin_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        mvh.itemView.setOnClickListener(new ItemclickListener(mvh, position));
        mvh.zimu.setText(zimulist.get(position).A);
        // The activity's set wins over any stale flag on the item, so recycled or rebound chips
        // always match the current selection.
        if (fragment.getZimus().contains(zimulist.get(position).A)) {
            zimulist.get(position).ischosen = true;
        } else {
            zimulist.get(position).ischosen = false;
        }
        if (zimulist.get(position).ischosen) {
            mvh.zimu.setTextColor(cont.getResources().getColor(R.color.white));
            mvh.zimu.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.shouzipinyinchose));
        } else {
            mvh.zimu.setTextColor(cont.getResources().getColor(R.color.titlebg));
            mvh.zimu.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.shouzipinyinunchosen));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView zimu;

        public MyViewHolder(View itemView) {
            super(itemView);

            zimu = (TextView) itemView.findViewById(R.id.zimu);


        }
    }

    class ItemclickListener implements View.OnClickListener {
        public MyViewHolder mvh;
        public int position;

        public ItemclickListener(MyViewHolder mvh, int position) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View v) {
            // A tap restyles only this chip directly and does not notify the adapter, so other
            // rows stay as they are until their next bind.
            if (zimulist.get(position).ischosen) {
                zimulist.get(position).ischosen = false;
                fragment.deleteZimus(zimulist.get(position).A);
                mvh.zimu.setTextColor(cont.getResources().getColor(R.color.titlebg));
                mvh.zimu.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.shouzipinyinunchosen));
            } else {
                zimulist.get(position).ischosen = true;
                fragment.addZimus(zimulist.get(position).A);
                mvh.zimu.setTextColor(cont.getResources().getColor(R.color.white));
                mvh.zimu.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.shouzipinyinchose));
            }
        }
    }
}
