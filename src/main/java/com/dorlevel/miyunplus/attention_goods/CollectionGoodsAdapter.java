/*
 * Lists goods for InventoryUploadActivity using the attention row layout without its star. Tapping
 * a row's content area hands that goods object to the activity's showName. The list is the
 * caller's own instance and is only read here, so the caller must notify the adapter after
 * changing it.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class CollectionGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private InventoryUploadActivity activity;
    private ArrayList<AttentionPojo> list;
    private LayoutInflater inflater;

    public CollectionGoodsAdapter(InventoryUploadActivity activity, ArrayList<AttentionPojo> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionGoodsAdapter.MyHolder(inflater.inflate(R.layout.attention_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollectionGoodsAdapter.MyHolder myHolder = (CollectionGoodsAdapter.MyHolder) holder;

        // Hides the star area, so rows here cannot toggle collection state and only the content
        // area takes taps.
        myHolder.imageLl.setVisibility(View.GONE);
        myHolder.name.setText(list.get(position).getGoodsName());
        myHolder.standard.setText("(" + list.get(position).getGoodsStandrd() + ")");
        // The listener captures the bound position; this adapter removes no rows itself, so the
        // position holds until the caller changes the list.
        myHolder.contentLl.setOnClickListener(new CollectionGoodsAdapter.ItemOnclick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;
        private TextView name;
        private TextView standard;
        private ImageView imageButton;
        private LinearLayout imageLl;
        private LinearLayout contentLl;

        public MyHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.item_title);
            name = (TextView) itemView.findViewById(R.id.name);
            imageButton = (ImageView) itemView.findViewById(R.id.collectin_image);
            imageLl = (LinearLayout) itemView.findViewById(R.id.collectin_ll);
            standard = (TextView) itemView.findViewById(R.id.standard);
            contentLl = (LinearLayout) itemView.findViewById(R.id.content_ll);
        }
    }

    private class ItemOnclick extends NoFastClickListener {
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Looks the row up at click time, so the list must still hold that position when the
            // tap lands.
            activity.showName(list.get(position));
        }
    }
}
