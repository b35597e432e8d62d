/*
 * Shows a pull-to-refresh list of supplier shops and follows the same flow as the unit-choosing
 * screen. onCreate binds the views, and initView wires the listeners and fills the rows given to
 * the adapter. A swipe, or a return from the add screen with the matching codes, calls onRefresh.
 * That starts a network request whose reply reaches handlMessage as what 0 and stops the
 * indicator. fuzhudanwei opens a bottom popup that returns a composed relation string with result
 * code 200 and closes the screen, and onDismiss undoes the dimming and keyboard the popup brought
 * up.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForChooseGonghuoShop;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择供货商店
 */

public class ChooseGonghuoShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener  {


    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until then, so initView
     * must run after that call.
     */
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.newadd)
    TextView newadd;
    @BindView(R.id.title)
    TextView title;
    private LinearLayoutManager manager;
    private AdapterForChooseGonghuoShop adapter;

    /**
     * Rows handed to the adapter; initView adds six entries, and handlMessage empties it when a
     * reply carries arg1 0.
     */
    private List<String> list = new ArrayList<>();
    public ProgressDialog pd;

    /**
     * Shown in fuzhudanwei's prompt and joined into the text it returns.
     */
    private String danwei;
    /**
     * The open popup, or null once onDismiss has run; the popup's button handlers reach it through
     * this field.
     */
    private PopupWindow pop;
    private boolean flag=false;


    @Override
    protected void handlMessage(Message msg) {
        // Only what 0, the refresh reply, is handled. The indicator is stopped on every such
        // reply, and arg1 0 also empties the rows.
        if (msg.what == 0) {
            changeSwipeRefreshLayout(swipe, false);
            if (msg.arg1 == 0) {
                list.clear();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gonghuoshop);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * No intent extras are read here, so the title and add button keep what the layout gives them.
     */
    private void initView() {
      
        imgBack.setOnClickListener(oc);
        newadd.setOnClickListener(oc);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));//设置滚动条一开始显示的位置
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(this.getResources().getColor(R.color.blue_light));
        // Six identical rows are added before the adapter is built, so the list is not empty on
        // first display.
        for (int i =0;i<6;i++){
            list.add("示例百货（王五）");
        }

        adapter = new AdapterForChooseGonghuoShop(this, list);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(this).color(this.getResources()
                .getColor(R.color.rvdevider1)).size(this.getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(this.getResources().getDimensionPixelSize(R.dimen.dip15), this.getResources().getDimensionPixelSize(R.dimen.dip0)).build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // Ids other than back and add fall through with no action, after the base class has seen
        // the click.
        switch (v.getId()){
            case R.id.imgBack:
                finish();
                break;
            case R.id.newadd:
                Intent intent=new Intent(this,NewAddDanweiActivity.class);
                // Request code 30 is matched in onActivityResult, and the started screen must
                // reply with result code 30 for the list to reload.
                startActivityForResult(intent,30);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 30; any other reply leaves the list as it is.
        if (requestCode==30&&resultCode==30){
            onRefresh();
        }

    }

    private void getdataOfcustomerbill() {
        if (IsWebCanBeUse.isWebCanBeUse(ChooseGonghuoShopActivity.this)) {//检查网络是否可用
            changeSwipeRefreshLayout(swipe, true);
            // Runs on the thread pool so it does not queue behind other AsyncTasks. The reply
            // arrives on basehandler as what 0.
            new DifferentAsyncTaskRequest("", "", "", "", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

        } else {
            // With no network no reply will come to stop the indicator, so it is reset here at
            // once.
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(ChooseGonghuoShopActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //自定义辅助单位
    public void fuzhudanwei(String name){
        // Halves window opacity while the popup is open; onDismiss restores it, so the popup must
        // always close through dismiss.
        Constant.changeWindowAlpha(this, 0.5f);
        final InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //加载布局
        View view=getLayoutInflater().inflate(R.layout.popwindowforsetfuzhudanwei,null,false);
        TextView tishi=(TextView) view.findViewById(R.id.tishitv);
        final TextView fuzhudanwei= (TextView) view.findViewById(R.id.fuzhudanwei);
        final TextView basedanwei=(TextView) view.findViewById(R.id.basedanwei);
        final EditText num=(EditText) view.findViewById(R.id.editnum);
        // Example: with danwei "box" and name "piece", the labels read "box" and "/piece", and
        // typing 3 makes confirm return "3box/piece".
        tishi.setText("与基本单位("+danwei+")的关系");
        fuzhudanwei.setText(danwei);
        basedanwei.setText("/"+name);
        view.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                imm.hideSoftInputFromWindow(num.getWindowToken(), 0);
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                imm.hideSoftInputFromWindow(num.getWindowToken(), 0);
                Intent intent=new Intent();
                // The raw texts are joined unchecked, so an empty count returns only the unit
                // part.
                intent.putExtra("fuzhuname",num.getText().toString()+fuzhudanwei.getText().toString()+basedanwei.getText().toString());
                // The caller receives result code 200 with the relation in the "fuzhuname" extra.
                setResult(200,intent);
                // dismiss runs onDismiss, which nulls pop, before finish closes the screen.
                pop.dismiss();
                finish();
            }
        });

        //初始化popuwindow
        pop=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // imgBack only supplies the window to attach to; Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom edge.
        pop.showAtLocation(imgBack, Gravity.BOTTOM, 0, 0);
        // Raises the soft keyboard so the count can be typed at once.
        imm.toggleSoftInput(2000, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDismiss() {
        // This runs on every close, including by a button, so opacity and keyboard are always
        // reset.
        Constant.changeWindowAlpha(this, 1.0f);
        Constant.hideInputKeyBroad(this);
        pop = null;
    }

    @Override
    public void onRefresh() {
        getdataOfcustomerbill();
    }
}
