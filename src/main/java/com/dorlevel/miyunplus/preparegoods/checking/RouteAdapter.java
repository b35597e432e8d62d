/*
 * Shows each RoutePojo as a row with its name, its route and a type label that is visible only
 * when type is 1. A tap on a row opens CustomersActivity, passing that route's warehouse id as the
 * "data" extra. The adapter reads the list that RouteActivity refills, so rows change after that
 * activity calls notifyDataSetChanged.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 * Function: 路线适配器
 */

public class RouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Same object as RouteActivity's list, so rows reflect its in-place refill once notified.
     */
    private List<RoutePojo> list;
    private RouteActivity activity;
    private LayoutInflater inflater;

    public RouteAdapter(RouteActivity activity, List<RoutePojo>list) {
        this.list = list;
        this.activity = activity;
        inflater=LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: parent supplies the layout params, and RecyclerView adds the row
        // view itself.
        return new MyHolder(inflater.inflate(R.layout.route_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyHolder.
        MyHolder myHolder=(MyHolder)holder;
        myHolder.name.setText(list.get(position).getName());
        myHolder.routeName.setText(list.get(position).getRoute());
        // The label is set both ways, because recycled holders keep the visibility from their last
        // bind.
        if(list.get(position).getType()==1){
            myHolder.type.setVisibility(View.VISIBLE);
        }else{
            myHolder.type.setVisibility(View.GONE);
        }
        // Each bind makes a new listener holding the position at bind time.
        myHolder.layout.setOnClickListener(new ItemOnclick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //控件
    public class MyHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private TextView routeName;
        private RelativeLayout layout;
        private TextView type;

        public MyHolder(View inflate) {
            super(inflate);
            name=(TextView)inflate.findViewById(R.id.name);
            routeName=(TextView)inflate.findViewById(R.id.route_name);
            layout=(RelativeLayout)inflate.findViewById(R.id.layout);
            type=(TextView)inflate.findViewById(R.id.type);
        }
    }

    private class ItemOnclick extends NoFastClickListener {
        /**
         * Index into list, read when the click happens, not when the listener is created.
         */
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // The "data" extra carries the warehouse id of the tapped row.
            activity.startActivity(new Intent(activity, CustomersActivity.class)
                    .putExtra("data",list.get(position).getWarehouseId()));
        }
    }
}
