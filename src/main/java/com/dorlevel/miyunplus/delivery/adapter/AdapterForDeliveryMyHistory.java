/*
 * Lists DeliveryMyList entries by their date text and also serves as the StickHeaderInterface for
 * a StickHeaderDecoration. isStick marks a row as a header when its date text contains "月", and
 * onBindViewHolder uses the same test for styling. Header rows get larger number text and show
 * both divider lines; other rows get smaller text with those lines hidden. getItemId returns the
 * position itself.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliveryMyHistoryActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryMyHistoryPojo;
import com.dorlevel.util.StickHeaderDecoration;

import java.util.List;

public class AdapterForDeliveryMyHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickHeaderDecoration.StickHeaderInterface {

    private List<DeliveryMyHistoryPojo.DeliveryMyList> list;
    private LayoutInflater inflater;
    private DeliveryMyHistoryActivity activity;

    public AdapterForDeliveryMyHistory(DeliveryMyHistoryActivity activity, List<DeliveryMyHistoryPojo.DeliveryMyList> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public boolean isStick(int position) {
        // The header test is only whether the date string contains the character 月; any entry
        // whose date lacks it is an ordinary row. getDate() must not return null.
        if (list.get(position).getDate().contains("月")) {
            return true;
        } else {
            return false;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomHolder(inflater.inflate(R.layout.item_delivey_myhistory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomHolder customHolder = (CustomHolder) holder;
        // Both branches set the text size and both line visibilities, so a holder recycled from a
        // header row is fully reset for an ordinary row, and the other way round.
        if (isStick(position)) {
            // The sizes are plain numbers passed to setTextSize(float): 20 for header rows and 16
            // for others.
            customHolder.tvNum.setTextSize(20);
            customHolder.line.setVisibility(View.VISIBLE);
            customHolder.lineMore.setVisibility(View.VISIBLE);
        } else {
            customHolder.tvNum.setTextSize(16);
            customHolder.line.setVisibility(View.GONE);
            customHolder.lineMore.setVisibility(View.GONE);
        }

        // Only the date is bound. tvNum is restyled above but is not given any text here, and
        // tvUnit is left untouched.
        customHolder.tvDate.setText(list.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index, so an item's id changes whenever items before it are inserted
        // or removed.
        return position;
    }


    private class CustomHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvNum, tvUnit;
        View line, lineMore;

        public CustomHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);
            tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);
            line = itemView.findViewById(R.id.line);
            lineMore = itemView.findViewById(R.id.lineMore);
        }
    }
}
