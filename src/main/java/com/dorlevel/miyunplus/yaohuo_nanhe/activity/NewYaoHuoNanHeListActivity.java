/*
 * Shows a warehouse's list of groups in an expandable list, loaded from the "wantGoods/list"
 * request for the warehouse id saved under "wh_id", with pull-to-refresh and an empty-state
 * layout. onCreate, onRefresh and onActivityResult all start the load through data(). The result
 * comes back as a Message to handlMessage, which refills the shared data list, opens every group
 * and switches between list and empty views. Tapping a child, or one of the add buttons, opens
 * another screen with request code 1, and any RESULT_OK return reloads the list.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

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
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Info;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.AdapterForYiKuDan;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastChildItemClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetYaoHuoList;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class NewYaoHuoNanHeListActivity extends BaseActivity implements View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener ,ExpandableListView.OnGroupClickListener {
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
    /**
     * Created in onCreate around the data list, so it renders whatever that list holds after
     * notifyDataSetChanged.
     */
    private AdapterForYiKuDan adapter;
    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    ArrayList<WantGoods_List_Info> data = new ArrayList<>();
    /**
     * Read from the "user" intent extra and only passed on to the history screen; it is null if
     * the caller left it out.
     */
    USERPojo user;
    @Override
    protected void handlMessage(Message msg) {
        //从网络获取到数据后填充列表
        changeSwipeRefreshLayout(swipe, false);
        // Only arg1 == 0 counts as success. The spinner is stopped first, so it stops on failure
        // too, and on failure the old rows stay on screen.
        if (msg.arg1 != 0) {
            CommonUtils.showToast(this, "获取单据失败");
        } else {
            ArrayList<WantGoods_List_Info> parse = (ArrayList<WantGoods_List_Info>) msg.obj;
            // Clearing then adding keeps the adapter's list reference valid, and replaces rather
            // than appends on each refresh.
            data.clear();
            data.addAll(parse);
            adapter.notifyDataSetChanged();
            // Groups are reopened after every reload because the adapter's group count may have
            // changed.
            openEveryGroup();
            setData(data.size());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_yaohuolistpage);
        ButterKnife.bind(this);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        // Pulls the refresh spinner down to 40dp, converted to pixels for this screen's density.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        homebutton.setOnClickListener(this);
        mashangyaohuobutton.setOnClickListener(this);
        shenqingyaohuo.setOnClickListener(this);
        history.setOnClickListener(this);
        elv.setOnGroupClickListener(this);
        elv.setOnChildClickListener(new OnChildItemClickListener());
        adapter = new AdapterForYiKuDan(this, data);
        elv.setAdapter(adapter);
        // The spinner is turned on before the first load and turned off in handlMessage. Without a
        // network no request is made and the empty layout stays as the layout file sets it.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, true);
            data();
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each group is collapsed and then expanded, so all groups end up open. Because onGroupClick
     * consumes clicks, the user cannot close them again.
     */
    public void openEveryGroup() {//打开所有组
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elv.collapseGroup(i);
            elv.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        // These are separate checks, not else-if; each view matches at most one of them.
        if (v == homebutton) {
            finish();
        }
        if (v == mashangyaohuobutton||v==shenqingyaohuo) {
            Intent intent = new Intent();
            intent.setClass(this, AddYiKuDanZhuangCheActivity.class);
            // Request code 1 is shared with the child-click screen; onActivityResult does not tell
            // them apart.
            startActivityForResult(intent, 1);
        }
        if(v==history){
            Intent intent = new Intent();
            intent.setClass(this, ActivityForYiHuoAndYaoHuoHistory.class);
            intent.putExtra("user",user);
            intent.putExtra("type",true);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, so it has to be hidden here when no
        // request will follow.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            data();
        }
    }

    private void setData(int size) {
        // Any count below 1 hides the list and the apply link and shows the empty layout. For
        // example, 0 rows gives nodatalayout VISIBLE and swipe GONE, and 3 rows gives the reverse.
        if (size < 1) {
            swipe.setVisibility(View.GONE);
            nodatalayout.setVisibility(View.VISIBLE);
            shenqingyaohuo.setVisibility(View.GONE);
        } else {
            swipe.setVisibility(View.VISIBLE);
            nodatalayout.setVisibility(View.GONE);
            shenqingyaohuo.setVisibility(View.VISIBLE);
        }
    }

    private void data() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("in_wh_id", ShareData.getShareStringData("wh_id"));
        // Runs on the thread pool rather than AsyncTask's serial default, so it is not queued
        // behind other tasks. The message from basehandler carries what handlMessage reads.
        new AsyncTaskForGetYaoHuoList(Constant.getCookie(this, Constant.domain),
                Constant.assembleParam(params, "GET"), "wantGoods/list", basehandler.obtainMessage(1))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code. Without a network the reload is
        // skipped and no message is shown.
        if (resultCode == RESULT_OK) {
            if (IsWebCanBeUse.isWebCanBeUse(this)) {
                changeSwipeRefreshLayout(swipe, true);
                data();
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click so groups cannot be collapsed or expanded by tapping.
        return true;
    }

    class OnChildItemClickListener extends NoFastChildItemClickListener {
        @Override
        public void onChildItemClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The group supplies the warehouse name, and its list entry at childPosition supplies
            // the order number and id for the detail screen.
            WantGoods_List_Info group = adapter.getGroup(groupPosition);
            Intent intent = new Intent(NewYaoHuoNanHeListActivity.this, YiKuDanZhuangCheActivity.class);
            intent.putExtra("cangkuname", group.wh_name);
            intent.putExtra("orderno", group.list.get(childPosition).orderno);
            intent.putExtra("id", group.list.get(childPosition).id);
            startActivityForResult(intent, 1);
        }
    }

}
