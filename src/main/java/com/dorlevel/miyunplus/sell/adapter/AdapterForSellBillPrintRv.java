/*
 * Lists the goods of a sell bill on the print screen, sold goods first and gifts after them,
 * reading the selections held by SellBillPrintActivity. The size of cont.choselist is the
 * boundary: positions below it are sold rows and positions at or above it are gifts. The same size
 * decides which rows carry a section header and where numbering restarts. A row's quantity comes
 * from the activity's goodchosekucun map (sold) or goodgiftchosekucun map (gift), looked up by
 * good_id under the key "car". Sold rows show quantity times sell price as their total, and gifts
 * show 0.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.SellBillPrintActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForSellBillPrintRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<SellGoodInfo> goodlist;
    private LayoutInflater lf;
    /**
     * Chooses the layout that shows the quantity in the single chosen unit; it starts true.
     */
    private boolean bigFlag=true;

    private SellBillPrintActivity cont;//activity

    /**
     * goodlist must hold choselist.size() sold goods followed by the gifts, since each row's kind
     * is decided by position alone.
     */
    public AdapterForSellBillPrintRv(SellBillPrintActivity cont,ArrayList<SellGoodInfo> goodlist){
        this.cont=cont;
        this.goodlist=goodlist;
        lf=LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return this.goodlist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_sellbillprint_rv,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh=(MyViewHolder)holder;

        // Position 0 heads the sold section when there are sold goods, and position
        // choselist.size() heads the gifts. With no sold goods the size is 0, so position 0 fails
        // the first test and takes the gift header instead.
        if(position==0&&cont.choselist.size()>0){
            mvh.titlelayout.setVisibility(View.VISIBLE);
            mvh.goodtype.setText("销售明细");
            mvh.gongjizhong.setText("共"+cont.choselist.size()+"种");
        }else if(position==cont.choselist.size()&&cont.chosegiftlist.size()>0){
            mvh.titlelayout.setVisibility(View.VISIBLE);
            mvh.goodtype.setText("赠品");
            mvh.gongjizhong.setText("共"+cont.chosegiftlist.size()+"种");
        }else{
            // Rows are recycled, so every row that is not a header must hide the header
            // explicitly.
            mvh.titlelayout.setVisibility(View.GONE);
        }


        // Numbering restarts at 1 for gifts: with 3 sold goods, position 4 is gift number 2.
        if(position<cont.choselist.size()){
            mvh.position.setText((position+1)+".");
        }else{
            mvh.position.setText((position+1-cont.choselist.size())+".");
        }



        // Shows the quantity in the unit the user chose and hides the packaging and small-unit
        // views; INVISIBLE keeps their space.
        if(bigFlag){
            //选择箱
            //隐藏信息--包装 小数量 小数量文字
            mvh.baozhuang.setVisibility(View.INVISIBLE);
            mvh.shuliangsmalltv.setVisibility(View.INVISIBLE);
            mvh.shuliangsmall.setVisibility(View.INVISIBLE);

            mvh.shuliangbigtv.setText("数量("+goodlist.get(position).selectUnit.name+")");
            // Gift rows read goodgiftchosekucun and sold rows read goodchosekucun. The lookup is
            // unchecked, so each good_id must have an entry with a "car" value; e.g. car 5 with
            // unit 箱 prints 5箱.
            if(position>=cont.choselist.size()){
               mvh.shuliangbig.setText(cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue()+goodlist.get(position).selectUnit.name);
            }else{
                mvh.shuliangbig.setText(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()+goodlist.get(position).selectUnit.name);
            }

            // The price is joined into the text as is, without the Constant formatter used for the
            // total.
            mvh.price.setText("单价:￥"+goodlist.get(position).sellprice+"/"+goodlist.get(position).selectUnit.name);

        }else{
            //显示包装规格信息
            mvh.baozhuang.setVisibility(View.VISIBLE);
            mvh.baozhuang.setText("("+((int)goodlist.get(position).compute_unit.get(0).changrate)+goodlist.get(position).compute_unit.get(1).name+"/"+goodlist.get(position).compute_unit.get(0).name+")");
            //显示小数量和小数量文字
            mvh.shuliangsmalltv.setVisibility(View.VISIBLE);
            mvh.shuliangsmall.setVisibility(View.VISIBLE);
            mvh.shuliangbigtv.setText("数量("+goodlist.get(position).compute_unit.get(0).name+goodlist.get(position).compute_unit.get(1).name+")");
            mvh.shuliangsmalltv.setText("数量("+goodlist.get(position).compute_unit.get(1).name+")");

            if(position>=cont.choselist.size()){
                if(((int)(cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue()/ goodlist.get(position).compute_unit.get(0).changrate))==0){
                    //计算结果是0  算是一箱子都没买全
                    mvh.shuliangbig.setText(((int)(cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue()% goodlist.get(position).compute_unit.get(0).changrate))+goodlist.get(position).compute_unit.get(1).name);

                }else{
                    mvh.shuliangbig.setText(((int)(cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue()/ goodlist.get(position).compute_unit.get(0).changrate))+goodlist.get(position).compute_unit.get(0).name+((int)(cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue()% goodlist.get(position).compute_unit.get(0).changrate))+goodlist.get(position).compute_unit.get(1).name);
                }

                mvh.shuliangsmall.setText(cont.goodgiftchosekucun.get(goodlist.get(position).good_id).get("car").intValue()+goodlist.get(position).compute_unit.get(1).name);


            }else{
                if(((int)(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()/ goodlist.get(position).compute_unit.get(0).changrate))==0){
                    //计算结果是0  算是一箱子都没买全
                    mvh.shuliangbig.setText(((int)(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()% goodlist.get(position).compute_unit.get(0).changrate))+goodlist.get(position).compute_unit.get(1).name);

                }else{
                    mvh.shuliangbig.setText(((int)(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()/ goodlist.get(position).compute_unit.get(0).changrate))+goodlist.get(position).compute_unit.get(0).name+((int)(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()% goodlist.get(position).compute_unit.get(0).changrate))+goodlist.get(position).compute_unit.get(1).name);
                }

                mvh.shuliangsmall.setText(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue()+goodlist.get(position).compute_unit.get(1).name);
            }
            if(goodlist.get(position).pricemode){
                mvh.price.setText("单价:￥"+ Constant.df0000.format(goodlist.get(position).sellprice)+"/"+goodlist.get(position).compute_unit.get(1).name);
            }else{
                mvh.price.setText("单价:￥"+ Constant.df0000.format(goodlist.get(position).sellprice)+"/"+goodlist.get(position).compute_unit.get(0).name);
            }

        }

        // The spec and name are set on every row, whichever layout is chosen.
        mvh.unit.setText(goodlist.get(position).standard);
        mvh.goodname.setText(goodlist.get(position).name);
        // Gifts are free, so their total is the text 0.
        if(position>=cont.choselist.size()) {
            //赠品
            mvh.allprice.setText("0");
        }else{
            // The total is car times sellprice, e.g. 3 × 12.5 = 37.5, before formatting with
            // Constant.df00.
            if (bigFlag) {
                //选择的是箱获取箱的单价
                mvh.allprice.setText("" + Constant.df00.format(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() * goodlist.get(position).sellprice));

            } else {
                mvh.allprice.setText("" + Constant.df00.format(cont.goodchosekucun.get(goodlist.get(position).good_id).get("car").intValue() * (goodlist.get(position).pricemode ? (goodlist.get(position).sellprice) : goodlist.get(position).sellprice / goodlist.get(position).compute_unit.get(0).changrate)));
            }

        }



    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row number within its section, not the adapter position.
         */
        TextView position;
        TextView goodname;
        TextView price;
        TextView allprice;
        TextView shuliangbig;
        TextView shuliangbigtv;
        TextView shuliangsmall;
        TextView shuliangsmalltv;
        RelativeLayout titlelayout;
        TextView goodtype;
        TextView gongjizhong;

        TextView unit;//规格
        TextView baozhuang;//包装规格

        public MyViewHolder(View view) {
            super(view);

            this.gongjizhong = (TextView) view.findViewById(R.id.gongjizhong);
            this.position = (TextView) view.findViewById(R.id.position);
            this.goodname = (TextView) view.findViewById(R.id.goodname);
            this.price = (TextView) view.findViewById(R.id.price);
            this.allprice = (TextView) view.findViewById(R.id.allprice);
            this.shuliangbig = (TextView) view.findViewById(R.id.shuliangbig);
            this.shuliangsmall = (TextView) view.findViewById(R.id.shuliangsmall);

            this.unit = (TextView) view.findViewById(R.id.unit);
            this.baozhuang = (TextView) view.findViewById(R.id.baozhuang);
            this.titlelayout = (RelativeLayout) view.findViewById(R.id.titlelayout);
            this.goodtype = (TextView) view.findViewById(R.id.goodtype);
            this.shuliangbigtv = (TextView) view.findViewById(R.id.shuliangbigtv);
            this.shuliangsmalltv = (TextView) view.findViewById(R.id.shuliangsmalltv);
        }
    }

}
