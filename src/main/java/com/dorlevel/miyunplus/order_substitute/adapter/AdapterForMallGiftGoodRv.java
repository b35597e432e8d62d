/*
 * Shows the gift goods on the shopping mall screen as a plain list. Each row binds a
 * MallGiftPojo's name, specification, count and image into the item_mallgift layout. The adapter
 * reads the list passed in directly, so the list's owner must notify the adapter after changing
 * it.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.ShoppingMallActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGiftPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;

//商城礼品
public class AdapterForMallGiftGoodRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ShoppingMallActivity cont;
    private ArrayList<MallGiftPojo> data;
    private LayoutInflater lf;
    private int screenWidth;
    private MyViewHolder openmvh;
    private int openedposition = -1;

    public AdapterForMallGiftGoodRv(ShoppingMallActivity cont, ArrayList<MallGiftPojo> data) {
        this.cont = cont;
        this.data = data;
        lf = LayoutInflater.from(cont);
        screenWidth = CommonUtils.getWidth(cont);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(lf.inflate(R.layout.item_mallgift, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder mvh = (MyViewHolder) viewHolder;
        mvh.goodname.setText(data.get(i).getName());
        mvh.standard.setText(data.get(i).getgStandard());
        // The count is concatenated after "x " with no number formatting, unlike the details
        // adapters, which format counts with Constant.df.
        mvh.goodnum.setText("x " + data.get(i).getCount());
        // The same default drawable is passed for both drawable arguments, as in the details
        // adapters.
        Constant.displayImageByWonderfulGlide(cont, data.get(i).getImg(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
    }

    /**
     * Looks up the four views once per inflated row so that each bind only sets their content.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodphoto;
        private TextView standard;
        private TextView goodnum;
        private TextView goodname;

        public MyViewHolder(View v) {
            super(v);
            goodphoto = (ImageView) v.findViewById(R.id.goodphoto);
            standard = (TextView) v.findViewById(R.id.standard);
            goodnum = (TextView) v.findViewById(R.id.goodnum);
            goodname = (TextView) v.findViewById(R.id.goodname);
        }
    }
}
