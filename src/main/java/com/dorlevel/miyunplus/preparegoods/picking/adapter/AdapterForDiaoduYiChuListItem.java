/*
 * Displays a read-only list of entries, each row showing the value from getYtqu, the customer name
 * and the route name. Rows take no clicks, and binding only sets text.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduYiChuKehuListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduRemoveKehuPojo;

import java.util.List;

public class AdapterForDiaoduYiChuListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<DiaoduRemoveKehuPojo.LoadedList> mData;
    private DiaoduYiChuKehuListActivity context;
    private int selectPos = 0;


    public AdapterForDiaoduYiChuListItem(DiaoduYiChuKehuListActivity context, List<DiaoduRemoveKehuPojo.LoadedList> mData) {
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
        CutomHolder mvh = (CutomHolder) holder;
        // Each of the three values goes straight into its TextView with no formatting or null
        // handling.
        mvh.tvNum.setText(mData.get(position).getYtqu());
        mvh.tvName.setText(mData.get(position).getCustomerName());
        mvh.tvBianhao.setText(mData.get(position).getRouteName());
    }

    @Override
    public int getItemCount() {
        // mData must be non-null; unlike the search adapters, nothing here turns a null list into
        // zero rows.
        return mData.size();
    }

    /**
     * The holder resolves all five views once, including the row layout and checkbox that binding
     * leaves untouched.
     */
    class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout rlMain;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvBianhao;
        private CheckBox cb;

        public CutomHolder(View v) {
            super(v);
            rlMain = v.findViewById(R.id.relative_main);
            tvNum = v.findViewById(R.id.num);
            tvName = v.findViewById(R.id.name);
            tvBianhao = v.findViewById(R.id.bianhao);
            cb = v.findViewById(R.id.cb);
        }
    }


}
