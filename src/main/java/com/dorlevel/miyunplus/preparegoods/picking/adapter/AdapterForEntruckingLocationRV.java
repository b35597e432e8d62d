/*
 * Shows numbered loading locations as selectable cells, starting with locations 1 to 4, plus a
 * trailing add cell that appends the next number. Selection is kept in two places: the pojo's
 * chosen flag, which onBindViewHolder reads to style a cell, and the choseposition map keyed by
 * adapter position, which getChoseposition reads to build the result. A new ButtonClickListener is
 * created on every bind and captures that bind's position and holder. Clicks on a location restyle
 * only that holder, while adding a location rebinds the whole list.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.EntruckingLocationPojo;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForEntruckingLocationRV extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<EntruckingLocationPojo> locations = new ArrayList<EntruckingLocationPojo>();
    private LayoutInflater lf;
    private Context context;
    public AdapterForEntruckingLocationRV(Context context){
        this.context=context;
        lf = LayoutInflater.from(context);
        locations.add(new EntruckingLocationPojo(1));
        locations.add(new EntruckingLocationPojo(2));
        locations.add(new EntruckingLocationPojo(3));
        locations.add(new EntruckingLocationPojo(4));
    }
    /**
     * Maps an adapter position to its label, present only while that position is selected; a
     * position with no entry counts as unselected.
     */
    private HashMap<Integer,String> choseposition=new HashMap<Integer,String>();
    /**
     * Joins the selected labels with commas in position order, not click order: choosing position
     * 2 and then 0 yields "1区,3区". Returns an empty string when nothing is selected.
     */
    public String getChoseposition(){
        String s="";
        ArrayList<String> strs=new ArrayList<>();
        for (int i=0;i<locations.size();i++){
            if(choseposition.get(i)!=null){
                strs.add(choseposition.get(i));
            }
        }
        for (int i=0;i<strs.size();i++){
            if(i==(strs.size()-1)){
                s+=strs.get(i);
            }else{
                s+=(strs.get(i)+",");
            }

        }
        return s;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_picking_entruckinglocations, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Below 20 locations, the position just past the last location is the add cell: with 4
        // locations getItemCount gives 5, so position 4 equals size and draws the plus.
        if (locations.size() < 20) {
            if(position==locations.size()){
                myViewHolder.locationname.setText("");
                // The add cell's listener is built with isplus true, so a click appends a location
                // instead of toggling a selection.
                myViewHolder.mainlayout.setOnClickListener(new ButtonClickListener(position, myViewHolder,true));
                plusItem(myViewHolder);
            }else{
                myViewHolder.locationname.setText(String.valueOf(locations.get(position).getLocationNumber()));
                myViewHolder.mainlayout.setOnClickListener(new ButtonClickListener(position, myViewHolder,false));
                // Restyles from the pojo flag on every bind, so a recycled holder does not keep
                // the look of the item it showed before.
                if (locations.get(position).ischose()) {
                    choseItem(myViewHolder);
                }else{
                    unchoseItem(myViewHolder);
                }
            }

        } else {
            myViewHolder.locationname.setText(String.valueOf(locations.get(position).getLocationNumber()));
            myViewHolder.mainlayout.setOnClickListener(new ButtonClickListener(position, myViewHolder,false));
            if (locations.get(position).ischose()) {
                choseItem(myViewHolder);
            }else{
                unchoseItem(myViewHolder);
            }
        }

    }

    /**
     * 两种显示模式，如果已有项小于10个，那就显示已有项个数+1个（末项为添加项），否则，显示10个
     */
    @Override
    public int getItemCount() {
        // With 9 locations this returns 10 and position 9 is the add cell. After one more add it
        // still returns 10, every position is a location, and the add cell is gone.
        if (locations.size() < 10) return locations.size() + 1;
        return 10;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private View mainlayout;
        private TextView locationname;
        private ImageView pluslogo;
        private ImageView choselogo;

        public MyViewHolder(View view) {
            super(view);
            mainlayout = view.findViewById(R.id.mainlayout);
            locationname = (TextView) view.findViewById(R.id.locationname);
            pluslogo = (ImageView) view.findViewById(R.id.pluslogo);
            choselogo = (ImageView) view.findViewById(R.id.choselogo);
        }
    }

    /**
     * Handles a click on either the add cell or a location cell, depending on isplus.
     */
    private class ButtonClickListener implements View.OnClickListener {
        private MyViewHolder myViewHolder;
        private boolean isplus = false;
        private int position;

        public ButtonClickListener(int position, MyViewHolder myViewHolder,boolean isplus) {
            this.position = position;
            this.myViewHolder = myViewHolder;
            this.isplus = isplus;
        }

        @Override
        public void onClick(View view) {
            if (this.isplus) {
                // The new number is size + 1, so location numbers stay 1..n and each equals its
                // position + 1.
                locations.add(new EntruckingLocationPojo(locations.size() + 1));
                // A full rebind is needed so the old add cell becomes the new location and the add
                // cell moves one position on.
                AdapterForEntruckingLocationRV.this.notifyDataSetChanged();
            } else {
                // The map entry, not the pojo flag, decides whether a click selects or deselects.
                // Both are updated together so the next bind draws the same state.
                if(choseposition.get(position)!=null) {
                    choseposition.remove(position);
                    locations.get(position).setIschose(false);
                    unchoseItem(myViewHolder);
                }else{
                    // The label is the position + 1 followed by 区, which matches the location
                    // number shown in the cell.
                    choseposition.put(position,(position+1)+"区");
                    locations.get(position).setIschose(true);
                    choseItem(myViewHolder);
                }
            }
        }
    }

    /**
     * Styles a selected cell: bordered background, white name area, title-coloured text and the
     * check icon.
     */
    private void choseItem(MyViewHolder myViewHolder) {
        if (myViewHolder != null) {
            myViewHolder.pluslogo.setVisibility(View.GONE);
            myViewHolder.mainlayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fangbiankuang));
            myViewHolder.locationname.setBackgroundColor(context.getResources().getColor(R.color.white));
            myViewHolder.locationname.setTextColor(context.getResources().getColor(R.color.titlebg));
            myViewHolder.choselogo.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Styles an unselected location cell with a transparent frame, grey name area, dark text and
     * no icons.
     */
    private void unchoseItem(MyViewHolder myViewHolder) {
        if (myViewHolder != null) {
            myViewHolder.pluslogo.setVisibility(View.GONE);
            myViewHolder.mainlayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            myViewHolder.locationname.setBackgroundColor(context.getResources().getColor(R.color.F2F2F2));
            myViewHolder.locationname.setTextColor(context.getResources().getColor(R.color.color_4A4A4A));
            myViewHolder.choselogo.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the add cell with only the plus icon and an empty grey name area.
     */
    private void plusItem(MyViewHolder myViewHolder) {
        if (myViewHolder != null) {
            myViewHolder.pluslogo.setVisibility(View.VISIBLE);
            myViewHolder.mainlayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            myViewHolder.locationname.setText("");
            myViewHolder.locationname.setBackgroundColor(context.getResources().getColor(R.color.F2F2F2));
            myViewHolder.choselogo.setVisibility(View.GONE);
        }
    }
}
