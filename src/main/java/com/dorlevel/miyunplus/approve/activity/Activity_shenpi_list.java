/*
 * Shows a paged list of YK approval documents for the user's company, filtered to pending or
 * approved through a drop-down menu. goRequest sets the page and filter in req_map and starts
 * AsyncTaskForGetShenPiDanList with a message from basehandler. handlMessage reads the reply and
 * either replaces the list (reload) or appends to it (next page). isloading, loadmode, pagenum and
 * pagecount are shared by these two methods, the scroll listener and the refresh and menu
 * handlers, which check isloading before starting a new request. When a detail screen returns
 * result 1, the row it names is removed and the list reloads from page 1.
 */
package com.dorlevel.miyunplus.approve.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.approve.adapter.AdapterForShenPiDanListRv;
import com.dorlevel.miyunplus.approve.pojo.ResShenPiDanListPojo;
import com.dorlevel.miyunplus.approve.pojo.ShenPiDanListPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetShenPiDanList;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_shenpi_list  extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener, View.OnClickListener {
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.menu)
    TextView menu;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv)
    RecyclerView rv;

    private LinearLayoutManager llm;
    private ArrayList<ShenPiDanListPojo>data=new ArrayList<ShenPiDanListPojo>();
    /**
     * True from the start of goRequest until handlMessage runs; refresh, scroll paging and the
     * menu check it before starting another request.
     */
    private boolean isloading=false;
    /**
     * True for a reload that restarts at page 1 and clears data on success; false for a next-page
     * load that appends.
     */
    private boolean loadmode=true;
    private int pagenum=1;
    /**
     * Total pages from the last successful reply; it is 0 until then, which stops scroll paging
     * before the first reply arrives.
     */
    private int pagecount=0;
    private AdapterForShenPiDanListRv adapter;
    /**
     * Filter flag: false means pending and sends status 1, true means approved and sends status 0.
     */
    private boolean state=false;
    /**
     * Reused for every request; company_id is put once in onCreate and each goRequest overwrites
     * the other keys.
     */
    private HashMap<String,Object>req_map=new HashMap<String, Object>();
    private PopupWindow pop;
    private View nodatabg;
    private USERPojo user;
    public ProgressDialog pd;
    @Override
    protected void handlMessage(Message msg) {
        // The flag and spinner are cleared first, so both success and failure allow the next
        // request.
        isloading=false;
        BaseActivity.changeSwipeRefreshLayout(swipe,false);
        if(msg.arg1==0)
        {
            if(loadmode)
            {
                // A reload replaces the list, while a next-page load keeps the rows already shown.
                data.clear();
            }
            ResShenPiDanListPojo pojo= (ResShenPiDanListPojo) msg.obj;
            pagecount=pojo.pages;
            data.addAll(pojo.list);
          adapter.notifyDataSetChanged();
            // The empty placeholder shows only after a reload with no rows; an empty next page
            // leaves it hidden.
            if(data.size()==0&&loadmode)
            {
                nodatabg.setVisibility(View.VISIBLE);
            } else {
                nodatabg.setVisibility(View.GONE);
            }
        }else
        {
            Toast.makeText(this,"单据获取失败",Toast.LENGTH_SHORT).show();
            // Undoes the increment from goRequest so the next scroll asks for the same page again;
            // e.g. at page 2, a failed load moves pagenum to 3 and back to 2.
            if(!loadmode)
            {
                pagenum--;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenpi_list);
        ButterKnife.bind(this);
        // The caller must pass a USERPojo under "user"; its company_id is read below.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        nodatabg=findViewById(R.id.nodatabg);
        homebutton.setOnClickListener(this);
        menu.setOnClickListener(this);
        req_map.put("company_id", user.company_id);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).build());
        rv.addOnScrollListener(new Onscrolling());
        adapter=new AdapterForShenPiDanListRv(this,data);
        rv.setAdapter(adapter);
        // Initial load of page 1 with the pending filter.
        goRequest(true);
    }

    public void  goRequest(boolean loadmode)
    {
        // Without a network nothing is sent, and pagenum, loadmode and isloading keep their
        // values.
        if(IsWebCanBeUse.isWebCanBeUse(this))
        {
            isloading=true;
            this.loadmode=loadmode;
            if(this.loadmode)
            {
                pagenum=1;
            } else {
                pagenum++;
            }
            BaseActivity.changeSwipeRefreshLayout(swipe,true);
            // Fixed request fields: document type YK and 30 rows per page.
            req_map.put("type","YK");
            req_map.put("page_no",pagenum);
            req_map.put("page_size",30);
            req_map.put("status",state?0:1);

            // The task gets the stored cookie for Constant.domain and the assembled GET
            // parameters; handlMessage then reads arg1 and obj from this message.
            new AsyncTaskForGetShenPiDanList(Constant.getCookie(this, Constant.domain), "task/documents/list", Constant.assembleParam(req_map, "GET"), basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            BaseActivity.changeSwipeRefreshLayout(swipe,false);
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }

    }


    class Onscrolling extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Load the next page once the last item is fully visible
            if(llm.findLastCompletelyVisibleItemPosition()==data.size()-1)
            {
                // Paging stops once the next page would pass pagecount; e.g. with pagecount 3 and
                // pagenum 3, 4 > 3 returns.
                if(pagenum+1>pagecount)
                {
                    return;
                }
                // A scroll that happens while a request runs is ignored, not queued.
                if(!isloading)
                {
                    goRequest(false);
                }
            }
        }
    }

    public void showMenu()
    {
        // A new popup is built on each open; onDismiss drops the reference to it.
        View popupwindow=getLayoutInflater().inflate(R.layout.popwindowforshenpilistmenu,null,false);
        LinearLayout weishenpibutton= (LinearLayout) popupwindow.findViewById(R.id.weishenpibutton);
        LinearLayout yishenpibutton= (LinearLayout) popupwindow.findViewById(R.id.yishenpibutton);
        weishenpibutton.setOnClickListener(this);
        yishenpibutton.setOnClickListener(this);
        ImageView weishenpiduihao= (ImageView) popupwindow.findViewById(R.id.weishenpiduihao);
        ImageView yishenpiduihao= (ImageView) popupwindow.findViewById(R.id.yishenpiduihao);
        // The tick marks the filter now in use.
        if(state)
        {
            weishenpiduihao.setVisibility(View.INVISIBLE);
            yishenpiduihao.setVisibility(View.VISIBLE);
        } else
        {
            weishenpiduihao.setVisibility(View.VISIBLE);
            yishenpiduihao.setVisibility(View.INVISIBLE);
        }
        pop=new PopupWindow(popupwindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAsDropDown(menu);
    }

    @Override
    public void onClick(View v) {
        if(v==homebutton)
        {
            finish();
        }
        if(v==menu)
        {
            // While a request runs, the menu is refused with a toast, so the filter cannot change
            // under a pending reply.
            if(isloading)
            {
                Toast.makeText(this,"正在获取数据中...",Toast.LENGTH_SHORT).show();
                return;
            } else {
                showMenu();
            }
        }
        if(v.getId()==R.id.weishenpibutton)
        {
         pop.dismiss();
            // Picking the filter already in use only closes the popup; a change relabels the menu
            // and reloads from page 1.
            if(state)
            {
                state=false;
                menu.setText("未审批");
                goRequest(true);
            }
        }
        if(v.getId()==R.id.yishenpibutton)
        {
            pop.dismiss();
            if(!state)
            {
                state=true;
                menu.setText("已审批");
                goRequest(true);
            }
        }

    }

    @Override
    public void onRefresh() {
        // A pull during a running request is ignored; the spinner stays until handlMessage clears
        // it.
        if(isloading)
        {
            return;
        }
        goRequest(true);
    }

    @Override
    public void onDismiss() {
        pop=null;
    }

    @Override
    public void onBackPressed() {
        if(pop!=null)
        {
            pop.dismiss();
        }
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 with a "position" extra is what Activity_shenpidan_detail sets after a
        // decision; this.data is the list, while data here is the returned Intent.
        if(requestCode==1&& resultCode ==1)
        {
            int  position=data.getIntExtra("position",0);
            // The row is removed at once, then the list reloads from page 1 so paging starts over.
            this.data.remove(position);
            adapter.notifyDataSetChanged();
            goRequest(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message on the adapter's static h, so nothing queued
        // there runs after the activity is gone.
        if(adapter!=null&& AdapterForShenPiDanListRv.h!=null)
        {
            AdapterForShenPiDanListRv.h.removeCallbacksAndMessages(null);
        }
    }
}
