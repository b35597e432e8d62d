/*
 * Runs a search screen with a text field, a list of past search terms kept in ShareData as a JSON
 * array, and a results list that replaces the history once a search completes. An editor action
 * records the trimmed term at the head of the history. When the network check passes, it also
 * shows a progress dialog and posts a delayed runnable that sends message 1 through basehandler,
 * and handlMessage then parses results into serachList and swaps the visible list. Both adapters
 * share the list objects this activity mutates, so each change is followed by a notify call, and
 * emptying the text field switches back to the history.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.adapter.AdaperForSearch;
import com.dorlevel.miyunplus.sell.adapter.AdapterForHistory;
import com.dorlevel.miyunplus.sell.pojo.SearchPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.goback)
    View goback;
    @BindView(R.id.searched)
    EditText searchEdt;
    @BindView(R.id.clearsearch)
    View clearImg;
    @BindView(R.id.searchhistorylayout)
    View historyRl;
    @BindView(R.id.clearhistory)
    View clearHistoryImg;
    @BindView(R.id.nohistorytv)
    TextView noHistoryTv;

    @BindView(R.id.historyrv)
    RecyclerView historyRv;
    //搜索结果
    @BindView(R.id.searchrv)
    RecyclerView searchRv;

    //adapter
    private AdaperForSearch adaperForSearch;
    private AdapterForHistory adapterForHistory;

    //弹出窗口
    private ProgressDialog pd;
    private final Handler searchHandler = new Handler();
    /**
     * Only forwards to basehandler with what 1. The delay and any cancellation are managed through
     * searchHandler.
     */
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            basehandler.sendEmptyMessage(1);
        }
    };
    /**
     * Key under which the history is stored as a JSON string array. It is rewritten on every add
     * or removal and removed when the history is cleared.
     */
    public static final String historyKey = "historyKey";
    //历史纪录
    private ArrayList<String> hisroryList = new ArrayList<>();

    //查询结果
    private ArrayList<SearchPojo> serachList = new ArrayList<>();

    /**
     * 模拟接口调用接口解析
     */
    public String data = "{\n" +
            "\t\"code\": 0,\n" +
            "\t\"msg\": \"操作已完成\",\n" +
            "\n" +
            "\t\"res\": [{\n" +
            "\t\t\"name\": \"哈哈\",\n" +
            "\t\t\"id\": \"222\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"哈哈2\",\n" +
            "\t\t\"id\": \"222\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"哈哈3\",\n" +
            "\t\t\"id\": \"222\"\n" +
            "\t}]\n" +
            "\n" +
            "\n" +
            "}";
    /**
     * Flipped by every handlMessage call that reaches code 0. When true, the first branch runs and
     * sets it false; when false, the second branch runs and sets it true.
     */
    private boolean flag = true;


    @Override
    protected void handlMessage(Message msg) {
        // Does not read msg. It dismisses the progress dialog first, so the dialog closes whatever
        // the parse result is.
        if (pd != null) {
            pd.dismiss();
        }
        BasePojo basePojo = Constant.g.fromJson(data, BasePojo.class);
        if (basePojo.code == 0) {
            // Clears and refills the same ArrayList instance that adaperForSearch was given, so
            // notifyDataSetChanged below shows the new rows without handing the adapter a new
            // list.
            serachList.clear();
            ArrayList<SearchPojo> list = Constant.g.fromJson(basePojo.res, new TypeToken<List<SearchPojo>>() {
            }.getType());
            if (flag) {
                serachList.addAll(list);
                flag = false;
            } else {
                ArrayList<SearchPojo> list1 = Constant.g.fromJson(basePojo.res, new TypeToken<List<SearchPojo>>() {
                }.getType());
                serachList.addAll(list1);
                flag = true;
            }
            Constant.print("解析后哈哈" + Constant.g.toJson(serachList));
            // Swaps the history layout for the result list. afterTextChanged reverses this when
            // the field is emptied.
            historyRl.setVisibility(View.GONE);
            searchRv.setVisibility(View.VISIBLE);
            adaperForSearch.notifyDataSetChanged();
        } else {
            Constant.showToast(activity, "");
        }
    }

    private String res = "[{\"id\":\"1\",\"name\":\"平山1\"},{\"id\":\"2\",\"name\":\"平山2\"},{\"id\":\"3\",\"name\":\"平山3\"},{\"id\":\"4\",\"name\":\"平山4\"},{\"id\":\"5\",\"name\":\"平山5\"}]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        //修改状态栏颜色，5.0+生效
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(getResources().getColor(R.color.white));

        }
        // Must follow setContentView because the fields are looked up in the window. Every field
        // use below depends on this binding.
        ButterKnife.bind(this);

        goback.setOnClickListener(oc);
        clearImg.setOnClickListener(oc);
        clearHistoryImg.setOnClickListener(oc);
        searchEdt.addTextChangedListener(this);
        searchEdt.setOnEditorActionListener(this);
        //获取本地数据
        hisroryList = Constant.g.fromJson(ShareData.getShareStringData(historyKey).equals("") ? "[]" : ShareData.getShareStringData(historyKey)
                , new TypeToken<ArrayList<String>>() {
                }.getType());
        // The stored value was read with an empty string mapped to "[]", so hisroryList is an
        // empty list rather than null when nothing is saved, and the size checks below can run.
        Constant.print("历史" + hisroryList.toString());

        //隐藏clearImg
        clearImg.setVisibility(View.GONE);

        // noHistoryTv is first set here. Later searches, clears and removals update it with clearHistoryImg.
        if (hisroryList.size() == 0) {
            noHistoryTv.setVisibility(View.VISIBLE);
            clearHistoryImg.setVisibility(View.GONE);
        } else {
            noHistoryTv.setVisibility(View.GONE);
            clearHistoryImg.setVisibility(View.VISIBLE);
        }
        // Created after hisroryList is reassigned, so the adapter shares the loaded list. Creating
        // it earlier would tie it to the initial empty list.
        adapterForHistory = new AdapterForHistory(this, hisroryList);
        historyRv.setLayoutManager(new LinearLayoutManager(this));
        historyRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        historyRv.setAdapter(adapterForHistory);
        adaperForSearch = new AdaperForSearch(this, serachList);
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        searchRv.setAdapter(adaperForSearch);

    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // Handles the three views given the oc listener, by id, after the base class's own
        // handling.
        switch (v.getId()) {
            case R.id.goback:
                //隐藏键盘
                Constant.hideInputKeyBroad(this, searchEdt);
                finish();
                break;
            case R.id.clearsearch:
                // Setting empty text triggers afterTextChanged, which hides the clear icon and
                // brings the history back.
                searchEdt.setText("");
                break;
            case R.id.clearhistory:
                // Clears both the in-memory list shared with the adapter and the stored copy.
                // INVISIBLE keeps the clear icon's layout space, unlike the GONE used in onCreate.
                hisroryList.clear();
                ShareData.remove(historyKey);
                adapterForHistory.notifyDataSetChanged();
                clearHistoryImg.setVisibility(View.INVISIBLE);
                noHistoryTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty, the same test onEditorAction uses. For example, "
        // " hides the clear icon and returns to the history list.
        if (!searchEdt.getText().toString().trim().equals("")) {
            clearImg.setVisibility(View.VISIBLE);
        } else {
            clearImg.setVisibility(View.GONE);
            //历史
            searchRv.setVisibility(View.GONE);
            historyRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reacts to any editor action, whatever actionId is, and returns true on both paths so the
     * event is consumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //隐藏键盘
        InputMethodManager imm =
                (InputMethodManager) SearchActivity.this.getSystemService(SearchActivity.this.INPUT_METHOD_SERVICE);
        // Hides the keyboard before validating, so it closes even for an empty query.
        imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
        if (searchEdt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入关键字搜索", Toast.LENGTH_SHORT).show();
            return true;
        }
        // A non-empty term is shown and added to history even when the network check below fails.
        clearHistoryImg.setVisibility(View.VISIBLE);
        noHistoryTv.setVisibility(View.GONE);
        addNewSearchHistory(searchEdt.getText().toString().trim());
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // pd now refers to this search's dialog, which is the one handlMessage dismisses.
            pd = new ProgressDialog(this);
            pd.setMessage("搜索中...");
            pd.setCancelable(true);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
            });
            pd.show();
            // The Handler is created on the UI thread, so the message arrives there after 3000 ms.
            // Cancelling the dialog or destroying the screen removes this delayed message.
            searchHandler.postDelayed(searchRunnable, 3 * 1000);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Skips exact duplicates without moving them. With ["b","a"], adding "a" leaves the list
     * unchanged, while adding "c" gives ["c","b","a"]. Each insertion rewrites the whole list to
     * ShareData, and the range change after the insert rebinds rows 0 to size-1.
     */
    private void addNewSearchHistory(String name) {
        for (String str : hisroryList) {
            if (str.equals(name)) {
                return;
            }
        }
        hisroryList.add(0, name);
        ShareData.setShareStringData(historyKey, Constant.g.toJson(hisroryList));
        adapterForHistory.notifyItemInserted(0);
        adapterForHistory.notifyItemRangeChanged(0, hisroryList.size());
    }

    /**
     * Removes the first equal entry, if present, and rewrites storage. Only when the list becomes
     * empty does it hide the clear icon and show the no-history text.
     */
    public void removeSearchHistory(String name) {
        hisroryList.remove(name);
        ShareData.setShareStringData(historyKey, Constant.g.toJson(hisroryList));
        if (hisroryList.size() == 0) {
            clearHistoryImg.setVisibility(View.INVISIBLE);
            noHistoryTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        searchHandler.removeCallbacks(searchRunnable);
        // Dismissing a still-showing dialog here keeps it from leaking its window once the
        // activity is gone.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }
}
