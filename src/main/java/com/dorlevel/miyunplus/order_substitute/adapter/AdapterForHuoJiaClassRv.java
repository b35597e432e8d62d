/*
 * Lists first-level shelf categories as tappable labels and highlights the one flagged as chosen.
 * Each tap goes to the activity, which sets the choice and then refreshes.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.order_substitute.pojo.CatgoryPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForHuoJiaClassRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MallOrderActivity3 cont;
    private ArrayList<CatgoryPojo.Catgory> class1data;
    private LayoutInflater lf;

    public AdapterForHuoJiaClassRv(MallOrderActivity3 cont, ArrayList<CatgoryPojo.Catgory> class1data) {
        this.cont = cont;
        this.class1data = class1data;
        this.lf = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_* attributes are not applied
        // from the XML.
        return new MyViewHolder(lf.inflate(R.layout.item_addorder_goodclassrv, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.goodclassname.setOnClickListener(new OnItemClickListener(position));

        // Size, text, background and colour are all set on every bind because holders are reused.
        // The isChoice flag alone picks between the goodclassbg look with white text and the
        // goodclassbg_white look with dark grey text.
        myHolder.goodclassname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
        myHolder.goodclassname.setText(class1data.get(position).name);

        //判断选中的状态
        if (class1data.get(position).isChoice) {
            myHolder.goodclassname.setBackgroundResource(R.drawable.goodclassbg);
            myHolder.goodclassname.setTextColor(cont.getResources().getColor(R.color.white));
        } else {
            myHolder.goodclassname.setBackgroundResource(R.drawable.goodclassbg_white);
            myHolder.goodclassname.setTextColor(cont.getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public int getItemCount() {
        return class1data.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goodclassname;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodclassname = (TextView) itemView.findViewById(R.id.goodclassname);
        }
    }

    private class OnItemClickListener extends NoFastClickListener {
        private int position;

        private OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View view) {
            // The adapter neither changes isChoice nor notifies itself; it relies on the activity
            // to mark the category and then refresh, in that order.
            cont.setChoiceCatgory(position);
            cont.onRefresh();
        }
    }
}
