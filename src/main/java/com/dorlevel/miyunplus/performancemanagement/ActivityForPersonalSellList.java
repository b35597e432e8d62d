/*
 * Shows one person's sales figures for a chosen day in a collapsing header and a RecyclerView
 * list, and reloads them whenever the day or the radio choice changes. onCreate reads the id,
 * name, photo url and optional date from the launching Intent, fills req_map and calls goRequest.
 * goRequest starts AsyncTaskForGetPersonalSelldata with a message from basehandler, and
 * handlMessage receives the result on what 1 and copies it into both headers and into list, which
 * the adapter shares. The date text view also holds state: it contains either a yyyy-MM-dd string
 * or the today label, and every request converts it back to a date before sending. onOffsetChanged
 * cross-fades the compact and large header views as the app bar scrolls.
 */
package com.dorlevel.miyunplus.performancemanagement;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.performancemanagement.util.SelectDayView;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForGetPersonalSelldata;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ActivityForPersonalSellList extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AppBarLayout.OnOffsetChangedListener {
    LinearLayoutManager llm;
    @BindView(R.id.goback)
    ImageButton goback;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.userphoto)
    ImageView userphoto;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.xiaoshoue)
    TextView xiaoshoue;
    @BindView(R.id.wan)
    TextView wan;
    @BindView(R.id.kehus)
    TextView kehus;
    @BindView(R.id.paixurg)
    RadioGroup paixurg;
    @BindView(R.id.shijianrb)
    RadioButton shijianrb;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.datebig)
    TextView datebig;
    @BindView(R.id.lastdaybuttonbig)
    ImageView lastdaybuttonbig;
    @BindView(R.id.nextdaybuttonbig)
    ImageView nextdaybuttonbig;
    @BindView(R.id.xiaoshouebig)
    TextView xiaoshouebig;
    @BindView(R.id.wanbig)
    TextView wanbig;
    @BindView(R.id.kehusbig)
    TextView kehusbig;
    @BindView(R.id.userphotobig)
    ImageView userphotobig;
    @BindView(R.id.namebig)
    TextView namebig;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.infolayout)
    RelativeLayout infolayout;
    @BindView(R.id.biginfolayout)
    RelativeLayout biginfolayout;
    /**
     * One formatter is used to produce today and to parse and format in addDay, so every date
     * string kept here must be in yyyy-MM-dd form.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Passed by reference to the adapter in onCreate; handlMessage refills this same instance
     * instead of replacing it, so the adapter keeps seeing the current rows.
     */
    ArrayList<PojoForPersonalSellDataList> list = new ArrayList<PojoForPersonalSellDataList>();
    AdapterForPersonalSellListRv adapter;
    ProgressDialog pd;
    /**
     * Today's date in yyyy-MM-dd, fixed once in onCreate; comparing against it decides when the
     * today label is shown instead of a date.
     */
    String today;
    String id = "";
    /**
     * Query parameters reused across requests: id is set once in onCreate, while date and type are
     * overwritten by every goRequest.
     */
    HashMap<String, Object> req_map = new HashMap<>();
    private PopupWindow mPopupWindow;
    /**
     * Created lazily, together with mPopupWindow, on the first popup call.
     */
    private SelectDayView calendarview;
    /**
     * Shared Calendar that addDay resets and shifts on each call.
     */
    Calendar c = Calendar.getInstance();
    private String url;

    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            if (msg.arg1 == 0) {
                PojoForPersonalSellDataReq data = (PojoForPersonalSellDataReq) msg.obj;
                kehus.setText(data.cust_count + "");
                kehusbig.setText(data.cust_count + "");
                reFreshXiaoshoue(data.total_sale);
                // Clearing and refilling keeps the list instance the adapter holds, so
                // notifyDataSetChanged is enough to redraw.
                list.clear();
                list.addAll(data.list);
                adapter.notifyDataSetChanged();
                int count = list.size();

            } else {
                Toast.makeText(ActivityForPersonalSellList.this, "业绩加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jixiaoguanli_personal_sell_list);
        ButterKnife.bind(this);

        // Computed before the date check below so that an incoming date equal to today is shown
        // with the today label.
        today = sdf.format(new Date());
        userphoto.setTag(R.id.glideTagKey,"圆形");
        userphotobig.setTag(R.id.glideTagKey,"圆形");
        url=getIntent().getStringExtra("url");
        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(url), R.drawable.managerphoto, R.drawable.managerphoto, userphoto);
        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(url), R.drawable.managerphoto, R.drawable.managerphoto, userphotobig);
        String da = getIntent().getStringExtra("date");
        // A missing date extra, the today label itself or today's date string all show the today
        // label.
        if (da == null || da.equals("今天") || da.equals(today)) {
            date.setText("今天");
            datebig.setText("今天");
        } else {
            date.setText(da);
            datebig.setText(da);
        }
        name.setText(getIntent().getStringExtra("name"));
        namebig.setText(getIntent().getStringExtra("name"));
        id = getIntent().getStringExtra("id");
        date.setOnClickListener(this);
        goback.setOnClickListener(this);
        paixurg.setOnCheckedChangeListener(this);
        lastdaybuttonbig.setOnClickListener(this);
        nextdaybuttonbig.setOnClickListener(this);
        datebig.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        adapter = new AdapterForPersonalSellListRv(this, list);
        rv.setAdapter(adapter);
        req_map.put("id", id);
        // Maps the label back to a real date; goRequest repeats this, so the value is refreshed on
        // every request anyway.
        req_map.put("date", date.getText().toString().equals("今天") ? today : date.getText().toString());
        req_map.put("type", 1);
        // Shows zero sales while the first request is still running.
        reFreshXiaoshoue(0);
        goRequest();
    }

    /**
     * Writes the sales amount to both headers. From 10000 upward the value is divided by 10000 and
     * formatted with Constant.df00, and the wan views are shown, so 25000 is passed to the
     * formatter as 2.5. Below that the raw double is shown through string concatenation, so 850
     * appears as "850.0", and the wan views are hidden.
     */
    public void reFreshXiaoshoue(double xiaoshoue_e) {
        if (xiaoshoue_e >= 10000) {
            xiaoshoue.setText("" + Constant.df00.format(xiaoshoue_e / 10000));
            wan.setVisibility(View.VISIBLE);
            xiaoshouebig.setText("" + Constant.df00.format(xiaoshoue_e / 10000));
            wanbig.setVisibility(View.VISIBLE);
        } else {
            xiaoshoue.setText("" + xiaoshoue_e);
            wan.setVisibility(View.GONE);
            xiaoshouebig.setText("" + xiaoshoue_e);
            wanbig.setVisibility(View.GONE);
        }
    }

    /**
     * Sends only when IsWebCanBeUse reports a usable network; otherwise it just shows a toast and
     * changes nothing. Before sending it refreshes date from the date view, with the label mapped
     * to today, and type from the radio button: 1 when shijianrb is checked, 2 otherwise. The
     * dialog cannot be cancelled, so the screen stays blocked until handlMessage dismisses it.
     */
    public void goRequest() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("加载个人业绩...");
            pd.show();
            req_map.put("date", date.getText().toString().equals("今天") ? today : date.getText().toString());
            req_map.put("type", shijianrb.isChecked() ? 1 : 2);
            // Message code 1 is the value handlMessage checks in msg.what.
            AsyncTaskForGetPersonalSelldata gettask = new AsyncTaskForGetPersonalSelldata(Constant.getCookie(this, Constant.domain), Constant.assembleParam(req_map, "GET"), "performManage/info", basehandler.obtainMessage(1));
            // Runs on the thread pool executor rather than the default serial one, so it is not
            // queued behind other AsyncTasks.
            gettask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the calendar popup once and reuses it afterwards; the cancel, submit and today
     * buttons inside it call back into onClick and are told apart there by view id.
     */
    private void popup() {
        if (mPopupWindow == null) {
            calendarview = new SelectDayView(this);
            calendarview.initView("");
            mPopupWindow = new PopupWindow(calendarview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.update();
            calendarview.findViewById(R.id.v_cancel).setOnClickListener(this);
            calendarview.findViewById(R.id.v_submit).setOnClickListener(this);
            calendarview.findViewById(R.id.today).setOnClickListener(this);
        }
        // Dismissing first allows showAsDropDown to be called even when the popup is already open.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        mPopupWindow.showAsDropDown(findViewById(R.id.titlelayout));
    }

    /**
     * Parses d as yyyy-MM-dd, shifts it by day days through the shared Calendar and formats it
     * back. Calendar.add carries over month and year boundaries, so adding 1 to the last day of a
     * month gives the first day of the next. A string that does not parse returns null.
     */
    public String addDay(String d, int day) {
        Date dat = null;
        try {
            dat = sdf.parse(d);
            c.setTime(dat);
            c.add(Calendar.DAY_OF_MONTH, day);

            Date newEndDate = c.getTime();
            return sdf.format(newEndDate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == goback) {
            finish();
        }
        if (v == date || v == datebig) {
            popup();
        }
        if (v == nextdaybuttonbig) {
            // The shown label is turned into today's date before shifting, and a result equal to
            // today is turned back into the label, so both headers stay in step.
            String tiemstr = addDay(date.getText().toString().equals("今天") ? today : date.getText().toString(), 1);
            if (tiemstr.equals(today)) {
                date.setText("今天");
                datebig.setText("今天");
            } else {
                date.setText(tiemstr);
                datebig.setText(tiemstr);
            }
            goRequest();
        }
        if (v == lastdaybuttonbig) {
            String tiemstr = addDay(date.getText().toString().equals("今天") ? today : date.getText().toString(), -1);
            if (tiemstr.equals(today)) {
                date.setText("今天");
                datebig.setText("今天");
            } else {
                date.setText(tiemstr);
                datebig.setText(tiemstr);
            }
            goRequest();
        }
        switch (v.getId()) {
            case R.id.v_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.today:
                date.setText("今天");
                datebig.setText("今天");
                mPopupWindow.dismiss();
                goRequest();
                break;
            case R.id.v_submit:
                // A selected date equal to today is shown as the label, which goRequest maps back
                // to the date when building the request.
                String da = calendarview.getSelectDate();
                if (!da.equals(today)) {
                    date.setText(da);
                    datebig.setText(da);
                } else {
                    date.setText("今天");
                    datebig.setText("今天");
                }
                mPopupWindow.dismiss();
                goRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        goRequest();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float aleff = Math.abs(Constant.px2dip(this, verticalOffset));
        if (aleff == 169) {
            biginfolayout.setVisibility(View.GONE);
            biginfolayout.setAlpha(0);
            name.setVisibility(View.VISIBLE);
            userphoto.setVisibility(View.VISIBLE);
            infolayout.setVisibility(View.VISIBLE);
            name.setAlpha(1);
            userphoto.setAlpha(1);
            infolayout.setAlpha(1);
        } else if (aleff == 0) {
            name.setVisibility(View.INVISIBLE);
            userphoto.setVisibility(View.INVISIBLE);
            infolayout.setVisibility(View.INVISIBLE);
            name.setAlpha(0);
            userphoto.setAlpha(0);
            infolayout.setAlpha(0);
            biginfolayout.setVisibility(View.VISIBLE);
            biginfolayout.setAlpha(1);
        } else {
            // Between the end states, the compact views become visible once aleff reaches 109, and
            // their alpha rises linearly over the next 60; for example, aleff 139 gives (139 -
            // 109) / 60 = 0.5.
            if (name.getVisibility() == View.INVISIBLE) {
                if (aleff >= 109) {
                    name.setVisibility(View.VISIBLE);
                    userphoto.setVisibility(View.VISIBLE);
                    infolayout.setVisibility(View.VISIBLE);
                }
            }
            name.setAlpha((aleff - 109) / 60);
            userphoto.setAlpha((aleff - 109) / 60);
            infolayout.setAlpha((aleff - 109) / 60);
            // Up to 159 the large header stays visible, with alpha 1 - aleff / 169; for example,
            // aleff 84.5 gives 0.5.
            if (aleff <= 159) {
                biginfolayout.setVisibility(View.VISIBLE);
                biginfolayout.setAlpha(1 - aleff / 169);
            }
        }
    }
}
