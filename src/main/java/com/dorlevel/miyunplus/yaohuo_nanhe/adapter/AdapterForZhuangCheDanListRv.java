/*
 * Lists the goods of a bill, each row showing a photo, name, standard and a count. The key fixed
 * at construction picks the count: 0 shows want_goods_count and any other value shows
 * trans_goods_count. setData swaps in a new list and redraws every row; until it is called, the
 * list is empty.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Good_Info;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForZhuangCheDanListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<WantGoods_Detail_Good_Info> data = new ArrayList<>();
    private Context cont;
    private LayoutInflater lf;
    private int key;

    public AdapterForZhuangCheDanListRv(Context cont, int key) {
        this.cont = cont;
        lf = LayoutInflater.from(cont);
        this.key = key;
    }

    /**
     * The list passed in is kept as is, not copied, so later changes to it appear only after
     * another notify.
     */
    public void setData(ArrayList<WantGoods_Detail_Good_Info> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_transferbill_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        WantGoods_Detail_Good_Info info = data.get(position);
        // The photo address goes through Constant.getPhotoPixelUrl, and the default photo drawable
        // is passed for both fallback slots.
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(info.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);
        mvh.goodname.setText(info.name);
        mvh.gooddesc.setText(info.standard);
        mvh.goodnum.setText((key == 0 ? info.want_goods_count : info.trans_goods_count));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView goodphoto;
        TextView goodname;
        TextView gooddesc;
        TextView goodnum;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            // The tag is set once per holder under glideTagKey; its value is the Chinese for
            // rounded corners.
            goodphoto.setTag(R.id.glideTagKey,"圆角");//glide
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            gooddesc = (TextView) itemView.findViewById(R.id.gooddesc);
            goodnum = (TextView) itemView.findViewById(R.id.goodnum);
        }
    }
}
