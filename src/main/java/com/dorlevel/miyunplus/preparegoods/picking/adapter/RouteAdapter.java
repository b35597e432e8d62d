/*
 * Lists routes for JiHuoActivity. The row whose routeId equals the activity's current getRouteId()
 * is drawn in an orange highlight, and the others in the black_word colour. Tapping a row sends
 * its RoutePojo to activity.setRoute with true, through a NoFastClickListener subclass. The
 * highlight is only worked out at bind time, so after the current route changes, rows recolour
 * once the adapter is notified.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.JiHuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.RoutePojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**<p>备货<p/>
 * <p>即获</p>
 * <p>RouteAdapter</>*/
public class RouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<RoutePojo> list;
    private JiHuoActivity activity;
    private LayoutInflater inflater;

    public RouteAdapter(JiHuoActivity activity,List<RoutePojo> list) {
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder holder = new MyHolder(inflater.inflate(R.layout.jihuo_route_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder)holder;
        myHolder.name.setText(list.get(position).getRouteName());
        myHolder.layout.setOnClickListener(new ItemClickListener(position));
        // equals is called on the item's routeId, so every RoutePojo here needs a non-null id.
        // Both branches set a colour because recycled holders keep the last one.
        if(list.get(position).getRouteId().equals(activity.getRouteId())){
            myHolder.name.setTextColor(Color.parseColor("#fdb72d"));
        }else{
            myHolder.name.setTextColor(activity.getResources().getColor(R.color.black_word));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private LinearLayout layout;

        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.route_name);
            layout = itemView.findViewById(R.id.layout);
        }
    }
    /**
     * Click handler bound to one row. It keeps that row's bind-time position and does its work in
     * click(View) rather than onClick.
     */
    private class ItemClickListener extends NoFastClickListener{

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // The position indexes the live list at click time, so the RoutePojo passed is
            // whatever now sits at that index.
            activity.setRoute(list.get(position),true);
        }
    }
}
