/*
 * Lists routes for the current office and user, with pull-to-refresh. init attaches RouteAdapter
 * to list and calls getDate, whose reply reaches handlMessage as message 0. There the JSON array
 * replaces the contents of list, and the empty view is shown when no rows remain. Tapping a row is
 * handled in RouteAdapter, which opens CustomersActivity.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 路线
 */
public class RouteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.back)
    ImageButton back;//返回
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.empty)
    TextView empty;

    /**
     * This same list object is held by RouteAdapter, so it is refilled in place rather than
     * replaced.
     */
    private List<RoutePojo> list=new ArrayList<>();//适配器数据源
    private RouteAdapter adapter;

    @Override
    protected void handlMessage(Message msg) {
        //停止刷新动画
        changeSwipeRefreshLayout(swipe,false);
        // The spinner is stopped above for every message. Only what 0, sent by getDate, is
        // handled; arg1 0 means obj is the JSON reply.
        switch (msg.what){
            case 0:  //获取数据
                if(msg.arg1==0){
                    //jsonStr 正确的Json串
                    List<RoutePojo> one=Constant.g.fromJson(String.valueOf(msg.obj),new TypeToken<List<RoutePojo>>(){}.getType());
                    list.clear();
                    list.addAll(one);
                    adapter.notifyDataSetChanged();
                    //空布局的显示
                    if(list.size()>0){
                        empty.setVisibility(View.GONE);
                    }else {
                        empty.setVisibility(View.VISIBLE);
                    }
                }else{
                    //空布局的显示
                    if(list.size()>0){
                        empty.setVisibility(View.GONE);
                    }else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    //errmsg 错误信息
                    Constant.showToast(this,(String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        back.setOnClickListener(oc);

        //swipe
        swipe.setProgressViewOffset(true,0, Constant.dip2px(this,40));
        //设置刷新监听
        swipe.setOnRefreshListener(this);
        //设置刷新动画的颜色，可以设置4个
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        //路线适配器
        adapter =new RouteAdapter(this,list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Loading starts only after the adapter is attached, since the reply notifies it.
        getDate();
    }

    @Override
    public void onRefresh() {
        //刷新队列
        getDate();
    }

    /**
     * Sends a GET with sysOfficeId and userId taken from shared data, with no intent extras. When
     * offline, the spinner is stopped here, because no reply will come to stop it.
     */
    private void getDate() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            //刷新动画
            changeSwipeRefreshLayout(swipe, true);
            String relative_id = ShareData.getShareStringData("company_id");
            String userID = ShareData.getShareStringData("id");
            String par="?sysOfficeId="+relative_id+"&userId="+userID;
            new AsyncTaskForCommon(Constant.getCookie(this,Constant.domain), par, "picking/getPickUser", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            //停止刷新动画
            changeSwipeRefreshLayout(swipe,false);
            Constant.showToast(this,"当前网络不可用");
        }
    }
}
