/*
 * Manages the photos chosen for an upload in a list shared with InventoryUploadActivity. The
 * constructor appends an empty entry that the code treats as the camera tile at index 0, so the
 * list is expected to be empty when passed in. Tapping the tile asks the activity to take a photo
 * unless five are already present. Tapping a photo opens the viewer on a copy without the tile,
 * and the delete icon removes that photo from the shared list.
 */
package com.dorlevel.miyunplus.attention_goods;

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
import java.util.ArrayList;
import java.util.List;

public class ImageUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private InventoryUploadActivity activity;
    private List<InventoryListPojo.ImageList> list;
    private LayoutInflater inflater;
    public ImageUploadAdapter(InventoryUploadActivity activity, List<InventoryListPojo.ImageList> list) {
        this.activity = activity;
        this.inflater=LayoutInflater.from(activity);
        this.list=list;
        // Mutates the caller's list, so the activity sees the placeholder entry as well.
        list.add(new InventoryListPojo.ImageList());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.inventoryupload_item_image,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        // The camera tile is padded and fitted, and its delete icon is made INVISIBLE so it cannot
        // be tapped while the tile keeps its layout size.
        if (position==0){
            myHolder.imageView.setImageResource(R.drawable.upload_camera);
            myHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            myHolder.imageView.setPadding(20,20,20,20);
            myHolder.delete.setVisibility(View.INVISIBLE);
        }else {
            myHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            myHolder.imageView.setPadding(0,0,0,0);
            Constant.displayImageByWonderfulGlide(activity,"file://"+list.get(position).getPath(),R.drawable.goodphotodefault
            ,R.drawable.goodphotodefault,myHolder.imageView);
            myHolder.delete.setVisibility(View.VISIBLE);
        }
        myHolder.imageView.setOnClickListener(new ItemClick(position));
        myHolder.delete.setOnClickListener(new ItemClick(position));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imageView,delete;
        public MyHolder(View itemView) {
            super(itemView);
            imageView= (ImageView) itemView.findViewById(R.id.image);
            delete= (ImageView) itemView.findViewById(R.id.delete);
        }
    }

    private class ItemClick extends NoFastClickListener{
        private int position;

        public ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void click(View view) {
            switch (view.getId()){
                case R.id.image:
                    if (position==0){
                        // The size includes the camera tile, so a size above 5 means five photos
                        // are already present (six entries) and the camera is not opened.
                        if (list.size()>5){
                            Constant.showToast(activity,"最多上传5张图片");
                        }else {
                            activity.gotoCamera();
                        }
                    }else {
                        // A copy is made so that dropping the tile does not change the adapter's
                        // list; indexes shift by one, so tapping position 3 opens the viewer at 2.
                        List<InventoryListPojo.ImageList> photoList=new ArrayList<>();
                        photoList.clear();
                        photoList.addAll(list);
                        photoList.remove(0);
                        activity.startActivity(new Intent(activity, PhotoListSeeActivity.class)
                                .putExtra("position",position-1)
                                .putExtra("list", (Serializable) photoList));
                    }
                    break;
                case R.id.delete:
                    // Only photo rows reach this case, because the tile's delete icon is hidden.
                    list.remove(position);
                    notifyItemRemoved(position);
                    // When a middle item is removed, the items after it are rebound so their click
                    // listeners hold the shifted positions.
                    if (position != list.size()) {
                        notifyItemRangeChanged(position, list.size() - position);
                    }
                    break;
            }
        }
    }
}
