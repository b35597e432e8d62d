/*
 * Shows a grid of a sign-in record's images for SignInTimeActivity, loading each path through
 * Constant's image helper. A tap on an image opens BigImgActivity with a copy of the whole list,
 * the tapped position, the name given to the constructor and a "showbottom" flag. The list field
 * is public and is read on every bind and click, so changes made from outside show up after a
 * notify call.
 */
package com.dorlevel.miyunplus.unlinepay.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.signin.activity.BigImgActivity;
import com.dorlevel.miyunplus.signin.activity.SignInTimeActivity;
import com.dorlevel.miyunplus.signin.pojo.TimeLinePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnlineImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private SignInTimeActivity activity;
    public List<TimeLinePojo.List.ListDetail.ImageList> list;
    /**
     * Passed unchanged to the image viewer.
     */
    private String name;

    public UnlineImageAdapter(SignInTimeActivity activity, List<TimeLinePojo.List.ListDetail.ImageList> list, String name) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
        this.name=name;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.activity_signin_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Stretches each image to fill its cell, with no padding.
        myHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        myHolder.imageView.setPadding(0, 0, 0, 0);

        Constant.displayImageByWonderfulGlide(activity, list.get(position).getPath(),R.drawable.goodphotodefault, R.drawable.goodphotodefault, myHolder.imageView);

        // The listener holds this bind's position, which becomes the start index in the viewer.
        myHolder.imageView.setOnClickListener(new ItemClick(position));
    }

    @Override
    public int getItemCount() {
        return  list.size();
    }


    /**
     * 内部类
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            // The tag is set once when the holder is created, so every image later bound into this
            // view carries the same value under R.id.glideTagKey.
            imageView.setTag(R.id.glideTagKey, "圆角");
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
            // Only the view with id image is handled, and a tap on any other view does nothing.
            switch (view.getId()) {
                case R.id.image:
                    List<TimeLinePojo.List.ListDetail.ImageList> temp = new ArrayList<>();
                    temp.clear();
                    // ArrayList is Serializable, so copying into one first lets the cast below
                    // work whatever List type the adapter was given.
                    temp.addAll(list);
                    Intent intent = new Intent(activity, BigImgActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("position", position);
                    intent.putExtra("list", (Serializable) temp);
                    intent.putExtra("flag","showbottom");
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
