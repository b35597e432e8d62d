package com.dorlevel.miyunplus.performancemanagement;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.performancemanagement.util.SelectDayView;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForGetAllPersonSellList;
import com.dorlevel.util.myutils.ShareData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Shows the sales figures of one group's members for a single day. Rows come 30 per page, and the
 * next page loads when the list is scrolled to its end.
 */
public class ActivityForQureyGroupPersons extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.goback)
    ImageButton goback;
    @BindView(R.id.lastdaybutton)
    ImageButton lastdaybutton;
    @BindView(R.id.nextdaybutton)
    ImageButton nextdaybutton;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.groupname)
    TextView groupname;
    @BindView(R.id.nodatabg)
    View nodatabg;

    ProgressDialog pd;
    ArrayList<PojoForAllPersonList> list=new ArrayList<>();
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    Calendar c=Calendar.getInstance();
      String groupid="";
    LinearLayoutManager llm;
    AdapterFoQueryGroupPersonsRv adapter;
    /**
     * isloading blocks a second request while one is in flight. pagenum is the page last asked
     * for, and pagecount is the page total from the last successful reply.
     */
    public boolean isloading=false;
    public boolean loadmode=true;//true代表下拉刷新，false代表载入更多
    public int pagenum=1;
    int pagecount=0;
    /**
     * Only what 2 carries data. The dialog and day buttons are restored first, so they come back
     * after a failed request too.
     */
    @Override
    protected void handlMessage(Message message) {
        if (pd != null) {
            pd.dismiss();
        }
        lastdaybutton.setEnabled(true);
        nextdaybutton.setEnabled(true);
        if (message.what==2) {
            isloading = false;
            // arg1 0 means the request succeeded.
            if (message.arg1 == 0) {
              // A reload replaces the rows, while a next-page reply is appended to them.
              if(loadmode)
                  list.clear();

                PojoForAllPersonReq obj=(PojoForAllPersonReq) message.obj;
                pagecount=obj.pages;
                list.addAll(obj.list);
                adapter.notifyDataSetChanged();

                if(list.size()<1)
                    nodatabg.setVisibility(View.VISIBLE);
                else
                    nodatabg.setVisibility(View.GONE);
            } else {
                // A failed next-page request rolls pagenum back, so the same page is asked for
                // again on the next scroll.
                if(!loadmode)
                    pagenum--;
                else {
                    list.clear();
                    pagecount=0;
                    adapter.notifyDataSetChanged();
                    nodatabg.setVisibility(View.VISIBLE);
                }
                Toast.makeText(ActivityForQureyGroupPersons.this,"业绩获取失败",Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jixiaoguanli_querygrouppersons);
        ButterKnife.bind(this);
           // today must be set before the intent date is compared with it and before the first
           // request.
           today=sdf.format(new Date());

        groupid=getIntent().getStringExtra("groupid");

        String temp=getIntent().getStringExtra("groupname");
        if(temp!=null)
            groupname.setText(temp);
       String tempdate= getIntent().getStringExtra("date");
        // A missing date, or one equal to today, is shown as the "今天" label. Every request maps
        // that label back to today's yyyy-MM-dd string.
        if(tempdate!=null&&!tempdate.equals("今天")&&!tempdate.equals(today))
            date.setText(tempdate);
        else
          date.setText("今天");

       date.setOnClickListener(this);
       lastdaybutton.setOnClickListener(this);
       nextdaybutton.setOnClickListener(this);

        goback.setOnClickListener(this);

        llm=new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.addOnScrollListener(new OnscrollingListener());
        adapter=new AdapterFoQueryGroupPersonsRv(this,list);
        rv.setAdapter(adapter);
        // Company, page size and group stay fixed; date and page_no are rewritten on each request.
        req_map.put("company_id",ShareData.getShareStringData("company_id"));

        req_map.put("page_size",30);
        req_map.put("group_id",groupid);
           getAllPerson(true);
    }
    /**
     * mode true reloads from page 1, and false asks for pagenum + 1. Without network nothing
     * changes, including pagenum and isloading.
     */
    public void getAllPerson(boolean mode) {
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            //禁用按钮，准备效果
            lastdaybutton.setEnabled(false);
            // The day buttons stay off and the dialog cannot be cancelled, so the date cannot
            // change while a request is running.
            nextdaybutton.setEnabled(false);
            pd=new ProgressDialog(this);
            pd.setMessage("加载员工业绩...");
            pd.setCancelable(false);
            pd.show();
            isloading=true;
            loadmode=mode;
            String temppath="performManage/members/list";
            if(loadmode)
                pagenum=1;
            else
                pagenum++;

            req_map.put("date",date.getText().toString().equals("今天")?today:date.getText().toString());
            req_map.put("page_no",pagenum);
            // The reply arrives as message what 2 on basehandler and is handled in handlMessage.
            AsyncTaskForGetAllPersonSellList task=new AsyncTaskForGetAllPersonSellList(Constant.getCookie(this,Constant.domain),Constant.assembleParam(req_map,"GET"),temppath,basehandler.obtainMessage(2));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
        }else{
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shifts a yyyy-MM-dd date by i days through the shared Calendar, so month and year ends roll
     * over. Returns null when datestr cannot be parsed.
     */
    public String addDay(String datestr, int i) {
        try {

            c.setTime(sdf.parse(datestr));
            c.add(Calendar.DATE,i);
            datestr = sdf.format(c.getTime());

            return datestr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    String today;
    class OnscrollingListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only loads more when the last row is fully visible, another page exists and nothing
            // is loading. For example, with page 2 of 3 shown, page 3 may load.
            if(llm.findLastCompletelyVisibleItemPosition()==list.size()-1&&pagenum+1<=pagecount&&!isloading){
             //载入更多
                getAllPerson(false);
            }

        }
    }
    @Override
    public void onClick(View view) {
        // One listener serves the title views and the popup buttons. The switch catches the popup
        // ids, which none of the if-branches match.
        if (view == goback) {
            finish();
        }
        if(view==nextdaybutton){
            // The label is turned back into today's date before stepping. Landing on today shows
            // the label again.
            String date2=date.getText().toString().equals("今天")?today:date.getText().toString();
            String temp=addDay(date2,1);
            if(temp.equals(today))
                date.setText("今天");
            else
                date.setText(temp);
            getAllPerson(true);
        }
        if(view==lastdaybutton){
            String date2=date.getText().toString().equals("今天")?today:date.getText().toString();
            String temp=addDay(date2,-1);
            if(temp.equals(today))
                date.setText("今天");
            else
                date.setText(temp);
            getAllPerson(true);
        }
        if(view==date){
            popup();

        }

        switch (view.getId()){
            case R.id.v_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.v_submit://确认键
                String date3=calendarview.getSelectDate();
                if(!date3.equals(today))
                    date.setText(date3);
                else
                    date.setText("今天");
                mPopupWindow.dismiss();
                getAllPerson(true);
                break;
            case R.id.today://回到今天
                date.setText("今天");
                mPopupWindow.dismiss();
                getAllPerson(true);
                break;
        }

    }
    private SelectDayView calendarview;
    private PopupWindow mPopupWindow;

    /**
     * The popup is built once and reused, and its three buttons report back to onClick.
     */
    private void popup() {
        if(mPopupWindow==null){
            calendarview=new SelectDayView(this);
            calendarview.initView("");
            mPopupWindow = new PopupWindow(calendarview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);//能点击
            mPopupWindow.setOutsideTouchable(true);//点周围能退出
            // A background is set so that touching outside can dismiss the window.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//加上背景
            mPopupWindow.update();
            calendarview.findViewById(R.id.v_cancel).setOnClickListener(this);
            calendarview.findViewById(R.id.v_submit).setOnClickListener(this);
            calendarview.findViewById(R.id.today).setOnClickListener(this);
        }
        // A showing window is closed before it is shown again under the title bar.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow.showAsDropDown(findViewById(R.id.titlelayout));
    }

    HashMap<String,Object> req_map = new HashMap<>();
}
