/*
 * Lists locally picked images with a trailing add cell, deletes images in place, and opens a
 * viewer for a tapped image. getItemCount returns list.size() when it is exactly 8 and list.size()
 * + 1 otherwise. onBindViewHolder follows the same rule to decide whether the last row is the add
 * cell. ItemClick tells the add cell apart by position == list.size(), and after a deletion it
 * rebinds the later rows so their captured positions stay in line with the list.
 */
package com.dorlevel.miyunplus.unlinepay.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.signin.activity.BigImgActivity;
import com.dorlevel.miyunplus.signin.pojo.SignPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picked local images for UnlineOrderAddTwoActivity plus one trailing add cell. The add
 * cell is dropped once 8 images are present.
 */
public class UnlineImageUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * This list is public and kept by reference: the caller adds images to it and the delete
     * handler removes from it.
     */
    public List<SignPojo.ImageList> list;
    private int total;
    private int total1=9;

    public UnlineImageUploadAdapter(Activity activity, List<SignPojo.ImageList> list ) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.inventoryupload_item_image,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        // With exactly 8 images every row, the last one included, is an image.
        if(list.size()==8){
            myHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            myHolder.imageView.setPadding(0, 0, 0, 0);
            Constant.displayImageByWonderfulGlide(activity,"file://"+( list.get(position).getPath()),R.drawable.goodphotodefault, R.drawable.goodphotodefault, myHolder.imageView);
        }else {
            // The last row is the add cell. For example, 3 images give 4 rows, and row 3 shows the
            // add icon.
            if (position == this.getItemCount() - 1) {
                myHolder.itemView.setVisibility(View.VISIBLE);
                myHolder.imageView.setImageResource(R.drawable.icon_defaultimage);
                // The add icon is centred with padding instead of stretched like the photos.
                myHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                myHolder.imageView.setPadding(5, 5, 5, 5);
            } else {
                myHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                myHolder.imageView.setPadding(0, 0, 0, 0);
                Constant.displayImageByWonderfulGlide(activity,"file://"+( list.get(position).getPath()), R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, myHolder.imageView);
            }
        }

        total=total1-list.size();
        // Both the photo and its delete icon get a listener holding this bind's position.
        myHolder.imageView.setOnClickListener(new ItemClick(position));
        myHolder.delete.setOnClickListener(new ItemClick(position));

    }

    @Override
    public int getItemCount() {
        // Eight images fill the grid, so the add cell is left out.
        if(list.size()==8){
            return list.size();
        }else {
            return list.size() + 1;
        }
    }

    /**
     * 内部类
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imageView,delete;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imageView.setTag(R.id.glideTagKey, "圆角");
            delete = (ImageView) itemView.findViewById(R.id.delete);
        }
    }

    /**
     * 内部类
     */
    private class ItemClick extends NoFastClickListener {

        private int position;

        public ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void click(View view) {
            switch (view.getId()) {
                case R.id.image:
                    // A position equal to list.size() is the add cell, which exists only when the
                    // list doesn't hold exactly 8 images.
                    if(position==list.size()){
                        if (list.size() >= 8) {
                            Constant.showToast(activity,"最多上传8张图片");
                        }
                    }else {
                        // Copying into an ArrayList makes the Serializable cast hold for whatever
                        // List the caller gave.
                        List<SignPojo.ImageList> temp = new ArrayList<>();
                        temp.clear();
                        temp.addAll(list);
                        Intent intent = new Intent(activity, BigImgActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("list", (Serializable) temp);
                        // Request code 666 lets the activity's onActivityResult recognise the
                        // result coming back from the viewer.
                        activity.startActivityForResult(intent,666);
                    }
                    break;
                case R.id.delete:
                    // Removing from the shared list first means getItemCount below already counts
                    // the smaller list.
                    list.remove(position);
                    notifyItemRemoved(position);
                    if(list.size()==7){// 8 images had no add cell; it comes back below the 7 left
                        notifyItemInserted(list.size());
                    }
                    // Rebinds the rows after the removed one, the add cell included, so their
                    // captured positions match again, e.g. 3 images, delete at 0: positions 0 to 2.
                    notifyItemRangeChanged(position, getItemCount() -position);
                    break;
            }
        }
    }
}
