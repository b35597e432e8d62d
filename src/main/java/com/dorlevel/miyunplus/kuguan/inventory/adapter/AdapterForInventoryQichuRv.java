/*
 * Shows a read-only list of warehouse goods for the opening-stock search screen. Each row shows a
 * photo, a name, available quantity, unit and spec. The activity's current keyword decides whether
 * the name is shown plain or passed through KeyWordUtil with an orange colour. Tapping a row's ll
 * container starts SetInventoryActivity.
 */
package com.dorlevel.miyunplus.kuguan.inventory.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.goodsrecord.activity.SetInventoryActivity;
import com.dorlevel.miyunplus.kuguan.inventory.activity.InventoryQichuSearchActivity;
import com.dorlevel.miyunplus.kuguan.pojo.WareGoods;
import com.dorlevel.util.Constant;
import com.dorlevel.util.KeyWordUtil;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/** 库管管理中盘点的适配器
 */
public class AdapterForInventoryQichuRv extends Adapter<ViewHolder> {

	/**
	 * The search activity serves as the Context for inflating, image loading and starting
	 * activities, and it also supplies the keyword read on every bind.
	 */
	private InventoryQichuSearchActivity cont;
	private ArrayList<WareGoods> data;
	private LayoutInflater lf;
	private RecyclerView rv;
	private SwipeRefreshLayout swipe;
	private ArrayList<String> data2;

	public AdapterForInventoryQichuRv(InventoryQichuSearchActivity cont, RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<WareGoods> data) {
		this.cont = cont;
		this.swipe = swipe;
		this.rv = rv;
		this.data = data;
		lf = LayoutInflater.from(cont);
	}


	/**
	 * Replaces the list reference and redraws every row. The list must not be null, because
	 * getItemCount calls data.size() directly.
	 */
	public void setData(ArrayList<WareGoods> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(lf.inflate(R.layout.item_goods_inventory_qichurv, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		MyViewHolder mvh = (MyViewHolder) holder;

		// The holder tagged its ImageView in its constructor, so this load always runs on a view
		// that already carries the glideTagKey tag. The same default drawable is passed as both
		// fallback images.
		Constant.displayImageByWonderfulGlide(cont,Constant.getPhotoPixelUrl(data.get(position).getGoodsImgaddress()), R.drawable.goodphotodefault,R.drawable.goodphotodefault,  mvh.goodphoto);

		// The keyword is read again on each bind, so rows that are redrawn after the keyword
		// changes pick up the new highlighting. The name is trimmed in both branches, so the plain
		// and highlighted text match.
		if (TextUtils.isEmpty(cont.getKeyWord())){
			mvh.goodname.setText(data.get(position).getGoodsName().trim());
		}else{
			SpannableString	spStr = KeyWordUtil.matcherSearchTitle(
					Color.parseColor("#FF9A03"), data.get(position).getGoodsName().trim(), cont.getKeyWord());
			mvh.goodname.setText(spStr);
		}



		// The quantity is formatted through the shared Constant.df00 format, not shown raw.
		mvh.kucun.setText(Constant.df00.format(data.get(position).getAvailableQuantity()));
		mvh.unit.setText(data.get(position).getInventoryUnitName());
		mvh.standard.setText(data.get(position).getGoodsStandard());
		// A new listener is attached on each bind because holders are recycled, and the position
		// it stores belongs to the item bound now.
		mvh.ll.setOnClickListener(new ItemOnclick(position));
	}

	class MyViewHolder extends RecyclerView.ViewHolder{

		private ImageView goodphoto;
		private TextView goodname;
		private TextView kucun;
		private TextView standard;
		private TextView unit;
		private LinearLayout mainlayout;
		private LinearLayout ll;

		public MyViewHolder(View v) {
			super(v);

			goodphoto = (ImageView)v.findViewById(R.id.goodphoto);
			// The tag is set once per holder here, not in onBindViewHolder, so every later bind
			// reuses it.
			goodphoto.setTag(R.id.glideTagKey, "圆角");
			goodname = (TextView)v.findViewById(R.id.goodname);
			kucun = (TextView)v.findViewById(R.id.kucun);
			standard = (TextView)v.findViewById(R.id.standard);
			unit = (TextView)v.findViewById(R.id.unit);

			ll = (LinearLayout) v.findViewById(R.id.ll);
			mainlayout = (LinearLayout) v.findViewById(R.id.mainlayout);
		}
	}



	/**
	 * Row click handler built on NoFastClickListener, which calls click(View) instead of onClick.
	 */
	private class ItemOnclick extends NoFastClickListener {

		private int position;

		public ItemOnclick(int position) {
			this.position = position;
		}

		@Override
		public void click(View v) {
			int i = v.getId();
			// Only a click on the ll container opens SetInventoryActivity, and the Intent carries
			// no extras.
			if (i == R.id.ll) {
				cont.startActivity(new Intent(cont, SetInventoryActivity.class));

			}
		}
	}


}
