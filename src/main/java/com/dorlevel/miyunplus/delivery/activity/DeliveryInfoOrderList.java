/*
 * Shows a list of DeliveryInfoOrders, passed in under the "orders" key, in a vertical
 * RecyclerView. onCreate reads the list from the saved state when one exists and otherwise from
 * the launching intent. onSaveInstanceState writes it back under the same key, so a recreated
 * activity keeps the list. The back view closes the screen, and onDestroy clears pending work on
 * the adapter class's static h.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDeliveryOrderList;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfoOrders;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class DeliveryInfoOrderList extends BaseActivity {
   View back;
   DeliveryInfoOrderList.Onclick clickListener=new DeliveryInfoOrderList.Onclick();
    RecyclerView rv;
    AdapterForDeliveryOrderList adapterForDeliveryOrderList;
    ArrayList<DeliveryInfoOrders> data;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_order_list);
        // Saved state takes priority over the intent, so after recreation the list stored in
        // onSaveInstanceState is used.
        if (savedInstanceState!=null){
            data= (ArrayList<DeliveryInfoOrders>) savedInstanceState.getSerializable("orders");
        }else {
            data = (ArrayList<DeliveryInfoOrders>) getIntent().getSerializableExtra("orders");
        }if (data==null)finish();
        back=findViewById(R.id.back);
        back.setOnClickListener(clickListener);
        rv= (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm=new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        adapterForDeliveryOrderList=new AdapterForDeliveryOrderList(this,data);
        rv.setAdapter(adapterForDeliveryOrderList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending callback and message. It is skipped
        // when no adapter was created or h is null.
        if (adapterForDeliveryOrderList!=null&&AdapterForDeliveryOrderList.h!=null)
            AdapterForDeliveryOrderList.h.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("orders",data);
    }

    class Onclick extends NoFastClickListener{
        @Override
        public void click(View v) {
            // The view is matched by identity with back, so other views using this listener do
            // nothing.
            if (v==back){
                DeliveryInfoOrderList.this.finish();
            }
        }
    }
    @Override
    protected void handlMessage(Message msg) {

    }
}
