/*
 * Lists goods categories found by a search. In each name, the part matching the activity's current
 * search text is highlighted. Tapping a name passes that category's name and id to the activity's
 * getPeisongDian.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.pojo.SearchCategoryPojo;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoDuListActivity;
import com.dorlevel.util.KeyWordUtil;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class AdapterForSearchCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DiaoDuListActivity context;
    private LayoutInflater inflater;
    private List<SearchCategoryPojo.GoodsTypeList> mData;

    public AdapterForSearchCategory(DiaoDuListActivity context, List<SearchCategoryPojo.GoodsTypeList> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_searchcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutomHolder mvh = (CutomHolder) holder;
        // The keyword is the trimmed text of the activity's search box, read at bind time, so rows
        // bound before the text changed keep their old highlight until they are rebound.
        SpannableString searchResult = KeyWordUtil.findSearch(Color.parseColor("#00B9E6"), mData.get(position).getGoodsTypeName(), context.searchTop.getText().toString().trim());
        mvh.tvOrderName.setText(searchResult);
        // Each bind installs a fresh listener holding this row's position and holder.
        mvh.tvOrderName.setOnClickListener(new ItemClickListener(position, mvh));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, not as an error.
        return mData == null ? 0 : mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderName;

        public CutomHolder(View itemView) {
            super(itemView);
            tvOrderName = (TextView) itemView.findViewById(R.id.orderName);
        }
    }

    /**
     * Built on NoFastClickListener, so taps go through its click method.
     */
    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder holder) {
            this.position = position;
            this.mvh = holder;
        }

        @Override
        public void click(View v) {
            // Only acts when the clicked view is this holder's name view.
            if (v == mvh.tvOrderName) {
                context.getPeisongDian(mData.get(position).getGoodsTypeName(), mData.get(position).getGoodsTypeId());

            }
        }
    }
}
