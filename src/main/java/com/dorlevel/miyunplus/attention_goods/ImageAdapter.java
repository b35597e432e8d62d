/*
 * Shows a record's saved photos from remote paths, each turned into a URL by
 * Constant.getPhotoPixelUrl and loaded with a default placeholder image. Tapping a photo opens
 * PhotoListSeeActivity with the tapped index and the whole list, so the viewer can page through
 * all of them.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference, so its changes appear after a notify call.
     */
    private List<InventoryListPojo.ImageList> list;

    public ImageAdapter(Activity activity, List<InventoryListPojo.ImageList> list) {
        this.activity = activity;
        this.inflater=LayoutInflater.from(activity);
        this.list=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.inventory_image_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        Constant.displayImageByWonderfulGlide(activity, Constant.getPhotoPixelUrl(list.get(position).getPath()), R.drawable.goodphotodefault
                ,R.drawable.goodphotodefault,myHolder.imageView);
        // The listener keeps the bind-time position, which is the index passed to the viewer.
        myHolder.imageView.setOnClickListener(new ItemClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        public MyHolder(View itemView) {
            super(itemView);
            imageView= (ImageView) itemView.findViewById(R.id.image);
        }
    }

    private class ItemClick extends NoFastClickListener{
        private int position;

        public ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void click(View view) {
            // The cast requires the runtime list to be Serializable, for example an ArrayList;
            // otherwise it fails with a ClassCastException.
            activity.startActivity(new Intent(activity,PhotoListSeeActivity.class)
            .putExtra("position",position)
            .putExtra("list", (Serializable) list));
        }
    }
}
