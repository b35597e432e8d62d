/*
 * Lists the warehouse bills passed in by the caller and closes when the back button is tapped.
 * onCreate takes the list from the Intent extra "data" and hands it to AdapeterForWarehousebill in
 * a vertical RecyclerView. No background work runs, so handlMessage has nothing to handle.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.adapter.AdapeterForWarehousebill;
import com.dorlevel.miyunplus.sell.pojo.WarehouseSellbill;

import java.util.ArrayList;
import java.util.List;

public class WarehouseBillActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    
    @BindView(R.id.rv)
    RecyclerView rv;
    
    private List<WarehouseSellbill> list = new ArrayList<>();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warehouse_bill);
        
        ButterKnife.bind(this);

        // oc is inherited from BaseActivity; back is the only view it is attached to here.
        back.setOnClickListener(oc);
        
        // The extra replaces the empty default list; the cast is unchecked, so the extra must hold
        // WarehouseSellbill items.
        list = (List<WarehouseSellbill>) getIntent().getSerializableExtra("data");
        
        AdapeterForWarehousebill afw = new AdapeterForWarehousebill(WarehouseBillActivity.this, list);
        rv.setLayoutManager(new LinearLayoutManager(WarehouseBillActivity.this));
        rv.setAdapter(afw);
	}
    
    @Override
    protected void handlMessage(Message msg) {

    }
    
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // Whatever view reaches btnOnClick, the screen finishes after the base handling.
        finish();
    }
}
