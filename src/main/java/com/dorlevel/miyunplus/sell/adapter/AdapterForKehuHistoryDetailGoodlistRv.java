/*
 * Renders the goods lines of a sale or return bill, with goods listed first and gifts after them.
 * Each bind shows a section header over the first goods row and over the first gift row, numbers
 * rows within their section, and fills one or two quantity columns depending on how many compute
 * units the good has. The goods and gifts counts and sale_price_type come from the constructor.
 * They set the header counts, the numbering, and which unit the unit price is quoted in.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailListGoodPojo;
import com.dorlevel.util.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterForKehuHistoryDetailGoodlistRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context cont;

    ArrayList<KehuHistoryBillDetailListGoodPojo> list;
    String type;
    int goods;
    int gifts;
    /**
     * The default 1 is always replaced by the constructor argument; 1 quotes the price per second
     * unit, any other value per first unit.
     */
    int sale_price_type=1;
    LayoutInflater lf;
    /**
     * Formats with no fraction digits, e.g. a small-unit quantity of "12.0" prints as "12".
     */
    DecimalFormat df=new DecimalFormat("######0");

    public AdapterForKehuHistoryDetailGoodlistRv(Context cont, ArrayList<KehuHistoryBillDetailListGoodPojo> list, String type, int goods,int gifts,int sale_price_type) {
        this.cont=cont;
        this.list=list;
        this.type=type;
        this.goods=goods;
        this.gifts=gifts;
        this.sale_price_type=sale_price_type;
        lf= LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder h=new MyViewHolder(lf.inflate(R.layout.item_sellbillprint_rv,parent,false));
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h=(MyViewHolder) holder;
        // Goods header: only row 0, and only when it is not a gift; it shows the goods count and a
        // title chosen by type.
        if (position==0&&!list.get(position).isgift){
            h.titlelayout.setVisibility(View.VISIBLE);
            h.gongjizhong.setText("共"+goods+"种");
            if (type.equals("BILL_SELL_BILL")){
                h.goodtype.setText("销售明细");
            }else {
                h.goodtype.setText("退货明细");
            }
        }else if(position==0&&list.get(position).isgift||position!=0&&list.get(position).isgift&&!list.get(position-1).isgift){
            h.titlelayout.setVisibility(View.VISIBLE);
            h.gongjizhong.setText("共"+gifts+"种");
            h.goodtype.setText("赠品");
        }else {
            h.titlelayout.setVisibility(View.GONE);
        }

        h.allprice.setText(""+ Constant.df00.format(list.get(position).sum_money));
        h.goodname.setText(list.get(position).name);
        h.unit.setText(list.get(position).standard);


        // Both quantity columns read only the first entry of counts, and the first compute unit
        // names the big quantity.
        h.shuliangbigtv.setText("数量("+list.get(position).compute_unit.get(0).name+")");
        h.shuliangbig.setText(""+list.get(position).counts.get(0).count.get(0).qty);
        // Numbering assumes the first goods rows are goods, so with goods 3, row 4 is shown as 2.
        if(position<goods){
            h.position.setText((position+1)+".");
        }else {
            h.position.setText((position-goods+1)+".");
        }
        // A good with a single compute unit hides the second quantity column and the packaging
        // text, and is priced per its only unit.
        if(list.get(position).compute_unit.size()==1){
            h.shuliangsmalltv.setVisibility(View.INVISIBLE);
            h.shuliangsmall.setVisibility(View.INVISIBLE);
            h.baozhuang.setVisibility(View.INVISIBLE);
            h.price.setText("单价:￥"+ Constant.df00.format(list.get(position).sale_price)+"/"+list.get(position).compute_unit.get(0).name);
        }else {
            h.shuliangsmalltv.setVisibility(View.VISIBLE);
            h.shuliangsmall.setVisibility(View.VISIBLE);
            h.baozhuang.setVisibility(View.VISIBLE);
            // Packaging reads as rate, second unit per first unit, with the rate cast to int; e.g.
            // changrate 12.0 with units box then bottle gives "(12bottle/box)".
            h.baozhuang.setText("("+(int)list.get(position).compute_unit.get(0).changrate+list.get(position).compute_unit.get(1).name+"/"+list.get(position).compute_unit.get(0).name+")");
            h.shuliangsmalltv.setText("数量("+list.get(position).compute_unit.get(1).name+")");
            // The second unit's quantity is parsed from text to double and reformatted by df;
            // non-numeric text throws NumberFormatException.
            h.shuliangsmall.setText(""+df.format(Double.parseDouble(list.get(position).counts.get(0).count.get(1).qty)));
            // With sale_price_type 1 the price uses Constant.df0000 and the second unit; otherwise
            // it uses Constant.df00 and the first unit.
            if (sale_price_type==1){
                h.price.setText("单价:￥"+Constant.df0000.format(list.get(position).sale_price)+"/"+list.get(position).compute_unit.get(1).name);
            }else {
                h.price.setText("单价:￥"+Constant.df00.format(list.get(position).sale_price)+"/"+list.get(position).compute_unit.get(0).name);
            }


        }
    }



    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView gongjizhong;
        TextView position;
        TextView goodname;
        TextView price;
        TextView allprice;
        TextView shuliangbig;
        TextView shuliangsmall;
        TextView unit;
        TextView baozhuang;
        RelativeLayout titlelayout;
        TextView goodtype;
        TextView shuliangbigtv;
        TextView shuliangsmalltv;
        public MyViewHolder(View itemView) {
            super(itemView);
            gongjizhong=(TextView)itemView.findViewById(R.id.gongjizhong);
            position=(TextView)itemView.findViewById(R.id.position);
            goodname=(TextView)itemView.findViewById(R.id.goodname);
            price=(TextView)itemView.findViewById(R.id.price);
            allprice=(TextView)itemView.findViewById(R.id.allprice);
            shuliangbig=(TextView)itemView.findViewById(R.id.shuliangbig);
            shuliangsmall=(TextView)itemView.findViewById(R.id.shuliangsmall);
            unit=(TextView)itemView.findViewById(R.id.unit);
            baozhuang=(TextView)itemView.findViewById(R.id.baozhuang);
            titlelayout=(RelativeLayout)itemView.findViewById(R.id.titlelayout);
            goodtype=(TextView)itemView.findViewById(R.id.goodtype);
            shuliangbigtv=(TextView)itemView.findViewById(R.id.shuliangbigtv);
            shuliangsmalltv=(TextView)itemView.findViewById(R.id.shuliangsmalltv);
             }
    }
}
