/*
 * Binds the printable sell bill rows: the first cont.choselist.size() entries of goodlist are sold
 * goods and the rest are gifts. Each row reads its chosen quantity from the activity's
 * goodchosekucun or goodgiftchosekucun map, under the good's id and the key "car". Depending on
 * bigFlag, the quantity is shown either in the selected unit alone or split across the good's two
 * compute units. Section titles, per-section numbering and line totals all come from the same
 * index split.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.WarehouseSellBillPrintActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForWarehouseSellBillPrintRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private WarehouseSellBillPrintActivity cont;
    private LayoutInflater lf;
    private ArrayList<SellGoodInfo> goodlist;
    /**
     * When true, quantity and price are shown in selectUnit only; when false, they are split
     * between compute_unit entries 0 and 1 and the packaging ratio is shown.
     */
    private boolean bigFlag = true;

    public AdapterForWarehouseSellBillPrintRv(WarehouseSellBillPrintActivity cont,ArrayList<SellGoodInfo> goodlist){
        this.cont = cont;
        this.goodlist = goodlist;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return goodlist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_sellbillprint_rv,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;

        // A section title sits on the first row of each non-empty section. With no sold goods,
        // position 0 equals choselist.size(), so a list of only gifts starts with the gift title.
        if (position == 0 && cont.choselist.size() > 0) {
            vh.titlelayout.setVisibility(View.VISIBLE);
            vh.goodtype.setText("销售明细");
            vh.gongjizhong.setText("共" + cont.choselist.size() + "种");
        } else if (position == cont.choselist.size() && cont.chosegiftlist.size() > 0) {
            vh.titlelayout.setVisibility(View.VISIBLE);
            vh.goodtype.setText("赠品");
            vh.gongjizhong.setText("共" + cont.chosegiftlist.size() + "种");
        } else {
            vh.titlelayout.setVisibility(View.GONE);
        }

        // Numbering restarts in the gift section; with 3 sold goods, the row at position 4 shows 4
        // + 1 - 3 = 2.
        if (position<cont.choselist.size()){
            vh.position.setText((position+1)+".");
        }else {
            vh.position.setText((position+1-cont.choselist.size())+".");
        }

        if (bigFlag) {
            vh.baozhuang.setVisibility(View.INVISIBLE);
            vh.shuliangsmalltv.setVisibility(View.INVISIBLE);
            vh.shuliangsmall.setVisibility(View.INVISIBLE);
            vh.shuliangbigtv.setText("数量("+goodlist.get(position).selectUnit.name+")");
            // Each row's good_id must have an entry holding "car" in its section's map, because
            // the lookup result is dereferenced directly.
            if (position>=cont.choselist.size()){
                vh.shuliangbig.setText(cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue()+goodlist.get(position).selectUnit.name);
            }else {
                vh.shuliangbig.setText(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() + goodlist.get(position).selectUnit.name);
            }

            vh.price.setText("单价:￥" + goodlist.get(position).sellprice + "/" + goodlist.get(position).selectUnit.name);
        } else {
            vh.baozhuang.setVisibility(View.VISIBLE);
            // The packaging text pairs changrate with the names of compute_unit 1 and 0, so this
            // mode needs at least two compute units per good.
            vh.baozhuang.setText("(" + (int) goodlist.get(position).compute_unit.get(0).changrate + goodlist.get(position).compute_unit.get(1).name + "/" + goodlist.get(position).compute_unit.get(0).name + ")");
            vh.shuliangsmalltv.setVisibility(View.VISIBLE);
            vh.shuliangsmall.setVisibility(View.VISIBLE);
            vh.shuliangbigtv.setText("数量(" + goodlist.get(position).compute_unit.get(0).name+goodlist.get(position).compute_unit.get(1).name + ")");
            vh.shuliangsmalltv.setText("数量(" + goodlist.get(position).compute_unit.get(1).name + ")");
            if (position>=cont.choselist.size()){
                // The quantity is counted in compute_unit 1. Dividing by changrate and truncating
                // to int gives whole compute_unit 0 units, and the remainder stays in unit 1. For
                // example, 25 with changrate 12 shows 2 of unit 0 and 1 of unit 1, while 5 shows
                // only 5 of unit 1 because the quotient is 0.
                if ((int) (cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue()/goodlist.get(position).compute_unit.get(0).changrate)==0){
                    vh.shuliangbig.setText((int) (cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue() % goodlist.get(position).compute_unit.get(0).changrate) + goodlist.get(position).compute_unit.get(1).name);
                }else {
                    vh.shuliangbig.setText((int) (cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue() / goodlist.get(position).compute_unit.get(0).changrate) + goodlist.get(position).compute_unit.get(0).name + (int) (cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue() % goodlist.get(position).compute_unit.get(0).changrate) + goodlist.get(position).compute_unit.get(1).name);
                }
                // The small-quantity field shows the whole quantity in compute_unit 1.
                vh.shuliangsmall.setText(cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue() + goodlist.get(position).compute_unit.get(1).name);
            }else {
                // Same split as for gifts, but read from the sold-goods map.
                if ((int) (cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()/goodlist.get(position).compute_unit.get(0).changrate)==0){
                    vh.shuliangbig.setText((int) (cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() % goodlist.get(position).compute_unit.get(0).changrate) + goodlist.get(position).compute_unit.get(1).name);
                }else {
                    vh.shuliangbig.setText((int) (cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() / goodlist.get(position).compute_unit.get(0).changrate) + goodlist.get(position).compute_unit.get(0).name + (int) (cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() % goodlist.get(position).compute_unit.get(0).changrate) + goodlist.get(position).compute_unit.get(1).name);
                }
                vh.shuliangsmall.setText(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() + goodlist.get(position).compute_unit.get(1).name);
            }
            //单价按小单位或大单位显示
            if (goodlist.get(position).pricemode){
                vh.price.setText("单价:￥" + Constant.df0000.format(goodlist.get(position).sellprice) + "/" + goodlist.get(position).compute_unit.get(1).name);
            }else {
                vh.price.setText("单价:￥" + Constant.df0000.format(goodlist.get(position).sellprice) + "/" + goodlist.get(position).compute_unit.get(0).name);
            }
        }

        vh.unit.setText(goodlist.get(position).standard);
        vh.goodname.setText(goodlist.get(position).name);
        // Gift rows show a total of 0.
        if (position>=cont.choselist.size()){
            vh.allprice.setText("0");
        }else {
            // The line total is quantity times price. In split mode the quantity is in unit 1, so
            // a price per unit 0 is first divided by changrate, e.g. 24 × (36 / 12) = 72.
            if (bigFlag) {
                vh.allprice.setText(Constant.df00.format(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()* goodlist.get(position).sellprice) + "");

            } else {
                vh.allprice.setText(Constant.df00.format(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()* (goodlist.get(position).pricemode?goodlist.get(position).sellprice:goodlist.get(position).sellprice/goodlist.get(position).compute_unit.get(0).changrate)) + "");
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView position;
        TextView goodname;
        TextView price;
        TextView allprice;
        TextView shuliangbig,shuliangsmall;
        TextView baozhuang;
        TextView unit;
        RelativeLayout titlelayout;
        TextView goodtype;
        TextView gongjizhong;
        TextView shuliangbigtv;
        TextView shuliangsmalltv;


        public MyViewHolder(View itemView) {
            super(itemView);
            gongjizhong = (TextView) itemView.findViewById(R.id.gongjizhong);
            position = (TextView) itemView.findViewById(R.id.position);
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            price = (TextView) itemView.findViewById(R.id.price);
            allprice = (TextView) itemView.findViewById(R.id.allprice);
            shuliangbig=(TextView) itemView.findViewById(R.id.shuliangbig);
            shuliangsmall=(TextView)itemView.findViewById(R.id.shuliangsmall);
            unit = (TextView) itemView.findViewById(R.id.unit);
            baozhuang = (TextView) itemView.findViewById(R.id.baozhuang);
            titlelayout = (RelativeLayout) itemView.findViewById(R.id.titlelayout);
            goodtype = (TextView) itemView.findViewById(R.id.goodtype);
            shuliangbigtv = (TextView) itemView.findViewById(R.id.shuliangbigtv);
            shuliangsmalltv = (TextView) itemView.findViewById(R.id.shuliangsmalltv);
        }
    }

}
