/*
 * Binds a list of customer sale records to RecyclerView rows, one row per record, showing customer
 * name, time, sale amount, customer photo and two connector views. The connectors are shown or
 * hidden by the row's place in the list. Tapping a row opens SellInfoActivity with that record's
 * sale_id as the "orderid" extra, which SellInfoActivity.onCreate reads to load the bill. The
 * adapter keeps the caller's list and reads it on every bind and every click.
 */
package com.dorlevel.miyunplus.performancemanagement;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForPersonalSellListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context cont;
    ArrayList<PojoForPersonalSellDataList> list;
    LayoutInflater lf;

    public AdapterForPersonalSellListRv(Context cont, ArrayList<PojoForPersonalSellDataList> arrayList) {
        this.cont = cont;
        this.list = arrayList;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_personalselllist_rv, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder h = (MyViewHolder) holder;
            h.kehuname.setText(list.get(position).cust_name);
            h.date.setText(list.get(position).time);

            // Every reachable case sets both connector views, which matters because holders are
            // recycled. A sole row hides both, the first of several hides line1, the last of
            // several hides line2, and any middle row shows both.
            if(position==0&&list.size()==1){
                h.line1.setVisibility(View.INVISIBLE);
                h.line2.setVisibility(View.INVISIBLE);
            }else if(position==0&&list.size()>1){
                h.line1.setVisibility(View.INVISIBLE);
                h.line2.setVisibility(View.VISIBLE);
            }else if(position!=0&&list.size()>1){
                if(position==list.size()-1){
                    h.line1.setVisibility(View.VISIBLE);
                    h.line2.setVisibility(View.INVISIBLE);
                }else{
                    h.line1.setVisibility(View.VISIBLE);
                    h.line2.setVisibility(View.VISIBLE);
                }
            }

            // Amounts of 10000 or more are divided by 10000 and shown with the wan label visible;
            // a sale of 25000 displays Constant.df00's formatting of 2.5. Smaller amounts show the
            // raw double and hide the label with GONE, so it takes no space.
            if(list.get(position).sale>=10000){
                h.xiaoshoue.setText(String.valueOf(Constant.df00.format(list.get(position).sale/10000)));
                h.wan.setVisibility(View.VISIBLE);
            }else{
                h.xiaoshoue.setText(String.valueOf(list.get(position).sale));
                h.wan.setVisibility(View.GONE);
            }

            // The photo URL goes through Constant.getPhotoPixelUrl, and the same default drawable
            // is passed for both image slots of the Glide helper.
            Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(list.get(position).url), R.drawable.kehuphotodefault, R.drawable.kehuphotodefault, h.kehuphoto);

            // A new listener is made on each bind, so a click uses the position of the current
            // binding and not one left over from a recycled holder.
            h.buttonlayout.setOnClickListener(new ItemClickListener(position));
    }

    /**
     * Holds the position captured at bind time; onClick reads the list at that index when tapped,
     * so it sees whatever record is there at that moment.
     */
    class ItemClickListener implements View.OnClickListener {

        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            cont.startActivity(new Intent(cont, SellInfoActivity.class).putExtra("orderid", list.get(position).sale_id));

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date, kehuname, xiaoshoue,wan;
        ImageView kehuphoto;
        android.view.View line1, line2, buttonlayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            kehuphoto = itemView.findViewById(R.id.kehuphoto);
            kehuname = itemView.findViewById(R.id.kehuname);
            xiaoshoue = itemView.findViewById(R.id.xiaoshoue);
            wan= (TextView) itemView.findViewById(R.id.wan);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
            buttonlayout = itemView.findViewById(R.id.buttonlayout);
        }
    }
}
