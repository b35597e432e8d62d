/*
 * Lists the user's goods, all or starred only, with keyword search, pull-to-refresh and
 * page-by-page loading on scroll. getDates builds the query, moves pageno and sends it through
 * AsyncTaskForCommon with basehandler message 0; handlMessage parses the reply into DatePojo,
 * replaces or appends rows and sets the title count. pageno, loadmode and isloading are shared by
 * getDates, the scroll listener and handlMessage, and list is the instance the adapter draws, so
 * each change to it is followed by a notify.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AttentionGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayoutManager manager;
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.searched)
    EditText searched;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.choise_name)
    TextView choiseName;
    @BindView(R.id.choiseLl)
    LinearLayout choiseLl;
    @BindView(R.id.item_title)
    TextView itemTitle;

    /**
     * Page last requested, counted from 1; pagecount and count are taken from the latest
     * successful reply.
     */
    private int pageno = 1;
    private int pagecount = 0;
    private int count = 0;
    private int pagesize = 30;

    // whether go loading data
    private boolean isloading = false;

    private AttentionAdapter adapter;
    private ArrayList<AttentionPojo> list = new ArrayList<>();
    /**
     * 0 shows all goods, 1 only starred ones; starts at 0 and is sent as the type parameter.
     */
    private int type;
    /**
     * True when the pending request restarts at page 1 and replaces the rows, false when it
     * appends the next page.
     */
    private boolean loadmode = true;

    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 0) {
            changeSwipeRefreshLayout(swipe, false);
            isloading = false;
            if (msg.arg1 == 0) {
                // pagecount and count are overwritten by every successful reply, so a new search
                // or type switch also resets the paging limit.
                DatePojo retobj = Constant.g.fromJson(String.valueOf(msg.obj), DatePojo.class);
                pagecount=retobj.pages;
                count=retobj.count;
                if (loadmode) {
                    list.clear();
                    list.addAll(retobj.list);
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(retobj.list);
                    adapter.notifyDataSetChanged();
                }
                if (retobj.list.size() > 0) {
                    nodata.setVisibility(View.GONE);
                    if (type == 0) {
                        itemTitle.setText(Html.fromHtml("全部(共计<font color='#00B9E6'><big>" + count + "</font></big>种商品)"));
                    } else {
                        itemTitle.setText(Html.fromHtml("星标(共计<font color='#00B9E6'><big>" + count + "</font></big>种商品)"));
                    }
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
            } else {
                if(!loadmode){
                    // Undoes the increment made in getDates so the next scroll asks for the same
                    // page again; a failed page 3 leaves pageno at 2.
                    pageno--;
                }
                nodata.setVisibility(View.VISIBLE);
                Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by the adapter after a row leaves the starred view; lowers the shown count locally
     * instead of reloading, so 12 becomes 11.
     */
    public void resetTitle(){
        count--;
        itemTitle.setText(Html.fromHtml("星标(共计<font color='#00B9E6'><big>" + count + "</font></big>种商品)"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_goods);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        choiseLl.setOnClickListener(oc);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 20));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        homebutton.setOnClickListener(oc);
        // Any editor action hides the keyboard and reloads from page 1 with the current keyword;
        // returning true consumes the action.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                getDates(true);
                return true;
            }
        });

        manager=new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.addOnScrollListener(new OnscrollingListenerForRv());
        // The adapter gets this same list instance and the current type, which btnOnClick keeps in
        // step through setType.
        adapter=new AttentionAdapter(this,list,type);
        rv.setAdapter(adapter);

        getDates(true);
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()){
            case R.id.homebutton:
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                finish();
                break;
            case R.id.choiseLl:
                // Flips between the two views, tells the adapter so unstar replies choose redraw
                // or removal, and reloads page 1; the title shows a plain label until the reply
                // brings the count.
                if(type==0){
                    type=1;
                    choiseName.setText("星标");
                    itemTitle.setText("星标");
                    adapter.setType(1);
                }else {
                    type=0;
                    choiseName.setText("全部");
                    itemTitle.setText("全部");
                    adapter.setType(0);
                }
                getDates(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Checked here as well as in getDates because the swipe spinner started by itself and only
        // this branch stops it.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            getDates(true);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void getDates(boolean loadmode) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, true);
            isloading = true;
            this.loadmode=loadmode;
            // pageno moves before the request is built, so a failed reply must step it back in
            // handlMessage.
            if(!this.loadmode){
                pageno++;
            }else {
                pageno=1;
            }
            String datastr=null;
            try {
                // Spaces are stripped from the keyword before UTF-8 encoding; every Java platform
                // supports UTF-8, so the catch is not reached in practice.
                datastr="?company_id="+ ShareData.getShareStringData("company_id") +
                        "&user_id="+ShareData.getShareStringData("id") +
                        "&type="+type+
                        "&page_size="+pagesize+
                        "&page_no=" + pageno +
                        "&key_words="+URLEncoder.encode(searched.getText().toString().replace(" ", ""),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain),
                    datastr, "goods/allCollection", basehandler.obtainMessage(0)).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(this, "当前网络不可用");
        }
    }

    class OnscrollingListenerForRv extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Asks for the next page only when the last row is fully visible, another page exists
            // and no request is pending; with pagecount 3, pageno goes 1, 2, 3 and then stops.
            if ((manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) &&
                    (pageno + 1) <= pagecount && !isloading) {
                getDates(false);
            }
        }
    }
}
