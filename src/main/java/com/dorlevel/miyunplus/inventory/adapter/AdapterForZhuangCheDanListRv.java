/*
 * Lists the goods on the loading-order confirmation page. Each row shows the goods photo, name,
 * standard, and a quantity. The quantity is want_goods_count when key is 0 and trans_goods_count
 * otherwise. The adapter starts with an empty list; setData replaces the list and redraws every
 * row.
 */
package com.dorlevel.miyunplus.inventory.adapter;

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

/**
 * 装车单确认页面的货品listRV的适配器
 */
public class AdapterForZhuangCheDanListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater lf;
    private Context cont;
    /**
     * Starts empty, so the item count is 0 until setData is called.
     */
    private ArrayList<WantGoods_Detail_Good_Info> data = new ArrayList<>();
    private int key;//标识来源，以便显示不同的货品数量，0--遥货确定的货品数量‘want_goods_count’，其他--实际出货数量‘trans_goods_count’

    /**
     * 构造函数
     *
     * @param cont 上下文
     * @param key  0显示遥货确定的货品数量‘want_goods_count’，其他显示实际出货数量‘trans_goods_count’
     */
    public AdapterForZhuangCheDanListRv(Context cont, int key) {
        this.cont = cont;
        lf = LayoutInflater.from(cont);
        this.key = key;
    }

    /**
     * 列表数据设置
     *
     * @param data 数据列表
     */
    public void setData(ArrayList<WantGoods_Detail_Good_Info> data) {
        // The adapter keeps the given list itself. Later changes to that list appear only after
        // another notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = lf.inflate(R.layout.item_transferbill_detail, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        WantGoods_Detail_Good_Info bean = data.get(position);
        // goodphotodefault is passed for both drawable arguments of the image helper.
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(bean.imgaddress), R.drawable.goodphotodefault, R.drawable.goodphotodefault, myViewHolder.goodphoto);
        myViewHolder.goodname.setText(bean.name);
        myViewHolder.gooddesc.setText(bean.standard);
        // Key 0 shows want_goods_count; any other key, such as 1, shows trans_goods_count.
        myViewHolder.goodnum.setText(key == 0 ? bean.want_goods_count : bean.trans_goods_count);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView goodphoto;
        TextView goodname, gooddesc, goodnum;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodphoto = (ImageView) itemView.findViewById(R.id.goodphoto);
            // The tag is set once, under glideTagKey, when the holder is created, and it stays on
            // the view across rebinds.
            goodphoto.setTag(R.id.glideTagKey, "圆角");//圆角的tag
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            gooddesc = (TextView) itemView.findViewById(R.id.gooddesc);
            goodnum = (TextView) itemView.findViewById(R.id.goodnum);
        }
    }

}
