/*
 * Feeds a RecyclerView one row per PX entry, each inflated from the truck-details item layout.
 * Binding only hides the row's checkbox area; none of the item fields are written into its text
 * views, so each row shows what the layout itself defines. getItemViewType returns the position,
 * so each row counts as its own view type.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliveryPSDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForPXDelieryDetailsListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DeliveryPSDetailsActivity context;
    private LayoutInflater inflater;
    private ArrayList<ZhuangCheDetailsListPojo.PXList> mData;
    private int num = 0;
    private int totalNum =0;

    public AdapterForPXDelieryDetailsListItem(DeliveryPSDetailsActivity context, ArrayList<ZhuangCheDetailsListPojo.PXList> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false resolves the item's layout_ attributes
        // against the RecyclerView without adding the view to it yet.
        return new CutomHolder(inflater.inflate(R.layout.item_truckdetails_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder cutomHolder = (CutomHolder) holder;
        // The checkbox area is hidden on each bind, so the selection boxes from the shared layout
        // never appear in this list.
        cutomHolder.linearCb.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own pool; with 3 items, types 0,
        // 1 and 2 never share holders, so a holder is reused only at its own position.
        return position;
    }


    class CutomHolder extends RecyclerView.ViewHolder {
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsGuige;
        private TextView goodsNum;
        private TextView goodsBar;
        private TextView goodsTotalPrice;
        private CheckBox cb;
        private CheckBox cb2;
        private LinearLayout linearCb;
        private LinearLayout linearMain;

        public CutomHolder(View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            goodsGuige = itemView.findViewById(R.id.goods_guige);
            goodsNum = itemView.findViewById(R.id.goods_num);
            goodsBar = itemView.findViewById(R.id.goods_bar);
            goodsTotalPrice = itemView.findViewById(R.id.goods_totalprice);
            cb = itemView.findViewById(R.id.cb);
            cb2 = itemView.findViewById(R.id.cb2);
            linearCb = itemView.findViewById(R.id.linear_cb);
            // The view with id relative_main is stored as a LinearLayout, so in this layout it
            // must be a LinearLayout or the assignment throws ClassCastException.
            linearMain = itemView.findViewById(R.id.relative_main);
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
        public void click(View v) {
            // This only reads the holder's main layout into a local variable; nothing else happens
            // on click.
            LinearLayout llMain = mvh.linearMain;

        }
    }
}
