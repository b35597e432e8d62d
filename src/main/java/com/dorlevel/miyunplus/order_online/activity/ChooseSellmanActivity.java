/*
 * Lists the salespeople passed in the launching intent for selection. AdapterForChooseSellMan
 * receives both that list and the id from the "sellmanid" extra. Views are bound in initView after
 * the extras are read, and the back view closes the screen.
 */
package com.dorlevel.miyunplus.order_online.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_online.adapter.AdapterForChooseSellMan;
import com.dorlevel.miyunplus.order_online.pojo.SellmanPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class ChooseSellmanActivity extends BaseActivity {

    RecyclerView rv;
    AdapterForChooseSellMan adapterForChooseSellMan;
    Onclick oc=new Onclick();
    View back;
    /**
     * onCreate replaces this empty list with the "sellmanlist" extra, so it becomes null when that
     * extra is absent.
     */
    ArrayList<SellmanPojo.Sellman> data=new ArrayList<>();
    /**
     * Id taken from the launching intent and passed to the adapter unchanged; it is null when the
     * extra is missing.
     */
    String sellmanid;
    @Override
    protected void handlMessage(Message msg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosesellman);
        sellmanid=getIntent().getStringExtra("sellmanid");
        data= (ArrayList<SellmanPojo.Sellman>) getIntent().getSerializableExtra("sellmanlist");
        initView();
    }

    private void initView() {
        back=findViewById(R.id.back);
        back.setOnClickListener(oc);
        rv= (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapterForChooseSellMan=new AdapterForChooseSellMan(this,data,sellmanid);
        rv.setAdapter(adapterForChooseSellMan);

    }

    class Onclick extends NoFastClickListener{

        @Override
        public void click(View v) {
            // Back is the only view wired to this listener; other views are ignored.
            if (v==back){
                finish();
            }
        }
    }
}
