/*
 * Shows the second tier of good categories, one dip smaller than the first tier. The row whose id
 * equals the activity's chosen level-two class id is highlighted, and all others are drawn plain.
 * A tap passes only the row position to choseGoodClassLevel2. The activity keeps the selection
 * state and decides when this list is rebuilt or refreshed. The adapter itself never changes the
 * data it was given.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForAddOrderGoodClass2Rv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private BaseActivity cont;
    private LayoutInflater lf;
    /**
     * Stored by reference, so the activity can replace its contents and notify the adapter to
     * redraw.
     */
    private ArrayList<GoodClassPojo> class2data;
    public AdapterForAddOrderGoodClass2Rv(BaseActivity cont,ArrayList<GoodClassPojo> class2data){
        this.cont=cont;
        this.class2data=class2data;
        lf=LayoutInflater.from(cont);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mv=new MyViewHolder (lf.inflate(R.layout.item_addorder_goodclassrv,null,false));
        return mv;
    }
    @Override
    public int getItemCount() {
        return class2data.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh=(MyViewHolder)holder;
        // Rebinding attaches a fresh listener, so a recycled holder reports its current position
        // rather than the one it was first bound to.
        mvh.goodclassname.setOnClickListener(new OnItemClickListener(position));
        mvh.goodclassname.setText(class2data.get(position).getName());
        mvh.goodclassname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

        // Both branches set the background and the text color, so reused holders lose any earlier
        // highlight; getChoseLevel2ClassId must not return null here.
        if(cont.getChoseLevel2ClassId().equals(class2data.get(position).getId())){
            mvh.goodclassname.setBackgroundResource(R.drawable.goodclassbg);
            mvh.goodclassname.setTextColor(cont.getResources().getColor(R.color.white));
        }else{
            mvh.goodclassname.setBackgroundResource(R.drawable.goodclassbg_white);
            mvh.goodclassname.setTextColor(cont.getResources().getColor(android.R.color.darker_gray));
        }


    }

    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView goodclassname;
        public MyViewHolder(View view){
            super(view);
            goodclassname=(TextView)view.findViewById(R.id.goodclassname);
        }
    }


    private class OnItemClickListener extends NoFastClickListener {
        private int position;
        private OnItemClickListener(int position){
            this.position=position;
        }
        @Override
        public void click(View v) {
            cont.choseGoodClassLevel2(position);
        }
    }
}
