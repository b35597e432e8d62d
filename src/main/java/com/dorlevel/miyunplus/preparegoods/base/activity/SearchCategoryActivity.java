/*
 * Lets the user filter goods categories by name against a category list already cached in shared
 * storage under "PeiHuoPage", without fetching it again. A search starts from the keyboard action
 * or from the search icon, and both refuse blank input; searchCustomer then checks connectivity
 * and posts message 1 to basehandler. handlMessage dismisses any progress dialog, reloads the
 * cached pojo, keeps the entries whose type name contains the trimmed query, toggles the no-data
 * text and refreshes the adapter. The text watcher keeps the clear icon visible only while the box
 * holds non-blank text.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.app.ProgressDialog;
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
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForSearchCategory;
import com.dorlevel.miyunplus.preparegoods.base.pojo.SearchCategoryPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;

import java.util.ArrayList;

/**
 * 搜索界面，类型搜索
 */
public class SearchCategoryActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.searched)
    public EditText searched;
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
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Created only by the keyboard search path. handlMessage dismisses it on every message, and it
     * may still hold the dialog from an earlier search.
     */
    private ProgressDialog pd;
    /**
     * Read from the launching intent's "receiveName" extra in initView; null if the extra is
     * absent.
     */
    public String receiveName;
    /**
     * Filtered results. Cleared and refilled on each message 1, so results from two queries never
     * mix.
     */
    private ArrayList<SearchCategoryPojo.GoodsTypeList> searchListData = new ArrayList<>();
    private AdapterForSearchCategory adapter;
    /**
     * Reloaded from shared storage on every search, so changes made to the cache between searches
     * are picked up.
     */
    private SearchCategoryPojo searchCategoryPojo;


    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        // Only what == 1 triggers filtering; any other message code just closes the dialog.
        if (msg.what == 1) {
            //搜索处理
            searchCategoryPojo = (SearchCategoryPojo) Constant.getObjectFromShare(SearchCategoryActivity.this, "PeiHuoPage");
            searchcustomerrv.setVisibility(View.VISIBLE);
            searchListData.clear();
            // The filter iterates getGoodsList() directly, so the cache must hold a pojo with a
            // non-null list.
            for (SearchCategoryPojo.GoodsTypeList listData : searchCategoryPojo.getGoodsList()) {
                // Case-sensitive substring match on the trimmed query. For example, the names
                // "Fruit", "Dried Fruit" and "Dairy" with the query " Fruit " keep the first two,
                // while "fruit" keeps none.
                if (listData.getGoodsTypeName().contains(searched.getText().toString().trim())) {
                    searchListData.add(listData);
                }
            }
            // An empty result shows the "暂无数据" text; otherwise the text is hidden.
            if (searchListData.size() > 0) {
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("暂无数据");
            }
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaodu_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // setElevation exists only from API 21, so older devices get the card without a shadow.
        // The lookup returns the same view ButterKnife already bound.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            // Converts 5 dp to pixels for the current screen density.
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        receiveName = getIntent().getStringExtra("receiveName");
        tvTitle.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
        back.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        tvSave.setOnClickListener(oc);
        searched.setHint("请输入商品的分类名称");
        // afterTextChanged runs on every edit, including the setText("") from the clear icon.
        searched.addTextChangedListener(new searchEDTextWatcher());
        // The action id and key event are ignored, so every editor action and Enter event is
        // handled alike; returning true consumes them.
        searched.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                // 当按了搜索之后关闭软键盘
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    // Blank input stops here, after the keyboard has already been hidden.
                    Toast.makeText(SearchCategoryActivity.this, "请输入商品的分类名称", Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Connectivity is checked here before the dialog is shown, and searchCustomer
                // checks it again before posting.
                if (IsWebCanBeUse.isWebCanBeUse(SearchCategoryActivity.this)) {
                    pd = new ProgressDialog(SearchCategoryActivity.this);
                    pd.setMessage("请稍等...");
                    pd.setCancelable(true);
                    pd.show();
                    searchCustomer();
                }else{
                    Toast.makeText(SearchCategoryActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        searchcustomerrv.setLayoutManager(new LinearLayoutManager(this));
        searchcustomerrv.setAdapter(adapter);
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                //点击返回
                InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm2 != null) {
                    imm2.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.clearsearch:
                //清除文本
                searched.setText("");
                searchcustomerrv.setVisibility(View.GONE);
                break;
            case R.id.ivsearch:
                // Same blank-input guard as the keyboard path, but this path shows no progress
                // dialog.
                if (TextUtils.isEmpty(searched.getText().toString().trim())) {
                    Toast.makeText(this, "请输入商品的分类名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                }
                searchCustomer();
                break;
        }
    }

    /**
     * Sends no request itself. With connectivity present it posts message 1 through basehandler,
     * so filtering runs in handlMessage; otherwise it only shows a toast.
     */
    private void searchCustomer() {
        if (IsWebCanBeUse.isWebCanBeUse(this)){
            Message msg1 = new Message();
            msg1.what = 1;
            basehandler.sendMessage(msg1);
        }else{
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }
    //搜索框输入内容监听
    private class searchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty, matching the blank checks made before a
            // search.
            if (s.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }

    }

}
