/*
 * Lists the bills that can be picked on the payment screen. Each row shows the order number, the
 * date, the amount formatted by Constant.df00 and a check box that mirrors the item's ischose
 * flag. Tapping a row's buttonlayout flips that flag in the shared list and updates the box.
 * Unticking an item also clears the activity's allchoserb without firing its listener.
 */
package com.dorlevel.miyunplus.payment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.payment.pojo.BillDetailPojo;
import com.dorlevel.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AdapterForPaymentRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式

	private LayoutInflater lf;
	/**
	 * The concrete activity type is needed because the click listener reaches allchoserb and
	 * re-registers the activity as its listener.
	 */
	private PaymentActivity cont;
	private ArrayList<BillDetailPojo> list;

	public AdapterForPaymentRv(PaymentActivity cont,
			ArrayList<BillDetailPojo> list) {
		this.cont = cont;
		this.list = list;
		lf = LayoutInflater.from(cont);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		return new MyViewHolder(lf.inflate(R.layout.item_payment, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final MyViewHolder myHolder = (MyViewHolder) holder;
		final BillDetailPojo pojo = list.get(position);
		// A new listener is made on every bind, so a recycled holder always carries the position
		// of its latest binding.
		myHolder.buttonlayout.setOnClickListener(new ItemClickListener(
				myHolder, position));

		myHolder.no.setText( "" + pojo.orderno );
		myHolder.time.setText(""+ sdf.format(Double.parseDouble(pojo.order_date)) + "");
		myHolder.money.setText( "￥" + Constant.df00.format(pojo.getmoney ));
		
		
		
		// 因为View是复用的，也就是说，必须有一个判断条件，否则重复点击也会绑定到之前绑定过的地址
		if (list.get(position).ischose) {
			myHolder.cb.setChecked(true);
		} else {
			myHolder.cb.setChecked(false);
		}
	}

	/**
	 * Reads and writes list entries by the index captured at bind time, so the list must not be
	 * reordered without rebinding the rows.
	 */
	class ItemClickListener implements View.OnClickListener {
		public int position;
		public MyViewHolder mvh;

		public ItemClickListener(MyViewHolder mvh, int position) {
			this.position = position;
			this.mvh = mvh;
		}

		@Override
		public void onClick(View view) {
			// The flag in the list, not the check box state, decides the toggle, so the model
			// stays the source of truth across view reuse.
			if (list.get(position).ischose) {
				list.get(position).ischose = false;
				mvh.cb.setChecked(false);
				// The listener is removed before setChecked(false) so the activity's own change
				// handler does not run for this change, and it is put back right after; ticking an
				// item never sets allchoserb.
				cont.allchoserb.setOnCheckedChangeListener(null);
				cont.allchoserb.setChecked(false);
				cont.allchoserb.setOnCheckedChangeListener(cont);

			} else {
				list.get(position).ischose = true;
				mvh.cb.setChecked(true);
			}
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView no;
		TextView time;
		TextView money;
		CheckBox cb;
		View buttonlayout;

		public MyViewHolder(View view) {
			super(view);
			no = (TextView) view.findViewById(R.id.no);
			time = (TextView) view.findViewById(R.id.time);
			money = (TextView) view.findViewById(R.id.money);
			cb = (CheckBox) view.findViewById(R.id.cb);
			buttonlayout = view.findViewById(R.id.buttonlayout);
		}

	}
}
