/*
 * Shows the goods of a sell bill on the print screen as read-only rows, each with a photo, name,
 * "规格：" plus the standard, and qty. setData swaps in a new list and redraws everything, and
 * getItemCount always reads whichever list is current.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewPrintActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForSellBillGoodListPrintRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private AddSellBillNewPrintActivity cont;
    private SwipeRefreshLayout swipe;
    private ArrayList<SellGoodInfo> data;
    private LayoutInflater lf;
    private MyViewHolder openmvh;

    public AdapterForSellBillGoodListPrintRv(AddSellBillNewPrintActivity cont,RecyclerView rv,SwipeRefreshLayout swipe,ArrayList<SellGoodInfo> data){
        this.cont=cont;
        this.swipe=swipe;
        this.data=data;
        lf=LayoutInflater.from(cont);
    }

    /**
     * Stores the caller's list itself and redraws the whole list.
     */
    public void setData(ArrayList<SellGoodInfo> data){
        this.data=data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_new_sellbill_goodslist_printrv,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh=(MyViewHolder)holder;

        SellGoodInfo info=data.get(position);
        // Loads the goods photo through the shared image helper, with goodphotodefault as the
        // fallback drawable.
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(info.imgaddress),R.drawable.goodphotodefault,R.drawable.goodphotodefault,mvh.goodphoto);
        mvh.goodname.setText(info.name);
        mvh.goodguige.setText("规格："+info.standard);
        mvh.kucun.setText(info.qty);

    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView goodphoto;//商品图片
        TextView goodname;//商品名字
        TextView goodguige;//商品规格
        TextView kucuntv;//库存文字
        TextView kucun;//库存数值





        public MyViewHolder(View view) {
            super(view);

            goodphoto=(ImageView)view.findViewById(R.id.goodphoto);
            // The tag is set once when the holder is created, so every later bind of this image
            // view carries it.
            goodphoto.setTag(R.id.glideTagKey,"圆角");
            goodname=(TextView)view.findViewById(R.id.goodname);
            goodguige=(TextView)view.findViewById(R.id.goodguige);
            kucuntv=(TextView)view.findViewById(R.id.kucuntv);
            kucun=(TextView)view.findViewById(R.id.kucun);


        }
    }

}
