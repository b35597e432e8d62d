/*
 * Lets the user search delivery points by keyword, tick results, and hand the ticked ones back to
 * the calling screen. A search from the keyboard action or the search icon posts the trimmed
 * keyword to the server in a background task. The reply comes back to handlMessage as message 1,
 * which replaces the contents of searchListData (shared with the list adapter) and refreshes the
 * list. receiveContent copies the checked rows into searchListData2, and the save button returns
 * that list with result code 222. A text watcher keeps the clear icon visible only while the box
 * holds non-blank text.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForDiaoDuSearch;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSearchPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestDiaoDuSearch;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DiaoduSearchActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.searched)
    EditText searched;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvNodata)
    TextView tvNoData;
    @BindView(R.id.searchlayout)
    RelativeLayout searchlayout;
    @BindView(R.id.searchcustomerrv)
    RecyclerView searchcustomerrv;
    @BindView(R.id.searchcustomerlayout)
    RelativeLayout searchcustomerlayout;
    /**
     * Built over searchListData itself, so that list must be changed in place (clear/addAll)
     * rather than replaced for the adapter to see new rows.
     */
    private AdapterForDiaoDuSearch adapterForDiaoDuSearch;
    /**
     * Only the keyboard search path creates this dialog; handlMessage dismisses whichever dialog
     * was last stored here.
     */
    private ProgressDialog pd;
    private ArrayList<DiaoduSearchPojo.DataListBean> searchListData = new ArrayList<>();
    /**
     * Holds the ticked rows as of the last receiveContent call; this is the list returned on save.
     */
    private ArrayList<DiaoduSearchPojo.DataListBean> searchListData2 = new ArrayList<>();

    @Override
    protected void handlMessage(Message message) {
        // Dismissed before the message is examined, so the dialog closes on both success and
        // failure.
        if (null != pd) {
            pd.dismiss();
        }
        if (message.what == 1) {
            // arg1 0 means obj holds a DiaoduSearchPojo; any other arg1 carries an error text in
            // obj, which is shown as a toast.
            if (message.arg1 == 0) {//请求数据成功
                searchcustomerrv.setVisibility(View.VISIBLE);
                // Clearing first makes each reply replace the earlier results: 3 old rows and a
                // reply with 2 leave 2 rows. With searches running in parallel, the reply that
                // arrives last decides what is shown.
                searchListData.clear();
                DiaoduSearchPojo obj = (DiaoduSearchPojo) message.obj;
                searchListData.addAll(obj.getRes());
                // An empty result shows the no-data text, and any rows hide it.
                if (searchListData.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
                adapterForDiaoDuSearch.notifyDataSetChanged();
            } else {//请求数据失败
                Constant.showToast(this, (String) message.obj);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the annotated
        // fields inside it.
        setContentView(R.layout.activity_diaodu_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // setElevation exists only from Lollipop on, so older devices keep a flat title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout = findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        back.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        tvSave.setOnClickListener(oc);


        searched.addTextChangedListener(new SearchEDTextWatcher());
        /**
         * 设置搜索键的监听
         */
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden even when the keyword is blank and the search is refused.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    Toast.makeText(DiaoduSearchActivity.this, "请输入配送点", Toast.LENGTH_SHORT).show();
                    // Returning true consumes the action on every path, so the default editor
                    // behaviour never runs.
                    return true;
                }
                if (IsWebCanBeUse.isWebCanBeUse(DiaoduSearchActivity.this)) {
                    pd = new ProgressDialog(DiaoduSearchActivity.this);
                    pd.setMessage("请稍等...");
                    pd.setCancelable(true);
                    pd.show();
                    searchCustomer(searched.getText().toString().trim());
                } else {
                    Toast.makeText(DiaoduSearchActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        //初始化客户列表
        adapterForDiaoDuSearch = new AdapterForDiaoDuSearch(this, searchListData);
        searchcustomerrv.setLayoutManager(new LinearLayoutManager(this));
        searchcustomerrv.setAdapter(adapterForDiaoDuSearch);
        searchcustomerrv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip25)
                                , getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
    }

    /**
     * Reads an asset file as UTF-8 and joins its lines with no separators, so line breaks are
     * lost: the lines "{" and "}" give "{}". On an IOException it returns the text read so far,
     * which is empty if opening failed.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        BufferedReader bufferedReader = null;
        try {
            //使用IO流读取json文件内容
            bufferedReader =
                    new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream whether reading succeeded or threw.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void btnOnClick(View v) {
        // BaseActivity's own handling of the click runs before the id switch.
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.clearsearch:
                // Setting empty text triggers the text watcher, which hides the clear icon. The
                // result list is hidden as well, but its rows stay in searchListData.
                searched.setText("");
                searchcustomerrv.setVisibility(View.GONE);
                break;
            // Unlike the keyboard path, this search shows no progress dialog and does not check
            // the network before calling searchCustomer.
            case R.id.ivsearch:
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    Toast.makeText(DiaoduSearchActivity.this, "请输入配送点", Toast.LENGTH_SHORT).show();
                    return;
                }
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm2 != null) {
                    imm2.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                searchCustomer(searched.getText().toString().trim());
                break;
            case R.id.tvSave:
                Intent intent = new Intent();
                // Carries the rows gathered by the most recent receiveContent call, and is empty
                // if that never ran.
                intent.putExtra("searchData", searchListData2);
                setResult(222, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 收集已勾选的配送点数据
     */
    public void receiveContent() {
        // Rebuilt from scratch on each call, so rows unticked since the previous call drop out;
        // order follows searchListData.
        searchListData2.clear();
        for (int i = 0; i < searchListData.size(); i++) {
            if (searchListData.get(i).isCheck()) {
                searchListData2.add(searchListData.get(i));
            }
        }
    }

    /**
     * 根据配送点搜索
     *
     * @param keywords
     */
    private void searchCustomer(String keywords) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // Only the keyword is URL-encoded, so "a b" is sent as keywords=a%20b, while the
            // stored company id is inserted as is.
            String param = "companyId=" + ShareData.getShareStringData("company_id")
                    + "&keywords=" + Uri.encode(keywords);
            // The message from basehandler has what = 1, matching the only branch handlMessage
            // acts on.
            DifferentAsyncTaskRequestDiaoDuSearch downLoadTask = new DifferentAsyncTaskRequestDiaoDuSearch(
                    Constant.getCookie(this, Constant.domain), "POST", param, "dispatching/getByKeywords", basehandler.obtainMessage(1));
            // The pool executor lets several searches run at once instead of queueing them on the
            // serial default executor.
            downLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 搜索框输入内容监听
     */
    private class SearchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty, so "  " hides the clear icon.
            if (s.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);

            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }
    }

}
