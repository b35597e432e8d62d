/*
 * Binds a list of strings into delivery-list rows, with one row per string. Every row gets the
 * same fixed content: the CF status label is hidden, the SD status label is shown, and the creator
 * field reads "配送人". None of the strings' values are put into the views, so only the list's size
 * shapes the output.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliveryListHistoryActivity;

import java.util.List;

public class AdapterForDeliveryListHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> list;
    private LayoutInflater inflater;
    private DeliveryListHistoryActivity activity;

    public AdapterForDeliveryListHistory(DeliveryListHistoryActivity activity, List<String> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomHolder(inflater.inflate(R.layout.item_delivey_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomHolder customHolder = (CustomHolder) holder;
        // Both status labels have their visibility set on every bind, so a recycled holder never
        // keeps an earlier state.
        customHolder.tvStatusCF.setVisibility(View.GONE);
        customHolder.tvStatusSD.setVisibility(View.VISIBLE);
        // The creator field gets the same fixed label on every row.
        customHolder.tvCreateName.setText("配送人");
    }

    @Override
    public int getItemCount() {
        // One row per string, so the list must not be null when the RecyclerView asks for the
        // count.
        return list.size();
    }

    private class CustomHolder extends RecyclerView.ViewHolder {
        TextView tvStatusCF, tvStatusSD, tvCreateName;

        public CustomHolder(View itemView) {
            super(itemView);
            tvStatusCF = (TextView) itemView.findViewById(R.id.tvStatusCF);
            tvStatusSD = (TextView) itemView.findViewById(R.id.tvStatusSD);
            tvCreateName = (TextView) itemView.findViewById(R.id.tvCreateName);
        }
    }
}
