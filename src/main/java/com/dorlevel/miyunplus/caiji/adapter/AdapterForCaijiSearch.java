/*
 * Lists GoodSearchInfoPojo.Info search results for CaijiSearchActivity. Each row hides its
 * checkbox and shows the barcode as plain text and the name, which is highlighted through
 * KeyWordUtil.findSearch when the activity has a keyword. Tapping a row opens
 * CaijiGoodInfoActivity with the item's id as the shopId extra.
 */
package com.dorlevel.miyunplus.caiji.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.caiji.activity.CaijiGoodInfoActivity;
import com.dorlevel.miyunplus.caiji.activity.CaijiSearchActivity;
import com.dorlevel.miyunplus.caiji.pojo.GoodSearchInfoPojo;
import com.dorlevel.util.KeyWordUtil;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class AdapterForCaijiSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Results given by the caller; a null list counts as zero rows.
     */
    private List<GoodSearchInfoPojo.Info> mData;
    private LayoutInflater inflater;
    private CaijiSearchActivity context;

    public AdapterForCaijiSearch(CaijiSearchActivity context, List<GoodSearchInfoPojo.Info> mData) {
        this.mData = mData;
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_adapter_diaoduright,parent,false);
        RecyclerView.ViewHolder holder=new CutomHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CutomHolder itemHolder= (CutomHolder) holder;
        // The listener is replaced on every bind and keeps the position it was bound with.
        itemHolder.rlMain.setOnClickListener(new ItemClickListener(position,itemHolder));
        itemHolder.cb.setVisibility(View.GONE);
        itemHolder.tvOrderNo.setText(mData.get(position).getBarcode());
        // The keyword is read from the activity at every bind, so rows bound later use the current
        // keyword. A null keyword leaves the name unhighlighted; otherwise matches are colored
        // #00B9E6.
        if(context.getKeyWord()==null){
            itemHolder.tvOrderName.setText(mData.get(position).getName());
        }else{
            SpannableString spannableString= KeyWordUtil.findSearch(Color.parseColor("#00B9E6"), mData.get(position).getName(), context.getKeyWord());
            itemHolder.tvOrderName.setText(spannableString);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     *@description Item点击监听
     ****/
    private class ItemClickListener extends NoFastClickListener {
        private CutomHolder mvh;
        private int position;
        public ItemClickListener(int position, CutomHolder monitorViewHolder) {
            this.position = position;
            mvh = monitorViewHolder;
        }
        @Override
        public void click(View v) {
            // Acts only on taps on the row container; unlike the scanner list, nothing is
            // dismissed after the detail screen starts.
            if (v ==mvh.rlMain) {
                Intent intent=new Intent(context, CaijiGoodInfoActivity.class);
                intent.putExtra("shopId",mData.get(position).getId());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same lookups as the scanner adapter's holder; relative_main is cast to LinearLayout, so the
     * row layout must declare it as one.
     */
    class CutomHolder extends RecyclerView.ViewHolder {
        private CheckBox cb;
        private TextView tvOrderName;
        private TextView tvOrderNo;
        private LinearLayout rlMain;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain= (LinearLayout) itemView.findViewById(R.id.relative_main);
            tvOrderName= (TextView) itemView.findViewById(R.id.orderName);
            tvOrderNo= (TextView) itemView.findViewById(R.id.orderNo);
            cb= (CheckBox) itemView.findViewById(R.id.cb);
        }
    }
}
