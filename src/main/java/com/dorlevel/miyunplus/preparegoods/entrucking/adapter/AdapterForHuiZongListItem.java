/*
 * Lists one customer's goods inside a row of AdapterForHuiZongList, showing name, quantity, price,
 * spec, barcode and total. Tapping a row opens HuiZongLookKeHuListActivity with the goods id plus
 * the loadingId and customerIds read from the hosting HuiZongDetailsActivity.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongLookKeHuListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheHuiZongListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForHuiZongListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	private ArrayList<ZhuangCheHuiZongListPojo.ZJList> mData;
	private HuiZongDetailsActivity context;

	public AdapterForHuiZongListItem(HuiZongDetailsActivity context, ArrayList<ZhuangCheHuiZongListPojo.ZJList> mData) {
		this.mData = mData;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new CutomHolder(inflater.inflate(R.layout.item_truckdetails_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		CutomHolder hodler = (CutomHolder) holder;
		hodler.goodsName.setText(mData.get(position).getGoodsName());
		// Quantity is getSaleNum() followed directly by getSale() with no separator. Price is
		// getTaxprice(), then "/", then getSale(), e.g. 12.5 and X give "12.5/X".
		hodler.goodsNum.setText( mData.get(position).getSaleNum() + mData.get(position).getSale());
		hodler.goodsPrice.setText(mData.get(position).getTaxprice()+"/"+mData.get(position).getSale());
		hodler.goodsGuige.setText(mData.get(position).getGoodsStandard());
		hodler.goodsBar.setText("条码："+mData.get(position).getGoodsBarcode());
		hodler.goodsTotalPrice.setText("总额："+mData.get(position).getTaxamount());
		// The goodsType icon is shown on every row.
		hodler.goodsType.setVisibility(View.VISIBLE);
		// A new listener per bind captures this row's position.
		hodler.linearMain.setOnClickListener(new ItemClickListener(position,hodler));
	}

	@Override
	public int getItemCount() {
		// mData must be non-null.
		return mData.size();
	}

	class CutomHolder extends RecyclerView.ViewHolder {
		private TextView goodsName;// 商品名称
		private TextView goodsPrice;// 商品价格
		private TextView goodsGuige;// 商品规格
		private TextView goodsNum;// 商品数量
		private TextView goodsBar;// 商品条码
		private TextView goodsTotalPrice;//商品总额
		private ImageView goodsType;// 商品赠品图标
		private LinearLayout linearMain;
		public CutomHolder(View view) {
			super(view);
			goodsName =  view.findViewById(R.id.goods_name);
			goodsPrice =  view.findViewById(R.id.goods_price);
			goodsGuige =  view.findViewById(R.id.goods_guige);
			goodsNum =  view.findViewById(R.id.goods_num);
			goodsBar =  view.findViewById(R.id.goods_bar);
			goodsTotalPrice =  view.findViewById(R.id.goods_totalprice);
			goodsType =  view.findViewById(R.id.goods_type);
			linearMain = view.findViewById(R.id.relative_main);
		}
	}
	/**
	 * A tap anywhere in linearMain opens the customer list for this goods item.
	 */
	private class ItemClickListener extends NoFastClickListener {
		private CutomHolder mvh;
		private int position;
		public ItemClickListener(int pos, CutomHolder holder) {
			this.mvh = holder;
			this.position = pos;
		}

		@Override
		public void click(View v) {
			if(v == mvh.linearMain){
				Intent intent = new Intent(context,HuiZongLookKeHuListActivity.class);
				intent.putExtra("goodsId",mData.get(position).getGoodsId());
				// loadingId and customerIds are read from the activity when the row is tapped, not
				// when it is bound.
				intent.putExtra("loadingId",context.loadingId);
				intent.putExtra("customerIds",context.customerIds);
				context.startActivity(intent);
			}
		}
	}
}
