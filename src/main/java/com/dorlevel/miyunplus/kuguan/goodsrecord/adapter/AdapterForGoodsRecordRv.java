/*
 * Feeds a RecyclerView with one row per SellGoodInfo in the current list, showing the goods photo,
 * its name and its qty value. Each bind reads the search keyword from the owning
 * GoodsRecordActivity, so the name is drawn plain when the keyword is empty and with matches
 * coloured when it is not. setData swaps in a new list and redraws every row; the list reference
 * is shared with the caller, not copied.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.adapter;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.goodsrecord.activity.GoodsRecordActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.KeyWordUtil;

import java.util.ArrayList;

public class AdapterForGoodsRecordRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private GoodsRecordActivity cont;
    private SwipeRefreshLayout swipe;
    private LayoutInflater lf;
    private ArrayList<SellGoodInfo> data;

    public AdapterForGoodsRecordRv(GoodsRecordActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<SellGoodInfo> data) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        lf = LayoutInflater.from(cont);
    }

    /**
     * Replaces the list reference and redraws all rows; passing null makes the next getItemCount
     * throw a NullPointerException.
     */
    public void setData(ArrayList<SellGoodInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // row itself.
        RecyclerView.ViewHolder holder = new MyViewHolder(lf.inflate(R.layout.item_goods_recordrv, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // The image URL is built from imgaddress by Constant.getPhotoPixelUrl, and
        // goodphotodefault is passed for both fallback drawable arguments.
        Constant.displayImageByWonderfulGlide(cont,
                Constant.getPhotoPixelUrl(data.get(position).imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault,
                holder.goodphoto);
        holder.goodname.setText(data.get(position).name);

        //搜索关键字高亮显示
        if (TextUtils.isEmpty(cont.getKeyWord())) {
            holder.goodname.setText(data.get(position).name);
        } else {
            // The name, keyword and highlight colour #FF9A03 go to KeyWordUtil, whose
            // SpannableString replaces the plain name text.
            SpannableString searchText = KeyWordUtil.matcherSearchTitle(Color.parseColor("#FF9A03"),
                    data.get(position).name, cont.getKeyWord());
            holder.goodname.setText(searchText);
        }

        holder.kucun.setText(data.get(position).qty);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView goodphoto;
        TextView goodname;
        TextView kucun;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = itemView.findViewById(R.id.goodphoto);
            // The tag is set once when the holder is created, so every recycled row's photo view
            // keeps it without onBindViewHolder setting it again.
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            goodname = itemView.findViewById(R.id.goodname);
            kucun = itemView.findViewById(R.id.kucun);
        }
    }
}
