/*
 * Shows customer search results for UnlineOrderListActivity, with a single placeholder row when
 * the list is empty. Tapping a row picks that customer. If the customer's master list is empty, a
 * full-screen popup anchored on the activity's popwindowanchor offers to add a contact first or to
 * skip. Otherwise the choice goes straight to the activity's choseCustomer. The popup lives in the
 * activity's pop field, and this adapter, as its dismiss listener, restores the window alpha and
 * clears that field.
 */
package com.dorlevel.miyunplus.unlinepay.adapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.AddLianXiRenActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderListActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForAddUnlineSearchCustomerRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PopupWindow.OnDismissListener{
	private UnlineOrderListActivity cont;
	private ArrayList<KehuPojo> kehulist;
	private LayoutInflater lf;
	/**
	 * Empty until the user confirms adding a contact; then it holds the id of the customer the
	 * add-contact screen was opened for.
	 */
	public String addContactCustomerID="";
	
	public AdapterForAddUnlineSearchCustomerRv(UnlineOrderListActivity cont, ArrayList<KehuPojo> kehulist) {
		this.cont = cont;
		this.kehulist = kehulist;
		this.lf = LayoutInflater.from(cont);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the layout_ attributes on the item's root are not
		// applied.
		return new MyViewHolder(lf.inflate(R.layout.item_addorder_searchcustomer_rv,null,false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder myviewholder = (MyViewHolder) holder;
		// The empty case binds the placeholder row; the listener is removed because a recycled
		// holder may still carry one from an earlier result.
		if (kehulist.size()==0){
			myviewholder.customername.setText("暂无搜索结果");
			myviewholder.customername.setOnClickListener(null);
		}else {
			myviewholder.customername.setText(kehulist.get(position).name);
			myviewholder.customername.setOnClickListener(new OnItemClickListener(position));
		}
	}
	
	@Override
	public int getItemCount() {
		// An empty list still yields one row for the placeholder: 0 results give 1 row, 3 results
		// give 3 rows.
		return kehulist.size()==0?1:kehulist.size();
	}
	
	private class MyViewHolder extends RecyclerView.ViewHolder{
		private TextView customername;
		public MyViewHolder(View itemView) {
			super(itemView);
			this.customername=itemView.findViewById(R.id.customername);
		}
	}
	private class OnItemClickListener extends NoFastClickListener {
		private int position;
		
		private OnItemClickListener(int position) {
			// The position is captured at bind time, and the click reads kehulist at that index.
			this.position = position;
		}
		
		@Override
		public void click(View v) {
			choseCustomer(kehulist.get(position));
		}
	}
	
	public void choseCustomer(final KehuPojo kehu) {
		// Only a customer with no master entries gets the prompt; one or more entries skip it.
		if (kehu.getMaster().size()<1){
			// Dims the window to half opacity while the prompt is up; onDismiss sets it back to 1.
			Constant.changeWindowAlpha(cont,(float)0.5);
			View v=lf.inflate(R.layout.popwindowforsavekehuinfo,null,false);
			TextView okit = v.findViewById(R.id.ok);
			okit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addContactCustomerID=kehu.id;
					
					Intent intent = new Intent(cont, AddLianXiRenActivity.class);
					intent.putExtra("user", cont.user);
					intent.putExtra("kehu", kehu);
					intent.putExtra("master_no",0);
					intent.putExtra("isnewkehu", false);
					intent.putExtra("isOldkehuAddMaster", true);
					// The activity receives the contact screen's result under request code 100.
					cont.startActivityForResult(intent, 100);
					if (cont.pop != null) {
						cont.pop.dismiss();
					}
				}
			});
			TextView cancle=v.findViewById(R.id.cancle);
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Skipping continues with the customer just as if it already had contacts.
					cont.choseCustomer(kehu);
					if (cont.pop != null) {
						cont.pop.dismiss();
					}
				}
			});
			okit.setText("确认添加");
			cancle.setText("暂不添加");
			TextView tishitv=v.findViewById(R.id.tishitv);
			tishitv.setText("该门店尚无联系人,要添加么?");
			// Passing true makes the popup focusable, so it takes touches and the back key while
			// shown.
			cont.pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			cont.pop.setTouchable(true);
			cont.pop.setOutsideTouchable(true);
			// A background drawable is set so the outside-touch setting can dismiss the popup on
			// older platform versions.
			cont.pop.setBackgroundDrawable(new BitmapDrawable());
			cont.pop.setOnDismissListener(this);
			cont.pop.setAnimationStyle(R.style.popupAnimation);
			cont.pop.showAsDropDown(cont.findViewById(R.id.popwindowanchor));
		}else {
			cont.choseCustomer(kehu);
		}
	}
	@Override
	public void onDismiss() {
		Constant.changeWindowAlpha(cont,(float)1);
		// Clearing pop lets the null checks in both button handlers see that no popup is open.
		cont.pop = null;
	}
}
