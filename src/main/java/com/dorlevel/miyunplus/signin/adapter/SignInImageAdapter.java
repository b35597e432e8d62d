/*
 * Shows the images of one sign-in timeline entry for SignInTimeActivity, loading each path through
 * Constant.displayImageByWonderfulGlide with a placeholder drawable. Tapping an image opens
 * BigImgActivity with a copy of the whole image list, the tapped position, the name given to the
 * constructor and the flag "showbottom".
 */
package com.dorlevel.miyunplus.signin.adapter;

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

public class SignInImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	/**
	 * This field is public and holds the caller's list itself, so changes to it appear after the
	 * adapter is notified.
	 */
	public List<TimeLinePojo.List.ListDetail.ImageList> list;
	private SignInTimeActivity activity;
	private String name;

	public SignInImageAdapter(SignInTimeActivity context, List<TimeLinePojo.List.ListDetail.ImageList> list, String name) {
		this.activity = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.name = name;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new MyHolder(inflater.inflate(R.layout.activity_signin_image_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

		MyHolder holder = (MyHolder) viewHolder;
		// The scale type and padding are set on every bind, so a recycled view never keeps other
		// settings.
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.imageView.setPadding(0, 0, 0, 0);
		Constant.displayImageByWonderfulGlide(activity, list.get(i).getPath(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, holder.imageView);
		holder.imageView.setOnClickListener(new ItemClick(i));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	private class MyHolder extends RecyclerView.ViewHolder {
		private ImageView imageView;

		@SuppressWarnings("ResourceType")
		public MyHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.image);
			// The tag is set once when the holder is created, so every later bind of this view
			// carries it.
			imageView.setTag(R.id.glideTagKey, "圆角");
		}
	}

	//点击事件
	private class ItemClick extends NoFastClickListener {
		private int position;

		public ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void click(View v) {
			// The listener is attached only to the image view, so this check matches each click it
			// receives.
			if (v.getId() == R.id.image) {
				// Copies into an ArrayList, which is Serializable, so it can be put in the intent.
				// Every element must also be Serializable, or putting the extra fails at runtime.
				List<TimeLinePojo.List.ListDetail.ImageList> list1 = new ArrayList<>();
				list1.clear();
				list1.addAll(list);
				Intent intent = new Intent(activity, BigImgActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("position", position);
				intent.putExtra("list", (Serializable) list1);
				intent.putExtra("flag", "showbottom");
				activity.startActivity(intent);
			}
		}
	}

}
