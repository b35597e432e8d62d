/*
 * Runs the order-taking screen. The user finds a customer through a debounced search, then browses
 * goods in one of several modes picked by choiceType, sets quantities and hands the cart to other
 * screens. Each network call is started as an AsyncTask that is given a Message from basehandler
 * with its own what code, and handlMessage applies each reply to the lists and adapters. The goods
 * grid, the mendian task list and the kaquan list share pageno, pagecount, isloading and the
 * dialog pd. The cart lives in choseGoodData; it travels through intents and the saved instance
 * state, and is also stored in default SharedPreferences. initView must run before any load, and
 * the goods, task and kaquan loaders read kehu.id, so they start only once a customer is set.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass1Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass2Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForAddOrderGoodClass3Rv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForDeleteBiaoJiRv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForHuoJiaClassRv;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForKaQuanListItem;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallGoodListRv3;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallSearchCustomerRv3;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallTags3;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMenDianRenWuListRv;
import com.dorlevel.miyunplus.order_substitute.pojo.BiaoJisPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.CatgoryPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.KaQuanPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.MendianPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.TagsPojo;
import com.dorlevel.miyunplus.pojo.MainTopPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.EditTextNoEmoji;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.asynctask.AsyncTaskForDeleteBiaoJi;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.asynctask.AsyncTaskForGetMainTop;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetCatgory;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetGoodDataPages;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetGoodDataTime;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetKaQuanData;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetMenDianData;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetTags;
import com.dorlevel.util.longclick.ItemLongClickMaskHelper;
import com.dorlevel.util.longclick.ScrollCallbackRecyclerView;
import com.dorlevel.util.myutils.GridSpacingItemDecoration;
import com.dorlevel.util.myutils.ShareData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallOrderActivity3 extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener,
        AdapterForMallGoodListRv3.OnItemClickCallback, ItemLongClickMaskHelper.ItemMaskClickListener,
        ScrollCallbackRecyclerView.ScrollCallbackListener {
    /**
     * ShareData key for the customer search history: one string of names, each followed by ';',
     * newest first (see addNewSearchHistory and showSearchCustomerHistory).
     */
    private static final String addOrderSearchCustomerHistoryShareKey = "addOrderSearchCustomerHistoryShareKey";
    public USERPojo user;
    private KehuPojo kehu;
    /**
     * True when this screen edits the cart of an existing order. Changing the customer is then
     * refused. Back, home and the cart button return the cart with result code 1 instead of
     * opening the cart screen. The stored cart from SharedPreferences is not loaded over the cart
     * that was passed in.
     */
    private boolean isModifyOrder = false;

    /**
     * One click handler shared by almost every button and popup view; Onclick.click dispatches on
     * the view id.
     */
    private Onclick oc = new Onclick();
    private View translucentBackground;//浅色背景
    /**
     * onWindowFocusChanged sets this to false so that the next call to choseCustomer skips its
     * goods reload once; choseCustomer then sets it back to true.
     */
    private boolean flag = true;

    @BindView(R.id.kaquan)
    TextView kaquan;
    @BindView(R.id.relativeMendian)
    RelativeLayout relativeMendian;//门店任务下拉View
    private RecyclerView recyclerViewBiaoQian;//删除界面标记描述
    @BindView(R.id.goodrv)
    ScrollCallbackRecyclerView goodrv;
    /**
     * Rows shown in goodrv. A page-1 reply replaces them and a next-page reply appends to them.
     * goodAdapter holds this same list object, so every change here needs a notify call on the
     * adapter.
     */
    private ArrayList<MallGoodPojo> gooddata = new ArrayList<>();// 数据源
    /**
     * The cart. Entries are matched to grid rows by gid. The same list object is handed to
     * goodAdapter at construction, saved in the instance state, passed whole through intents and
     * written to SharedPreferences under "YiXuanNum".
     */
    private ArrayList<MallGoodPojo> choseGoodData = new ArrayList<>();// 临时选择的数据源
    private ArrayList<TagsPojo.Tags> tagsdata = new ArrayList<>();// 标签数据源
    private AdapterForMallGoodListRv3 goodAdapter;
    private AdapterForDeleteBiaoJiRv adapterForDeleteBiaoJiRv;
    private AdapterForHuoJiaClassRv adapterForMallHuoJia;//货架adapter
    private AdapterForMallTags3 adapterForMallTags;
    private GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swipe;

    private TextView nodata;
    /**
     * The last page requested, shared by the goods, task and kaquan lists. First-page loads reset
     * it to 1, next-page loads raise it before the request, and a failed next-page reply lowers it
     * again.
     */
    private int pageno = 1;// 当前的页数
    /**
     * Total page count from the last first-page reply of whichever list is shown; the load-more
     * listeners compare pageno + 1 against it.
     */
    private int pagecount = 1;//默认总页数为1
    private int pagecountBiao = 1;//标签下默认总页数为1
    public PopupWindow pop;//popWindow
    private PopupWindow popDelete;
    private ProgressDialog pd;
    /**
     * Set when a goods, task or kaquan request starts and cleared when its reply is handled. While
     * it is true, mode tabs and load-more do nothing, so pageno and the lists are not changed by
     * two requests at once.
     */
    private boolean isloading = false; // 是否正在加载数据



    //购物车
    private View shoppingtrolley;
    public TextView shoppingtrolleycount;

    private LinearLayoutManager layoutManager;

    public int choseposition;
    public GoodCountTextWatcher2 watcher;


    @BindView(R.id.tvTopNum)
    TextView tvTopNum;
    private LinearLayoutManager llm1;

    //点击弹出的popDialog
    private EditTextNoEmoji editTextNoEmoji;
    private int biaoJiPos;


    /**
     * Handles every reply posted by the loaders. msg.what names the request kind. In most branches
     * arg1 == 0 means success with the payload in obj; any other arg1 means obj holds an error
     * text, which is shown as a toast. Branches that end a paged load also stop the refresh
     * spinner, clear isloading and close pd first.
     */
    @Override
    protected void handlMessage(Message msg) {

        switch (msg.what){
            // Category tree reply. The first entry whose parent_id is "0" is taken as the root,
            // and its direct children become the level-1 row. Example: entries {id 1, parent 0},
            // {id 5, parent 1}, {id 9, parent 5} give root "1" and class1data [5]; 9 appears in
            // the level-2 row only after 5 is picked.
            case 0 :
                if(msg.arg1==0){
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList<GoodClassPojo>) msg.obj);
                    // If no entry has parent "0", goodclasschoselevelgen keeps its old value ("0"
                    // on the first load), and level 1 is then built from children of that old id.
                    for(GoodClassPojo g:allgoodclassdata){
                        if(g.getParent_id().equals("0")){
                            goodclasschoselevelgen=g.getId();
                            break;
                        }
                    }
                    class1data.clear();
                    for(GoodClassPojo g:allgoodclassdata){
                        if(g.getParent_id().equals(goodclasschoselevelgen)){
                            class1data.add(g);
                        }
                    }
                    class1RvAdapter.notifyDataSetChanged();
                    level1rvLayout.setVisibility(View.VISIBLE);
                }else{
                    Constant.showToast(this,(String)msg.obj);
                }
                break;

            // First page of goods for the current mode. It is used by tab switches, refreshes,
            // category changes and customer changes. The rows are replaced, and arg2 becomes the
            // page count that the load-more check uses.
            case 1:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (pd != null) {
                    pd.dismiss();
                }
                if(msg.arg1==0){
                    pagecount=msg.arg2;
                    gooddata.clear();
                    gooddata.addAll((ArrayList<MallGoodPojo>)msg.obj);

                    goodAdapter.notifyDataSetChanged();
                    // An empty first page shows a message that depends on choiceType; the mode-0
                    // text, for example, refers to the current category.
                    if(gooddata.size()<1){
                        nodata.setVisibility(View.VISIBLE);
                        if (choiceType == 0) {
                            nodata.setText("该品类下暂无商品");
                        } else if (choiceType == 1) {
                            nodata.setText("该标签下暂无商品");
                        } else if (choiceType == 2) {
                            nodata.setText("暂无最近订购商品");
                        } else if (choiceType == 3) {
                            nodata.setText("暂无复购商品");
                        } else if (choiceType == 4) {
                            nodata.setText("暂无铺货商品");
                        }else if (choiceType == 6) {
                            nodata.setText("暂无货架商品");
                        }
                    }else{
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the old rows are dropped as well, so the grid does not keep goods
                    // from the previous mode, category or customer.
                    gooddata.clear();
                    goodAdapter.notifyDataSetChanged();
                    Constant.showToast(this, (String) msg.obj);
                }
                break;

            // Next page of goods: new rows are appended after the existing ones, and pagecount is
            // left as the first page set it.
            case 2:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (pd != null) {
                    pd.dismiss();
                }
                if(msg.arg1==0){
                    gooddata.addAll((ArrayList<MallGoodPojo>)msg.obj);
                    goodAdapter.notifyDataSetChanged();
                }else{
                    // Undo the increment made in getGoodData(2), so the next drag to the bottom
                    // asks for the same page again. Example: pageno goes 2 -> 3 for the request,
                    // the request fails, and pageno returns to 2.
                    pageno--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;

            case 30:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    pagecountBiao = msg.arg2;
                    gooddata.clear();
                    gooddata.addAll((ArrayList<MallGoodPojo>) msg.obj);

                    if (gooddata.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText("该标签下暂无商品");
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    gooddata.clear();
                    Constant.showToast(this, (String) msg.obj);
                }
                break;

            case 31:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    gooddata.addAll((ArrayList<MallGoodPojo>) msg.obj);
                } else {
                    pageno--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;

            // Customer search reply. arg2 holds the value of searchCustomerAjaxIndex when the
            // request was made. A reply that is not from the latest search neither closes pd nor
            // touches the list, so a slow older search cannot overwrite a newer one. Example:
            // searches 5 and 6 are both in flight and reply 5 arrives last; it is ignored.
            case 3:// 搜索客户
                if (msg.arg2 == searchCustomerAjaxIndex && pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0 && msg.arg2 == searchCustomerAjaxIndex) {
                    KehuList data = (KehuList) msg.obj;
                    kehulist.clear();
                    kehulist.addAll(data.list);
                    adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
                }
                break;
            // Debounce for typing. Each edit posts its own message with the text at that moment,
            // and a search runs only if the field still holds exactly that text 500 ms later.
            // Example: the user types "ab" and then "abc" within 500 ms; the "ab" message finds
            // "abc" and does nothing, and the "abc" message searches.
            case 4:// 延迟搜索客户，输入未变时才发起搜索
                String sleepkey = (String) msg.obj;
                String skey = searched.getText().toString().trim();
                if (!skey.equals("") && sleepkey.equals(skey)) {
                    searchCustomer();
                }
                break;
            // Tag list reply. The tag card is shown only when at least one tag came back, and the
            // first tag is selected so that the tag mode has an id to send. This branch does not
            // reload goods.
            case 5:
                if (msg.arg1 == 0) {
                    tagsPojo = (TagsPojo) msg.obj;
                    tagsdata.clear();
                    tagsdata.addAll(tagsPojo.tags);
                    if (tagsdata.size() > 0) {
                        biaoqianCardView.setVisibility(View.VISIBLE);
                        setChoiceTag(0);
                    } else {
                        biaoqianCardView.setVisibility(View.GONE);
                    }
                } else {
                    biaoqianCardView.setVisibility(View.GONE);
                }
                break;
            // Keyword list for the mark popup. It fills biaoJisPojos, which
            // adapterForDeleteBiaoJiRv shows. btnClear starts this request and then calls
            // deleteGoodsPop, which creates that adapter.
            case 10:
                if (msg.arg1 == 0) {
                    // The payload is read back from its string form into BiaoJisPojo.
                    BiaoJisPojo biaoJisPojoActivity = Constant.g.fromJson(String.valueOf(msg.obj), BiaoJisPojo.class);
                    biaoJisPojos.clear();
                    biaoJisPojos.addAll(biaoJisPojoActivity.getList());
                    adapterForDeleteBiaoJiRv.notifyDataSetChanged();
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // The mark request succeeded, so the row at biaoJiPos is removed from the grid.
            // Example: 10 rows and the row at position 3 is removed; 9 remain, and positions 3 to
            // 8 are rebound with notifyItemRangeChanged(3, 6).
            case 9:
                if (msg.arg1 == 0) {
                    goodAdapter.data.remove(biaoJiPos);
                    goodAdapter.notifyItemRemoved(biaoJiPos);
                    // After the removal, size equals biaoJiPos only when the removed row was the
                    // last one; no rows then follow it that would need rebinding.
                    if (biaoJiPos != goodAdapter.data.size()) { // 如果移除的是最后一个，忽略
                        goodAdapter.notifyItemRangeChanged(biaoJiPos, goodAdapter.data.size() - biaoJiPos);
                    }
                    Constant.showToast(this, "标记成功");
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // Shelf list reply. The shelf card shows when the list is non-empty, and the first
            // shelf is selected for mode 6. No goods are loaded here.
            case 40:
                if (msg.arg1 == 0) {
                    CatgoryPojo catgoryData = (CatgoryPojo) msg.obj;
                    catgoryArrayList.clear();
                    catgoryArrayList.addAll(catgoryData.list);
                    if (catgoryArrayList.size() > 0) {
                        huojiaCardView.setVisibility(View.VISIBLE);
                        setChoiceCatgory(0);
                    } else {
                        huojiaCardView.setVisibility(View.GONE);
                    }

                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // First page of the task list, used in mode 5. Unlike the goods reply, the page count
            // comes from inside the payload rather than from arg2.
            case 20://门店任务
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    mendianPojo = (MendianPojo) msg.obj;
                    menDianData.clear();
                    menDianData.addAll(mendianPojo.getRes().getList());
                    pagecount = mendianPojo.getRes().getPages();
                    if (menDianData.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText("暂无数据");
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                    menDianRenWuAdapter.notifyDataSetChanged();
                } else {
                    menDianData.clear();
                    menDianRenWuAdapter.notifyDataSetChanged();
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // Next page of the task list; on failure pageno is stepped back, as in the goods
            // branch.
            case 21:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    menDianData.addAll(((MendianPojo) msg.obj).getRes().getList());
                    menDianRenWuAdapter.notifyDataSetChanged();
                } else {
                    pageno--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;

            // Header line from customer/info. The values are set inside font tags and the result
            // is rendered with Html.fromHtml.
            case 11:
                if (msg.arg1 == 0) {
                    MainTopPojo topPojo = Constant.g.fromJson(String.valueOf(msg.obj), MainTopPojo.class);
                    tvTopNum.setText(Html.fromHtml("糖豆数：<font color='#000000'>" + topPojo.getIntegral() + "</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + topPojo.getName() + "订货金额：<font color='#000000'>" + topPojo.getLocal_month_order_money()));
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // First page of the kaquan list, used in mode 7. The page count comes from the
            // payload, and an empty result shows the no-data text.
            case 50://卡券列表
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    kaQuanPojo = (KaQuanPojo) msg.obj;
                    kaQuanData.clear();
                    kaQuanData.addAll(kaQuanPojo.getRes().getData());
                    pagecount = kaQuanPojo.getRes().getPages();
                    if (kaQuanData.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText("暂无数据");
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                    kaquanAdapter.notifyDataSetChanged();
                } else {
                    kaQuanData.clear();
                    kaquanAdapter.notifyDataSetChanged();
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            // Next page of the kaquan list; on failure pageno is stepped back so the same page can
            // be requested again.
            case 51://卡券loadmore
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (pd != null) {
                    pd.dismiss();
                }
                if (msg.arg1 == 0) {
                    kaQuanData.addAll(((KaQuanPojo) msg.obj).getRes().getData());
                    kaquanAdapter.notifyDataSetChanged();
                } else {
                    pageno--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
        }
    }








    /**
     * getGoodData builds its request from this value, and the empty-list text in handlMessage also
     * depends on it. Mode 5 loads through getGoodData2 and mode 7 through getGoodData3, each into
     * its own list.
     */
    public int choiceType = 0;//0==最全1==标签2== 最近订购 3==复购4== 铺货 5客户任务 6货架 7卡券

    private AdapterForAddOrderGoodClass1Rv class1RvAdapter;
    private
    AdapterForAddOrderGoodClass2Rv class2RvAdapter;
    private AdapterForAddOrderGoodClass3Rv class3RvAdapter;

    private RecyclerView class1rv, class2rv, class3rv;
    private TextView totalOnChoseGoodPopWindow;

    private View nohistorytv, clearhistory;
    private FlowLayout flowlayout;
    private View searchcustomerlayout,clearsearch;//搜索客户面板
    private TextView customername;
    private ImageView customernamelogo;
    private EditText searched;//搜索客户输入框

    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<GoodClassPojo>();
    private ArrayList<GoodClassPojo> class1data = new ArrayList<GoodClassPojo>();
    private ArrayList<GoodClassPojo> class2data = new ArrayList<GoodClassPojo>();
    private ArrayList<GoodClassPojo> class3data = new ArrayList<GoodClassPojo>();
    /**
     * Id of the root category found in reply 0; the level-1 row holds its children.
     */
    private String goodclasschoselevelgen = "0";

    /**
     * Selected category at each level, where "0" means all. getGoodData sends the deepest level
     * that is not "0" as tpid, and picking a level resets every level below it.
     */
    private String choseLevel1ClassId = "0";
    private String choseLevel2ClassId = "0";
    private String choseLevel3ClassId = "0";

    private TextView goodClassLevel1AllButton,
            goodClassLevel2AllButton, goodClassLevel3AllButton;//全部按钮

    private CardView level1rvCardView, level2rvCardView, level3rvCardView;//阴影
    private View level1rvLayout, level2rvLayout, level3rvLayout;//下拉布局

    private ArrayList<KehuPojo> kehulist = new ArrayList<KehuPojo>();
    private AdapterForMallSearchCustomerRv3 adapterForAddOrderSearchCustomerRv;
    /**
     * Static, so every instance of this activity shares the counter. Only whether a reply's index
     * equals the latest value matters, never the number itself.
     */
    private static int searchCustomerAjaxIndex = 1;// 加载数据的线程标示序号
    private RecyclerView searchcustomerrv;
    private boolean whitchedit = false;
    private boolean isFirstInput = false;
    /**
     * Lets the missing-contact check in onWindowFocusChanged act only on the first focus change;
     * both branches set it to true.
     */
    private boolean showAddContact = false;

    public int lastCount = 0;//上一个数值
    private CardView titleLayout;

    private View coordinatorlayout;
    @BindView(R.id.huojiaLayout)
    LinearLayout huojiaLayout;
    @BindView(R.id.biaoqianLayout)
    LinearLayout biaoqianLayout;
    @BindView(R.id.biaoqianRv)
    RecyclerView biaoqianRv;
    @BindView(R.id.huojiaRv)
    RecyclerView huojiaRv;
    @BindView(R.id.biaorv)
    RecyclerView kaquanrv;
    @BindView(R.id.mendianrenwu)
    TextView mendianrenwu;
    @BindView(R.id.mendianrv)
    RecyclerView mendianrv;

    private AdapterForMenDianRenWuListRv menDianRenWuAdapter;
    private MendianPojo mendianPojo;
    private ArrayList<MendianPojo.BiaoJi> menDianData = new ArrayList<>();
    /**
     * Sent as "type" with the task list request: 1 after customerbillbutton is tapped and 0 after
     * subsharebillbutton.
     */
    public int typeMenDian = 0;

    /**
     * Id of the selected tag, set by setChoiceTag. While it is empty, the tag mode clears the grid
     * and shows a toast instead of making a request.
     */
    private String choicetagsId;
    @BindView(R.id.biaoqian)
    TextView biaoqian;
    @BindView(R.id.subsharebillbutton)
    TextView subsharebillbutton;
    @BindView(R.id.subsharebillbuttonline)
    View subsharebillbuttonline;
    @BindView(R.id.customerbillbutton)
    TextView customerbillbutton;
    @BindView(R.id.customerbillbuttonline)
    View customerbillbuttonline;
    @BindView(R.id.order_detail)
    ImageView orderDetail;
    @BindView(R.id.huojia)
    TextView huojia;
    @BindView(R.id.fubuyorder)
    TextView fubuyorder;
    @BindView(R.id.puhuoorder)
    TextView puhuoorder;
    @BindView(R.id.sort)
    TextView sort;

    private TagsPojo tagsPojo;
    @BindView(R.id.biaoqianCardView)
    CardView biaoqianCardView;


    private ImageView otherOption, searchGood;
    private RelativeLayout deleteGood;
    /**
     * Adapter position of the last row that was long-pressed; btnClear acts on this row.
     */
    private int mItemLongClickPosition;
    private ItemLongClickMaskHelper mMaskHelper;

    /**
     * Marks customerbillbutton as the active tab by colouring its text and underline and greying
     * the other tab. It only changes colours; the caller starts the reload.
     */
    private void showCustomerPage() {
        customerbillbutton.setTextColor(getResources().getColor(R.color.titlebg));
        customerbillbuttonline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        subsharebillbutton.setTextColor(getResources().getColor(R.color.transfer_all));
        subsharebillbuttonline.setBackgroundColor(getResources().getColor(R.color.gainsboro));
    }

    /**
     * The reverse of showCustomerPage: subsharebillbutton becomes the highlighted tab.
     */
    private void showSubstitutePage() {
        customerbillbutton.setTextColor(getResources().getColor(R.color.transfer_all));
        customerbillbuttonline.setBackgroundColor(getResources().getColor(R.color.gainsboro));
        subsharebillbutton.setTextColor(getResources().getColor(R.color.titlebg));
        subsharebillbuttonline.setBackgroundColor(getResources().getColor(R.color.titlebg));
    }

    /**
     * Saves what cannot be fetched again: the user, the customer, the edit flag and the cart. The
     * goods rows are reloaded when the activity is created again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
        outState.putSerializable("isModifyOrder", isModifyOrder);
        outState.putSerializable("choseGoodData", choseGoodData);
    }

    /**
     * State comes from the saved bundle when the activity is recreated, and from the launching
     * intent otherwise. In both cases the cart is copied into the existing choseGoodData list
     * instead of replacing the list object.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallorder3);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            ArrayList<MallGoodPojo> temp = (ArrayList<MallGoodPojo>) savedInstanceState.getSerializable("choseGoodData");
            if (temp != null) {
                choseGoodData.clear();
                choseGoodData.addAll(temp);
            }
        } else {
            isModifyOrder = getIntent().getBooleanExtra("isModifyOrder", false);
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
            // 传入的购物车
            ArrayList<MallGoodPojo> temp = (ArrayList<MallGoodPojo>) getIntent().getSerializableExtra("choseGoodData");
            if (temp != null) {
                choseGoodData.clear();
                choseGoodData.addAll(temp);
            }
        }

        // initView has to come first: it builds the adapters the replies notify, and it starts the
        // first goods load when a customer is already set. The header, shelf and tag requests then
        // run on their own.
        initView();
        getTopData();
        getGoodClassData2();
        getGoodTags();
    }

    @BindView(R.id.sortLayout)
    LinearLayout sortLayout;

    /**
     * Binds the views and listeners, creates every list and adapter, restores the cart badge, and
     * shows either the goods panel with a first load or the customer search panel.
     */
    private void initView() {
        // setElevation exists only from API 21, so the shadows are set only there.
        if (Build.VERSION.SDK_INT >= 21) {
            titleLayout = (CardView) this.findViewById(R.id.titlelayout);//top阴影
            level1rvCardView = (CardView) this.findViewById(R.id.level1rvCardView);//品铺全阴影
            level2rvCardView = (CardView) this.findViewById(R.id.level2rvCardView);//品铺品类阴影
            level3rvCardView = (CardView) this.findViewById(R.id.level3rvCardView);//品铺子品类阴影
            titleLayout.setElevation(Constant.dip2px(this, 5));
            level1rvCardView.setElevation(Constant.dip2px(this, 2));
            level2rvCardView.setElevation(Constant.dip2px(this, 2));
            level3rvCardView.setElevation(Constant.dip2px(this, 2));
            biaoqianCardView.setElevation(Constant.dip2px(this, 2));
            huojiaCardView.setElevation(Constant.dip2px(this, 2));
        }

        sort.setOnClickListener(oc);
        huojia.setOnClickListener(oc);
        biaoqian.setOnClickListener(oc);
        fubuyorder.setOnClickListener(oc);
        puhuoorder.setOnClickListener(oc);
        mendianrenwu.setOnClickListener(oc);
        kaquan.setOnClickListener(oc);

        customerbillbutton.setOnClickListener(oc);
        subsharebillbutton.setOnClickListener(oc);
        findViewById(R.id.share).setOnClickListener(oc);
        findViewById(R.id.homebutton).setOnClickListener(oc);
        findViewById(R.id.chosecustomer).setOnClickListener(oc);
        orderDetail.setOnClickListener(oc);

        otherOption = ((ImageView) findViewById(R.id.otherOption));
        searchGood = ((ImageView) findViewById(R.id.searchGood));
        deleteGood = ((RelativeLayout) findViewById(R.id.deleteGood));
        otherOption.setOnClickListener(oc);
        searchGood.setOnClickListener(oc);
        deleteGood.setOnClickListener(oc);
        translucentBackground = findViewById(R.id.translucentBackground);// 下拉浅色背景
        translucentBackground.setVisibility(View.GONE);

        level1rvLayout = findViewById(R.id.level1rvLayout);//品铺全布局
        level2rvLayout = findViewById(R.id.level2rvLayout);//品铺品类布局
        level3rvLayout = findViewById(R.id.level3rvLayout);//品铺子品类布局
        // 全部按钮
        goodClassLevel1AllButton = (TextView) findViewById(R.id.goodClassLevel1AllButton);
        goodClassLevel2AllButton = (TextView) findViewById(R.id.goodClassLevel2AllButton);
        goodClassLevel3AllButton = (TextView) findViewById(R.id.goodClassLevel3AllButton);
        goodClassLevel1AllButton.setOnClickListener(oc);
        goodClassLevel2AllButton.setOnClickListener(oc);
        goodClassLevel3AllButton.setOnClickListener(oc);

        // tip
        customernamelogo = (ImageView) findViewById(R.id.customernamelogo);

        nohistorytv = findViewById(R.id.nohistorytv);//无历史搜索
        clearsearch = findViewById(R.id.clearsearch);
        clearsearch.setOnClickListener(oc);
        searched = (EditText) findViewById(R.id.searched);
        searched.addTextChangedListener(new MallOrderActivity3.SearchEDTextWatcher());//加文本框监听
        // The keyboard action key searches at once, without the 500 ms debounce, after saving the
        // text to the history. An empty field only shows a toast, and without a network only a
        // toast is shown.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                if (searched.getText().toString().trim().equals("")) {
                    Toast.makeText(MallOrderActivity3.this, "请输入客户名称", Toast.LENGTH_SHORT).show();
                    return true;
                }
                addNewSearchHistory();
                if (IsWebCanBeUse.isWebCanBeUse(MallOrderActivity3.this)) {
                    pd = new ProgressDialog(MallOrderActivity3.this);
                    pd.setMessage("搜索客户中...");
                    pd.setCancelable(true);
                    pd.show();
                    searchCustomer();
                } else {
                    Toast.makeText(MallOrderActivity3.this, "当前网络不可用",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        //清空历史记录
        clearhistory = findViewById(R.id.clearhistory);
        clearhistory.setOnClickListener(oc);

        //购物车start
        shoppingtrolley = findViewById(R.id.shoppingtrolley);
        shoppingtrolley.setOnClickListener(oc);
        //购物车end

        searchcustomerlayout = findViewById(R.id.searchcustomerlayout);

        coordinatorlayout = findViewById(R.id.coordinatorlayout);
        customername = (TextView) findViewById(R.id.customername);

        nodata = (TextView) findViewById(R.id.nodata);
        // The next block restores the cart badge. It shows only when the stored total is not "0"
        // and a stored cart can be read back. The stored cart replaces choseGoodData only when no
        // order is being edited and nothing was passed in.
        shoppingtrolleycount = (TextView) findViewById(R.id.shoppingtrolleycount);

        //从本地拿去购物车存储信息（订购数量）
        if (!TextUtils.isEmpty(ShareData.getShareStringData("topAllChoseNum"))) {
            String topAllChoseNum = ShareData.getShareStringData("topAllChoseNum");
            if (topAllChoseNum.equals("0")) {
                shoppingtrolleycount.setVisibility(View.GONE);
            } else {
                if ((ArrayList<MallGoodPojo>) MallOrderActivity3.getObjectFromShare(this, "YiXuanNum") == null) {
                    shoppingtrolleycount.setVisibility(View.GONE);
                } else {
                    shoppingtrolleycount.setVisibility(View.VISIBLE);
                    shoppingtrolleycount.setText(ShareData.getShareStringData("topAllChoseNum"));
                    // This runs before goodAdapter is built, so the adapter is given the restored
                    // list rather than the empty one.
                    if (!isModifyOrder && choseGoodData.isEmpty()) {
                        choseGoodData = (ArrayList<MallGoodPojo>) MallOrderActivity3.getObjectFromShare(this, "YiXuanNum");
                    }
                    if (choseGoodData == null) {
                        shoppingtrolleycount.setVisibility(View.GONE);
                    }
                }
            }
        }

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        // Tablets get 5 columns and 25 rows per page (see getGoodData); phones get 3 columns and
        // 15 rows. The spacing decoration uses the same column count.
        if (Constant.isPad(this)) {
            gridLayoutManager = new GridLayoutManager(this, 5);
            goodrv.setLayoutManager(gridLayoutManager);
            goodrv.addOnScrollListener(new OnScrollingListener());
            goodAdapter = new AdapterForMallGoodListRv3(this, goodrv, swipe, gooddata, choseGoodData);
            goodrv.setAdapter(goodAdapter);
            goodrv.addItemDecoration(new GridSpacingItemDecoration(5, Constant.dip2px(this, 5), true));
        } else {
            gridLayoutManager = new GridLayoutManager(this, 3);
            goodrv.setLayoutManager(gridLayoutManager);
            goodrv.addOnScrollListener(new OnScrollingListener());
            goodAdapter = new AdapterForMallGoodListRv3(this, goodrv, swipe, gooddata, choseGoodData);
            goodrv.setAdapter(goodAdapter);
            goodrv.addItemDecoration(new GridSpacingItemDecoration(3, Constant.dip2px(this, 5), true));
        }
        // A scroll of the grid calls scrollChanged, which hides the long-press mask; the mask's
        // buttons call back into itemLongClick and btnClear.
        goodrv.setScrollCallbackListener(this);
        mMaskHelper = new ItemLongClickMaskHelper(MallOrderActivity3.this);
        mMaskHelper.setMaskItemListener(this);

        goodAdapter.setOnItemClickCallback(this);

        //卡券列表==卡券
        llm1 = new LinearLayoutManager(this);
        // llm1 is kept as a field because OnScrollingListener3 asks it for the last fully visible
        // kaquan item.
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        kaquanrv.setLayoutManager(llm1);
        kaquanrv.addOnScrollListener(new MallOrderActivity3.OnScrollingListener3());
        kaquanAdapter = new AdapterForKaQuanListItem(this, kaQuanData);
        kaquanrv.setAdapter(kaquanAdapter);

        //标签
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        biaoqianRv.setLayoutManager(llm);
        adapterForMallTags = new AdapterForMallTags3(this, tagsdata);
        biaoqianRv.setAdapter(adapterForMallTags);

        //货架
        LinearLayoutManager llm7 = new LinearLayoutManager(this);
        llm7.setOrientation(LinearLayoutManager.HORIZONTAL);
        huojiaRv.setLayoutManager(llm7);
        adapterForMallHuoJia = new AdapterForHuoJiaClassRv(this, catgoryArrayList);
        huojiaRv.setAdapter(adapterForMallHuoJia);

        //全部
        class1rv = (RecyclerView) findViewById(R.id.level1rv);
        LinearLayoutManager llmClass1 = new LinearLayoutManager(this);
        llmClass1.setOrientation(LinearLayoutManager.HORIZONTAL);
        class1rv.setLayoutManager(llmClass1);
        class1RvAdapter = new AdapterForAddOrderGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);

        //品类
        class2rv = (RecyclerView) findViewById(R.id.level2rv);
        LinearLayoutManager llmClass2 = new LinearLayoutManager(this);
        llmClass2.setOrientation(LinearLayoutManager.HORIZONTAL);
        class2rv.setLayoutManager(llmClass2);
        class2RvAdapter = new AdapterForAddOrderGoodClass2Rv(this, class2data);
        class2rv.setAdapter(class2RvAdapter);

        //子品类
        class3rv = (RecyclerView) findViewById(R.id.level3rv);
        LinearLayoutManager llmClass3 = new LinearLayoutManager(this);
        llmClass3.setOrientation(LinearLayoutManager.HORIZONTAL);
        class3rv.setLayoutManager(llmClass3);
        class3RvAdapter = new AdapterForAddOrderGoodClass3Rv(this, class3data);
        class3rv.setAdapter(class3RvAdapter);

        searchcustomerrv = (RecyclerView) findViewById(R.id.searchcustomerrv);
        LinearLayoutManager llmCustomer = new LinearLayoutManager(this);
        llmCustomer.setOrientation(LinearLayoutManager.VERTICAL);
        searchcustomerrv.setLayoutManager(llmCustomer);
        adapterForAddOrderSearchCustomerRv = new AdapterForMallSearchCustomerRv3(this, kehulist);
        searchcustomerrv.setAdapter(adapterForAddOrderSearchCustomerRv);

        //门店任务
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mendianrv.setLayoutManager(layoutManager);
        mendianrv.addOnScrollListener(new MallOrderActivity3.OnScrollingListener2());
        menDianRenWuAdapter = new AdapterForMenDianRenWuListRv(this, menDianData);
        mendianrv.setAdapter(menDianRenWuAdapter);

        // The history panel is filled on every start, whether or not a customer is set.
        showSearchCustomerHistory();

        // choiceType is still 0 at this point, so on creation the getGoodData(1) branch is the one
        // that runs.
        if (kehu != null) {
            customername.setText(kehu.name);
            coordinatorlayout.setVisibility(View.VISIBLE);
            shoppingtrolley.setVisibility(View.VISIBLE);
            orderDetail.setVisibility(View.VISIBLE);
            searchcustomerlayout.setVisibility(View.GONE);
            tvTopNum.setVisibility(View.VISIBLE);
            //判断分类加载

            if (choiceType == 5) {//客户任务
                getGoodData2(1);
            } else {
                getGoodData(1);
            }
        } else {
            customername.setText("选择下单客户");
            coordinatorlayout.setVisibility(View.GONE);
            shoppingtrolley.setVisibility(View.GONE);
            orderDetail.setVisibility(View.GONE);
            tvTopNum.setVisibility(View.GONE);
            searchcustomerlayout.setVisibility(View.VISIBLE);
        }

        // In edit mode the badge is recomputed from the cart that was passed in, not from the
        // stored total.
        if (isModifyOrder) {
            TextView left = (TextView) findViewById(R.id.backword);
            left.setText("购物车");
            this.refreshActivityTotal();
        }
    }


    @Override
    public String getChoseLevel1ClassId() {
        return choseLevel1ClassId;
    }

    @Override
    public String getChoseLevel2ClassId() {
        return choseLevel2ClassId;
    }

    @Override
    public String getChoseLevel3ClassId() {
        return choseLevel3ClassId;
    }

    /**
     * Single choice: every tag is cleared and then pos is marked. pos must be a valid index into
     * tagsdata. No load is started here.
     */
    public void setChoiceTag(int pos) {//切换标签
        for (int i = 0; i < tagsdata.size(); i++) {
            tagsdata.get(i).isChoice = false;
        }
        tagsdata.get(pos).isChoice = true;
        choicetagsId = tagsdata.get(pos).tagId;
        adapterForMallTags.notifyDataSetChanged();
    }

    private String choiceCatgoryId;//货架ID

    /**
     * Single choice over the shelves, in the same way as setChoiceTag; pos must be valid, and
     * choiceCatgoryId is the shelf id getGoodData sends in mode 6.
     */
    public void setChoiceCatgory(int pos) {//切换货架
        for (int i = 0; i < catgoryArrayList.size(); i++) {
            catgoryArrayList.get(i).isChoice = false;
        }
        catgoryArrayList.get(pos).isChoice = true;
        choiceCatgoryId = catgoryArrayList.get(pos).id;
        adapterForMallHuoJia.notifyDataSetChanged();
    }


    /**
     * pos -1 comes from the all button. Levels 2 and 3 are reset to all and level 3 is hidden.
     * Level 2 is rebuilt from the children of the chosen id and shown only if there are any. Page
     * 1 is then reloaded with action 3. Example: class1data[0].id is "5" and two categories have
     * parent "5"; pos 0 shows a level-2 row of two.
     */
    @Override//品铺
    public void choseGoodClassLevel1(int pos) {
        if (pos == -1) {
            choseLevel1ClassId = "0";
            goodClassLevel1AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel1AllButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            choseLevel1ClassId = class1data.get(pos).getId();
            goodClassLevel1AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel1AllButton.setTextColor(getResources().getColor(
                    android.R.color.darker_gray));

        }
        choseLevel2ClassId = "0";
        choseLevel3ClassId = "0";
        goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel2AllButton.setTextColor(getResources().getColor(R.color.white));
        goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));
        level3rvLayout.setVisibility(View.GONE);
        // With "all" chosen at level 1, no level-2 row is shown.
        if (choseLevel1ClassId.equals("0")) {
            level2rvLayout.setVisibility(View.GONE);
        } else {
            class2data.clear();
            for (GoodClassPojo g : allgoodclassdata) {
                if (g.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(g);
                }
            }
            if (class2data.size() > 0) {
                level2rvLayout.setVisibility(View.VISIBLE);
            } else {
                level2rvLayout.setVisibility(View.GONE);
            }
        }
        class1RvAdapter.notifyDataSetChanged();
        class2RvAdapter.notifyDataSetChanged();
        if (choiceType == 5) {//客户任务
            getGoodData2(3);
        } else {
            getGoodData(3);
        }
    }

    /**
     * Picking level 2 resets level 3 to all, then rebuilds level 3 from the children of the chosen
     * id. With "all" or no children, level 3 stays hidden. Page 1 is then reloaded.
     */
    @Override//品类
    public void choseGoodClassLevel2(int pos) {
        choseLevel3ClassId = "0";
        goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
        goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));
        if (pos == -1) {
            choseLevel2ClassId = "0";
            goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel2AllButton.setTextColor(getResources().getColor(R.color.white));
        } else {

            goodClassLevel2AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel2AllButton.setTextColor(getResources().getColor(
                    android.R.color.darker_gray));
            choseLevel2ClassId = class2data.get(pos).getId();
        }
        if (choseLevel2ClassId.equals("0")) {
            level3rvLayout.setVisibility(View.GONE);
        } else {
            class3data.clear();
            for (GoodClassPojo g : allgoodclassdata) {
                if (g.getParent_id().equals(choseLevel2ClassId)) {
                    class3data.add(g);
                }
            }
            if (class3data.size() > 0) {
                level3rvLayout.setVisibility(View.VISIBLE);
            } else {
                level3rvLayout.setVisibility(View.GONE);
            }
        }
        class2RvAdapter.notifyDataSetChanged();
        class3RvAdapter.notifyDataSetChanged();
        if (choiceType == 5) {//客户任务
            getGoodData2(3);
        } else {
            getGoodData(3);
        }
    }

    /**
     * Level 3 has no child row, so only the selection, the all button and the reload change.
     */
    @Override//子品类
    public void choseGoodClassLevel3(int pos) {
        if (pos == -1) {
            choseLevel3ClassId = "0";
            goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg);
            goodClassLevel3AllButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            goodClassLevel3AllButton.setBackgroundResource(R.drawable.goodclassbg_white);
            goodClassLevel3AllButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
            choseLevel3ClassId = class3data.get(pos).getId();
        }
        class3RvAdapter.notifyDataSetChanged();
        if (choiceType == 5) {//客户任务
            getGoodData2(3);
        } else {
            getGoodData(3);
        }
    }

    /**
     * The long-pressed view must be a FrameLayout, because the mask is attached to it. In modes 3
     * and 4 the mask button removes the row through the mark flow; in other modes it empties that
     * row's cart quantity.
     */
    @Override
    public void itemLongClick(View view, int position) {
        mItemLongClickPosition = position;
        mMaskHelper.setRootFrameLayout((FrameLayout) view);
        if (choiceType == 3 || choiceType == 4) {
            mMaskHelper.btn_clear.setText("移除");
        } else {
            mMaskHelper.btn_clear.setText("清空");
        }
    }

    /**
     * Acts on the row saved in mItemLongClickPosition. In modes 3 and 4 it loads the keyword list
     * and opens the mark popup. Otherwise it drops the row from the cart, zeroes the row, stores
     * the cart and updates the badge.
     */
    @Override
    public void btnClear() {
        if (choiceType == 3 || choiceType == 4) {
            goodAdapter.notifyItemChanged(mItemLongClickPosition);
            getBiaoJi();
            // The gid and position are saved now; deleteGoods sends that gid, and reply 9 removes
            // that position.
            deleteGoodsPop(gooddata.get(mItemLongClickPosition).gid, gooddata.get(mItemLongClickPosition).getName(), mItemLongClickPosition);
        } else {
            // Removes the first cart entry with the row's gid. The break leaves the loop right
            // after remove, before the iterator would be used again.
            if (choseGoodData != null && choseGoodData.size() > 0) {
                for (MallGoodPojo g : choseGoodData) {
                    if (g.getGid().equals(gooddata.get(mItemLongClickPosition).getGid())) {
                        choseGoodData.remove(g);
                        break;
                    }
                }
            }
            gooddata.get(mItemLongClickPosition).setChoseCount(0);
            gooddata.get(mItemLongClickPosition).setChose(false);
            goodAdapter.notifyItemChanged(mItemLongClickPosition);
            // 刷新购物车上数据
            setObjectToShare(this, choseGoodData, "YiXuanNum");
            this.refreshActivityTotal();
        }
    }

    @Override
    public void scrollChanged() {
        mMaskHelper.dismissMaskLayout();
    }

    /**
     * NoFastClickListener is extended here, and click() is the method it calls with each tapped
     * view.
     */
    private class Onclick extends NoFastClickListener implements PopupWindow.OnDismissListener {
        @Override
        public void click(View v) {
            switch (v.getId()) {
                // Toggles between the goods panel and the search panel and flips the arrow icon.
                // This happens only when not editing an order and a customer exists; in edit mode
                // a toast is shown instead.
                case R.id.chosecustomer:
                    if (!isModifyOrder) {
                        if (kehu != null) {
                            if (coordinatorlayout.getVisibility() != View.GONE) {
                                //箭头朝上，搜索客户界面
                                customernamelogo.setImageResource(R.drawable.xiangshangjiantou);
                                coordinatorlayout.setVisibility(View.GONE);
                                searchcustomerlayout.setVisibility(View.VISIBLE);
                                tvTopNum.setVisibility(View.GONE);
                            } else {
                                customernamelogo.setImageResource(R.drawable.xiangxiajiantou);
                                coordinatorlayout.setVisibility(View.VISIBLE);
                                searchcustomerlayout.setVisibility(View.GONE);
                                tvTopNum.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Constant.showToast(MallOrderActivity3.this, "修改订单不能变更客户");
                    }
                    break;

                case R.id.goodClassLevel1AllButton:
                    choseGoodClassLevel1(-1);

                    break;

                case R.id.goodClassLevel2AllButton:
                    choseGoodClassLevel2(-1);
                    break;

                case R.id.goodClassLevel3AllButton:
                    choseGoodClassLevel3(-1);
                    break;


                // In edit mode the cart goes back to the caller with result 1. Otherwise the cart
                // screen opens for request 1, and its result arrives in onActivityResult.
                case R.id.shoppingtrolley://购物车
                    if (isModifyOrder) {
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        MallOrderActivity3.this.setResult(1, intent);
                        MallOrderActivity3.this.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        intent.putExtra("user", user);
                        intent.putExtra("kehu", kehu);
                        intent.setClass(MallOrderActivity3.this, ShoppingMallActivity.class);
                        MallOrderActivity3.this.startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.searchGood:
                    goSearchGood();
                    closeQuickOption();
                    break;
                case R.id.deleteGood:
                    goDeleteGood();
                    closeQuickOption();
                    break;
                // The visibility of translucentBackground tells whether the quick options are
                // open.
                case R.id.otherOption:
                    if (translucentBackground.getVisibility() == View.GONE) {
                        openQuickOption();
                    } else {
                        closeQuickOption();
                    }
                    break;
                // Removes the stored history and resets the history panel to its empty state.
                case R.id.clearhistory://清空历史记录
                    ShareData.remove(addOrderSearchCustomerHistoryShareKey);
                    flowlayout.removeAllViews();
                    nohistorytv.setVisibility(View.VISIBLE);
                    clearhistory.setVisibility(View.GONE);
                    break;
                // Setting the text to "" also fires SearchEDTextWatcher, which hides the result
                // list.
                case R.id.clearsearch://清空搜索
                    searched.setText("");

                    clearsearch.setVisibility(View.GONE);
                    kehulist.clear();
                    adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
                    break;
                // Each mode tab does nothing while a load is running, so choiceType cannot change
                // under a request in flight. A tab sets choiceType, colours its own label, shows
                // only its own panels and loads page 1 of its data.
                case R.id.sort://最全
                    if (isloading)
                        return;
                    choiceType = 0;
                    sort.setTextColor(getResources().getColor(R.color.titlebg));
                    biaoqian.setTextColor(getResources().getColor(R.color.black_word));
                    huojia.setTextColor(getResources().getColor(R.color.black_word));
                    fubuyorder.setTextColor(getResources().getColor(R.color.black_word));
                    puhuoorder.setTextColor(getResources().getColor(R.color.black_word));
                    mendianrenwu.setTextColor(getResources().getColor(R.color.black_word));
                    kaquan.setTextColor(getResources().getColor(R.color.black_word));

                    sortLayout.setVisibility(View.VISIBLE);//品铺显示
                    biaoqianLayout.setVisibility(View.GONE);
                    huojiaLayout.setVisibility(View.GONE);
                    relativeMendian.setVisibility(View.GONE);//门店下拉
                    mendianrv.setVisibility(View.GONE);
                    kaquanrv.setVisibility(View.GONE);
                    goodrv.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.VISIBLE);
                    getGoodData(1);
                    break;

                // The kaquan mode shows kaquanrv in place of the goods grid and loads through
                // getGoodData3.
                case R.id.kaquan://卡券
                    if (isloading)
                        return;
                    choiceType = 7;
                    biaoqian.setTextColor(getResources().getColor(R.color.black_word));
                    huojia.setTextColor(getResources().getColor(R.color.black_word));
                    sort.setTextColor(getResources().getColor(R.color.black_word));
                    fubuyorder.setTextColor(getResources().getColor(R.color.black_word));
                    puhuoorder.setTextColor(getResources().getColor(R.color.black_word));
                    mendianrenwu.setTextColor(getResources().getColor(R.color.black_word));
                    kaquan.setTextColor(getResources().getColor(R.color.titlebg));

                    sortLayout.setVisibility(View.GONE);
                    biaoqianLayout.setVisibility(View.GONE);
                    huojiaLayout.setVisibility(View.GONE);
                    relativeMendian.setVisibility(View.GONE);
                    mendianrv.setVisibility(View.GONE);
                    kaquanrv.setVisibility(View.VISIBLE);
                    goodrv.setVisibility(View.GONE);
                    otherOption.setVisibility(View.VISIBLE);

                    getGoodData3(1);
                    break;
                // The tag mode keeps the goods grid and shows the tag row; the load uses the tag
                // picked by setChoiceTag.
                case R.id.biaoqian://标签
                    if (isloading)
                        return;

                    choiceType = 1;
                    biaoqian.setTextColor(getResources().getColor(R.color.titlebg));

                    huojia.setTextColor(getResources().getColor(R.color.black_word));
                    sort.setTextColor(getResources().getColor(R.color.black_word));
                    fubuyorder.setTextColor(getResources().getColor(R.color.black_word));
                    puhuoorder.setTextColor(getResources().getColor(R.color.black_word));
                    mendianrenwu.setTextColor(getResources().getColor(R.color.black_word));

                    kaquan.setTextColor(getResources().getColor(R.color.black_word));
                    sortLayout.setVisibility(View.GONE);
                    biaoqianLayout.setVisibility(View.VISIBLE);
                    huojiaLayout.setVisibility(View.GONE);
                    relativeMendian.setVisibility(View.GONE);
                    mendianrv.setVisibility(View.GONE);
                    kaquanrv.setVisibility(View.GONE);
                    goodrv.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.VISIBLE);
                    getGoodData(1);
                    break;
                // The shelf mode keeps the goods grid and shows the shelf row; the load uses
                // choiceCatgoryId.
                case R.id.huojia://货架
                    if (isloading)
                        return;
                    choiceType = 6;
                    huojia.setTextColor(getResources().getColor(R.color.titlebg));
                    biaoqian.setTextColor(getResources().getColor(R.color.black_word));
                    sort.setTextColor(getResources().getColor(R.color.black_word));
                    fubuyorder.setTextColor(getResources().getColor(R.color.black_word));
                    puhuoorder.setTextColor(getResources().getColor(R.color.black_word));
                    mendianrenwu.setTextColor(getResources().getColor(R.color.black_word));
                    kaquan.setTextColor(getResources().getColor(R.color.black_word));
                    sortLayout.setVisibility(View.GONE);
                    biaoqianLayout.setVisibility(View.GONE);
                    relativeMendian.setVisibility(View.GONE);
                    mendianrv.setVisibility(View.GONE);
                    kaquanrv.setVisibility(View.GONE);
                    huojiaLayout.setVisibility(View.VISIBLE);
                    goodrv.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.VISIBLE);
                    getGoodData(1);

                    break;

                // Mode 3 shows the category row as mode 0 does; its long-press action removes a
                // row instead of clearing it.
                case R.id.fubuyorder://复购
                    if (isloading)
                        return;

                    choiceType = 3;
                    sort.setTextColor(getResources().getColor(R.color.black_word));
                    biaoqian.setTextColor(getResources().getColor(R.color.black_word));
                    huojia.setTextColor(getResources().getColor(R.color.black_word));
                    fubuyorder.setTextColor(getResources().getColor(R.color.titlebg));
                    puhuoorder.setTextColor(getResources().getColor(R.color.black_word));
                    mendianrenwu.setTextColor(getResources().getColor(R.color.black_word));
                    kaquan.setTextColor(getResources().getColor(R.color.black_word));
                    sortLayout.setVisibility(View.VISIBLE);
                    biaoqianLayout.setVisibility(View.GONE);
                    huojiaLayout.setVisibility(View.GONE);
                    relativeMendian.setVisibility(View.GONE);
                    mendianrv.setVisibility(View.GONE);
                    kaquanrv.setVisibility(View.GONE);
                    goodrv.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.VISIBLE);
                    getGoodData(1);
                    break;
                case R.id.puhuoorder://铺货
                    if (isloading)
                        return;

                    choiceType = 4;
                    sort.setTextColor(getResources().getColor(R.color.black_word));
                    biaoqian.setTextColor(getResources().getColor(R.color.black_word));
                    huojia.setTextColor(getResources().getColor(R.color.black_word));
                    fubuyorder.setTextColor(getResources().getColor(R.color.black_word));
                    puhuoorder.setTextColor(getResources().getColor(R.color.titlebg));
                    mendianrenwu.setTextColor(getResources().getColor(R.color.black_word));
                    kaquan.setTextColor(getResources().getColor(R.color.black_word));
                    sortLayout.setVisibility(View.VISIBLE);
                    biaoqianLayout.setVisibility(View.GONE);
                    huojiaLayout.setVisibility(View.GONE);
                    relativeMendian.setVisibility(View.GONE);
                    kaquanrv.setVisibility(View.GONE);

                    mendianrv.setVisibility(View.GONE);
                    goodrv.setVisibility(View.VISIBLE);
                    otherOption.setVisibility(View.VISIBLE);
                    getGoodData(1);

                    break;
                // The task mode hides the quick-option button and the goods grid and loads through
                // getGoodData2 into mendianrv.
                case R.id.mendianrenwu://门店任务
                    if (isloading)
                        return;
                    choiceType = 5;
                    otherOption.setVisibility(View.GONE);
                    sort.setTextColor(getResources().getColor(R.color.black_word));
                    biaoqian.setTextColor(getResources().getColor(R.color.black_word));
                    huojia.setTextColor(getResources().getColor(R.color.black_word));
                    fubuyorder.setTextColor(getResources().getColor(R.color.black_word));
                    puhuoorder.setTextColor(getResources().getColor(R.color.black_word));
                    mendianrenwu.setTextColor(getResources().getColor(R.color.titlebg));
                    kaquan.setTextColor(getResources().getColor(R.color.black_word));
                    sortLayout.setVisibility(View.GONE);//品铺隐藏
                    biaoqianLayout.setVisibility(View.GONE);
                    huojiaLayout.setVisibility(View.GONE);
                    kaquanrv.setVisibility(View.GONE);

                    relativeMendian.setVisibility(View.VISIBLE);
                    mendianrv.setVisibility(View.VISIBLE);
                    goodrv.setVisibility(View.GONE);
                    getGoodData2(1);
                    break;

                // Reads kehu's fields, so it needs a customer. The result comes back as request 1.
                case R.id.order_detail://订单商品
                    startActivityForResult(new Intent(MallOrderActivity3.this,
                                    MallContactOrderListActivity.class).
                                    putExtra("customerId", kehu.id).
                                    putExtra("customerName", kehu.name).
                                    putExtra("kehu", kehu),
                            1);
                    break;

                // Both tab buttons set the type sent with the task request and reload page 1 of
                // the task list.
                case R.id.customerbillbutton:

                    typeMenDian = 1;
                    showCustomerPage();
                    getGoodData2(1);
                    break;
                case R.id.subsharebillbutton:
                    typeMenDian = 0;
                    showSubstitutePage();
                    getGoodData2(1);
                    break;
                case R.id.share://分享
                    Constant.share(MallOrderActivity3.this);
                    break;
                // Finishes the screen; in edit mode the cart is first set as the result.
                case R.id.homebutton://返回首页
                    if (isModifyOrder) {
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        MallOrderActivity3.this.setResult(1, intent);
                    }
                    MallOrderActivity3.this.finish();
                    break;
                case R.id.translucentBackground:
                    closeQuickOption();
                    break;


                case R.id.ivClose:
                    popDelete.dismiss();
                    break;
                // A reason is required. Once one is entered, deleteGoods sends it and the popup
                // closes at once, without waiting for reply 9.
                case R.id.goodsDelete:
                    if (TextUtils.isEmpty(editTextNoEmoji.getText().toString())) {
                        Constant.showToast(MallOrderActivity3.this, "请填写标记原因");
                        return;
                    }
                    deleteGoods();
                    popDelete.dismiss();
                    break;
            }
        }

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(MallOrderActivity3.this, 1);
            pop = null;
        }
    }

    /**
     * Opens the goods search screen with the cart, customer and edit flag; its result comes back
     * as request 1.
     */
    private void goSearchGood() {
        Intent intent = new Intent();
        intent.putExtra("choseGoodData", choseGoodData);
        intent.putExtra("user", user);
        intent.putExtra("kehu", kehu);
        intent.putExtra("isModifyOrder", isModifyOrder);
        intent.setClass(MallOrderActivity3.this, SearchMallGoodActivity.class);
        MallOrderActivity3.this.startActivityForResult(intent, 1);
    }

    /**
     * Opens the delete list screen for the same customer; its result comes back as request 1.
     */
    private void goDeleteGood() {
        Intent intent = new Intent();
        intent.putExtra("user", user);
        intent.putExtra("kehu", kehu);
        intent.setClass(MallOrderActivity3.this, DeleteShopListActivity.class);
        MallOrderActivity3.this.startActivityForResult(intent, 1);
    }

    private void gohistoryGood() {
        Intent intent = new Intent();
        intent.putExtra("choseGoodData", choseGoodData);
        intent.putExtra("user", user);
        intent.putExtra("kehu", kehu);
        intent.putExtra("isModifyOrder", isModifyOrder);
        intent.setClass(MallOrderActivity3.this, HistoryGoodActivity.class);
        MallOrderActivity3.this.startActivityForResult(intent, 1);
    }

    // 库存数量+
    public void numJia(final EditText e, final int position, final ImageButton ibjia) {
        // Adds one to the row's quantity. The watcher is attached before inputNum changes the
        // text, so the text is clamped to the stock or purchase limit before setCartNum reads it.
        // It is removed afterwards, so later edits are not checked by it. Example: stock 5, text
        // "5"; +1 gives "6", the watcher puts back "5", and the cart keeps 5.
        whitchedit = false;
        choseposition = position;
        e.setBackgroundResource(R.drawable.kucunshuliangchosebg);
        watcher = new MallOrderActivity3.GoodCountTextWatcher2(gooddata.get(position), e, ibjia);
        e.addTextChangedListener(watcher);
        inputNum(4, 1, e);
        setCartNum(e);
        e.removeTextChangedListener(watcher);
    }

    // 库存数量-
    public void numJian(EditText e, int position, final ImageButton ibjia) {
        // Subtracts one in the same sequence as numJia; inputNum does not go below 0, so "0" stays
        // "0".
        whitchedit = false;
        choseposition = position;
        e.setBackgroundResource(R.drawable.kucunshuliangchosebg);
        watcher = new MallOrderActivity3.GoodCountTextWatcher2(gooddata.get(position), e, ibjia);
        e.addTextChangedListener(watcher);
        inputNum(4, -1, e);
        setCartNum(e);
        e.removeTextChangedListener(watcher);
    }


    // 计算键盘设置数量
    public void setCartNum(EditText e) {
        // Sets the cart from the text in e for the row at choseposition. The row's old cart entry
        // is removed first, so the row never appears twice.
        if (choseGoodData != null && choseGoodData.size() > 0) {
            for (MallGoodPojo temp : choseGoodData) {
                if (temp.getGid().equals(gooddata.get(choseposition).getGid())) {
                    choseGoodData.remove(temp);
                    break;
                }
            }
        }
        // The row is reset before the count is read, so a count of 0 leaves it unchosen and out of
        // the cart.
        gooddata.get(choseposition).setChose(false);
        gooddata.get(choseposition).setChoseCount(0);
        // Empty text counts as 0; any other text must be a whole number.
        int count = Integer.parseInt(e.getText().toString().equals("") ? "0" : e
                .getText().toString());
        if (count > 0) {
            gooddata.get(choseposition).setChoseCount(count);
            gooddata.get(choseposition).setChose(true);
            // The row object itself is put in the cart at index 0, so the cart and the grid share
            // its count. Example: text "3" sets choseCount 3 and inserts the row at the front.
            choseGoodData.add(0, gooddata.get(choseposition));
        }
        // The cart is stored and the badge updated on every change, so a restart of the screen
        // shows the same cart.
        setObjectToShare(this, choseGoodData, "YiXuanNum");
        this.refreshActivityTotal();
    }

    /**
     * Sums choseCount over the cart, shows the sum in the badge and stores it as "topAllChoseNum",
     * which initView reads on the next start. Example: counts 2 and 3 give 5 and a visible badge;
     * an empty cart gives 0 and hides it.
     */
    public void refreshActivityTotal() {
        int totalCount = 0;

        if (choseGoodData != null && choseGoodData.size() > 0) {
            for (MallGoodPojo temp : choseGoodData) {
                totalCount = totalCount + temp.getChoseCount();
            }
        }

        shoppingtrolleycount.setText(String.valueOf(totalCount));
        ShareData.setShareStringData("topAllChoseNum", String.valueOf(totalCount));
        if (totalCount > 0) {
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        } else {
            shoppingtrolleycount.setVisibility(View.GONE);
        }
    }

    /**
     * Every screen opened here uses request code 1, except the add-contact flow, which returns on
     * request 100. For request 1 the result code says what to do with the cart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Result 1 ends this screen as well and passes result 1 on to the screen that
                // opened it.
                if (resultCode == 1) {
                    this.setResult(1);
                    this.finish();
                }

                // Result 2 sends back an edited cart, which replaces the current one. data must
                // carry a choseGoodData list. Grid rows missing from the new cart are reset; rows
                // still in it keep their current count.
                if (resultCode == 2) {
                    // 新购物车数据赋值到original购物车
                    choseGoodData.clear();
                    choseGoodData.addAll((ArrayList<MallGoodPojo>) data.getSerializableExtra("choseGoodData"));
                    // The cart is stored only when the other screen did not report isSuccess;
                    // otherwise the stored copy is left as it is.
                    if (!data.getBooleanExtra("isSuccess", false)) {
                        setObjectToShare(this, choseGoodData, "YiXuanNum");
                    }
                    if (choseGoodData.size() > 0) {
                        for (int i = 0; i < gooddata.size(); i++) {
                            boolean inCart = false;
                            for (int jj = 0; jj < choseGoodData.size(); jj++) {
                                if (choseGoodData.get(jj).getGid()
                                        .equals(gooddata.get(i).getGid())) {
                                    inCart = true;
                                    break;
                                }
                            }
                            if (!inCart) {
                                gooddata.get(i).setChoseCount(0);
                                gooddata.get(i).setChose(false);
                            }
                        }
                    } else {
                        for (MallGoodPojo temp : gooddata) {
                            temp.setChoseCount(0);
                            temp.setChose(false);
                        }
                    }

                    goodAdapter.notifyDataSetChanged();

                    this.refreshActivityTotal();
                }
                // Result 5 sends goods to add. They go to the front of the cart, entries with the
                // same gid are merged into the first one, and the cart screen opens. Example: cart
                // [A(2), B(1)] plus [A(3)] becomes [A(3), A(2), B(1)], then [A(5), B(1)].
                if (resultCode == 5) {//携带商品，去购物车
                    ArrayList<MallGoodPojo> choseOrderData = (ArrayList<MallGoodPojo>) data.getSerializableExtra("choseOrderData");
                    if (choseOrderData != null && choseOrderData.size() > 0) {
                        // The inner loop runs from the end towards i, so remove(j) does not shift
                        // entries it has not yet checked.
                        choseGoodData.addAll(0, (ArrayList<MallGoodPojo>) data.getSerializableExtra("choseOrderData"));
                        // 合并相同商品的数量
                        for (int i = 0; i < choseGoodData.size(); i++) {
                            for (int j = choseGoodData.size() - 1; j > i; j--) {
                                if (choseGoodData.get(i).getGid().equals(choseGoodData.get(j).getGid())) {
                                    choseGoodData.get(i).setChoseCount(choseGoodData.get(i).getChoseCount() + choseGoodData.get(j).getChoseCount());
                                    choseGoodData.remove(j);
                                }
                            }
                        }
                        goodAdapter.notifyDataSetChanged();
                        this.refreshActivityTotal();
                        //携带商品，去购物车
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        intent.putExtra("user", user);
                        intent.putExtra("kehu", kehu);

                        intent.setClass(MallOrderActivity3.this, ShoppingMallActivity.class);
                        MallOrderActivity3.this.startActivityForResult(intent, 1);
                    }
                }

                // Result 3 passes the returned cart straight up to the caller with result 1 and
                // closes this screen.
                if (resultCode == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("choseGoodData", data.getSerializableExtra("choseGoodData"));
                    MallOrderActivity3.this.setResult(1, intent);
                    MallOrderActivity3.this.finish();

                }
                break;
            // A contact was added on another screen. It is attached to the matching customer in
            // the search list, that customer is picked, and a broadcast carries the new contact
            // and the customer id.
            case 100:// 添加联系人数据返回
                if (resultCode == 100) {
                    KehuLianXiRenPojo lianxiren = (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren");
                    if (lianxiren == null)
                        return;
                    for (KehuPojo k : kehulist) {
                        if (k.id.equals(adapterForAddOrderSearchCustomerRv.addContactCustomerID)) {
                            k.getMaster().add(lianxiren);
                            choseCustomer(k);
                            break;
                        }
                    }

                    Intent temp = new Intent();
                    temp.setAction("addContactSuccessed");
                    temp.putExtra("lianxiren", data.getSerializableExtra("lianxiren"));
                    temp.putExtra("addContactCustomerID", adapterForAddOrderSearchCustomerRv.addContactCustomerID);
                    sendBroadcast(temp);
                }
                break;
        }
    }


    /**
     * Reloads page 1 of the list for the current mode and refreshes the header. Without a customer
     * it only stops the spinner and shows a toast.
     */
    @Override
    public void onRefresh() {
        if (kehu != null) {
            if (choiceType == 5) {//客户任务
                getGoodData2(1);
            } else if (choiceType == 7) {//卡券
                getGoodData3(1);
            } else {
                getGoodData(1);
            }
            getTopData();
        } else {
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            Constant.showToast(this, "请选择客户");
        }
    }

    /**
     * Tapping a history entry copies its text into the search field, which fires
     * SearchEDTextWatcher and so the debounced search.
     */
    private class FlowLayoutItemOnclickListener extends NoFastClickListener {
        @Override
        public void click(View v) {
            TextView tv = (TextView) v;
            searched.setText(tv.getText().toString());
            searchcustomerrv.setVisibility(View.VISIBLE);
        }
    }

    //搜索客户用，文本框输入监听
    private class SearchEDTextWatcher implements TextWatcher {
        /**
         * Clearing the field hides the result list at once. Any other text posts a delayed message
         * 4, and earlier messages are not removed; reply 4 ignores those whose text no longer
         * matches.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String name = editable.toString().trim();
            if (name.equals("")) {
                clearsearch.setVisibility(View.GONE);
                searchcustomerrv.setVisibility(View.GONE);
                kehulist.clear();
                adapterForAddOrderSearchCustomerRv.notifyDataSetChanged();
            } else {
                clearsearch.setVisibility(View.VISIBLE);
                searchcustomerrv.setVisibility(View.VISIBLE);
                Message sleep = basehandler.obtainMessage();
                sleep.what = 4;
                sleep.obj = name;
                basehandler.sendMessageDelayed(sleep, 500);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }

    /**
     * Load-more for the kaquan list, with the same rule as OnScrollingListener and with llm1 and
     * kaQuanData in place of the grid.
     */
    private class OnScrollingListener3 extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The check runs when a drag starts. offset > 0 together with extent + offset == range
            // means the list is at its bottom; for example range 3000, extent 1200 and offset
            // 1800. A page is fetched only if one remains (pageno 2 of 3 fetches 3), the last item
            // is fully visible and nothing is loading; otherwise, when idle, a no-more toast is
            // shown.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 拖动时判断是否滚动到底部
                if (recyclerView.computeVerticalScrollOffset() > 0
                        && ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) == recyclerView
                        .computeVerticalScrollRange())) {
                    // 加载更多功能的代码
                    if (pageno + 1 <= pagecount && llm1.findLastCompletelyVisibleItemPosition() == kaQuanData.size() - 1
                            && !isloading) {
                        getGoodData3(2);
                    } else if (!isloading) {
                        Constant.showToast(MallOrderActivity3.this, "没有更多数据了");
                    }
                }
            }
        }

    }


    /**
     * Load-more for the task list: layoutManager and menDianData are checked, and getGoodData2(2)
     * is called.
     */
    private class OnScrollingListener2 extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 拖动时判断是否滚动到底部
                if (recyclerView.computeVerticalScrollOffset() > 0
                        && ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) == recyclerView
                        .computeVerticalScrollRange())) {
                    // 加载更多功能的代码
                    if (pageno + 1 <= pagecount && layoutManager.findLastCompletelyVisibleItemPosition() == menDianData.size() - 1
                            && !isloading) {
                        getGoodData2(2);
                    } else if (!isloading) {
                        Constant.showToast(MallOrderActivity3.this, "没有更多数据了");
                    }
                }
            }
        }
    }

    //商品列表下拉监听
    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        /**
         * Load-more for the goods grid. With several columns, the last fully visible position must
         * be the last row's index, gooddata.size() - 1, before getGoodData(2) runs.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        //状态改变方法
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 拖动时判断是否滚动到底部
                if (recyclerView.computeVerticalScrollOffset() > 0
                        && ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) == recyclerView
                        .computeVerticalScrollRange())) {
                    // 加载更多功能的代码
                    if (pageno + 1 <= pagecount && gridLayoutManager.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1
                            && !isloading) {
                        getGoodData(2);
                    } else if (!isloading) {
                        Constant.showToast(MallOrderActivity3.this, "没有更多数据了");
                    }
                }
            }
        }

    }

    /**
     * Reads what setObjectToShare stored: a Base64 string that is decoded and deserialized. It
     * returns null when the key is missing or empty, and also when decoding or deserializing
     * throws, for example when stored data no longer matches its class.
     */
    public static Object getObjectFromShare(
            Context context, String key) {
        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String wordBase64 = sf.getString(key, "");
            if (wordBase64 == null || wordBase64.equals("")) {
                return null;
            }
            byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
            ObjectInputStream bis = new ObjectInputStream(bais);
            Object obj = bis.readObject();
            bais.close();
            bis.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores obj in default SharedPreferences as Base64 text of its Java serialization, and
     * returns the result of commit. A null obj removes the key. The method returns false if
     * writing the object throws, for example when an element is not Serializable.
     */
    protected boolean setObjectToShare(Context context, Object obj, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (obj == null) {
            return sharedPreferences.edit().remove(key).commit();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream bos = null;
            try {
                bos = new ObjectOutputStream(baos);
                bos.writeObject(obj);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            //将字节流编码成base64的字符窜
            String objBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // The Base64 text is built before the streams are closed, so a failure to close does
            // not lose the data.
            try {
                baos.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor edi = sharedPreferences.edit();
            edi.putString(key, objBase64);
            return edi.commit();
        }
    }
    public String choseBiaoJi = "";
    private ArrayList<String> biaoji = new ArrayList<>();
    private ArrayList<String> linshiBiaojis = new ArrayList<>();
    private ArrayList<String> linshiBiaojis2 = new ArrayList<>();
    /**
     * gid of the row being marked; deleteGoodsPop sets it and deleteGoods sends it.
     */
    private String gid = "";
    /**
     * Keyword list shown in the mark popup. Reply 10 fills it, and the popup's adapter holds this
     * same list object.
     */
    private ArrayList<BiaoJisPojo.BiaoJi> biaoJisPojos = new ArrayList<>();

    /**
     * Opens the mark popup for one row. It dims the window, creates a new keyword adapter over
     * biaoJisPojos, and saves the row's gid and position for deleteGoods and reply 9. The
     * activity's onDismiss restores the window.
     */
    public void deleteGoodsPop(String gid, String goodsName, int biaoJiPos) {
        Constant.changeWindowAlpha(this, 0.5f);
        View popView = getLayoutInflater().inflate(R.layout.popwindow_malldelete_good, null, false);
        Constant.hideInputKeyBroad(this, popView);

        TextView goodsName2 = (TextView) popView.findViewById(R.id.goodsName);
        goodsName2.setText(goodsName);

        editTextNoEmoji = (EditTextNoEmoji) popView.findViewById(R.id.goodsYuanyin);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.ivClose);
        TextView goodsDelete = (TextView) popView.findViewById(R.id.goodsDelete);
        recyclerViewBiaoQian = (RecyclerView) popView.findViewById(R.id.recycler);
        biaoji.clear();
        linshiBiaojis.clear();
        StaggeredGridLayoutManager layoutManager_staggered2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewBiaoQian.setLayoutManager(layoutManager_staggered2);
        adapterForDeleteBiaoJiRv = new AdapterForDeleteBiaoJiRv(this, biaoJisPojos);
        recyclerViewBiaoQian.setAdapter(adapterForDeleteBiaoJiRv);

        ivClose.setOnClickListener(oc);
        goodsDelete.setOnClickListener(oc);
        this.gid = gid;
        this.biaoJiPos = biaoJiPos;
        popDelete = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popDelete.setOnDismissListener(this);
        popDelete.setAnimationStyle(R.style.popupAnimation);
        // A focusable popup with outside touch enabled closes on an outside tap; the background
        // drawable is set along with these.
        popDelete.setFocusable(true);
        popDelete.setOutsideTouchable(true);
        popDelete.setBackgroundDrawable(new BitmapDrawable());
        popDelete.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    /**
     * Requests the mark keyword list for the company; the reply is message 10.
     */
    public void getBiaoJi() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("officeId", ShareData.getShareStringData("company_id"));
            //联网
            new AsyncTaskForDeleteBiaoJi(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(map, "POST"),
                    "mark/keywords/list", basehandler.obtainMessage(10)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the mark request with the salesman, customer, gid and reason text. On success, reply 9
     * removes the row.
     */
    private void deleteGoods() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("salemanId", ShareData.getShareStringData("id"));
            map.put("customerId", kehu.id);
            map.put("goodsId", gid);
            map.put("remarks", editTextNoEmoji.getText().toString());
            //联网
            new AsyncTaskForDeleteBiaoJi(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(map, "POST"),
                    "mark/mark", basehandler.obtainMessage(9)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a picked keyword to the reason text, and every pick is also collected in linshiBiaojis.
     * If the field has text, the result is that text plus the keyword, as in "late" + "damaged" ->
     * "latedamaged". If the field is empty, the result is the keyword with its commas removed. The
     * cursor is then moved to the end.
     */
    public void getChoseBiaoJi(String biaoJi, boolean isChose) {
        linshiBiaojis.add(biaoJi);
        if (!TextUtils.isEmpty(editTextNoEmoji.getText().toString())) {
            editTextNoEmoji.setText(editTextNoEmoji.getText().toString());
            if (linshiBiaojis.size() > 0) {
                choseBiaoJi = Constant.ListToString(linshiBiaojis);
                choseBiaoJi = editTextNoEmoji.getText().toString() + biaoJi;
            } else {
                choseBiaoJi = biaoJi;
            }
        } else {
            if (linshiBiaojis.size() > 0) {
                choseBiaoJi = Constant.ListToString(linshiBiaojis);
                choseBiaoJi = editTextNoEmoji.getText().toString() + biaoJi.replace(",", "");
            } else {
                choseBiaoJi = biaoJi;
            }
        }
        editTextNoEmoji.setText(choseBiaoJi);
        editTextNoEmoji.setSelection(editTextNoEmoji.getText().toString().length());
    }

    /**
     * Splits the text on commas and rebuilds it with each kept piece followed by a comma. When a
     * later copy of a piece exists, the index moves past it. Example: "a,b,a" gives "b,a,", and ""
     * gives ",".
     */
    public String distinctStringWithDot(String beforeInfo) {

        String[] arr = beforeInfo.split(",");

        List<String> list = new ArrayList<String>();


        for (int i = 0; i < arr.length; i++) {

            for (int j = i + 1; j < arr.length; j++) {
                if (arr[i].equals(arr[j])) {

                    i++;

                    j = i;

                }

            }

            list.add(arr[i]);
        }
        String result = "";
        for (String str : list) {

            result += str + ",";

        }
        return result;
    }

    /**
     * Back is handled in order: it first closes the quick options, then an open popup, then the
     * search panel when a customer is already set. Only after these does it finish, handing the
     * cart back in edit mode.
     */
    @Override
    public void onBackPressed() {
        if (translucentBackground.getVisibility() == View.VISIBLE) {
            closeQuickOption();
            return;
        }

        if (pop != null && pop.isShowing()) {
            MallOrderActivity3.this.popWindowDismiss(pop);
        } else {
            // With a customer set, back from the search panel returns to the goods panel instead
            // of closing the screen.
            if (kehu != null && coordinatorlayout.getVisibility() == View.GONE) {
                //箭头向下，存在下单客户
                coordinatorlayout.setVisibility(View.VISIBLE);
                searchcustomerlayout.setVisibility(View.GONE);
                return;
            }

            if (isModifyOrder) {
                Intent intent = new Intent();
                intent.putExtra("choseGoodData", choseGoodData);
                MallOrderActivity3.this.setResult(1, intent);
            }
            MallOrderActivity3.this.finish();
        }
    }

    /**
     * Closes the popup still held in pop, if any, when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MallOrderActivity3.this.popWindowDismiss(pop);
    }

    private void popWindowDismiss(PopupWindow p) {
        if (p != null) {
            p.dismiss();
        }
    }


    private ArrayList<KaQuanPojo.Data> kaQuanData = new ArrayList<>();
    private AdapterForKaQuanListItem kaquanAdapter;
    private KaQuanPojo kaQuanPojo;
    @BindView(R.id.huojiaCardView)
    CardView huojiaCardView;
    private ArrayList<CatgoryPojo.Catgory> catgoryArrayList = new ArrayList<>();


    /**
     * Runs when the mark popup closes: the window's full alpha comes back, and popDelete is
     * cleared so a later tap builds a fresh popup.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(MallOrderActivity3.this, 1);
        popDelete = null;
    }


    /**
     * Other screens leave these flags in ShareData. Each one is removed before the refresh, so a
     * flag triggers exactly one refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(ShareData.getShareStringData("biaojiSuccess"))) {
            ShareData.remove("biaojiSuccess");
            onRefresh();
        }
        if (!TextUtils.isEmpty(ShareData.getShareStringData("isShareSuccess"))) {
            ShareData.remove("isShareSuccess");
            onRefresh();
        }
    }

    /**
     * On the first focus change, a customer with an empty contact list who is not being edited is
     * passed to the search adapter's choseCustomer. flag is set to false, so the next
     * choseCustomer on this activity skips its goods reload once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 首次获得焦点且客户没有联系人时，提示添加联系人
        if (kehu != null && kehu.getMaster() != null && hasFocus && !showAddContact && !isModifyOrder
                && kehu.getMaster().size() < 1) {
            showAddContact = true;
            adapterForAddOrderSearchCustomerRv.choseCustomer(kehu);
            flag = false;
        } else {
            showAddContact = true;
        }
    }

    private void getTopData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(1);
            // The network check runs first, so offline the toast shows even when there is no
            // customer; with no customer id nothing is sent.
            if (kehu == null || TextUtils.isEmpty(kehu.id)) {
                return;
            }
            map.put("customer_id", kehu.id);
            //联网
            new AsyncTaskForGetMainTop(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(map, "POST"),
                    "customer/info", basehandler.obtainMessage(11)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 加载货架
     */
    private void getGoodClassData2() {
        // Shelf list request; its reply, 40, selects the first shelf.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("officeId", ShareData.getShareStringData("company_id"));
            new AsyncTaskForMallGetCatgory(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(map, "GET"), "goodsShelves/list",
                    basehandler.obtainMessage(40)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载品类
     */
    private void getGoodClassData() {
        // Category tree request, reply 0. The first-page loaders call it only while class1data is
        // empty and the mode is 0, so it runs again only if an earlier load left level 1 empty.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("sys_office_id", ShareData.getShareStringData("company_id"));
            new AsyncTaskForGetGoodClassData(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParam(map, "POST"), "mall/mallOrder/getMallGoodsCategory",
                    basehandler.obtainMessage(0)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载标签
     */
    private void getGoodTags() {
        // Tag list request, reply 5; the first tag becomes the selected one.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("officeId", ShareData.getShareStringData("company_id"));
            new AsyncTaskForMallGetTags(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(map, "GET"), "share/goods/shareTaglist",
                    basehandler.obtainMessage(5)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 加载商品-门店任务
     */
    private void getGoodData2(int action) {
        // Task list loader. The url and type are filled only when choiceType is 5. Action 1 loads
        // the first page (reply 20), action 2 the next page (reply 21, pageno raised first), and
        // action 3 page 1 after a filter change (reply 20). Any other action uses reply 20 without
        // a page number and without a dialog.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            String url = "";
            HashMap<String, Object> map = new HashMap<>(7);
            map.put("pageSize", 15);
            map.put("customer_id", kehu.id);
            if (choiceType == 5) {
                url = "customer/task/list";
                map.put("type", typeMenDian);
            }
            Message msg = null;
            switch (action) {
                case 1:
                    if (class1data.size() < 1 && choiceType == 0) {
                        getGoodClassData();
                    }
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(true);
                    pd.show();
                    pageno = 1;
                    map.put("page", pageno);
                    msg = basehandler.obtainMessage(20);
                    break;
                case 2:
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(true);
                    pd.show();
                    pageno++;
                    map.put("page", pageno);
                    msg = basehandler.obtainMessage(21);
                    break;
                case 3:
                    pageno = 1;
                    map.put("page", pageno);
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(true);
                    pd.show();
                    msg = basehandler.obtainMessage(20);
                    break;
                default:
                    msg = basehandler.obtainMessage(20);
                    break;
            }
            new AsyncTaskForMallGetMenDianData(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(map, "POST"), url, msg)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 联网获取商品--卡券
     */
    private void getGoodData3(int action) {
        // kaquan loader for the customer, with a fixed state of 1. The actions are the same as in
        // getGoodData2, with reply 50 for page 1 and 51 for the next page.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            HashMap<String, Object> map = new HashMap<>(7);
            map.put("pageSize", 15);
            map.put("customerId", kehu.id);
            map.put("state", 1);
            Message msg = null;
            switch (action) {
                case 1:
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取数据...");
                    pd.setCancelable(true);
                    pd.show();
                    pageno = 1;
                    map.put("page", pageno);
                    msg = basehandler.obtainMessage(50);
                    break;
                case 2:
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取数据...");
                    pd.setCancelable(true);
                    pd.show();
                    pageno++;
                    map.put("page", pageno);
                    msg = basehandler.obtainMessage(51);
                    break;
                case 3:
                    pageno = 1;
                    map.put("page", pageno);
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取数据...");
                    pd.setCancelable(true);
                    pd.show();
                    msg = basehandler.obtainMessage(50);
                    break;
                default:
                    msg = basehandler.obtainMessage(50);
                    break;
            }

            new AsyncTaskForMallGetKaQuanData(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(map, "POST"), "coupon/customerlist", msg)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 联网获取商品
     */
    private void getGoodData(int action) {
        // Goods loader for the current mode. Each mode chooses its url and extra fields, and modes
        // 0, 3 and 4 add the category filter. The action then chooses the page and the reply, as
        // in getGoodData2: 1 or 3 give page 1 with reply 1, 2 gives the next page with reply 2.
        // isloading is set first, so it must be cleared on every early return.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            String url = "";
            HashMap<String, Object> map = new HashMap<>(7);
            map.put("officeId", ShareData.getShareStringData("company_id"));
            if (Constant.isPad(this)) {
                map.put("pageSize", 25);
            } else {
                map.put("pageSize", 15);
            }
            map.put("customerId", kehu.id);
            if (choiceType == 0) {//全品铺
                map.put("isAll", 1);
                map.put("keywords", "");
                url = "goods/list";
                // tpid is the deepest chosen level. Example: level 1 "12", level 2 "34", level 3
                // "0" sends tpid "34"; all three at "0" sends no tpid.
                if (!choseLevel3ClassId.equals("0")) {
                    map.put("tpid", choseLevel3ClassId);
                } else if (!choseLevel2ClassId.equals("0")) {
                    map.put("tpid", choseLevel2ClassId);
                } else if (!choseLevel1ClassId.equals("0")) {
                    map.put("tpid", choseLevel1ClassId);
                }
            } else if (choiceType == 1) {//按标签,tagId
                map.put("isAll", 1);
                map.put("keywords", "");
                url = "goods/checkShareTagGoodslist";
                map.put("tagId", choicetagsId);
                // With no tag id nothing is sent. The grid is cleared and isloading is cleared
                // again so the tabs are not left blocked. The shelf mode below handles an empty
                // shelf id the same way.
                if (TextUtils.isEmpty(choicetagsId)) {
                    gooddata.clear();
                    goodAdapter.notifyDataSetChanged();
                    Constant.showToast(this, "暂无商品标签");
                    isloading = false;
                    return;
                }
            } else if (choiceType == 2) {//最近下单
                url = "goods/purchaseHistoryList";
            } else if (choiceType == 3) {//复购
                url = "decision/retention/list";
                if (!choseLevel3ClassId.equals("0")) {
                    map.put("tpid", choseLevel3ClassId);
                } else if (!choseLevel2ClassId.equals("0")) {
                    map.put("tpid", choseLevel2ClassId);
                } else if (!choseLevel1ClassId.equals("0")) {
                    map.put("tpid", choseLevel1ClassId);
                }
            } else if (choiceType == 4) {//铺货
                url = "decision/distribution/list";
                if (!choseLevel3ClassId.equals("0")) {
                    map.put("tpid", choseLevel3ClassId);
                } else if (!choseLevel2ClassId.equals("0")) {
                    map.put("tpid", choseLevel2ClassId);
                } else if (!choseLevel1ClassId.equals("0")) {
                    map.put("tpid", choseLevel1ClassId);
                }
            } else if (choiceType == 6) {//货架
                url = "goodsShelves/goodsList";
                map.put("isAll", 1);
                map.put("keywords", "");
                map.put("shelvesId", choiceCatgoryId);
                if (TextUtils.isEmpty(choiceCatgoryId)) {
                    gooddata.clear();
                    goodAdapter.notifyDataSetChanged();
                    Constant.showToast(this, "暂无商品类别");
                    isloading = false;
                    return;
                }
            }


            Message msg = null;
            switch (action) {
                case 1:
                    // Only action 1 asks for the category tree; action 3 comes from a category
                    // pick, so the tree is already loaded.
                    if (class1data.size() < 1 && choiceType == 0) {
                        getGoodClassData();
                    }
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(true);
                    pd.show();
                    pageno = 1;
                    map.put("page", pageno);
                    msg = basehandler.obtainMessage(1);
                    break;
                case 2:
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(true);
                    pd.show();
                    pageno++;
                    map.put("page", pageno);
                    msg = basehandler.obtainMessage(2);
                    break;
                case 3:
                    pageno = 1;
                    map.put("page", pageno);
                    pd = new ProgressDialog(this);
                    pd.setMessage("正在获取商品...");
                    pd.setCancelable(true);
                    pd.show();
                    msg = basehandler.obtainMessage(1);
                    break;
                default:
                    msg = basehandler.obtainMessage(1);
                    break;
            }
            // Mode 4 replies are parsed by AsyncTaskForMallGetGoodDataTime and all other modes by
            // AsyncTaskForMallGetGoodDataPages; both are given the Message chosen above.
            if (choiceType == 4) {
                new AsyncTaskForMallGetGoodDataTime(Constant.getCookie(this, Constant.domain),
                        Constant.assembleParamMall(map, "POST"), url, msg)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                new AsyncTaskForMallGetGoodDataPages(Constant.getCookie(this, Constant.domain),
                        Constant.assembleParamMall(map, "POST"), url, msg)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }

        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    private void searchCustomer() {
        // Offline it does nothing and shows no toast; the keyboard action checks the network
        // itself before calling it.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // The counter is raised before the Message is stamped with it, so only the reply to
            // this call counts as current in reply 3.
            searchCustomerAjaxIndex++;
            // 查询条件
            KehuListFilter kehuListFilter = new KehuListFilter(
                    1, ShareData.getShareStringData("company_id"),
                    0.0, 0.0, 0, 50,
                    searched.getText().toString().trim());
            Message msg = basehandler.obtainMessage(3);
            msg.arg2 = searchCustomerAjaxIndex;
            new AsyncTaskForChoseKehu(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamWithOutReq_map(Constant.g.toJson(kehuListFilter),
                            "GET"), "customer/listAll", msg).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    /**
     * 展示搜索历史
     */
    private void showSearchCustomerHistory() {
        // Rebuilds the history chips from the stored string. Splitting "c;b;a;" on ';' gives c, b
        // and a, because Java drops trailing empty strings. An empty store shows the no-history
        // text.
        String history = ShareData.getShareStringData(addOrderSearchCustomerHistoryShareKey);
        String[] historyItems = null;
        if (!history.equals("")) {
            historyItems = history.split(";");
        }
        flowlayout.removeAllViews();
        if (historyItems != null) {
            int h = Constant.dip2px(this, 30);
            // This local pd is a padding in pixels; inside this method it hides the progress
            // dialog field of the same name.
            int pd = Constant.dip2px(this, 15);
            int pd2 = Constant.dip2px(this, 10);
            for (String hi : historyItems) {
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
                layoutParams.setMargins(0, 0, pd, 0);
                TextView tv = new TextView(this);
                tv.setPadding(pd2, 0, pd2, 0);
                tv.setTextColor(getResources().getColor(R.color.titlebg));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setText(hi);
                tv.setGravity(Gravity.CENTER);
                tv.setLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setBackgroundResource(R.drawable.salesearcedbg);
                tv.setOnClickListener(new MallOrderActivity3.FlowLayoutItemOnclickListener());
                flowlayout.addView(tv, layoutParams);
            }
            flowlayout.relayoutToAlign();
            nohistorytv.setVisibility(View.GONE);
            clearhistory.setVisibility(View.VISIBLE);
        } else {
            nohistorytv.setVisibility(View.VISIBLE);
            clearhistory.setVisibility(View.GONE);
        }
    }

    /**
     * Edits the number in target. Type 0 adds a decimal point once ("12" -> "12."). Type 1 appends
     * a digit, replacing a lone "0" ("0" + 7 -> "7", "12" + 3 -> "123"). Type 2 deletes the last
     * character ("1" -> ""). Type 3 hides jianpanlayout. Type 4 adds num, never going below 0.
     * When isFirstInput is set, types 0 and 1 replace the text instead.
     */
    private void inputNum(int type, int num, TextView target) {
        String start = target.getText().toString().equals("") ? "0" : target.getText().toString();
        switch (type) {
            case 0:
                if (isFirstInput) {
                    isFirstInput = false;
                    target.setText("0.");
                } else {
                    if (start.equals("")) {
                        return;
                    }
                    if (start.contains(".")) {
                        return;
                    }
                    target.setText(String.valueOf(start + "."));
                }
                break;
            case 1:
                if (isFirstInput) {
                    isFirstInput = false;
                    target.setText(String.valueOf(num));
                } else {
                    if (start.equals("0") && num == 0) {
                        return;
                    }
                    if (start.equals("0") && num != 0) {
                        target.setText(String.valueOf(num));
                    } else {
                        target.setText(String.valueOf(start + num));
                    }
                }
                break;
            case 2:
                if (start.length() > 1) {
                    target.setText(start.substring(0, start.length() - 1));
                } else if (start.length() == 1) {
                    target.setText("");
                }
                break;
            case 3:
                jianpanlayout.setVisibility(View.GONE);
                break;
            case 4:
                // Type 4 needs whole-number text; empty text counts as "0". Example: "0" with -1
                // gives "0", and "5" with +1 gives "6".
                if (Integer.parseInt(start) + num < 0) {
                    target.setText("0");
                } else {
                    target.setText(String.valueOf(Integer.parseInt(start) + num));
                }
                break;
            default:
                break;
        }
    }

    private View jianpanlayout;

    /**
     * Makes k the current customer. It hides the keyboard, switches to the goods panel, records
     * the search text in the history, clears the field, and reloads the header and page 1 of the
     * current mode unless flag asks to skip once.
     */
    public void choseCustomer(KehuPojo k) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);

        this.kehu = k;
        customername.setText(kehu.name);
        customernamelogo.setImageResource(R.drawable.xiangxiajiantou);
        searchcustomerlayout.setVisibility(View.GONE);
        tvTopNum.setVisibility(View.VISIBLE);
        coordinatorlayout.setVisibility(View.VISIBLE);
        shoppingtrolley.setVisibility(View.VISIBLE);
        // The history has to be saved before the field is cleared on the next line, because
        // addNewSearchHistory reads the field's current text.
        addNewSearchHistory();
        searched.setText("");
        getTopData();
        //判断分类加载
        if (flag) {
            if (choiceType == 5) {//客户任务
                getGoodData2(3);
            } else if (choiceType == 7) {//卡券
                getGoodData3(3);
            } else {
                getGoodData(3);
            }
        } else {
            flag = true;
        }
    }

    /**
     * Puts the trimmed search text at the front of the history unless it is empty or already
     * present, then redraws the chips. Example: history "b;a;" and text "c" give "c;b;a;"; text
     * "a" leaves it unchanged.
     */
    public void addNewSearchHistory() {
        if ("".equals(searched.getText().toString().trim())) {
            return;
        }
        String history = ShareData.getShareStringData(addOrderSearchCustomerHistoryShareKey);
        String[] historyItems = history.split(";");
        for (String hi : historyItems) {
            if (hi.equals(searched.getText().toString().trim()) && !hi.equals(""))
                return;
        }
        String newHistory = searched.getText().toString().trim() + ";"
                + history;
        ShareData.setShareStringData(addOrderSearchCustomerHistoryShareKey,
                newHistory);
        showSearchCustomerHistory();
    }

    /**
     * Opens the quick options over 300 ms. The search button moves 70 dp left and 60 dp up, the
     * delete button 70 dp right and 60 dp up, and the main button turns 225 degrees; the backdrop
     * appears when the animation starts.
     */
    private synchronized void openQuickOption() {
        final ObjectAnimator searchLiftX = ObjectAnimator.ofFloat(searchGood, "translationX", 0, -Constant.dip2px(this, 70));
        searchLiftX.setDuration(300);
        final ObjectAnimator searchLiftY = ObjectAnimator.ofFloat(searchGood, "translationY", 0, -Constant.dip2px(this, 60));
        searchLiftY.setDuration(300);
        final ObjectAnimator deleteRightX = ObjectAnimator.ofFloat(deleteGood, "translationX", 0, Constant.dip2px(this, 70));
        deleteRightX.setDuration(300);
        final ObjectAnimator deleteRightY = ObjectAnimator.ofFloat(deleteGood, "translationY", 0, -Constant.dip2px(this, 60));
        deleteRightY.setDuration(300);
        final ObjectAnimator otherOptionRotation = ObjectAnimator.ofFloat(otherOption, "rotation", 0, 225f);
        otherOptionRotation.setDuration(300);
        otherOptionRotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                searchGood.setVisibility(View.VISIBLE);
                deleteGood.setVisibility(View.VISIBLE);
                otherOption.setAlpha(1f);
                if (Build.VERSION.SDK_INT >= 21) {
                    titleLayout.setElevation(0);
                }
                translucentBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The backdrop's tap handler is added only after the animation ends, so a tap
                // cannot start a close while the options are still opening.
                translucentBackground.setOnClickListener(oc);
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(otherOptionRotation).with(searchLiftX).with(searchLiftY).with(deleteRightX).with(deleteRightY);
        animatorSet.start();
    }

    private synchronized void closeQuickOption() {
        // The backdrop's handler is removed first, so more taps cannot start another close while
        // this one runs.
        translucentBackground.setOnClickListener(null);

        final ObjectAnimator searchLiftX = ObjectAnimator.ofFloat(searchGood, "translationX", -Constant.dip2px(this, 70), 0);
        searchLiftX.setDuration(300);
        final ObjectAnimator searchLiftY = ObjectAnimator.ofFloat(searchGood, "translationY", -Constant.dip2px(this, 60), 0);
        searchLiftY.setDuration(300);
        final ObjectAnimator deleteRightX = ObjectAnimator.ofFloat(deleteGood, "translationX", Constant.dip2px(this, 70), 0);
        deleteRightX.setDuration(300);
        final ObjectAnimator deleteRightY = ObjectAnimator.ofFloat(deleteGood, "translationY", -Constant.dip2px(this, 60), 0);
        deleteRightY.setDuration(300);
        final ObjectAnimator otherOptionRotation = ObjectAnimator.ofFloat(otherOption, "rotation", -225f, 0);
        otherOptionRotation.setDuration(300);
        // The buttons are hidden, the backdrop removed and the title shadow restored only at the
        // end, after the buttons have moved back.
        otherOptionRotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                searchGood.setVisibility(View.GONE);
                deleteGood.setVisibility(View.GONE);
                otherOption.setAlpha(0.7f);
                if (Build.VERSION.SDK_INT >= 21) {
                    titleLayout.setElevation(Constant.dip2px(MallOrderActivity3.this, 5));
                }
                translucentBackground.setVisibility(View.GONE);
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(otherOptionRotation).with(searchLiftX).with(searchLiftY).with(deleteRightX).with(deleteRightY);
        animatorSet.start();
    }


    /**
     * Clamps a row's quantity text while numJia or numJian change it, and shows the disabled plus
     * icon when the count reaches its cap. For limited goods the cap is the smaller of stock and
     * limit; for other goods it is the stock.
     */
    private class GoodCountTextWatcher2 implements TextWatcher {
        private MallGoodPojo p;
        private EditText e;
        private ImageButton ibjia;


        private GoodCountTextWatcher2(MallGoodPojo p, EditText e,
                                      ImageButton ibjia) {
            super();
            this.p = p;
            this.e = e;
            this.ibjia = ibjia;
        }


        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is left alone, so the parse below always sees digits.
            if (s.toString().equals("")) {
                return;
            }
            int count = Integer.parseInt(s.toString().equals("") ? "0" : s.toString());

            if (p.isQuantityLimit()) {//限购商品

                // If stock is above the limit, the limit is the cap; otherwise the stock is the
                // cap. Example: stock 10, limit 3, count 4 gives a toast and the text "3"; stock
                // 2, limit 3, count 3 gives "2".
                if (p.getgCount() > p.getLimitQuantity()) {//库存多于限购数量

                    if (count == p.getLimitQuantity() && count != 0) {
                        ibjia.setImageResource(R.drawable.icon_jia_un);
                    } else {
                        ibjia.setImageResource(R.drawable.icon_jia);
                    }
                    if (count > p.getLimitQuantity() && count != 0) {
                        Constant
                                .showToast(MallOrderActivity3.this, "订购数量不能超过限购数量");
                        // setText runs this watcher again while it is still attached. The second
                        // pass sees the capped value, equal to the cap, and shows the disabled
                        // plus icon.
                        e.setText(String.valueOf(p.getLimitQuantity() > 0 ? p.getLimitQuantity() : 0));
                        return;
                    }
                } else {//库存不足
                    if (count == p.getgCount() && count != 0) {
                        ibjia.setImageResource(R.drawable.icon_jia_un);
                    } else {
                        ibjia.setImageResource(R.drawable.icon_jia);
                    }
                    if (count > p.getgCount() && count != 0) {
                        Constant
                                .showToast(MallOrderActivity3.this, "订购数量不能超过库存数量");
                        e.setText(String.valueOf(p.getgCount() > 0 ? p.getgCount() : 0));
                        return;
                    }
                }

            } else {//不限购，按库存限定
                if (count == p.getgCount() && count != 0) {
                    ibjia.setImageResource(R.drawable.icon_jia_un);
                } else {
                    ibjia.setImageResource(R.drawable.icon_jia);
                }
                if (count > p.getgCount() && count != 0) {
                    Constant
                            .showToast(MallOrderActivity3.this,
                                    "订购数量不能超过库存数量");
                    e.setText(String.valueOf(p.getgCount() > 0 ? p.getgCount() : 0));
                    return;
                }
            }


        }

    }

}
