/*
 * Lists goods types found by a search in HuiZongDetailsActivity2 and marks the activity's current
 * search text inside each type name. Tapping a name hands its name and id back to the activity.
 * The activity runs getShopCategory when its recycler view is visible and getShopCategoryRoute
 * otherwise. The adapter reads the activity's searchTop and recycler fields on every bind and
 * click, so it depends on the activity's current state.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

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
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongDetailsActivity2;
import com.dorlevel.util.KeyWordUtil;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 * sousuo
 */

public class AdapterForHuiZongSearchCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private HuiZongDetailsActivity2 context;
    private List<SearchCategoryPojo.GoodsTypeList> mData;


    public AdapterForHuiZongSearchCategory(HuiZongDetailsActivity2 context, List<SearchCategoryPojo.GoodsTypeList> mData) {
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
        CutomHolder viewHolder = (CutomHolder) holder;
        // The search text is read again on every bind and trimmed. It is passed with the highlight
        // color and the type name to KeyWordUtil.findSearch, so rows follow the latest query after
        // a notify call.
        SpannableString spannableString = KeyWordUtil.findSearch(Color.parseColor("#00B9E6"), mData.get(position).getGoodsTypeName(),context.searchTop.getText().toString().trim());
        viewHolder.tvOrderName.setText(spannableString);
        // A new listener per bind captures this position. It stays correct only while the list is
        // unchanged until the next bind.
        viewHolder.tvOrderName.setOnClickListener(new ItemClickListener(position, viewHolder));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }


    class CutomHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderName;

        public CutomHolder(View itemView) {
            super(itemView);

            tvOrderName = (TextView) itemView.findViewById(R.id.orderName);
        }
    }


    private class ItemClickListener extends NoFastClickListener {

        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View view) {
            if (view == mvh.tvOrderName) {
                // The visibility of the activity's recycler decides which request runs, so the
                // same tap does different work depending on that view's state; both calls get the
                // same name and id.
                if(context.recycler.getVisibility()==View.VISIBLE){
                    context.getShopCategory(mData.get(position).getGoodsTypeName(),mData.get(position).getGoodsTypeId());
                }else{
                    context.getShopCategoryRoute(mData.get(position).getGoodsTypeName(),mData.get(position).getGoodsTypeId());
                }

            }
        }
    }
}
