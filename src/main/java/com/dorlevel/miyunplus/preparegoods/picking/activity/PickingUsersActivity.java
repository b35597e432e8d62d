/*
 * Shows the users picking one order, fetched from the server and limited to those that have a
 * name. onCreate binds the views, then init sets the title from the "orderno" extra, wires the
 * list and starts the first load. getDate sends the request with the "id" extra, and handlMessage
 * refills list and toggles the empty hint; a swipe repeats the same request.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.PickingUsersAdapter;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickUser;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * 拣货用户显示页面
 */
public class PickingUsersActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.orderno)
    TextView orderno;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Handed to the adapter in init; it is cleared and refilled in place, never reassigned.
     */
    private List<PickUser> list = new ArrayList<>();
    private PickingUsersAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_users);
        // Binding must come before init, which uses every bound field.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        orderno.setText(getIntent().getStringExtra("orderno"));
        back.setOnClickListener(oc);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        adapter=new PickingUsersAdapter(this, list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        getDate();
    }

    @Override
    public void onRefresh() {
        getDate();
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if(v.getId()==R.id.back){
            finish();
        }
    }

    private void getDate() {
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            changeSwipeRefreshLayout(swipe, true);
            String cookie= Constant.getCookie(this,Constant.domain);
            // company_id is sent both as sysOfficeId and as company_id, together with the stored
            // user id and the intent's id, for example
            // "?sysOfficeId=5&company_id=5&user_id=9&id=42".
            String param="?sysOfficeId="+ShareData.getShareStringData("company_id")+
                    "&company_id="+ShareData.getShareStringData("company_id")+
                    "&user_id="+ShareData.getShareStringData("id")+
                    "&id="+getIntent().getStringExtra("id");
            // The reply is posted with what 0 and read in handlMessage.
            AsyncTaskForCommon asyncTaskForCommon=new AsyncTaskForCommon(cookie,param,"picking/getPickUser",basehandler.obtainMessage(0));
            asyncTaskForCommon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
        }else{
            changeSwipeRefreshLayout(swipe, false);
            Constant.showToast(this,"当前网络不可用");
        }
    }

    @Override
    protected void handlMessage(Message msg) {
        changeSwipeRefreshLayout(swipe, false);
        switch (msg.what){
            case 0:
                if(msg.arg1==0){
                    // obj holds a JSON array; the TypeToken keeps the List<PickUser> element type,
                    // so Gson turns each entry into a PickUser.
                    List<PickUser> listTem= Constant.g.fromJson(String.valueOf(msg.obj),new TypeToken<List<PickUser>>(){}.getType());
                    list.clear();
                    for (int i=0;i<listTem.size();i++){
                        // Entries whose name is null or empty are dropped; for example, three
                        // users with one blank name give two rows.
                        if(!TextUtils.isEmpty(listTem.get(i).getName())){
                            list.add(listTem.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if(list.size()>0){
                        empty.setVisibility(View.GONE);
                    }else{
                        empty.setVisibility(View.VISIBLE);
                    }
                }else{
                    // On failure the previous rows stay and the error text is shown as a toast.
                    if(list.size()>0){
                        empty.setVisibility(View.GONE);
                    }else{
                        empty.setVisibility(View.VISIBLE);
                    }
                    Constant.showToast(this,String.valueOf(msg.obj));
                }
                break;
        }
    }
}
