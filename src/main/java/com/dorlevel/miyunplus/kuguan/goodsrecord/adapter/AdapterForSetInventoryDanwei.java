/*
 * Lists unit names for a popup on SetInventoryActivity. Tapping a row closes the activity's pop,
 * colours that row's label, and writes the unit into the activity's numtext and, prefixed with a
 * slash, into pricetext. The adapter writes those activity fields directly, so pop, numtext and
 * pricetext must be set before any row can be tapped.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.goodsrecord.activity.SetInventoryActivity;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 *
 * 设置库存单位弹出框适配器
 */
public class AdapterForSetInventoryDanwei extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mData;
    private LayoutInflater inflater;
    private SetInventoryActivity context;

    public AdapterForSetInventoryDanwei(SetInventoryActivity context, List<String> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params declared on the item's root in XML
        // are not applied to the row.
        return new CutomHolder(inflater.inflate(R.layout.item_setinventory_danwei, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final AdapterForSetInventoryDanwei.CutomHolder holder = (AdapterForSetInventoryDanwei.CutomHolder) viewHolder;
        // The row label and the value applied on tap both come from mData at this position.
        holder.tvNum.setText(mData.get(position));
        holder.relativeLayout.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                context.pop.dismiss();
                holder.tvNum.setTextColor(Color.parseColor("#FFAE36"));
                // With a unit of "kg", numtext shows "kg" and pricetext shows "/kg", so the price
                // reads per unit.
                context.numtext.setText(mData.get(position));
                context.pricetext.setText("/" + mData.get(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's clickable container and its label, looked up once per inflated row.
     */
    public class CutomHolder extends RecyclerView.ViewHolder {
        private TextView tvNum;
        private RelativeLayout relativeLayout;

        public CutomHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.item_layout);
            tvNum = itemView.findViewById(R.id.item_name);
        }
    }
}
