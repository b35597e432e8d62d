/*
 * Lists the promotional activities applied to an order on the details screen, one row per activity
 * with its name and the discount it gave. The discount arrives as a string and is shown unchanged,
 * prefixed with a minus sign unless it equals "0.00".
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallContactOrderDetailsActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallContactOrderDetailsPojo;

import java.util.List;

public class AdapterForMallCotactOrderDetailsActivies extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MallContactOrderDetailsPojo.ActivityList> activityLists;
    private LayoutInflater inflater;
    private MallContactOrderDetailsActivity activity;

    public AdapterForMallCotactOrderDetailsActivies(MallContactOrderDetailsActivity activity, List<MallContactOrderDetailsPojo.ActivityList> activityLists) {
        this.activityLists = activityLists;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CutomHolder(inflater.inflate(R.layout.item_mallcotact_order_details_activites, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder cutomHolder = (CutomHolder) holder;
        // The name is followed by a fixed label meaning discount, so the price view reads as its
        // value.
        cutomHolder.tvName.setText(activityLists.get(position).getActivityName() + ",优惠:");
        // This is an exact string match. "0.00" shows as ￥0.00 and "5.00" shows as -  ￥5.00, but
        // another spelling of zero, such as "0", still gets the minus sign.
        if (activityLists.get(position).getDiscount().equals("0.00")){
            cutomHolder.tvPrice.setText("￥" + activityLists.get(position).getDiscount());
        }else {
            cutomHolder.tvPrice.setText("-  ￥" + activityLists.get(position).getDiscount());
        }
    }

    public class CutomHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvPrice;

        public CutomHolder(@NonNull View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.order_details_activitesName);
            tvPrice = (TextView) itemView.findViewById(R.id.order_details_activitesPrice);

        }
    }

    @Override
    public int getItemCount() {
        return activityLists.size();
    }
}
