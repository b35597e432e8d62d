/*
 * Lists the warehouses passed in the 'list' extra and returns the chosen one to the caller. The
 * RecyclerView gets a vertical linear layout and an adapter built from this activity and the list.
 * change sends a warehouse back as the 'warehouse' extra with RESULT_OK and closes the screen.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.adapter.WarehouseAdapter;
import com.dorlevel.miyunplus.kuguan.pojo.Warehouse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: WarehouseListActivity
 * @Description: 仓库筛选窗口
 */
public class WarehouseListActivity extends BaseActivity{

@BindView(R.id.goback)
    ImageView goback;
@BindView(R.id.titlelayout)
    CardView titlelayout;
@BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Replaced in onCreate by the list from the intent, so the initial empty list is discarded.
     */
    private List<Warehouse> list = new ArrayList<>();

    /**
     * This screen sends no requests, so there are no messages to handle.
     */
    @Override
    protected void handlMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_list);
        ButterKnife.bind(this);
        goback.setOnClickListener(oc);
        rv.setLayoutManager(new LinearLayoutManager(this));
        list = (List<Warehouse>) getIntent().getSerializableExtra("list");
        WarehouseAdapter adapter = new WarehouseAdapter(this,list);
        rv.setAdapter(adapter);
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch(v.getId()){
            case R.id.goback:
                finish();
                break;
        }
    }

    /**
     * Public entry for reporting a selection: the warehouse goes back in the result intent under
     * 'warehouse', and the screen closes.
     */
    public void change(Warehouse warehouse){
        Intent data = new Intent();
        data.putExtra("warehouse",warehouse);
        setResult(RESULT_OK,data);
        finish();
    }
}
