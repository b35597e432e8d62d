/*
 * Shows a list of delivery entries, one row per element of the list passed in, each row showing
 * the entry's ytquyu, name and route name. The list is kept by reference and read again on every
 * bind, so a caller that changes it must notify the adapter. Rows are inflated from
 * item_adapter_trucklist, and CutomHolder looks up their views once per inflated row.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 * 装车单 item中的adapter
 */
public class AdapterForTruckListItemOne extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<DiaoduJisuanPojo.Deliveries> mData;
    private TruckLoadingListActivity context;

    /**
     * The inflater is taken from the activity once here and reused for every row this adapter
     * creates.
     */
    public AdapterForTruckListItemOne(TruckLoadingListActivity context, List<DiaoduJisuanPojo.Deliveries> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_trucklist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder h = (CutomHolder) holder;
        // Each bind reads the element at the given position afresh instead of caching it in the
        // holder, so a recycled holder always shows the current element.
        h.tvNum.setText(mData.get(position).getYtquyu());
        h.tvName.setText(mData.get(position).getName());
        h.tvBianhao.setText(mData.get(position).getRouteName());

        // A new listener is attached on every bind so a recycled row never keeps the position of
        // the element it showed before.
        h.rlMain.setOnClickListener(new ItemClickListener(position));

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows; the list must not be null, since size() is called on it
        // directly.
        return mData.size();
    }


    class CutomHolder extends RecyclerView.ViewHolder {
        private TextView tvNum, tvName, tvBianhao;
        private LinearLayout rlMain;
        private CheckBox cb;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
            tvNum = (TextView) itemView.findViewById(R.id.num);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvBianhao = (TextView) itemView.findViewById(R.id.bianhao);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }


    private class ItemClickListener extends NoFastClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {

        }
    }

}
