/*
 * Lists the lines of a return bill for printing, reading each good's returned quantity from the
 * goodchosekucun map of TuiHuoDetailActivity under the "car" key. Goods with one compute unit show
 * a quantity and total in that unit. Goods with two units use the first unit's changrate to split
 * the quantity into whole large units plus a remainder of small units, and to price by either unit
 * according to pricemode.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.refund.TuiHuoDetailActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForTuiHuoBillPrint extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    TuiHuoDetailActivity cont;
    LayoutInflater lf;
    ArrayList<SellGoodInfo> goodlist;

    public AdapterForTuiHuoBillPrint(TuiHuoDetailActivity cont,
                                     ArrayList<SellGoodInfo> goodlist) {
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
        return new MyViewHolder(lf.inflate(R.layout.item_sellbillprint_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;

        // The section title and the item count from choselist are shown only on the first row, and
        // only when choselist has entries.
        if (position == 0 && cont.choselist.size() > 0) {
            mvh.titlelayout.setVisibility(View.VISIBLE);
            mvh.goodtype.setText("退货明细");
            mvh.gongjizhong.setText("共" + cont.choselist.size() + "种");
        } else {

            mvh.titlelayout.setVisibility(View.GONE);
        }


        // Row numbers start at 1.
        mvh.position.setText((position + 1) + ".");
        mvh.unit.setText(goodlist.get(position).standard);
        mvh.goodname.setText(goodlist.get(position).name);

        // A good with a single compute unit has no packaging line and no small-unit column, so
        // those views are hidden but keep their space.
        if (goodlist.get(position).compute_unit.size() == 1) {
            mvh.baozhuang.setVisibility(View.INVISIBLE);
            mvh.shuliangsmalltv.setVisibility(View.INVISIBLE);
            mvh.shuliangsmall.setVisibility(View.INVISIBLE);

            mvh.shuliangbigtv.setText("数量(" + goodlist.get(position).compute_unit.get(0).name + ")");
            // Every listed good must have an entry in goodchosekucun holding a "car" value, or
            // this lookup fails.
            mvh.shuliangbig.setText(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() + goodlist.get(position).compute_unit.get(0).name);
            mvh.price.setText("单价:￥" + goodlist.get(position).sellprice + "/" + goodlist.get(position).compute_unit.get(0).name);
            // In single-unit mode the total is just quantity times sellprice, for example 3 × 12.5
            // = 37.50.
            mvh.allprice.setText("" + Constant.df00.format((double) cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() * goodlist.get(position).sellprice));
        } else {
            mvh.baozhuang.setVisibility(View.VISIBLE);
            // The packaging text shows how many second units make one first unit, cut to an
            // integer.
            mvh.baozhuang.setText("(" + (int) goodlist.get(position).compute_unit.get(0).changrate + goodlist.get(position).compute_unit.get(1).name + "/" + goodlist.get(position).compute_unit.get(0).name + ")");

            mvh.shuliangsmalltv.setVisibility(View.VISIBLE);
            mvh.shuliangsmall.setVisibility(View.VISIBLE);
            mvh.shuliangbigtv.setText("数量(" + goodlist.get(position).compute_unit.get(0).name + goodlist.get(position).compute_unit.get(1).name + ")");
            mvh.shuliangsmalltv.setText("数量(" + goodlist.get(position).compute_unit.get(1).name + ")");
            // The quantity is split into whole first units and a remainder of second units: with a
            // quantity of 25 and a changrate of 12 this gives 2 first units and 1 second unit.
            mvh.shuliangbig.setText((int) ((double) cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() / goodlist.get(position).compute_unit.get(0).changrate) + goodlist.get(position).compute_unit.get(0).name + (int) ((double) cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() % goodlist.get(position).compute_unit.get(0).changrate) + goodlist.get(position).compute_unit.get(1).name);
            // The small-unit column shows the full quantity in second units without splitting it.
            mvh.shuliangsmall.setText(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() + goodlist.get(position).compute_unit.get(1).name);
            // With pricemode true the price is per second unit, so 25 × 2 = 50.00; with pricemode
            // false the price is per first unit and is divided by changrate first, so a price of
            // 24 with a rate of 12 also gives 25 × 24 / 12 = 50.00.
            mvh.allprice.setText("" + Constant.df00.format((double) cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() * (goodlist.get(position).pricemode?goodlist.get(position).sellprice:(goodlist.get(position).sellprice / goodlist.get(position).compute_unit.get(0).changrate))));
            // The unit named in the price label follows the same pricemode rule as the total, so
            // the two always agree.
            if (goodlist.get(position).pricemode) {
                mvh.price.setText("单价:￥" + Constant.df0000.format(goodlist.get(position).sellprice) + "/" + goodlist.get(position).compute_unit.get(1).name);
            } else {
                mvh.price.setText("单价:￥" + Constant.df0000.format(goodlist.get(position).sellprice) + "/" + goodlist.get(position).compute_unit.get(0).name);
            }

        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView position,goodname, price, allprice, shuliangbig, shuliangsmall, baozhuang, unit, goodtype, gongjizhong,shuliangsmalltv,shuliangbigtv;
        RelativeLayout titlelayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            gongjizhong = (TextView) itemView.findViewById(R.id.gongjizhong);
            position=(TextView) itemView.findViewById(R.id.position);
            goodname = (TextView) itemView.findViewById(R.id.goodname);
            price = (TextView) itemView.findViewById(R.id.price);
            allprice = (TextView) itemView.findViewById(R.id.allprice);
            shuliangbig = (TextView) itemView.findViewById(R.id.shuliangbig);
            shuliangsmall = (TextView) itemView.findViewById(R.id.shuliangsmall);
            unit = (TextView) itemView.findViewById(R.id.unit);
            baozhuang = (TextView) itemView.findViewById(R.id.baozhuang);
            titlelayout = (RelativeLayout) itemView.findViewById(R.id.titlelayout);
            goodtype = (TextView) itemView.findViewById(R.id.goodtype);
            shuliangbigtv = (TextView) itemView.findViewById(R.id.shuliangbigtv);
            shuliangsmalltv = (TextView) itemView.findViewById(R.id.shuliangsmalltv);

        }
    }
}
