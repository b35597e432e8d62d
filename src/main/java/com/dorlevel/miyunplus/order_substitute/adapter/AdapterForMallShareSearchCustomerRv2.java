/*
 * Lists customers found by a search on the share screen and hands the tapped one to
 * MallShareActivity2.choseCustomer. An empty result still shows one row, with a no-results text
 * and no click handler. A customer whose master list is empty first gets a popup offering to add a
 * contact: confirming records the customer id and opens AddLianXiRenActivity for result, while
 * declining selects the customer directly. The popup is kept in the activity's shared pop field
 * and cleared on dismiss.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallShareActivity2;
import com.dorlevel.miyunplus.sell.activity.AddLianXiRenActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForMallShareSearchCustomerRv2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    private LayoutInflater lf;

    private MallShareActivity2 cont;
    private ArrayList<KehuPojo> kehulist;
    /**
     * Id of the customer whose add-contact screen was last opened from the popup; empty until
     * then.
     */
    public String addContactCustomerID = "";

    public AdapterForMallShareSearchCustomerRv2(MallShareActivity2 cont, ArrayList<KehuPojo> kehulist) {
        this.cont = cont;
        this.kehulist = kehulist;
        this.lf = LayoutInflater.from(cont);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = lf.inflate(R.layout.item_addorder_searchcustomer_rv, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // Pairs with getItemCount returning 1 for an empty list, so position 0 is the no-results
        // row and kehulist is never indexed.
        if (kehulist.size() == 0) {
            mvh.customername.setText("暂无搜索结果");
            mvh.customername.setOnClickListener(null);
        } else {
            mvh.customername.setText(kehulist.get(position).name);
            mvh.customername.setOnClickListener(new OnItemClickListener(position));
        }
    }

    private class OnItemClickListener extends NoFastClickListener {
        private int position;

        private OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            choseCustomer(kehulist.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the no-results message.
        return kehulist.size() == 0 ? 1 : kehulist.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customername;

        public MyViewHolder(View itemView) {
            super(itemView);
            customername = (TextView) itemView.findViewById(R.id.customername);
        }
    }


    public void choseCustomer(final KehuPojo kehu) {

        // An empty master list means the customer has no contact, so selection is deferred until
        // the user chooses in the popup.
        if (kehu.getMaster().size() < 1) {// 如果是老客户添加联系人
            Constant.changeWindowAlpha(cont, 0.5f);
            View addContactShowView = lf.inflate(R.layout.popwindowforsavekehuinfo, null, false);
            final TextView addContact = (TextView) addContactShowView.findViewById(R.id.ok);
            addContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before starting the screen, so the id remains available after the
                    // result comes back with request code 100.
                    addContactCustomerID = kehu.id;
                    Intent addContactIntent = new Intent(cont, AddLianXiRenActivity.class);
                    addContactIntent.putExtra("user", cont.user);
                    addContactIntent.putExtra("kehu", kehu);
                    addContactIntent.putExtra("master_no", 0);
                    addContactIntent.putExtra("isnewkehu", false);
                    addContactIntent.putExtra("isOldkehuAddMaster", true);
                    cont.startActivityForResult(addContactIntent, 100);

                    if (cont.pop != null) {
                        cont.pop.dismiss();
                    }
                }
            });
            TextView noAddTv = (TextView) addContactShowView.findViewById(R.id.cancle);
            noAddTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Declining selects the customer without adding a contact, the same as a
                    // customer that already has one.
                    cont.choseCustomer(kehu);

                    if (cont.pop != null) {
                        cont.pop.dismiss();
                    }
                }
            });
            addContact.setText("确认添加");
            noAddTv.setText("暂不添加");
            TextView textView = (TextView) addContactShowView.findViewById(R.id.tishitv);
            textView.setText("该门店尚无联系人,要添加么?");
            cont.pop = new PopupWindow(addContactShowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            cont.pop.setTouchable(true);
            cont.pop.setOutsideTouchable(true);
            cont.pop.setBackgroundDrawable(new BitmapDrawable());
            cont.pop.setOnDismissListener(this);
            cont.pop.setAnimationStyle(R.style.popupAnimation);
            // Unlike the quantity popup, this one is shown as a drop-down below the anchor view.
            cont.pop.showAsDropDown(cont.findViewById(R.id.popwindowanchor));

        } else {
            cont.choseCustomer(kehu);
        }

    }

    @Override
    public void onDismiss() {
        // Restores the full alpha set to 0.5 when the popup opened, and clears the shared
        // reference so later null checks see no popup.
        Constant.changeWindowAlpha(cont, 1f);
        cont.pop = null;
    }
}
