/*
 * Shows a read-only list of bill records in a RecyclerView: each row, inflated from
 * item_payment_detail, gets its 1-based index, order number, date and amount, with the amount
 * written twice, once after a yuan sign and once bare. The adapter keeps the caller's list by
 * reference, so the owner must call notifyDataSetChanged after changing it.
 */
package com.dorlevel.miyunplus.payment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.payment.pojo.BillDetailPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AdapterForPaymentDetailRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式

	private LayoutInflater lf;
	private Context cont;
	private ArrayList<BillDetailPojo> list;

	public AdapterForPaymentDetailRv(Context cont,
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

		return new MyViewHolder(lf.inflate(R.layout.item_payment_detail,
				parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final MyViewHolder myHolder = (MyViewHolder) holder;
		// Rows map one-to-one onto list indices, so the list must not change between getItemCount
		// and binding without a notify call.
		final BillDetailPojo pojo = list.get(position);
		myHolder.no.setText(pojo.orderno);
		// Concatenation runs left to right, so position 0 becomes 1 and then "1.".
		myHolder.num.setText(position+1+".");
		// order_date is parsed as a number and passed to format, which reads a Number as epoch
		// milliseconds; a non-numeric string throws NumberFormatException and a null one throws
		// NullPointerException.
		myHolder.time.setText(""+ sdf.format(Double.parseDouble(pojo.order_date)) + "");
		myHolder.money.setText( "￥" + pojo.getmoney);
		myHolder.money1.setText( "" + pojo.getmoney);

	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView num;
		TextView no;
		TextView time;
		TextView money;
		TextView money1;

		public MyViewHolder(View view) {
			super(view);
			no = (TextView) view.findViewById(R.id.no);
			time = (TextView) view.findViewById(R.id.time);
			money = (TextView) view.findViewById(R.id.money);
			money1 = (TextView) view.findViewById(R.id.money1);
			num = (TextView) view.findViewById(R.id.num);
		}

	}

}
