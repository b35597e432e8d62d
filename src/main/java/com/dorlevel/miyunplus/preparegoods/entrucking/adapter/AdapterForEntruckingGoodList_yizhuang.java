/*
 * Shows goods already loaded on an entrucking bill, using the same row layout as the pending list.
 * The row button is relabelled, greyed and always opens EntruckingGoodListActivity's quantity
 * popup with true. onBindViewHolder fills the barcode, name, spec, remaining and ordered
 * quantities in one or two units. It shows the shortage block, the button and the loaded quantity
 * only for goods marked short, and the loaded marker only for status "4".
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingGoodListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingDetailList;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForEntruckingGoodList_yizhuang extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<EntruckingDetailList> data;
    private LayoutInflater lf;
    private EntruckingGoodListActivity context;
    public AdapterForEntruckingGoodList_yizhuang(EntruckingGoodListActivity context, ArrayList<EntruckingDetailList> data){
        this.context=context;
        this.data=data;
        lf=LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_entrucking_goodlist,null,false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView goodname;
        private TextView goodunit;
        private TextView barcode;
        private TextView shouldentrucking;
        private TextView realentrucking;
        private TextView canbeentrucking;
        private View quehuolayout;
        /**
         * Typed as TextView here so that its label, colour and background can be changed on bind.
         */
        private TextView entruckingbutton;
        /**
         * Container of the button; hiding it hides the button for goods without a shortage.
         */
        private View entruckingbuttonlayout;
        private ImageView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            entruckingbuttonlayout=itemView.findViewById(R.id.entruckingbuttonlayout);
            entruckingbutton=(TextView)itemView.findViewById(R.id.entruckingbutton);
            quehuolayout=itemView.findViewById(R.id.quehuolayout);
            goodname=(TextView) itemView.findViewById(R.id.goodname);
            goodunit=(TextView)itemView.findViewById(R.id.goodunit);
            barcode=(TextView)itemView.findViewById(R.id.barcode);
            shouldentrucking=(TextView)itemView.findViewById(R.id.shouldentrucking);
            realentrucking=(TextView)itemView.findViewById(R.id.realentrucking);
            canbeentrucking=(TextView)itemView.findViewById(R.id.canbeentrucking);
            imageView=(ImageView) itemView.findViewById(R.id.carpickingImage);
        }
    }

    private static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder=(MyViewHolder)holder;
        // The listener, label, colour and background are set on every bind, so each row always
        // shows the adjust label and grey style.
        myViewHolder.entruckingbutton.setOnClickListener(new EntruckingButtonOnclickListener(position));
        myViewHolder.entruckingbutton.setText("调整");
        myViewHolder.barcode.setText("条码: "+(data.get(position).getGoods_barcode().equals("")?"(暂无)":data.get(position).getGoods_barcode()));
        myViewHolder.goodname.setText(data.get(position).getGoods_name());
        myViewHolder.goodunit.setText(data.get(position).getGoods_standard());
        myViewHolder.entruckingbutton.setTextColor(context.getResources().getColor(R.color.color_4A4A4A));
        myViewHolder.entruckingbutton.setBackgroundResource(R.drawable.biankuang_gray);
        // Size 1 means one unit. Any other size reads index 1 from the sale, pick and load
        // quantity lists, so each of them needs two entries.
        if(data.get(position).getSale_goods_num().size()==1){//只有一种单位
            // Remaining is the loadable count minus the loaded count, e.g. 25 and 3 give 22 in the
            // first pick unit.
            myViewHolder.canbeentrucking.setText("可装数量: "+(data.get(position).getCanbeloadedcount()-data.get(position).getRealloadedcount())+data.get(position).getPick_goods_num().get(0).name);
            // This text stays visible only for short goods, as set below.
            myViewHolder.realentrucking.setText("实装 "+data.get(position).getLoad_goods_num().get(0)+data.get(position).getPick_goods_num().get(0).name);
            String s1="<font color='#00B9E6'><big>"+data.get(position).getSale_goods_num().get(0).value+"</big></font>"+data.get(position).getSale_goods_num().get(0).name;
            myViewHolder.shouldentrucking.setText(Html.fromHtml(s1));
        }else{//多种单位
            // The quotient by the conversion rate goes with the first pick unit and the remainder
            // with the second. With whole counts, 22 at rate 10 shows 2 and 2.
            myViewHolder.canbeentrucking.setText("可装数量: "+((data.get(position).getCanbeloadedcount()-data.get(position).getRealloadedcount())/data.get(position).getChangrate())+data.get(position).getPick_goods_num().get(0).name+((data.get(position).getCanbeloadedcount()-data.get(position).getRealloadedcount())%data.get(position).getChangrate())+data.get(position).getPick_goods_num().get(1).name);
            myViewHolder.realentrucking.setText("实装 "+data.get(position).getLoad_goods_num().get(0)+data.get(position).getPick_goods_num().get(0).name+data.get(position).getLoad_goods_num().get(1)+data.get(position).getPick_goods_num().get(1).name);

            // Each ordered value is highlighted and enlarged by Html.fromHtml and followed by its
            // unit name.
            String s1="<font color='#00B9E6'><big>"+data.get(position).getSale_goods_num().get(0).value+"</big></font>"+data.get(position).getSale_goods_num().get(0).name+"<font color='#00B9E6'><big>"+data.get(position).getSale_goods_num().get(1).value+"</big></font>"+data.get(position).getSale_goods_num().get(1).name;
            myViewHolder.shouldentrucking.setText(Html.fromHtml(s1));
        }
        // Only "0" hides these three views; any other value shows them, so the adjust button can
        // be reached only for short goods.
        if(data.get(position).getIs_missing_goods().equals("0")){//没有缺货
            myViewHolder.quehuolayout.setVisibility(View.GONE);
            myViewHolder.entruckingbuttonlayout.setVisibility(View.GONE);
            myViewHolder.realentrucking.setVisibility(View.GONE);
        }else{//货物发送缺货
            myViewHolder.quehuolayout.setVisibility(View.VISIBLE);
            myViewHolder.entruckingbuttonlayout.setVisibility(View.VISIBLE);
            myViewHolder.realentrucking.setVisibility(View.VISIBLE);
        }
        // Comparing from the literal side means a null status hides the marker instead of
        // throwing.
        if ("4".equals(data.get(position).getPick_status())) {
            //已装车
            myViewHolder.imageView.setVisibility(View.VISIBLE);
        }else {
            //待装车
            myViewHolder.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the pending list, this listener ignores the shortage flag and always opens the popup
     * with true, where the pending list passes false.
     */
    private class EntruckingButtonOnclickListener extends NoFastClickListener {

        private int position;

        private EntruckingButtonOnclickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            context.showEntruckingcountPopwindow(position,true);
        }
    }

}
