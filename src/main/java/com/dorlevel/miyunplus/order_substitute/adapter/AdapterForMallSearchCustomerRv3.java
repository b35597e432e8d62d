/*
 * Shows customer search results for MallOrderActivity3 and passes a tapped customer to that
 * activity's choseCustomer. When the customer's master list is empty, it first opens a full-screen
 * popup, kept in the activity's pop field, that offers to add a contact through
 * AddLianXiRenActivity or to continue without one. While the popup is open the window is dimmed to
 * half alpha. onDismiss restores the alpha and clears cont.pop, so each way of closing the popup
 * ends in the same state.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.sell.activity.AddLianXiRenActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForMallSearchCustomerRv3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    private MallOrderActivity3 cont;
    private ArrayList<KehuPojo> kehulist;
    private LayoutInflater lf;
    /**
     * Holds the id of the customer whose add-contact screen was last opened from the popup, and
     * stays empty until then; it is public and is not read inside this adapter.
     */
    public String addContactCustomerID="";

    public AdapterForMallSearchCustomerRv3(MallOrderActivity3 cont, ArrayList<KehuPojo> kehulist) {
        this.cont = cont;
        this.kehulist = kehulist;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_addorder_searchcustomer_rv, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // An empty list still yields one row (see getItemCount), so position 0 shows placeholder
        // text. Its click listener is cleared so that a recycled holder does not keep a listener
        // bound to an old customer.
        if(kehulist.size()==0){
            mvh.customername.setText("暂无搜索结果");
            mvh.customername.setOnClickListener(null);
        }else {
            mvh.customername.setText(kehulist.get(position).name);
            mvh.customername.setOnClickListener(new OnItemClickListener(position));
        }

    }

    @Override
    public int getItemCount() {
        // Reserves one row for the placeholder when there are no results: 0 results give 1 row, 3
        // results give 3 rows.
        return kehulist.size()==0?1:kehulist.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView customername;

        public MyViewHolder(View convertView) {
            super(convertView);
            customername = (TextView) convertView.findViewById(R.id.customername);
        }
    }

    /**
     * 选择客户进入下一步(门店无联系人时先弹窗询问是否添加)
     */
    public void choseCustomer(final KehuPojo kehu) {
        // A master list with fewer than one entry means the customer has no contacts, so the user
        // is asked before continuing.
        if(kehu.getMaster().size()<1){
            Constant.changeWindowAlpha(cont, 0.5f);
            View popview = lf.inflate(R.layout.popwindowforsavekehuinfo, null, false);
            TextView okbutton = (TextView) popview.findViewById(R.id.ok);
            okbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addContactCustomerID=kehu.id;
                    Intent addlianxirenintent = new Intent(cont, AddLianXiRenActivity.class);

                    addlianxirenintent.putExtra("user", cont.user);
                    addlianxirenintent.putExtra("kehu", kehu);
                    addlianxirenintent.putExtra("master_no", 0);
                    addlianxirenintent.putExtra("isnewkehu", false);
                    addlianxirenintent.putExtra("isOldkehuAddMaster", true);
                    // Request code 100 identifies this launch when the activity receives the
                    // result; dismissing the popup afterwards triggers onDismiss, which undims the
                    // window.
                    cont.startActivityForResult(addlianxirenintent, 100);
                    if(cont.pop != null){
                        cont.pop.dismiss();
                    }
                }
            });
            TextView cancelbutton =(TextView) popview.findViewById(R.id.cancle);
            cancelbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining continues with the customer as is, the same as the no-popup path
                    // below.
                    cont.choseCustomer(kehu);
                    if(cont.pop != null){
                        cont.pop.dismiss();
                    }
                }
            });
            okbutton.setText("确认添加");
            cancelbutton.setText("暂不添加");
            TextView cancelbuttontext = (TextView) popview.findViewById(R.id.tishitv);
            cancelbuttontext.setText("该门店尚无联系人,要添加么?");
            // The popup is focusable and fills the screen; the empty BitmapDrawable background
            // lets outside touches and back presses dismiss it.
            cont.pop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            cont.pop.setTouchable(true);
            cont.pop.setOutsideTouchable(true);
            cont.pop.setBackgroundDrawable(new BitmapDrawable());
            // Registers this adapter so that every dismissal, including outside taps, runs
            // onDismiss and resets the shared pop field.
            cont.pop.setOnDismissListener(AdapterForMallSearchCustomerRv3.this);
            cont.pop.setAnimationStyle(R.style.popupAnimation);

            cont.pop.showAsDropDown(cont.findViewById(R.id.popwindowanchor));
        }else {
            cont.choseCustomer(kehu);
        }
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(cont, 1.0f);
        // Clearing the reference stops the button handlers from dismissing a popup that is already
        // closed.
        cont.pop = null;
    }


    private class OnItemClickListener extends NoFastClickListener {
        private int position;

        private OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
           // Uses the position captured when the row was bound, so the click resolves against the
           // list as it is at click time.
           choseCustomer(kehulist.get(position));
        }
    }
}
