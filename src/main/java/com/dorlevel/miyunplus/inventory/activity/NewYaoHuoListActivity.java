/*
 * Shows a grouped list of orders for the warehouse id kept in ShareData, with every group held
 * open, and opens a screen to create an order, a detail screen per child row, or a history screen.
 * onCreate binds the views, reads the user from the intent and builds the adapter over the shared
 * data list, then fetches only if the network is up. data() hands a message from basehandler to an
 * AsyncTaskForGetYaoHuoList, and handlMessage reads that outcome's arg1 and obj. Pull-to-refresh
 * and any child screen returning RESULT_OK run the same fetch again.
 */
package com.dorlevel.miyunplus.inventory.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.adapter.AdapterForYiKuDan;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Info;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastChildItemClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetYaoHuoList;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/*
* 要货列表
* */
public class NewYaoHuoListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener{
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.nodatalayout)
    RelativeLayout nodatalayout;
    @BindView(R.id.mashangyaohuobutton)
    Button mashangyaohuobutton;
    @BindView(R.id.elv)
    ExpandableListView elv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.shenqingyaohuo)
    TextView shenqingyaohuo;
    @BindView(R.id.history)
    TextView history;
    USERPojo user;
    /**
     * The adapter is built on this exact list, so it is only ever cleared and refilled, never
     * reassigned.
     */
    ArrayList<WantGoods_List_Info>data=new ArrayList<>();
    private AdapterForYiKuDan adapter;
    @Override
    protected void handlMessage(Message msg) {
        // The spinner is stopped before the branch, so both success and failure end the refresh.
        changeSwipeRefreshLayout(swipe, false);
        switch (msg.arg1) {
            // arg1 of 0 means success and obj holds the new list; any other value keeps the old
            // rows and only shows a toast.
            case 0:
                //msg.obj是yaohuolist
                ArrayList<WantGoods_List_Info>yaohuolist= (ArrayList<WantGoods_List_Info>) msg.obj;

                // Refilling in place keeps the instance the adapter holds; assigning a new list to
                // data would leave the adapter showing stale rows.
                data.clear();
                data.addAll(yaohuolist);
                adapter.notifyDataSetChanged();
                // Groups are expanded after notifyDataSetChanged so the loop sees the new group
                // count.
                openEveryGroup();
                setData(data.size());
                break;
            default://获取失败
                CommonUtils.showToast(NewYaoHuoListActivity.this, "获取单据失败");
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_yaohuolistpage);
        // Binding must come before initView, which dereferences every bound view.
        ButterKnife.bind(this);
        getData();
        initView();
        // Offline, no fetch starts, so data stays empty and no layout switch happens.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, true);
            data();
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
    public void openEveryGroup(){
        // Collapsing and re-expanding each index keeps every group open after a reload; the count
        // comes from the adapter, which reads data.
        for(int i=0;i<adapter.getGroupCount();i++){
            elv.collapseGroup(i);
            elv.expandGroup(i);
        }
    }
    /**
     * 获取相关信息
     */
    private void getData() {
        // user is only read again by the history click, which forwards it as the "user" extra.
        user = (USERPojo) getIntent().getSerializableExtra("user");
    }

    private void initView() {
        // The spinner is drawn from 0 down to 40dp, converted to pixels for this screen's density.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        homebutton.setOnClickListener(this);
        mashangyaohuobutton.setOnClickListener(this);
        shenqingyaohuo.setOnClickListener(this);
        history.setOnClickListener(this);
        elv.setOnGroupClickListener(this);
        elv.setOnChildClickListener(new OnChildItemClickListener());
        adapter=new AdapterForYiKuDan(NewYaoHuoListActivity.this,data);
        elv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Each view is tested in its own if rather than an else-if chain; a view can match only
        // one of them.
        if (v == homebutton) {
            finish();
        }

        if (v == mashangyaohuobutton||v==shenqingyaohuo) {
                Intent intent = new Intent();
                intent.setClass(NewYaoHuoListActivity.this, AddYiKuDanZhuangCheActivity.class);
                // Request code 1 is not checked later; onActivityResult reacts only to the result
                // code.
                startActivityForResult(intent, 1);

        }
        if (v == history) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityForYiHuoAndYaoHuoHistory.class);
            intent.putExtra("user", user);
            intent.putExtra("type",true);
            startActivity(intent);
        }


    }

    @Override
    public void onRefresh() {
        // The pull gesture has already shown the spinner, so the offline path must hide it again.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            data();
        }
    }

    /**
     * Returning true consumes every group tap, so users cannot collapse the groups that
     * openEveryGroup keeps open.
     */
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * 设置界面
     */
    private void setData(int length) {
        // With 0 rows, the list and shenqingyaohuo are hidden and nodatalayout is shown; 1 or more
        // rows reverses all three.
        if (length < 1) {
            swipe.setVisibility(View.GONE);
            nodatalayout.setVisibility(View.VISIBLE);
            shenqingyaohuo.setVisibility(View.GONE);
        } else {
            swipe.setVisibility(View.VISIBLE);
            nodatalayout.setVisibility(View.GONE);
            shenqingyaohuo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 联网获取数据
     */
    private void data() {

        HashMap<String, Object> params = new HashMap<>();
        // The stored warehouse id is sent as in_wh_id and is the only filter on the request.
        String wh_id = ShareData.getShareStringData("wh_id");
        params.put("in_wh_id", wh_id);
        // The request carries the saved cookie for Constant.domain and the params assembled for
        // GET against the "wantGoods/list" path.
        AsyncTaskForGetYaoHuoList task = new AsyncTaskForGetYaoHuoList(Constant.getCookie(this, Constant.domain), Constant.assembleParam(params, "GET"), "wantGoods/list", basehandler.obtainMessage(1));
        // THREAD_POOL_EXECUTOR lets this run in parallel with other AsyncTasks instead of queuing
        // on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});

    }
    class OnChildItemClickListener extends NoFastChildItemClickListener{
        @Override
        public void onChildItemClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The group supplies the warehouse name, and the child at childPosition in that
            // group's list supplies orderno and id.
            WantGoods_List_Info info=adapter.getGroup(groupPosition);
            Intent intent=new Intent(NewYaoHuoListActivity.this, YiKuDanZhuangCheActivity.class);
            intent.putExtra("cangkuname",info.wh_name);
            intent.putExtra("orderno",info.list.get(childPosition).orderno);
            intent.putExtra("id",info.list.get(childPosition).id);
            startActivityForResult(intent,1);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, and only when online; a cancelled child screen leaves the list
        // and spinner untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                boolean _net_ok = IsWebCanBeUse.isWebCanBeUse(this);
                if (_net_ok) {
                    changeSwipeRefreshLayout(swipe, true);
                    data();
                }
                break;

            default:
                break;
        }
    }

}
