/*
 * Shows customer search results and starts selection of the customer the user taps. When the list
 * is empty it shows a single placeholder row that ignores taps. Choosing a customer with no
 * contact entries first opens a full-screen prompt, stored in the activity's pop field, that dims
 * the window. The prompt either starts the add-contact screen for result or selects the customer
 * anyway. Customers that have contacts are passed straight to the activity's choseCustomer. When
 * the prompt is dismissed, onDismiss restores the window's brightness and clears the activity's
 * pop reference.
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
import com.dorlevel.miyunplus.order_substitute.activity.AddOrderActivity;
import com.dorlevel.miyunplus.sell.activity.AddLianXiRenActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForAddOrderSearchCustomerRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener{
    private AddOrderActivity cont;
    private LayoutInflater lf;
    private ArrayList<KehuPojo> kehulist;
    /**
     * Empty until the add-contact button is tapped; after that it holds the id of the customer for
     * whom the add-contact screen was started.
     */
    public String addContactCustomerID="";
   public  AdapterForAddOrderSearchCustomerRv(AddOrderActivity cont,ArrayList<KehuPojo> kehulist){
        this.cont =cont;
        this.kehulist=kehulist;
        lf=LayoutInflater.from(cont);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mv=new MyViewHolder (lf.inflate(R.layout.item_addorder_searchcustomer_rv,null,false));
        return mv;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh=(MyViewHolder)holder;
        // An empty result still produces one row, because getItemCount reports 1. Its listener is
        // cleared so a recycled holder does not keep an earlier customer's click.
        if(kehulist.size()==0){
            mvh.customername.setText("暂无搜索结果");
            mvh.customername.setOnClickListener(null);
        }else{
            mvh.customername.setText(kehulist.get(position).name);
            mvh.customername.setOnClickListener(new OnItemClickListener(position));
        }
    }
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView customername;
        public MyViewHolder(View view){
            super(view);
            customername=(TextView)view.findViewById(R.id.customername);
        }
    }
    @Override
    public int getItemCount() {
        // With no results this gives one placeholder row, and otherwise one row per customer: 0
        // results gives 1 row, and 3 results give 3 rows.
        return kehulist.size()==0?1:kehulist.size();
    }

    public void choseCustomer(final KehuPojo kehu){
       // A customer whose master list is empty, meaning no contacts, gets the prompt; any other
       // customer is selected directly.
       if(kehu.getMaster().size()<1){
           // The window is dimmed to half alpha while the prompt is up; onDismiss sets it back to
           // 1.
           Constant.changeWindowAlpha(cont,0.5f);
           View view=lf.inflate(R.layout.popwindowforsavekehuinfo,null,false);
           TextView ok=(TextView)view.findViewById(R.id.ok);
           ok.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   addContactCustomerID=kehu.id;
                   Intent intent=new Intent(cont, AddLianXiRenActivity.class);
                   intent.putExtra("user",cont.user);
                   intent.putExtra("kehu",kehu);
                   intent.putExtra("master_no",0);
                   intent.putExtra("isnewkehu",false);
                   intent.putExtra("isOldkehuAddMaster",true);
                   // Started for result with request code 100 from the activity, so the result
                   // goes to the activity and not to this adapter.
                   cont.startActivityForResult(intent,100);
                   if(cont.pop!=null){
                       // Dismissing calls onDismiss, which restores the alpha and clears cont.pop.
                       cont.pop.dismiss();
                   }
               }
           });
           TextView cancle=(TextView)view.findViewById(R.id.cancle);
           cancle.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Choosing not to add a contact still selects the customer, just without one.
                   cont.choseCustomer(kehu);
                   if(cont.pop!=null){
                       cont.pop.dismiss();
                   }
               }
           });
           ok.setText("确认添加");
           cancle.setText("暂不添加");

           TextView tishitv=(TextView)view.findViewById(R.id.tishitv);
           tishitv.setText("该门店尚无联系人,要添加么?");
           cont.pop=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
           cont.pop.setTouchable(true);
           cont.pop.setOutsideTouchable(true);
           cont.pop.setBackgroundDrawable(new BitmapDrawable());
           // This adapter is the dismiss listener, so the window alpha is restored however the
           // prompt closes.
           cont.pop.setOnDismissListener(this);
           cont.pop.setAnimationStyle(R.style.popupAnimation);
           // The prompt is anchored to the activity's popwindowanchor view.
           cont.pop.showAsDropDown(cont.findViewById(R.id.popwindowanchor));
       }else{
           cont.choseCustomer(kehu);
       }
    }
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(cont, 1);
        // Cleared so that later checks of cont.pop do not act on a popup that is already closed.
        cont.pop=null;
    }



    private class OnItemClickListener extends NoFastClickListener {
        private int position;
        private OnItemClickListener(int position){
            this.position=position;
        }
        @Override
        public void click(View v) {
        // The listener is only attached when kehulist is non-empty, so this position points at a
        // real customer from the last bind.
        choseCustomer(kehulist.get(position));
        }
    }
}
