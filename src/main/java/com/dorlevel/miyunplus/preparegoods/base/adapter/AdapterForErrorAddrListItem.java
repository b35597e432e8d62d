/*
 * Lists LoseDeliveryPonint entries from a DiaoduJisuanPojo result, one row per entry showing the
 * customer name. Tapping a row opens DiaoduSetKeHuActivity for that entry with request code 1000.
 * Before the launch it stores the row's position in the pos field of ErrorAddressListActivity.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.ErrorAddressListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduSetKeHuActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.LocalData;

import java.io.Serializable;
import java.util.List;

public class AdapterForErrorAddrListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DiaoduJisuanPojo.LoseDeliveryPonint> mData;
    private LayoutInflater inflater;
    private ErrorAddressListActivity context;

    public AdapterForErrorAddrListItem(ErrorAddressListActivity context, List<DiaoduJisuanPojo.LoseDeliveryPonint> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_erroraddr_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder mvh = (CutomHolder) holder;
        mvh.tvName.setText(mData.get(position).getCustomerName());
        // A new listener is made on each bind and captures the position being bound, so a recycled
        // row opens the entry it now shows.
        mvh.rlMain.setOnClickListener(new ItemClickListener(position, mvh));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row container that takes the click and the name view.
     */
    class CutomHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlMain;
        private TextView tvName;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.relative_main);
            tvName = (TextView) itemView.findViewById(R.id.tvName);

        }
    }

    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder ch;

        public ItemClickListener(int position, CutomHolder ch) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public void click(View v) {
            if (v == ch.rlMain) {
                Intent in = new Intent(context, DiaoduSetKeHuActivity.class);
                in.putExtra("user", LocalData.getUserInfo());
                // The entry is cast to Serializable to travel as an extra, so the point type must
                // implement it or the cast throws.
                in.putExtra("setPointDiaodu", (Serializable) mData.get(position));
                // pos is set before startActivityForResult, so it already holds this row when the
                // launched screen returns its result.
                context.pos = position;
                context.startActivityForResult(in, 1000);
            }
        }
    }
}
