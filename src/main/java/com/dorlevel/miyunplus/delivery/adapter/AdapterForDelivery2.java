/*
 * Renders one row per entry in a list of strings, but binding never reads the strings, so the list
 * only sets the row count. Each bind picks which status label shows and how the person caption
 * reads from the activity's type field. Tapping a row opens DeliveryPSCiXuActivity with no extras,
 * through a NoFastClickListener subclass whose click method receives the tap.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliveryActivity2;
import com.dorlevel.miyunplus.delivery.activity.DeliveryPSCiXuActivity;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class AdapterForDelivery2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DeliveryActivity2 activity;
    /**
     * Only the size of this list is used by the adapter.
     */
    private List<String> list;
    private LayoutInflater inflater;

    public AdapterForDelivery2(DeliveryActivity2 activity, List<String> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Inflated against the parent without attaching, which RecyclerView requires.
        return new CustomHolder(inflater.inflate(R.layout.item_delivey_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomHolder mvh = (CustomHolder) holder;
        // A new listener per bind captures this row's holder, which click compares against.
        mvh.linearLayout.setOnClickListener(new ItemClickListener(position, mvh));

        // Type 1 hides both status labels and captions the creator, 2 shows the CF label with a
        // deliverer caption, and 3 shows the SD label with the same caption. Any other value
        // leaves the views as a recycled holder last had them.
        if (activity.type == 1) {// 已配载
            mvh.tvStatusCF.setVisibility(View.GONE);
            mvh.tvStatusSD.setVisibility(View.GONE);
            mvh.tvCreateName.setText("创建人");
        } else if (activity.type == 2) {// 在配送
            mvh.tvStatusCF.setVisibility(View.VISIBLE);
            mvh.tvStatusSD.setVisibility(View.GONE);
            mvh.tvCreateName.setText("配送人");
        } else if (activity.type == 3) {//已送达
            mvh.tvStatusCF.setVisibility(View.GONE);
            mvh.tvStatusSD.setVisibility(View.VISIBLE);
            mvh.tvCreateName.setText("配送人");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class CustomHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView name;
        TextView standard;
        TextView tvStatusCF;
        TextView tvStatusSD;
        TextView tvCreateName;

        public CustomHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            tvStatusCF = (TextView) view.findViewById(R.id.tvStatusCF);
            tvStatusSD = (TextView) view.findViewById(R.id.tvStatusSD);
            tvCreateName = (TextView) view.findViewById(R.id.tvCreateName);
        }
    }

    /**
     * The listener is attached only to the row layout, so the check in click always matches for
     * its own holder.
     */
    private class ItemClickListener extends NoFastClickListener {
        private CustomHolder mvh;
        private int position;

        public ItemClickListener(int position, CustomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            if (v == mvh.linearLayout) {
                Intent intent = new Intent(activity, DeliveryPSCiXuActivity.class);
                // No row data goes with the intent, so every row opens the same screen.
                activity.startActivity(intent);
            }
        }
    }
}
