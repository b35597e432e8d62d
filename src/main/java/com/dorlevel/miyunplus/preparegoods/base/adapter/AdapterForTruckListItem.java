/*
 * Shows one row per dispatch entry from the truck loading list screen. Each row is filled from
 * getYtquyu, getName and getRouteName. A click listener that knows the row position is attached to
 * the row's main layout.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class AdapterForTruckListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TruckLoadingListActivity context;
    private LayoutInflater inflater;
    private List<DiaoduNoPojo.DataListBean> mData;
    /**
     * Set once in the constructor and read by the click listener. It may be null or empty.
     */
    private String flag;
    private int selectPos = 0;

    public AdapterForTruckListItem(TruckLoadingListActivity context, List<DiaoduNoPojo.DataListBean> mData, String flag) {
        this.mData = mData;
        this.context = context;
        this.flag = flag;
        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_trucklist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder mvh = (CutomHolder) holder;
        mvh.tvNum.setText(mData.get(position).getYtquyu());
        mvh.tvName.setText(mData.get(position).getName());
        mvh.tvBianhao.setText(mData.get(position).getRouteName());
        // A new listener is created on every bind, so it always holds the position of the current
        // binding.
        mvh.rlMain.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {

        private LinearLayout rlMain;
        private TextView tvNum;
        private TextView tvName;
        private CheckBox cb;
        private TextView tvBianhao;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
            tvNum = (TextView) itemView.findViewById(R.id.num);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvBianhao = (TextView) itemView.findViewById(R.id.bianhao);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }


    /**
     * A NoFastClickListener subclass whose position is fixed when the row is bound.
     */
    private class ItemClickListener extends NoFastClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // The emptiness check runs first, so a null flag never reaches equals.
            if (!TextUtils.isEmpty(flag)) {
                flag.equals("diaodu");
            }
        }
    }
}
