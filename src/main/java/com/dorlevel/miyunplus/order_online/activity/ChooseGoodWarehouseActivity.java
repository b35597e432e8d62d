/*
 * Shows the warehouse entries passed in the launching intent for one good as a vertical list, with
 * the good's name as a heading. onCreate reads the extras first, then initView binds the views and
 * hands the list to AdapterForChooseGoodWarehouse. The back view closes the screen.
 */
package com.dorlevel.miyunplus.order_online.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_online.adapter.AdapterForChooseGoodWarehouse;
import com.dorlevel.miyunplus.order_online.pojo.Good_WareHouseListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class ChooseGoodWarehouseActivity extends BaseActivity {

    RecyclerView rv;
    TextView goodname;
    View back;
    /**
     * Read from the "position" extra, or 0 when that extra is absent; it is public, so it can be
     * read from outside this class.
     */
    public int position;
    ArrayList<Good_WareHouseListPojo.Warehouse_list> data;
    AdapterForChooseGoodWarehouse adapterForChooseGoodWarehouse;

    /**
     * Empty, so this screen acts on no handler messages.
     */
    @Override
    protected void handlMessage(Message msg) {

    }

    OnClick oc=new OnClick();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderbilldetail_choosegoodwarehouse);
        position=getIntent().getIntExtra("position",0);
        // Unchecked cast of the serialized extra; if "warehouse_list" is missing, data is null and
        // is passed to the adapter as it is.
        data= (ArrayList<Good_WareHouseListPojo.Warehouse_list>) getIntent().getSerializableExtra("warehouse_list");
        initView();
    }

    private void initView() {
        back=findViewById(R.id.back);
        back.setOnClickListener(oc);
        goodname= (TextView) findViewById(R.id.goodname);
        goodname.setText(getIntent().getStringExtra("goodname"));
        rv= (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapterForChooseGoodWarehouse=new AdapterForChooseGoodWarehouse(this,data);
        rv.setAdapter(adapterForChooseGoodWarehouse);

    }

    class OnClick extends NoFastClickListener{

        @Override
        public void click(View v) {
            // The back view is the only view this listener is attached to, so every other click is
            // ignored.
            if (v==back){
                finish();
            }
        }
    }

}
