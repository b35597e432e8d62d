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
import com.dorlevel.miyunplus.signin.activity.SignInActivity;
import com.dorlevel.miyunplus.signin.pojo.SignPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignInImageUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	public List<SignPojo.ImageList> list;
	private int total;
	/**
	 * total1 is the cap of 8 photos. total is worked out again from it on each bind.
	 */
	private int total1 =8;
	private SignInActivity activity;

	public SignInImageUploadAdapter(SignInActivity context,List<SignPojo.ImageList> list) {
		this.activity = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new MyHolder(inflater.inflate(R.layout.inventoryupload_item_image, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

		MyHolder holder = (MyHolder) viewHolder;
		// When 8 photos are present there is no camera tile, so every position is a photo.
		if (list.size() == 8) {
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setPadding(0, 0, 0, 0);
			Constant.displayImageByWonderfulGlide(activity, "file://" + list.get(i).getPath(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, holder.imageView);
		} else {
			// With fewer than 8 photos, the last position is the camera tile. For example, 3
			// photos give a count of 4, and position 3 is the tile.
			if (i == getItemCount() - 1) {
				holder.itemView.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(R.drawable.upload_camera);
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				holder.imageView.setPadding(5, 5, 5, 5);
			} else {
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.imageView.setPadding(0, 0, 0, 0);
				Constant.displayImageByWonderfulGlide(activity, "file://" + list.get(i).getPath(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, holder.imageView);
			}

		}
		// For example, 3 photos leave 8 - 3 = 5. Because this runs on every bind, the label
		// follows the list size after each notify.
		total=total1-list.size();
		if(list.size()<0){
			activity.signinTvimg.setText("(可选，剩余8张)");
		}else {
			activity.signinTvimg.setText("(可选，剩余" + total + "张)");
		}
		holder.imageView.setOnClickListener(new ItemClick(i));
	}

	@Override
	public int getItemCount() {
		// This must stay in step with the tile logic in onBindViewHolder and in ItemClick.
		if (list.size() == 8) {
			return list.size();
		}
		return list.size() + 1;
	}


	private class MyHolder extends RecyclerView.ViewHolder {
		private ImageView imageView;
		private ImageView delete;

		@SuppressWarnings("ResourceType")
		public MyHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.image);
			imageView.setTag(R.id.glideTagKey, "圆角");
			delete = (ImageView) view.findViewById(R.id.delete);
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
			if (v.getId() == R.id.image) {
				// Only the camera tile sits at position list.size(). For example, with 3 photos
				// the tile is at position 3.
				if (position == list.size()) {
					if (list.size() >= 8) {
						Constant.showToast(activity,"最多上传8张图片");
						return;
					}
					activity.gotoCamera();
				}else {
					// The copy is an ArrayList, so it can go into the intent as Serializable. Its
					// elements must be Serializable too.
					List<SignPojo.ImageList> list1 = new ArrayList<>();
					list1.clear();
					list1.addAll(list);
					Intent intent = new Intent(activity, BigImgActivity.class);
					// While signinName still shows one of the two status texts compared here, the
					// first sends an empty name and the second is passed on as is. Any other text
					// is taken as the chosen store name.
					if(activity.signinName.getText().toString().equals("正在定位周边店铺...")){
						intent.putExtra("name","");
					}else if(activity.signinName.getText().toString().equals("附近没有店铺")){
						intent.putExtra("name","附近没有店铺");
					}else{
						intent.putExtra("name",activity.signinName.getText().toString());
					}
					intent.putExtra("position", position);
					intent.putExtra("list", (Serializable) list1);
					// Request code 666 lets SignInActivity tell this result apart from its other
					// results.
					activity.startActivityForResult(intent,666);
				}
			}
		}
	}

}
