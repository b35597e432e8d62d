package com.dorlevel.miyunplus.order_online.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_online.activity.ChooseSellmanActivity;
import com.dorlevel.miyunplus.order_online.pojo.SellmanPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForChooseSellMan extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ChooseSellmanActivity context;
    LayoutInflater lf;
    ArrayList<SellmanPojo.Sellman> data;
    /**
     * Id of the salesman to mark as selected; it must be non-null because onBindViewHolder calls
     * equals on it.
     */
    String sellmanid;

    public AdapterForChooseSellMan(ChooseSellmanActivity context, ArrayList<SellmanPojo.Sellman> data, String sellmanid) {
        this.data=data;
        this.context = context;
        this.sellmanid=sellmanid;
        lf=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_adapterforchoosesellman,null,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Rebound on every bind so a recycled holder never keeps the index of the row it showed
        // before.
        myHolder.mainlayout.setOnClickListener(new OnItemClick(position));
        // The last row hides its divider, and other rows set it visible again because the holder
        // may have been a last row before.
        if(position==data.size()-1){
            myHolder.downline.setVisibility(View.GONE);
        }else {
            myHolder.downline.setVisibility(View.VISIBLE);
        }
        myHolder.name.setText(data.get(position).saleman_name);
        // When the ids differ, INVISIBLE rather than GONE keeps the marker's space, so rows with
        // and without the mark stay aligned.
        if(sellmanid.equals(data.get(position).saleman_id)){
            myHolder.ischose.setVisibility(View.VISIBLE);
        }else {
            myHolder.ischose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class OnItemClick extends NoFastClickListener{
        public int position;
        public OnItemClick(int position) {
            this.position=position;
        }

        @Override
        public void click(View view) {
            Intent intent=new Intent();
            // The whole Sellman entry goes back as the extra, not just its id.
            intent.putExtra("sellman",data.get(position));
            context.setResult(1,intent);
            context.finish();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        View downline;
        View mainlayout;
        View ischose;
        public MyViewHolder(View itemView) {
            super(itemView);
            downline=itemView.findViewById(R.id.downline);
            name=itemView.findViewById(R.id.name);
            ischose=itemView.findViewById(R.id.ischose);
            mainlayout=itemView.findViewById(R.id.mainlayout);
        }
    }
}
