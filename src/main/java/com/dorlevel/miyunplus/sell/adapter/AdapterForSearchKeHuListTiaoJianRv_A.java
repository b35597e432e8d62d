/*
 * Lists the active search conditions as tappable rows. Tapping one removes it, resets the matching
 * control in ShopActivity and asks the activity to request again. A label is matched against the
 * text of four radio buttons: the two distance options clear julirg and distance, and the two
 * payment options clear yewurg and pay. Any other label is handled by resetting the letter filter.
 * When the last condition is removed, the condition area is hidden.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.ShopActivity;

import java.util.ArrayList;

public class AdapterForSearchKeHuListTiaoJianRv_A extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<String> tiaojianlist;
    private ShopActivity cont;
    private LayoutInflater lf;

    public AdapterForSearchKeHuListTiaoJianRv_A(ShopActivity cont,ArrayList<String> tiaojianlist) {
        this.cont=cont;
        this.tiaojianlist=tiaojianlist;
        lf=LayoutInflater.from(cont);
    }

    @Override
    public int getItemCount() {
        return tiaojianlist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_search_kehulist_tiaojian,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh=(MyViewHolder)holder;
        // The listener captures the bound position, so rows after a removed one must be rebound to
        // pick up their new positions.
        mvh.itemView.setOnClickListener(new ItemClickListener(position));

        mvh.tiaojian.setText(tiaojianlist.get(position));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tiaojian;

        public MyViewHolder(View itemView) {
            super(itemView);
            tiaojian=(TextView)itemView.findViewById(R.id.tiaojian);

        }
    }

    private class ItemClickListener implements View.OnClickListener{
        private int position;

        private ItemClickListener(int position) {
            this.position=position;
        }


        @Override
        public void onClick(View v) {
            // Labels are matched by comparing text with the radio buttons' current text, so a
            // label must equal a button's text exactly to clear that group.
            if (tiaojianlist.get(position).equals(cont.youjinjiyuanrb.getText().toString())) {
                cont.julirg.clearCheck();
                cont.distance = "";
            } else if (tiaojianlist.get(position).equals(cont.zuichangbaifangrb.getText().toString())) {
                cont.julirg.clearCheck();
                cont.distance = "";
            }else if (tiaojianlist.get(position).equals(cont.fukuanrb.getText().toString())){
                cont.yewurg.clearCheck();
                cont.pay = "";
            }else if (tiaojianlist.get(position).equals(cont.shoukuanrb.getText().toString())){
                cont.yewurg.clearCheck();
                cont.pay = "";
            }else{
                cont.resetZimus();
                cont.adaptershouzipinyin.notifyDataSetChanged();
            }
            // The row is removed from the list before the notifications, so getItemCount already
            // reflects the smaller size.
            tiaojianlist.remove(position);
            // From index 2 upward, only the removed row and the rows after it are refreshed. For
            // example, removing index 3 of six leaves five, so indices 3 and 4 are rebound.
            // Indices 0 and 1 redraw the whole list instead.
            if(position>1){
                notifyItemRangeRemoved(position, 1);
                notifyItemRangeChanged(position, getItemCount()-position);
            }else{
                notifyDataSetChanged();
            }

            if(tiaojianlist.size()==0){
                cont.searchtiaojianrvlayout.setVisibility(View.GONE);
            }
            cont.goRequest(true);

        }
    }
}
