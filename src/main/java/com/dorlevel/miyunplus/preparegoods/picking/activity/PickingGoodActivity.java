/*
 * Drives a landscape goods-picking screen for one picking bill. It reads the bill payload, ids,
 * handler name and customer locations from the launching intent or from saved state, then shows
 * either a category chooser (when the payload lists goods types) or a pager with one page per
 * good. User actions start AsyncTasks on the thread pool, and each task gets a Message from
 * basehandler whose what code (0 join, 1 quit, 2 customer locations, 3 gathering-area data, 5
 * long-press confirm, 6 car-up confirm) picks the branch of handlMessage that reads the reply.
 * Replies feed changePage, which refreshes the chooser or rebuilds or advances the pager, so
 * goodlist and viewPagerViews must stay aligned by index. One pop field holds whichever popup is
 * open and is cleared in onDismiss, and pd holds the latest progress dialog, which every reply
 * dismisses.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForEntruckingLocationRV;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForPickingGoodChoseGoodClassRv;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForPickingGoodDetailCustomerLocationsRv;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForPickingGoodDetailPresentGoodCustomerLocationsRv;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForPickingGoodHistoryViewPager;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForPickingPopwindowViewPager;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodType;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodsNum;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.NoScrollViewPager;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.asynctask.AsyncTaskForGetPickingGoodCustomerLocationData;
import com.dorlevel.util.asynctask.AsyncTaskForJoinPickingJob;
import com.dorlevel.util.asynctask.AsyncTaskForPickNextGood;
import com.dorlevel.util.asynctask.AsyncTaskForQuitePickingJob;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述:拣货页面
 */
public class PickingGoodActivity extends BaseActivity implements PopupWindow.OnDismissListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Key for the customer location list. It is used for the launching intent extra and for the
     * saved-state bundle, so onCreate reads it the same way on both paths.
     */
    public static final String customerLocationIntentKey = "customerLocationsData";
    public static final String customerLocationsDataOfPresentGoodCacheKey = "customerLocationsDataOfPresentGood";
    /**
     * Goods shown in the pager. Entry i always matches page view i in viewPagerViews. The list is
     * filled only when changePage builds the pager for the first time after a join, and is then
     * patched in place one index at a time.
     */
    private ArrayList<PickingGoodPojo> goodlist = new ArrayList<>();
    /**
     * Starts as the payload passed to the first changePage call. pickNextGood later points it at
     * the current page's good and edits that object, and the reply branches for what 5 and 6 put
     * this object back into goodlist at the current index.
     */
    private PickingGoodPojo pickingGoodPojo;
    /**
     * Payload most recently rendered by changePage. onSaveInstanceState stores this, not
     * pickingGoodPojo, under "goodinfo", so a recreated activity restarts at the latest stage
     * instead of the original intent payload.
     */
    private PickingGoodPojo pageGoodPojo;
    private TextView sortJihuo, jihuo, yijian, carpicking, confirmpicking, tv, orderCustomers, classcount;
    private ViewPager viewPager;
    private NoScrollViewPager picking_option_viewpager;
    private EditText goodbigunit_quehuo;
    private EditText goodsmallunit_quehuo;
    /**
     * Page views backing the pager adapter. The list object is handed to the adapter once in
     * initView and is only cleared, refilled or patched after that, never replaced.
     */
    private ArrayList<View> viewPagerViews = new ArrayList<>();
    private ViewGroup chosegoodclasspage, pickinggoodpage;
    /**
     * One throttled listener shared by most buttons. Its click method tells the views apart by
     * identity or by id.
     */
    private PickingGoodActivity.Onclick clickListener = new PickingGoodActivity.Onclick();
    /**
     * Backing list of the category RecyclerView. The adapter was built with this exact list and
     * refreshClass only calls notifyDataSetChanged, so the list is always cleared and refilled
     * instead of reassigned.
     */
    private ArrayList<GoodType> goodclassdata = new ArrayList<>();
    private View canclepickingonchosegoodclasspage, canclepicking, customerLocation;
    private CheckBox entruckingcb, quehuocb;
    private AdapterForEntruckingLocationRV adapterForEntruckingLocationRV;
    private PopupWindow pop;
    private AdapterForPickingGoodHistoryViewPager adapterForGroupPageViewPager;
    private RecyclerView goodclassrv;
    private AdapterForPickingGoodChoseGoodClassRv adapterForPickingGoodChoseGoodClassRv;
    private View confirmgoodclassonchosegoodclasspage;
    /**
     * An empty choseGoodClassID means no category is chosen. The confirm button refuses to join
     * while it is empty, and it is reset to empty each time the category list reloads.
     */
    private String choseGoodClassID = "", wareHousename, billid, handlername, salesman, warehouseId, billno;

    /**
     * These values are both the switch cases of showPopupWindow and the Message.what codes for the
     * join reply (0) and the quit reply (1). The literal 2 in handlMessage has the same value as
     * ACTION_COMPLETED but marks the customer-location reply.
     */
    private final int ACTION_CANCLE = 0, ACTION_PICKING = 1, ACTION_COMPLETED = 2;

    /**
     * Stores the category whose picking_user_name the confirm button checks. It must be set
     * whenever setChoseGoodClassID is given a non-empty id, because the confirm click dereferences
     * goodType without a null check.
     */
    public void setChoseGoodClass(GoodType goodType) {
        this.goodType = goodType;
    }

    private GoodType getGoodType() {
        return goodType;
    }

    private GoodType goodType;

    /**
     * Selection id sent as goods_type_id by joinPicking. An empty string keeps the confirm button
     * showing "请选择拣货类别" instead of joining.
     */
    public void setChoseGoodClassID(String choseGoodClassID) {
        this.choseGoodClassID = choseGoodClassID;
    }

    public String getChoseGoodClassID() {
        return choseGoodClassID;
    }

    private ProgressBar progressBar;
    /**
     * Customer locations for the whole bill, from the intent or saved state. Its size is shown in
     * popup headers and it is passed on to JiHuoActivity.
     */
    private ArrayList<CustomerLocationPojo> customerLocationsData;
    /**
     * Set once a reply is handled as finishing the bill. It selects type 2 instead of 1 for
     * JiHuoActivity and makes onBackPressed finish without quitting.
     */
    private boolean isPickingComplete = false;
    /**
     * Latest progress dialog. Every request builds a new one, and handlMessage dismisses whichever
     * one this field holds when any reply arrives.
     */
    private ProgressDialog pd;

    /**
     * Handles every network reply. msg.what names the request and msg.arg1 is the result. arg1 0
     * means success, and any arg1 not matched below is taken as a failure whose obj is a message
     * string to toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        // Dismissed first so the dialog closes on every branch, including failures. For the
        // long-press confirm the dialog was never shown, and dismissing it does no harm.
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            // Reply to joinPicking.
            case ACTION_CANCLE:
                // Join accepted. isFirstJoin goes back to true so changePage rebuilds the whole
                // pager from the new payload instead of stepping from the old page.
                if (msg.arg1 == 0) {
                    isFirstJoin = true;
                    changePage((PickingGoodPojo) msg.obj);
                    if (pop != null) {
                        pop.dismiss();
                    }
                } else if (msg.arg1 == 300) {
                    // Code 300 is handled as the category already being picked: it shows a toast
                    // and leaves the task through quitePicking, whose success reply finishes the
                    // activity.
                    Constant.showToast(this, "该类别已拣完");
                    quitePicking();

                } else if (msg.arg1 == 6411 || msg.arg1 == 6412) {
                    // Codes 6411 and 6412 are handled as the whole bill being done. The screen
                    // tells listeners of "pickbillcompleted", marks completion, closes any popup
                    // and requests gathering-area data. That reply (what 3) opens JiHuoActivity.
                    sendBroadcast(new Intent("pickbillcompleted").putExtra("completed", true));
                    isPickingComplete = true;
                    if (pop != null)
                        pop.dismiss();
                    getSOrtJihuo();
                } else if (msg.arg1 == 5) {
                    // Code 5 carries the categories that are still open. This local shadows the
                    // field. An empty list is handled like bill completion; otherwise the chooser
                    // is refilled.
                    PickingGoodPojo pickingGoodPojo = ((PickingGoodPojo) msg.obj);
                    if (pickingGoodPojo.getGoods_type_list().size() < 1) {//表示已经拣完
                        //告诉上一个页面已经拣完
                        sendBroadcast(new Intent("pickbillcompleted").putExtra("completed", true));
                        isPickingComplete = true;
                        getSOrtJihuo();
                    } else {//没有拣完,拣货类别剩余数量显示
                        goodclassdata.clear();
                        goodclassdata.addAll(pickingGoodPojo.getGoods_type_list());
                        classcount.setText("剩余" + (goodclassdata.size()) + "个类别");

                        // Finds the category the user had chosen in the refreshed list and, if
                        // another picker's name is now on it, warns once. The break stops after
                        // the first matching category that has a name.
                        for (int i = 0; i < goodclassdata.size(); i++) {
                            if (goodclassdata.get(i).getId().equals(getChoseGoodClassID()))
                                if (!TextUtils.isEmpty(goodclassdata.get(i).getPicking_user_name())) {
                                    Constant.showToast(this, goodclassdata.get(i).getPicking_user_name() + "拣货中,请拣选其他分类");
                                    break;
                                }
                        }
                        // Clears the choice so the user must pick again from the refreshed list.
                        setChoseGoodClassID("");
                        refreshClass();
                    }
                } else {
                    Toast.makeText(this, ((String) msg.obj), Toast.LENGTH_SHORT).show();
                }


                break;
            // Reply to quitePicking. On success it broadcasts completed=false so the previous
            // screen knows the bill is not finished, then closes.
            case ACTION_PICKING:
                if (msg.arg1 == 0) {
                    sendBroadcast(new Intent("pickbillcompleted").putExtra("completed", false));
                    finish();
                } else {
                    Toast.makeText(this, ((String) msg.obj), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://获取客户位置关系

                // Replaces the cached per-good customer list in place, because the popup adapter
                // is built on this same list, and then opens the popup for the good on the current
                // page.
                if (msg.arg1 == 0) {
                    customerLocationsDataOfPresentGood.clear();
                    customerLocationsDataOfPresentGood.addAll(((ArrayList<CustomerLocationPojo>) msg.obj));
                    showCustomerLocationDataOfPersentGood(viewPager.getCurrentItem());
                } else {
                    Toast.makeText(this, "请求失败,请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3://集货区数据
                if (msg.arg1 == 0) {
                    // Here obj is a JSON string that is parsed into a PickingGoodPojo with
                    // Constant.g. Only its picking_history_list is used, and an empty list shows a
                    // toast instead of opening JiHuoActivity.
                    PickingGoodPojo pickingGoodPojo = Constant.g.fromJson(String.valueOf(msg.obj), PickingGoodPojo.class);
                    if (pickingGoodPojo.getPicking_history_list().size() == 0) {
                        Toast.makeText(this, "集货区暂无商品信息", Toast.LENGTH_SHORT).show();
                    } else {
                        showJihuoTwo(pickingGoodPojo.getPicking_history_list());
                    }

                } else {
                    Toast.makeText(this, ((String) msg.obj), Toast.LENGTH_SHORT).show();
                }

                break;
            case 5://修改订单状态

                // Reply to the long-press confirm (pickNextGood("1")). The confirm popup's text
                // changes to "已确认" and the popup closes 200 ms later so the user can see it.
                if (msg.arg1 == 0) {
                    tv.setText("已确认");
                    basehandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pop != null) {
                                pop.dismiss();
                            }
                        }
                    }, 200);
                    // isFirstJoin is false once the pager exists. The current good (the field,
                    // because the local below is declared later) was already set to status "1" by
                    // pickNextGood. Its page is swapped for a freshly built normal view at the
                    // same index, which keeps goodlist and viewPagerViews aligned.
                    if (!isFirstJoin) {
                        goodlist.remove(viewPager.getCurrentItem());
                        goodlist.add(viewPager.getCurrentItem(), pickingGoodPojo);
                        viewPagerViews.remove(viewPager.getCurrentItem());
                        viewPagerViews.add(viewPager.getCurrentItem(), getNormalPageView(viewPager.getCurrentItem()));
                    }

                    // changePage is posted 200 ms later, after the popup has closed. With an empty
                    // category list and isFirstJoin false, changePage notifies the adapter and
                    // moves to the next page.
                    final PickingGoodPojo pickingGoodPojo = ((PickingGoodPojo) msg.obj);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changePage(pickingGoodPojo);
                        }
                    }, 200);
                } else if (msg.arg1 == 6411 || msg.arg1 == 6412) {
                    // The bill is done after this confirm. The popup shows "已确认", completion is
                    // broadcast and gathering-area data is requested after 200 ms.
                    tv.setText("已确认");
                    basehandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pop != null) {
                                pop.dismiss();
                            }
                        }
                    }, 200);

                    sendBroadcast(new Intent("pickbillcompleted").putExtra("completed", true));
                    isPickingComplete = true;
                    if (pop != null)
                        pop.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSOrtJihuo();
                        }
                    }, 200);
                } else if (msg.arg1 == 5) {
                    // The reply lists the open categories. An empty list counts as bill
                    // completion; otherwise the chooser list is refilled and refreshed 200 ms
                    // later. changePage is not called here, so the pager page stays visible.
                    tv.setText("已确认");
                    basehandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pop != null) {
                                pop.dismiss();
                            }
                        }
                    }, 200);

                    PickingGoodPojo pickingGoodPojo = ((PickingGoodPojo) msg.obj);
                    if (pickingGoodPojo.getGoods_type_list().size() < 1) {
                        sendBroadcast(new Intent("pickbillcompleted").putExtra("completed", true));
                        isPickingComplete = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSOrtJihuo();
                            }
                        }, 200);
                    } else {
                        goodclassdata.clear();
                        goodclassdata.addAll(pickingGoodPojo.getGoods_type_list());
                        classcount.setText("剩余" + (goodclassdata.size()) + "个类别");
                        setChoseGoodClassID("");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshClass();
                            }
                        }, 200);
                    }
                } else {
                    // Failure: the popup is closed at once and the server's message string is
                    // shown.
                    if (pop != null) pop.dismiss();
                    Toast.makeText(this, ((String) msg.obj), Toast.LENGTH_SHORT).show();
                }

                break;
            // Reply to the car-up confirm (pickNextGood("4")). The logic matches what 5, except
            // that no "已确认" text is set and the posts use a zero delay, which still runs them only
            // after this message has been handled.
            case 6:
                if (pop != null)
                    pop.dismiss();
                // Declared once as final so each branch can assign it exactly once and the posted
                // Runnables can capture it.
                final PickingGoodPojo pickingGoodPojo;
                if (msg.arg1 == 0) {
                    if (!isFirstJoin) {
                        goodlist.remove(viewPager.getCurrentItem());
                        // Written as this.pickingGoodPojo because the local above shadows the
                        // field. The field holds the good that pickNextGood has already edited to
                        // status "4".
                        goodlist.add(viewPager.getCurrentItem(), this.pickingGoodPojo);
                        viewPagerViews.remove(viewPager.getCurrentItem());
                        viewPagerViews.add(viewPager.getCurrentItem(), getNormalPageView(viewPager.getCurrentItem()));
                    }

                    pickingGoodPojo = ((PickingGoodPojo) msg.obj);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changePage(pickingGoodPojo);
                        }
                    }, 0);
                } else if (msg.arg1 == 6411 || msg.arg1 == 6412) {
                    sendBroadcast(new Intent("pickbillcompleted").putExtra("completed", true));
                    isPickingComplete = true;
                    if (pop != null)
                        pop.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSOrtJihuo();
                        }
                    }, 0);
                } else if (msg.arg1 == 5) {
                    pickingGoodPojo = ((PickingGoodPojo) msg.obj);
                    if (pickingGoodPojo.getGoods_type_list().size() < 1) {
                        sendBroadcast(new Intent("pickbillcompleted").putExtra("completed", true));
                        isPickingComplete = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSOrtJihuo();
                            }
                        }, 0);
                    } else {
                        goodclassdata.clear();
                        goodclassdata.addAll(pickingGoodPojo.getGoods_type_list());
                        classcount.setText("剩余" + (goodclassdata.size()) + "个类别");
                        setChoseGoodClassID("");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshClass();
                            }
                        }, 0);
                    }
                } else {
                    if (pop != null)
                        pop.dismiss();
                    Toast.makeText(this, ((String) msg.obj), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The activity expects either a saved bundle or a launching intent carrying the same keys.
     * onSaveInstanceState writes exactly the keys read here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_goodpage_landscape);
        // The bundle path restores "goodinfo" from the saved pageGoodPojo, so after recreation
        // changePage rebuilds whatever stage was shown last.
        if (savedInstanceState != null) {
            pickingGoodPojo = ((PickingGoodPojo) savedInstanceState.getSerializable("goodinfo"));
            wareHousename = savedInstanceState.getString("warehouse");
            warehouseId = savedInstanceState.getString("warehouseId");
            handlername = savedInstanceState.getString("handler");
            salesman = savedInstanceState.getString("salesman");
            billid = savedInstanceState.getString("billid");
            billno = savedInstanceState.getString("billno");
            customerLocationsData = ((ArrayList<CustomerLocationPojo>) savedInstanceState.getSerializable(customerLocationIntentKey));
        } else {
            pickingGoodPojo = (PickingGoodPojo) getIntent().getSerializableExtra("goodinfo");
            wareHousename = getIntent().getStringExtra("warehouse");
            warehouseId = getIntent().getStringExtra("warehouseId");
            handlername = getIntent().getStringExtra("handler");
            salesman = getIntent().getStringExtra("salesman");
            billid = getIntent().getStringExtra("billid");
            billno = getIntent().getStringExtra("billno");
            customerLocationsData = ((ArrayList<CustomerLocationPojo>) getIntent().getSerializableExtra(customerLocationIntentKey));
        }
        // Must run after the fields above are set, because initView ends with
        // changePage(pickingGoodPojo). handlername is also dereferenced when page views are built,
        // so it must not be null.
        initView();
    }

    /**
     * Binds the views, wires the shared click listener and both adapters, and then renders the
     * initial payload.
     */
    private void initView() {
        sortJihuo = ((TextView) findViewById(R.id.fenlei_jihuo));
        sortJihuo.setOnClickListener(clickListener);
        jihuo = ((TextView) findViewById(R.id.jihuo));
        yijian = ((TextView) findViewById(R.id.yijian));
        jihuo.setOnClickListener(clickListener);
        yijian.setOnClickListener(clickListener);
        customerLocation = findViewById(R.id.customerLocation);
        customerLocation.setOnClickListener(clickListener);
        chosegoodclasspage = ((ViewGroup) findViewById(R.id.chosegoodclasspage));
        pickinggoodpage = ((ViewGroup) findViewById(R.id.pickinggoodpage));
        classcount = ((TextView) findViewById(R.id.classcount));
        canclepickingonchosegoodclasspage = findViewById(R.id.canclepickingonchosegoodclasspage);
        canclepickingonchosegoodclasspage.setOnClickListener(clickListener);
        confirmgoodclassonchosegoodclasspage = findViewById(R.id.confirmgoodclassonchosegoodclasspage);
        confirmgoodclassonchosegoodclasspage.setOnClickListener(clickListener);
        canclepicking = findViewById(R.id.canclepicking);
        confirmpicking = (TextView) findViewById(R.id.confirmpicking);
        canclepicking.setOnClickListener(clickListener);
        confirmpicking.setOnClickListener(clickListener);
        // A long press only starts the timed confirm when the button reads "拣货确认", which
        // onPageSelected sets for pending goods. Returning false in other cases lets the normal
        // click run.
        confirmpicking.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ("拣货确认".equals(confirmpicking.getText())) {
                    showpickConfirm();
                    return true;
                }
                return false;
            }
        });
        carpicking = (TextView) findViewById(R.id.carpicking);
        carpicking.setOnClickListener(clickListener);
        orderCustomers = (TextView) findViewById(R.id.order_customers);
        orderCustomers.setOnClickListener(clickListener);
        viewPager = ((ViewPager) findViewById(R.id.viewpager));
        viewPager.addOnPageChangeListener(this);
        // The adapter wraps viewPagerViews itself, so later changes to that list only need
        // notifyDataSetChanged.
        adapterForGroupPageViewPager = new AdapterForPickingGoodHistoryViewPager(viewPagerViews);
        // goodlist is still empty here; changePage sets the limit again once the goods are loaded.
        // Keeping every page attached makes viewPager.getChildCount() equal to the page count, and
        // changePage and the confirm click rely on that.
        viewPager.setOffscreenPageLimit(goodlist.size() - 1);
        viewPager.setAdapter(adapterForGroupPageViewPager);
        goodclassrv = ((RecyclerView) findViewById(R.id.goodclassrv));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodclassrv.setLayoutManager(linearLayoutManager);
        adapterForPickingGoodChoseGoodClassRv = new AdapterForPickingGoodChoseGoodClassRv(this, goodclassdata);
        goodclassrv.setAdapter(adapterForPickingGoodChoseGoodClassRv);
        // Renders the first payload: the category chooser if it lists types, otherwise the goods
        // pager.
        changePage(pickingGoodPojo);
    }

    /**
     * Picks one of two stages. A non-empty goods_type_list shows the chooser; for example, three
     * types show "剩余3个类别". Otherwise the detail pager is shown, either rebuilt from getList() on
     * the first call after a join or advanced by one page on later calls.
     */
    private void changePage(final PickingGoodPojo pickingGoodPojo) {
        // Every payload that reaches here is remembered in pageGoodPojo for saved state before the
        // chooser is shown.
        if (pickingGoodPojo.getGoods_type_list().size() > 0) {//显示商品类别
            pageGoodPojo = pickingGoodPojo;
            setChoseGoodClassID("");
            goodclassdata.clear();
            goodclassdata.addAll(pickingGoodPojo.getGoods_type_list());
            classcount.setText("剩余" + (goodclassdata.size()) + "个类别");
            refreshClass();
            chosegoodclasspage.setVisibility(View.VISIBLE);
            pickinggoodpage.setVisibility(View.GONE);
        } else {//显示商品明细
            // First detail load: goodlist is replaced with the payload's list, every page view is
            // rebuilt, and the pager jumps straight to the first pending good without animation.
            if (isFirstJoin) {
                pageGoodPojo = pickingGoodPojo;
                isFirstJoin = false;
                goodlist.clear();
                goodlist.addAll(pickingGoodPojo.getList());
                int firstLocationInt = refreshViewPagerViews();
                adapterForGroupPageViewPager.notifyDataSetChanged();
                viewPager.setOffscreenPageLimit(goodlist.size() - 1);
                viewPager.setCurrentItem(firstLocationInt, false);
            } else {
                // Later calls: the handler has already swapped the current page's view, so the
                // adapter only needs a refresh. The pager then moves one page forward, wrapping to
                // 0. With 5 pages and page 4 current, 4 + 1 is not below 5, so it shows page 0.
                adapterForGroupPageViewPager.notifyDataSetChanged();
                if (viewPager.getCurrentItem() + 1 < viewPager.getChildCount()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                } else {
                    viewPager.setCurrentItem(0, false);
                }
            }
            chosegoodclasspage.setVisibility(View.GONE);
            pickinggoodpage.setVisibility(View.VISIBLE);
        }
    }


    private void refreshClass() {
        adapterForPickingGoodChoseGoodClassRv.notifyDataSetChanged();
    }

    /**
     * Builds one view per good, in goodlist order. Status "1" or "4" gets the normal (finished)
     * layout and any other status gets the pending layout. It returns the index of the first
     * pending good, or 0 if there is none. For statuses 1, 2, 4, 3 it builds normal, pending,
     * normal, pending and returns 1.
     */
    private int refreshViewPagerViews() {
        viewPagerViews.clear();
        int firstLocationInt = 0;
        boolean isFirstLocation = true;
        for (int i = 0; i < goodlist.size(); i++) {
            if ("1".equals(goodlist.get(i).getDocument_status()) || "4".equals(goodlist.get(i).getDocument_status())) {
                viewPagerViews.add(getNormalPageView(i));
            } else {
                viewPagerViews.add(getLastPageView(i));
                if (isFirstLocation) {
                    firstLocationInt = i;
                    isFirstLocation = false;
                }
            }
        }
        return firstLocationInt;
    }

    //已拣或已装车的商品页
    private View getNormalPageView(int arrayIndex) {
        // Builds a page for a good with status "1" or "4", each with its own status image. The
        // layout is inflated without a parent so the pager adapter can attach it. Every field is
        // read from goodlist at arrayIndex, so the index must be valid.
        View normal_viewpager = getLayoutInflater().inflate(R.layout.item_picking_goodpage_viewpager_normal_landscape, null, false);
        ImageView statusImage = (ImageView) normal_viewpager.findViewById(R.id.statusImage);
        if ("1".equals(goodlist.get(arrayIndex).getDocument_status())) {
            statusImage.setImageResource(R.drawable.yijian_big_image);
        } else if ("4".equals(goodlist.get(arrayIndex).getDocument_status())) {
            statusImage.setImageResource(R.drawable.carup_big_image);
        }
        TextView handler = (TextView) normal_viewpager.findViewById(R.id.handler);
        TextView goodname = (TextView) normal_viewpager.findViewById(R.id.goodname);
        TextView goodclass = (TextView) normal_viewpager.findViewById(R.id.goodclass);
        TextView goodclass1 = (TextView) normal_viewpager.findViewById(R.id.goodclass1);
        TextView goodclass2 = (TextView) normal_viewpager.findViewById(R.id.goodclass2);
        ImageView image1 = (ImageView) normal_viewpager.findViewById(R.id.image1);
        ImageView image2 = (ImageView) normal_viewpager.findViewById(R.id.image2);
        TextView standard = (TextView) normal_viewpager.findViewById(R.id.standard);
        TextView goodcount = (TextView) normal_viewpager.findViewById(R.id.goodcount);
        TextView goodbarcode = (TextView) normal_viewpager.findViewById(R.id.goodbarcode);
        TextView warehouse = ((TextView) normal_viewpager.findViewById(R.id.warehouse));
        TextView misscount = (TextView) normal_viewpager.findViewById(R.id.misscount);
        misscount.setOnClickListener(clickListener);
        TextView area = (TextView) normal_viewpager.findViewById(R.id.area);
        ImageView goodphoto = (ImageView) normal_viewpager.findViewById(R.id.goodphoto);
        TextView good_location = (TextView) normal_viewpager.findViewById(R.id.good_location);
        // An empty location shows "无". The pending layout shows "(暂无)" for the same case.
        good_location.setText(TextUtils.isEmpty(goodlist.get(arrayIndex).getGoods_location()) ? "无" : goodlist.get(arrayIndex).getGoods_location());
        TextView goodunit = (TextView) normal_viewpager.findViewById(R.id.goodunit);
        // The unit label comes from the first goods_num entry, so goods_num must hold at least one
        // entry.
        goodunit.setText(goodlist.get(arrayIndex).getGoods_num().get(0).getName());
        // With one unit, only the number is shown. With two, each part is value+name and a part is
        // dropped when its value is "0" or empty. For example values 2 and 3 with names 箱 and 个
        // give "2箱3个", while 0 and 3 give "3个". A third entry is ignored.
        if (goodlist.get(arrayIndex).getGoods_num().size() == 1) {
            goodcount.setText(goodlist.get(arrayIndex).getGoods_num().get(0).getValue());
        } else {
            String temp = goodlist.get(arrayIndex).getGoods_num().get(0).getValue().equals("0") ||
                    goodlist.get(arrayIndex).getGoods_num().get(0).getValue().equals("")
                    ? "" : (goodlist.get(arrayIndex).getGoods_num().get(0).getValue()
                    + goodlist.get(arrayIndex).getGoods_num().get(0).getName());
            String temp2 = goodlist.get(arrayIndex).getGoods_num().get(1).getValue().equals("0") ||
                    goodlist.get(arrayIndex).getGoods_num().get(1).getValue().equals("")
                    ? "" : (goodlist.get(arrayIndex).getGoods_num().get(1).getValue()
                    + goodlist.get(arrayIndex).getGoods_num().get(1).getName());
            goodcount.setText(temp + temp2);
        }

        String type = "";
        if (goodlist.get(arrayIndex).getGoods_type().length() <= 3) {
            type = "";
        } else {
            type = "　　　　";
            for (int i = 0; i < goodlist.get(arrayIndex).getGoods_type().length() - 3; i++) {
                type += "　";
            }
        }
        goodname.setText(goodlist.get(arrayIndex).getGoods_name());
        goodbarcode.setText(goodlist.get(arrayIndex).getGoods_barcode().equals("") ? "(暂无)" : goodlist.get(arrayIndex).getGoods_barcode());
        standard.setText(goodlist.get(arrayIndex).getGoods_standard());

        // Category levels arrive joined by "@" and are shown with " / ", so "A@B@C" becomes "A / B
        // / C". Nothing is set when relname is empty.
        String relname = goodlist.get(arrayIndex).getRelname();
        if (!TextUtils.isEmpty(relname)) {
            String[] split = relname.split("@");
            goodclass.setText(relname.replace("@", " / "));
        }
        // handlername is compared with equals, so it must be non-null. An empty name shows "(暂无)".
        handler.setText("配送人: " + (handlername.equals("") ? "(暂无)" : handlername));
        warehouse.setText(TextUtils.isEmpty(goodlist.get(arrayIndex).getInventoryCount()) ? "(暂无)" : goodlist.get(arrayIndex).getInventoryCount());
        area.setText(goodlist.get(arrayIndex).getArea().equals("") ? "(暂无)" : goodlist.get(arrayIndex).getArea());
        // Loads the photo through the Constant helper with the same default drawable for the
        // placeholder and the error image.
        Constant.displayImageByWonderfulGlide(this, goodlist.get(arrayIndex).getGoods_photo(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, goodphoto);
        // Tapping the photo opens a full-size popup for this page's good. The good is looked up in
        // goodlist when the tap happens, not when the page is built.
        goodphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//显示大图
                showBigGoodPhotoPop(goodlist.get(arrayIndex));
            }
        });
        return normal_viewpager;
    }

    //待拣的商品页
    private View getLastPageView(int arrayIndex) {
        // Builds a page for a good that is still pending. It uses the same count and category
        // formatting as the normal page, but shows the handler name without a label and no status
        // image or area.
        View last_viewpager = getLayoutInflater().inflate(R.layout.item_picking_goodpage_viewpager_last_landscape, null, false);
        TextView handler = (TextView) last_viewpager.findViewById(R.id.handler);
        TextView goodname = (TextView) last_viewpager.findViewById(R.id.goodname);
        TextView goodclass = (TextView) last_viewpager.findViewById(R.id.goodclass);
        TextView goodclass1 = (TextView) last_viewpager.findViewById(R.id.goodclass1);
        TextView goodclass2 = (TextView) last_viewpager.findViewById(R.id.goodclass2);
        ImageView image1 = (ImageView) last_viewpager.findViewById(R.id.image1);
        ImageView image2 = (ImageView) last_viewpager.findViewById(R.id.image2);
        TextView standard = (TextView) last_viewpager.findViewById(R.id.standard);
        TextView goodcount = (TextView) last_viewpager.findViewById(R.id.goodcount);
        TextView goodbarcode = (TextView) last_viewpager.findViewById(R.id.goodbarcode);
        TextView warehouse = ((TextView) last_viewpager.findViewById(R.id.warehouse));
        ImageView goodphoto = (ImageView) last_viewpager.findViewById(R.id.goodphoto);
        TextView goodlocation = (TextView) last_viewpager.findViewById(R.id.goodlocation);
        TextView goodunit = (TextView) last_viewpager.findViewById(R.id.goodunit);
        // Captured as a final local so the photo click opens this exact object even if goodlist is
        // patched later.
        final PickingGoodPojo pickingGoodPojo = goodlist.get(arrayIndex);
        goodlocation.setText(TextUtils.isEmpty(pickingGoodPojo.getGoods_location()) ? "(暂无)" : pickingGoodPojo.getGoods_location());
        goodunit.setText(pickingGoodPojo.getGoods_num().get(0).getName());
        if (pickingGoodPojo.getGoods_num().size() == 1) {
            goodcount.setText(pickingGoodPojo.getGoods_num().get(0).getValue());
        } else {
            String temp = pickingGoodPojo.getGoods_num().get(0).getValue().equals("0") ||
                    pickingGoodPojo.getGoods_num().get(0).getValue().equals("")
                    ? "" : (pickingGoodPojo.getGoods_num().get(0).getValue()
                    + pickingGoodPojo.getGoods_num().get(0).getName());
            String temp2 = pickingGoodPojo.getGoods_num().get(1).getValue().equals("0") ||
                    pickingGoodPojo.getGoods_num().get(1).getValue().equals("")
                    ? "" : (pickingGoodPojo.getGoods_num().get(1).getValue()
                    + pickingGoodPojo.getGoods_num().get(1).getName());
            goodcount.setText(temp + temp2);
        }
        goodname.setText(pickingGoodPojo.getGoods_name());
        goodbarcode.setText(pickingGoodPojo.getGoods_barcode().equals("") ? "(暂无)" : pickingGoodPojo.getGoods_barcode());
        standard.setText(pickingGoodPojo.getGoods_standard());

        String relname = pickingGoodPojo.getRelname();
        if (!TextUtils.isEmpty(relname)) {
            String[] split = relname.split("@");
            goodclass.setText(relname.replace("@", " / "));
        }

        // Same non-null rule for handlername as on the normal page.
        handler.setText(handlername.equals("") ? "(暂无)" : handlername);
        warehouse.setText(TextUtils.isEmpty(pickingGoodPojo.getInventoryCount()) ? "(暂无)" : pickingGoodPojo.getInventoryCount());
        Constant.displayImageByWonderfulGlide(this, pickingGoodPojo.getGoods_photo(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, goodphoto);
        goodphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigGoodPhotoPop(pickingGoodPojo);
            }
        });
        return last_viewpager;
    }

    /**
     * The confirm interaction: it dims the window and opens a focusable popup whose progress bar
     * fills from 0 to 100 over 600 ms. When the bar reaches 100 it sends the pick request for the
     * current page with status "1". tv is bound here so the reply can write "已确认" into this popup.
     */
    private void showpickConfirm() {
        Constant.changeWindowAlpha(this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.pickconfirm_pop, null, false);
        tv = ((TextView) contentView.findViewById(R.id.tv));
        progressBar = ((ProgressBar) contentView.findViewById(R.id.progressBar));
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.pickconfirmAnimation);
        pop.setOnDismissListener(this);
        pop.showAsDropDown(findViewById(R.id.popwindowanchor));
        progressBar.setIndeterminate(false);
        // A ValueAnimator over 0 to 100 drives the bar by hand, because the bar is made
        // determinate just before.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Integer) animation.getAnimatedValue());
                // The request starts from the update whose value is 100, so it goes out only after
                // the full 600 ms fill.
                if (progressBar.getProgress() == 100) {
                    pickNextGood("1");
                }
            }
        });
        animator.start();
    }

    /**
     * Shows the hint "长按拣货" for a short press on the confirm button. It reuses the confirm layout
     * as a centred custom Toast and rebinds tv to that toast's text view until showpickConfirm
     * binds it again.
     */
    private void showToast() {
        View toastView = getLayoutInflater().inflate(R.layout.pickconfirm_pop, null, false);
        tv = ((TextView) toastView.findViewById(R.id.tv));
        tv.setText("长按拣货");
        final Toast toast = new Toast(this);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The toast is cancelled after 500 ms, which is shorter than the standard Toast durations.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
            }
        }, 500);
    }

    /**
     * Full-screen photo popup for one good. It dims the window to 0.2 and shows name, location,
     * count and spec, centred over the pager. The close button goes through the pop field, which
     * this method sets below.
     */
    private void showBigGoodPhotoPop(PickingGoodPojo pickingGoodPojo) {
        Constant.changeWindowAlpha(this, 0.2f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_pickinggoodpage_showbiggoodphoto, null, false);
        contentView.findViewById(R.id.closeWindow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
        ImageView goodphoto = (ImageView) contentView.findViewById(R.id.goodphoto);
        TextView goodName = (TextView) contentView.findViewById(R.id.goodName);
        TextView goodCount = (TextView) contentView.findViewById(R.id.goodCount);
        TextView standard = (TextView) contentView.findViewById(R.id.standard);
        goodName.setText(pickingGoodPojo.getGoods_name());
        TextView goodSalLocation = ((TextView) contentView.findViewById(R.id.goodSalLocation));
        goodSalLocation.setText("货位: " + (TextUtils.isEmpty(pickingGoodPojo.getGoods_location()) ? "(暂无)" : pickingGoodPojo.getGoods_location()));
        // One unit: the value and name are joined without a space. Two units: the same skip-zero
        // rule as the pages, with the prefix "数量: ".
        if (pickingGoodPojo.getGoods_num().size() == 1) {
            goodCount.setText(pickingGoodPojo.getGoods_num().get(0).getValue() + pickingGoodPojo.getGoods_num().get(0).getName());
        } else {
            String good1 = pickingGoodPojo.getGoods_num().get(0).getValue().equals("0") ||
                    pickingGoodPojo.getGoods_num().get(0).getValue().equals("")
                    ? "" : pickingGoodPojo.getGoods_num().get(0).getValue() + pickingGoodPojo.getGoods_num().get(0).getName();
            String good2 = pickingGoodPojo.getGoods_num().get(1).getValue().equals("0") ||
                    pickingGoodPojo.getGoods_num().get(1).getValue().equals("")
                    ? "" : pickingGoodPojo.getGoods_num().get(1).getValue() + pickingGoodPojo.getGoods_num().get(1).getName();
            goodCount.setText("数量: " + good1 + good2);
        }
        standard.setText("规格: " + pickingGoodPojo.getGoods_standard());
        Constant.displayImageByWonderfulGlide(this, pickingGoodPojo.getGoods_photo(), R.drawable.goodphotodefault, R.drawable.goodphotodefault, goodphoto);

        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAtLocation(viewPager, Gravity.CENTER, 0, 0);
    }

    private void showPopupWindow(int ACTION, boolean canclebyunfocus) {
        switch (ACTION) {
            case ACTION_CANCLE://退出前提示:请将客户商品放到指定位置
                Constant.changeWindowAlpha(this, 0.5f);
                Constant.showToast(this, "退出前请确认将客户商品放到指定位置");
                View contentView = getLayoutInflater().inflate(R.layout.popwindow_picking_cancle, null, false);
                contentView.findViewById(R.id.quitepicking).setOnClickListener(clickListener);
                contentView.findViewById(R.id.goonpicking).setOnClickListener(clickListener);
                ((TextView) contentView.findViewById(R.id.customerCount)).setText("客户(" + customerLocationsData.size() + ")");
                ((TextView) contentView.findViewById(R.id.pickingBillID)).setText("拣货单:" + billno);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
                LinearLayoutManager llm = new LinearLayoutManager(this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                rv.setLayoutManager(llm);
                rv.setAdapter(new AdapterForPickingGoodDetailCustomerLocationsRv(this, customerLocationsData));
                pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case ACTION_PICKING://显示客户位置信息
                getCustomerAndLocationDataOfThisGood(viewPager.getCurrentItem());
                return;
            case ACTION_COMPLETED://显示已拣完的
                Constant.changeWindowAlpha(this, 0.5f);
                Constant.showToast(this, "拣货完成,退出前请确认将客户商品放到指定位置");
                contentView = getLayoutInflater().inflate(R.layout.popwindow_picking_cancle, null, false);
                View quitepicking = contentView.findViewById(R.id.quitepicking);
                View goonpicking = contentView.findViewById(R.id.goonpicking);
                quitepicking.setVisibility(View.GONE);
                goonpicking.setVisibility(View.GONE);
                View pickCompleted = contentView.findViewById(R.id.pickCompleted);
                pickCompleted.setVisibility(View.VISIBLE);
                pickCompleted.setOnClickListener(clickListener);
                ((TextView) contentView.findViewById(R.id.billStatus)).setText("已拣完");
                ((TextView) contentView.findViewById(R.id.customerCount)).setText("客户(" + customerLocationsData.size() + ")");
                ((TextView) contentView.findViewById(R.id.pickingBillID)).setText("拣货单:" + billno);
                RecyclerView rv2 = (RecyclerView) contentView.findViewById(R.id.rv);
                LinearLayoutManager llm2 = new LinearLayoutManager(this);
                llm2.setOrientation(LinearLayoutManager.VERTICAL);
                rv2.setLayoutManager(llm2);
                rv2.setAdapter(new AdapterForPickingGoodDetailCustomerLocationsRv(PickingGoodActivity.this, customerLocationsData));
                pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        pop.setFocusable(canclebyunfocus);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAsDropDown(findViewById(R.id.popwindowanchor));
    }

    private void showJihuo() {
        Intent intent = new Intent(this, JiHuoActivity.class);
        intent.putExtra("ORDER_NO", billno);
        historyList.clear();
        historyList.addAll(goodlist);
        if (isPickingComplete) {
            intent.putExtra("type", 2);
        } else {
            historyList.remove(historyList.size() - 1);
            intent.putExtra("type", 1);
        }
        intent.putExtra("GOODSLIST", historyList);
        intent.putExtra("LOCATIONLIST", customerLocationsData);
        intent.putExtra("billid", billid);
        intent.putExtra("salesman", salesman);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.popshow_anim, R.anim.jihuohidden_anim);
    }

    /**
     * Opens JiHuoActivity with the gathering-area goods list from the server, the bill number and
     * id, the salesman and the bill's customer locations. type is 2 once the bill is complete and
     * 1 otherwise. Request code 1 comes back through onActivityResult.
     */
    private void showJihuoTwo(ArrayList<PickingGoodPojo> list) {
        Intent intent = new Intent(this, JiHuoActivity.class);
        intent.putExtra("ORDER_NO", billno);
        intent.putExtra("GOODSLIST", list);
        intent.putExtra("LOCATIONLIST", customerLocationsData);
        intent.putExtra("billid", billid);
        intent.putExtra("salesman", salesman);
        if (isPickingComplete) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
        }
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.popshow_anim, R.anim.jihuohidden_anim);
    }

    /**
     * Popup listing how the current good is split across customers, built from the cache filled by
     * the what 2 reply. The car-up button only appears when carupFlag was set by the carpicking
     * click that started the request.
     */
    private void showCustomerLocationDataOfPersentGood(int goodPageNUm) {
        Constant.changeWindowAlpha(this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_pickinggooddetail_customerlocationsdata, null, false);
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        TextView carup_confirm = (TextView) contentView.findViewById(R.id.carup_confirm);
        // carup_confirm goes to the shared click listener, which sends the pick request with
        // status "4".
        if (carupFlag) {
            carup_confirm.setVisibility(View.VISIBLE);
            carup_confirm.setOnClickListener(clickListener);
        }
        ((TextView) contentView.findViewById(R.id.goodName)).setText(goodlist.get(goodPageNUm).getGoods_name());
        ((TextView) contentView.findViewById(R.id.goodStandard)).setText("规格: " +
                (TextUtils.isEmpty(goodlist.get(goodPageNUm).getGoods_standard())
                        ? "无" : goodlist.get(goodPageNUm).getGoods_standard()));
        ((TextView) contentView.findViewById(R.id.goodBarcode)).setText("条码: " +
                (TextUtils.isEmpty(goodlist.get(goodPageNUm).getGoods_barcode())
                        ? "无" : goodlist.get(goodPageNUm).getGoods_barcode()));
        ImageView statusImage = (ImageView) contentView.findViewById(R.id.statusImage);
        statusImage.setVisibility(View.GONE);
        if ("1".equals(goodlist.get(goodPageNUm).getDocument_status())) {
            statusImage.setImageResource(R.drawable.yijian_big_image);
        } else if ("4".equals(goodlist.get(goodPageNUm).getDocument_status())) {
            statusImage.setImageResource(R.drawable.carup_big_image);
        }
        // Adds up the first-unit value of every customer row, parsed as a double. Values 2.5 and 3
        // give 5.5, shown in large text through Constant.df followed by the good's first unit
        // name. A value that is not a number makes parseDouble throw.
        double sum = 0;
        for (int i = 0; i < customerLocationsDataOfPresentGood.size(); i++) {
            sum += Double.parseDouble(customerLocationsDataOfPresentGood.get(i).getGoods_num().get(0).getValue());
        }
        ((TextView) contentView.findViewById(R.id.sum)).setText(Html.fromHtml(
                "<big>" + Constant.df.format(sum) + "</big>" + goodlist.get(goodPageNUm).getGoods_num().get(0).getName()
        ));
        RecyclerView rv = ((RecyclerView) contentView.findViewById(R.id.rv));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        View pickOver = contentView.findViewById(R.id.pickOver);
        pickOver.setVisibility(View.GONE);
        // The adapter gets the shared cache list, the bill id and the good id, and starts in the
        // mode passed as false.
        final AdapterForPickingGoodDetailPresentGoodCustomerLocationsRv adapter = new AdapterForPickingGoodDetailPresentGoodCustomerLocationsRv(this, customerLocationsDataOfPresentGood, billid, goodlist.get(goodPageNUm).getGoods_id(), false);
        rv.setAdapter(adapter);
        final LinearLayout namecode_ll = (LinearLayout) contentView.findViewById(R.id.namecode_ll);
        final TextView name_code = ((TextView) contentView.findViewById(R.id.name_code));
        // The header toggles between "名称" and "编号". Clicking while it reads "名称" switches to "编号"
        // with adapter.show(false); clicking again switches back with show(true). Then the rows
        // are redrawn.
        namecode_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("名称".equals(name_code.getText().toString())) {
                    name_code.setText("编号");
                    adapter.show(false);
                } else {
                    name_code.setText("名称");
                    adapter.show(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAsDropDown(findViewById(R.id.popwindowanchor));
    }


    /**
     * Summary popup for the good on the current page: name, spec, barcode, location, and only the
     * first unit's count. Both buttons only close it, and touches outside are ignored.
     */
    private void showYijian(int goodPageNUm) {
        Constant.changeWindowAlpha(this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.yijian_layout, null, false);
        contentView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.goodName)).setText(goodlist.get(goodPageNUm).getGoods_name());
        ((TextView) contentView.findViewById(R.id.goodStandard)).setText("规格: " +
                (TextUtils.isEmpty(goodlist.get(goodPageNUm).getGoods_standard())
                        ? "无" : goodlist.get(goodPageNUm).getGoods_standard()));
        ((TextView) contentView.findViewById(R.id.goodBarcode)).setText("条码: " +
                (TextUtils.isEmpty(goodlist.get(goodPageNUm).getGoods_barcode())
                        ? "无" : goodlist.get(goodPageNUm).getGoods_barcode()));
        ((TextView) contentView.findViewById(R.id.goodCount)).setText("数量: " + goodlist.get(goodPageNUm).getGoods_num().get(0).getValue()
                + goodlist.get(goodPageNUm).getGoods_num().get(0).getName());
        ((TextView) contentView.findViewById(R.id.goodLocation)).setText("货位: " +
                (TextUtils.isEmpty(goodlist.get(goodPageNUm).getGoods_location())
                        ? "无" : goodlist.get(goodPageNUm).getGoods_location()));
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAsDropDown(findViewById(R.id.popwindowanchor));
    }

    /**
     * Controls how changePage treats a goods list. While true, the next detail payload rebuilds
     * the whole pager. While false, replies patch one page and step forward. changePage sets it to
     * false, and a successful join sets it back to true.
     */
    private boolean isFirstJoin = true;

    /**
     * Joins the chosen category. It posts the bill id, company id from ShareData, chosen type id
     * and warehouse id to picking/joinAllPicking, and the reply arrives as what 0 (ACTION_CANCLE).
     * Nothing is sent without a network connection, and a toast is shown instead.
     */
    private void joinPicking() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("加入拣货任务...");
            pd.setCancelable(false);
            pd.show();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("id", billid);
            hashMap.put("sys_office_id", ShareData.getShareStringData("company_id"));
            hashMap.put("goods_type_id", choseGoodClassID);
            hashMap.put("warehouse_id", warehouseId);
            new AsyncTaskForJoinPickingJob(Constant.getCookie(this, Constant.domain), Constant.assembleParam(hashMap, "POST"), "picking/joinAllPicking", basehandler.obtainMessage(ACTION_CANCLE))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaves the picking task for this bill by posting the company and bill ids to
     * picking/quitPicking. The reply arrives as what 1, and success finishes the activity.
     */
    private void quitePicking() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("退出拣货任务...");
            pd.setCancelable(false);
            HashMap<String, Object> hashMap = new HashMap<>(2);
            hashMap.put("sys_office_id", ShareData.getShareStringData("company_id"));
            hashMap.put("id", billid);
            new AsyncTaskForQuitePickingJob(Constant.getCookie(this, Constant.domain), Constant.assembleParam(hashMap, "POST"), "picking/quitPicking", basehandler.obtainMessage(ACTION_PICKING))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result codes from the launched screen: 10 leaves the task through quitePicking and 11 simply
     * closes this screen. Both are checked for any request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            quitePicking();
        }
        if (resultCode == 11) {
            finish();
        }
    }


    /**
     * Marks the good on the current page with status type, either "1" from the long press or "4"
     * from the car-up button, posting to picking/finishPicking with an empty area and "[0,0]" as
     * the missing amount. The reply comes back as what 5 for "1" and what 6 for every other type.
     * It is synchronized on the activity.
     */
    public synchronized void pickNextGood(String type) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("拣货中...");
            pd.setCancelable(false);
            // The dialog is only shown for "4". The long-press path already shows its own progress
            // popup.
            if ("4".equals(type)) {
                pd.show();
            }
            // The target is always the current page, so the page must not change between the
            // confirm and this call.
            pickingGoodPojo = goodlist.get(viewPager.getCurrentItem());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("detail_id", pickingGoodPojo.getId());
            hashMap.put("document_status", type);
            hashMap.put("goods_id", pickingGoodPojo.getGoods_id());
            hashMap.put("area", "");
            hashMap.put("missing_goods_num", "[0,0]");
            hashMap.put("sys_office_id", ShareData.getShareStringData("company_id"));

            // The local object is edited before the request is sent, so the reply handler can
            // rebuild the page from it. The new status and zeroed missing quantities then appear
            // on the normal page layout.
            pickingGoodPojo.setDocument_status(type);
            pickingGoodPojo.setArea("");
            // The zeroed missing list mirrors the unit names of goods_num, holding one or two
            // entries just like the count.
            ArrayList<GoodsNum> demo = new ArrayList<>(2);
            GoodsNum goodsNum = new GoodsNum();
            goodsNum.setName(pickingGoodPojo.getGoods_num().get(0).getName());
            goodsNum.setValue(String.valueOf(0));
            demo.add(goodsNum);
            if (pickingGoodPojo.getGoods_num().size() > 1) {
                GoodsNum goodsNum2 = new GoodsNum();
                goodsNum2.setName(pickingGoodPojo.getGoods_num().get(1).getName());
                goodsNum2.setValue(String.valueOf(0));
                demo.add(goodsNum2);
            }
            pickingGoodPojo.setMissing_goods_num(demo);

            if ("1".equals(type)) {
                new AsyncTaskForPickNextGood(Constant.getCookie(this, Constant.domain), Constant.assembleParam(hashMap, "POST"), "picking/finishPicking", basehandler.obtainMessage(5))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                new AsyncTaskForPickNextGood(Constant.getCookie(this, Constant.domain), Constant.assembleParam(hashMap, "POST"), "picking/finishPicking", basehandler.obtainMessage(6))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    private void oldPickingConfirmPage(PopupWindow pop) {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_picking_picking, null, false);
        picking_option_viewpager = (NoScrollViewPager) contentView.findViewById(R.id.viewpager);
        picking_option_viewpager.setNoScroll(true);
        picking_option_viewpager.setOffscreenPageLimit(2);
        ArrayList<View> views = new ArrayList<>(2);
        View page1 = getLayoutInflater().inflate(R.layout.item_picking_viewpager_page1, null, false);
        page1.findViewById(R.id.canclegood).setOnClickListener(clickListener);
        page1.findViewById(R.id.nextgood).setOnClickListener(clickListener);
        entruckingcb = ((CheckBox) page1.findViewById(R.id.entruckingcb));
        entruckingcb.setOnCheckedChangeListener(PickingGoodActivity.this);
        quehuocb = ((CheckBox) page1.findViewById(R.id.quehuocb));
        quehuocb.setOnCheckedChangeListener(PickingGoodActivity.this);
        RecyclerView entruckinglocationrv = ((RecyclerView) page1.findViewById(R.id.entruckinglocationrv));
        entruckinglocationrv.setLayoutManager(new GridLayoutManager(PickingGoodActivity.this, 3));
        adapterForEntruckingLocationRV = new AdapterForEntruckingLocationRV(PickingGoodActivity.this);
        entruckinglocationrv.setAdapter(adapterForEntruckingLocationRV);
        views.add(page1);
        View page2 = getLayoutInflater().inflate(R.layout.item_picking_viewpager_page2, null, false);
        page2.findViewById(R.id.confirm_quehuo).setOnClickListener(clickListener);
        page2.findViewById(R.id.cancle_quehuo).setOnClickListener(clickListener);
        ((TextView) page2.findViewById(R.id.goodname)).setText(pickingGoodPojo.getGoods_name());
        goodbigunit_quehuo = (EditText) page2.findViewById(R.id.goodbigunit_quehuo);
        goodbigunit_quehuo.addTextChangedListener(new BigUnit_quehuoEditTextTextWatcher());
        goodsmallunit_quehuo = (EditText) page2.findViewById(R.id.goodsmallunit_quehuo);
        goodsmallunit_quehuo.addTextChangedListener(new SmallUnit_quehuoEditTextTextWatcher());
        ((TextView) page2.findViewById(R.id.goodbigunit_name)).setText(pickingGoodPojo.getGoods_num().get(0).getName());
        TextView goodsmallunit_name = (TextView) page2.findViewById(R.id.goodsmallunit_name);
        View layout = page2.findViewById(R.id.goodsmallunit_quehuolayout);
        if (pickingGoodPojo.getGoods_num().size() == 1) {
            layout.setVisibility(View.GONE);
        } else {
            goodsmallunit_name.setText(pickingGoodPojo.getGoods_num().get(1).getName());
            layout.setVisibility(View.VISIBLE);
        }

        page2.findViewById(R.id.bigjia).setOnClickListener(this);
        page2.findViewById(R.id.bigjian).setOnClickListener(this);
        page2.findViewById(R.id.smalljia).setOnClickListener(this);
        page2.findViewById(R.id.smalljian).setOnClickListener(this);
        views.add(page2);
        AdapterForPickingPopwindowViewPager adapterForPickingPopwindowViewPager = new AdapterForPickingPopwindowViewPager(views);
        picking_option_viewpager.setAdapter(adapterForPickingPopwindowViewPager);
        picking_option_viewpager.setCurrentItem(0);
        new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Every popup in this screen registers this listener, so after any dismiss the window alpha
     * goes back to 1 and pop becomes null. The many pop != null checks depend on this.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(PickingGoodActivity.this, 1f);
        pop = null;
    }

    private ArrayList<PickingGoodPojo> historyList = new ArrayList<>();

    /**
     * Requests the gathering-area goods for this bill with a GET query of the bill id, the current
     * user id from ShareData and type=0 to picking/focusRouteGoods. The reply, what 3, opens
     * JiHuoActivity.
     */
    private void getSOrtJihuo() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("获取集货区商品/位置数据...");
            pd.setCancelable(false);
            pd.show();
            //GET请求
            String geturl = "?id=" + billid + "&userId=" + ShareData.getShareStringData("id") + "&type=0";
            // The query string is built by concatenation and passed to AsyncTaskForCommon as is,
            // without assembleParam.
            new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain), geturl, "picking/focusRouteGoods", basehandler.obtainMessage(3)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Cache of the current good's per-customer rows. It is refilled in place by each what 2 reply
     * and shared with that popup's adapter.
     */
    private ArrayList<CustomerLocationPojo> customerLocationsDataOfPresentGood = new ArrayList<>();

    /**
     * Plus and minus steppers for the missing-quantity fields. Empty text counts as 0. Minus never
     * goes below 0: "1" and "0" both become "0", and "5" becomes "4". Text that is not an integer
     * makes parseInt throw.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bigjia) {
            String goodnum = goodbigunit_quehuo.getText().toString().trim().equals("") ? "0" : goodbigunit_quehuo.getText().toString().trim();
            goodbigunit_quehuo.setText(String.valueOf(Integer.parseInt(goodnum) + 1));
        }
        if (v.getId() == R.id.bigjian) {
            String small_goodnum = goodbigunit_quehuo.getText().toString().trim().equals("") ? "0" : goodbigunit_quehuo.getText().toString().trim();
            if (Integer.parseInt(small_goodnum) - 1 < 1) {
                goodbigunit_quehuo.setText("0");
            } else {
                goodbigunit_quehuo.setText(String.valueOf(Integer.parseInt(small_goodnum) - 1));
            }
        }
        if (v.getId() == R.id.smalljia) {
            String goodnum = goodsmallunit_quehuo.getText().toString().trim().equals("") ? "0" : goodsmallunit_quehuo.getText().toString().trim();
            goodsmallunit_quehuo.setText(String.valueOf(Integer.parseInt(goodnum) + 1));
        }
        if (v.getId() == R.id.smalljian) {
            String small_goodnum = goodsmallunit_quehuo.getText().toString().trim().equals("") ? "0" : goodsmallunit_quehuo.getText().toString().trim();
            if (Integer.parseInt(small_goodnum) - 1 < 1) {
                goodsmallunit_quehuo.setText("0");
            } else {
                goodsmallunit_quehuo.setText(String.valueOf(Integer.parseInt(small_goodnum) - 1));
            }
        }
    }

    /**
     * Keeps the two checkboxes mutually exclusive. Checking the missing box also moves the option
     * pager to page 1, where the quantities are entered. Unchecking it resets its label and both
     * quantities to 0.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.entruckingcb && isChecked) {
            if (quehuocb.isChecked()) {
                quehuocb.setChecked(false);
            }
        }
        if (buttonView.getId() == R.id.quehuocb && isChecked) {
            if (entruckingcb.isChecked()) {
                entruckingcb.setChecked(false);
            }
            picking_option_viewpager.setCurrentItem(1);
        }
        if (buttonView.getId() == R.id.quehuocb && !isChecked) {
            quehuocb.setText("缺货");
            goodbigunit_quehuo.setText("0");
            goodsmallunit_quehuo.setText("0");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves pageGoodPojo, the last stage rendered, so onCreate rebuilds that stage.
        outState.putSerializable("goodinfo", pageGoodPojo);
        outState.putString("warehouse", wareHousename);
        outState.putString("warehouseId", warehouseId);
        outState.putString("handler", handlername);
        outState.putString("salesman", salesman);
        outState.putString("billid", billid);
        outState.putString("billno", billno);
        outState.putSerializable(customerLocationIntentKey, customerLocationsData);
    }

    /**
     * Tells the customer-location popup whether to show the car-up button. Every click clears it
     * and only the carpicking click sets it, and it is read later when the what 2 reply builds the
     * popup.
     */
    private boolean carupFlag = false;

    /**
     * Shared throttled click handler. Each check is a separate if, so the first line of click runs
     * for every view, including the reset of carupFlag.
     */
    private class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            carupFlag = false;
            // Loads and shows the per-customer split for the good on the current page.
            if (v == orderCustomers) {
                getCustomerAndLocationDataOfThisGood(viewPager.getCurrentItem());
            }
            if (v == canclepickingonchosegoodclasspage) {
                quitePicking();
            }
            // Shows the bill's customer list in the cancel layout with the quit button hidden, so
            // the only action is "goonpicking", which closes it.
            if (v == customerLocation) {
                View contentView = getLayoutInflater().inflate(R.layout.popwindow_picking_cancle, null, false);
                contentView.findViewById(R.id.quitepicking).setVisibility(View.GONE);
                contentView.findViewById(R.id.goonpicking).setOnClickListener(clickListener);
                ((TextView) contentView.findViewById(R.id.customerCount)).setText("客户(" + customerLocationsData.size() + ")");
                ((TextView) contentView.findViewById(R.id.pickingBillID)).setText("拣货单:" + billno);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
                LinearLayoutManager llm = new LinearLayoutManager(PickingGoodActivity.this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                rv.setLayoutManager(llm);
                rv.setAdapter(new AdapterForPickingGoodDetailCustomerLocationsRv(PickingGoodActivity.this, customerLocationsData));
                pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                pop.setTouchable(true);
                pop.setOutsideTouchable(true);
                pop.setOnDismissListener(PickingGoodActivity.this);
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.setAnimationStyle(R.style.popupAnimation);
                pop.showAsDropDown(findViewById(R.id.popwindowanchor));
            }
            //拣货确认
            if (v == confirmpicking) {
                // On a pending page a short press only shows the long-press hint. On a finished
                // page it jumps to the next good with status "2" or "3", first after the current
                // page and then from the start.
                if ("拣货确认".equals(confirmpicking.getText().toString())) {
                    showToast();
                } else {
                    // Example with statuses 1, 2, 1, 3 and page 2 current: the forward search
                    // finds page 3. With page 3 current there is no later page, so the search runs
                    // 0 to 2 and finds page 1. If no page matches, the pager stays where it is.
                    if (viewPager.getCurrentItem() + 1 < viewPager.getChildCount()) {
                        for (int i = viewPager.getCurrentItem() + 1; i < viewPager.getChildCount(); i++) {
                            if (goodlist.get(i).getDocument_status().equals("2") || goodlist.get(i).getDocument_status().equals("3")) {
                                viewPager.setCurrentItem(i, false);
                                return;
                            }
                        }
                        for (int i = 0; i < viewPager.getCurrentItem(); i++) {
                            if (goodlist.get(i).getDocument_status().equals("2") || goodlist.get(i).getDocument_status().equals("3")) {
                                viewPager.setCurrentItem(i, false);
                                return;
                            }
                        }
                    } else {
                        for (int i = 0; i < viewPager.getCurrentItem(); i++) {
                            if (goodlist.get(i).getDocument_status().equals("2") || goodlist.get(i).getDocument_status().equals("3")) {
                                viewPager.setCurrentItem(i, false);
                                return;
                            }
                        }
                    }
                }
            }
            // The car-up path: the flag is set first so the popup built from the later reply shows
            // the car-up button.
            if (v == carpicking) {
                carupFlag = true;
                getCustomerAndLocationDataOfThisGood(viewPager.getCurrentItem());
            }
            //转车
            if (v.getId() == R.id.carup_confirm) {

                // Sends status "4" for the current page. Its reply is handled as what 6.
                pickNextGood("4");
            }
            // Joins the chosen category only if one is chosen and goodType shows no other picker's
            // name; otherwise it shows a toast.
            if (v == confirmgoodclassonchosegoodclasspage) {
                if ("".equals(choseGoodClassID)) {
                    Toast.makeText(PickingGoodActivity.this, "请选择拣货类别", Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(goodType.getPicking_user_name())) {
                        Constant.showToast(PickingGoodActivity.this, goodType.getPicking_user_name() + "拣货中,请拣选其他分类");
                    } else {
                        joinPicking();
                    }
                }
            }
            // These ids belong to popups, and each handler closes the one held in pop. pop must be
            // non-null when they are clicked, which holds while their popup is open.
            if (v.getId() == R.id.goonpicking) {
                pop.dismiss();
            }
            if (v.getId() == R.id.quitepicking) {
                pop.dismiss();
                quitePicking();
            }
            // Closes the completion popup and the activity together.
            if (v.getId() == R.id.pickCompleted) {
                pop.dismiss();
                finish();
            }
            if (v.getId() == R.id.canclegood) {
                pop.dismiss();
            }
            if (v.getId() == R.id.nextgood) {
                isProgressDialogShowing();
            }
            // Checks the missing quantity against the pending quantity. Both are converted to
            // small units with changrate, and values over the pending total are rejected.
            if (v.getId() == R.id.confirm_quehuo) {
                Constant.hideInputKeyBroad(PickingGoodActivity.this, goodbigunit_quehuo);
                // Single-unit goods: 0 clears and unchecks the box; any other number is shown in
                // the label with the unit name.
                if (pickingGoodPojo.getGoods_num().size() == 1) {
                    int bignum = Integer.parseInt(goodbigunit_quehuo.getText().toString().trim().equals("") ? "0" : goodbigunit_quehuo.getText().toString().trim());
                    if (bignum == 0) {
                        quehuocb.setText("缺货");
                        quehuocb.setChecked(false);
                    } else {

                        quehuocb.setText("缺货" + "(" + bignum + pickingGoodPojo.getGoods_num().get(0).getName() + ")");

                    }
                } else {
                    int bignum = Integer.parseInt(goodbigunit_quehuo.getText().toString().trim().equals("") ? "0" : goodbigunit_quehuo.getText().toString().trim());
                    int smallnum = Integer.parseInt(goodsmallunit_quehuo.getText().toString().trim().equals("") ? "0" : goodsmallunit_quehuo.getText().toString().trim());
                    // Two units with nothing entered counts as no shortage, and the box is
                    // unchecked.
                    if (bignum + smallnum == 0) {
                        quehuocb.setText("缺货");
                        quehuocb.setChecked(false);
                    } else {
                        // Example with changrate 12 and pending 2 large and 5 small: the pending
                        // total is 2*12+5 = 29. Entering 2 and 6 gives 30, which is over 29, so a
                        // toast is shown and the pager stays on page 1.
                        if (bignum * pickingGoodPojo.getChangrate() + smallnum > (Integer.parseInt(pickingGoodPojo.getGoods_num().get(0).getValue()) * pickingGoodPojo.getChangrate() +
                                Integer.parseInt(pickingGoodPojo.getGoods_num().get(1).getValue()))) {
                            Toast.makeText(PickingGoodActivity.this, "缺货数量不能超过待拣数量", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The label lists only the non-zero parts, for example "缺货(2箱)" when the
                        // small amount is 0.
                        if (bignum != 0 && smallnum != 0) {
                            quehuocb.setText("缺货(" + bignum + pickingGoodPojo.getGoods_num().get(0).getName() + smallnum + pickingGoodPojo.getGoods_num().get(1).getName() + ")");
                        }
                        if (bignum != 0 && smallnum == 0) {
                            quehuocb.setText("缺货" + "(" + bignum + pickingGoodPojo.getGoods_num().get(0).getName() + ")");
                        }
                        if (bignum == 0 && smallnum != 0) {
                            quehuocb.setText("缺货" + "(" + smallnum + pickingGoodPojo.getGoods_num().get(1).getName() + ")");
                        }
                    }
                }
                // Returns to the option page after a valid entry.
                picking_option_viewpager.setCurrentItem(0);

            }
            if (v.getId() == R.id.cancle_quehuo) {
                Constant.hideInputKeyBroad(PickingGoodActivity.this, goodbigunit_quehuo);
                picking_option_viewpager.setCurrentItem(0);
                // Cancelling leaves the box checked only if a quantity was confirmed earlier,
                // meaning the label was changed from plain "缺货".
                if (quehuocb.getText().toString().trim().equals("缺货")) {
                    quehuocb.setChecked(false);
                }
            }
            if (v.getId() == R.id.misscount) {

                getCustomerAndLocationDataOfThisGood(viewPager.getCurrentItem());
            }
            // When the button reads "已拣" it loads the per-customer split; otherwise it shows the
            // summary popup.
            if (v == yijian) {
                if ("已拣".equals(yijian.getText())) {
                    getCustomerAndLocationDataOfThisGood(viewPager.getCurrentItem());
                } else {
                    showYijian(viewPager.getCurrentItem());
                }
            }
            // Both gathering buttons send the same request.
            if (v == jihuo) {
                getSOrtJihuo();
            }
            if (v == sortJihuo) {
                getSOrtJihuo();
            }
            if (v == canclepicking) {
                quitePicking();
            }
        }
    }

    private class BigUnit_quehuoEditTextTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Clamps the large-unit entry to the pending large-unit value. If 3 is pending and 5 is
         * typed, the text becomes "3" with a toast. setText runs this watcher again, but 3 is not
         * above 3, so it stops there.
         */
        @Override
        public void afterTextChanged(Editable s) {
            int bignum = Integer.parseInt(s.toString().trim().equals("") ? "0" : s.toString().trim());
            int bignum2 = Integer.parseInt(pickingGoodPojo.getGoods_num().get(0).getValue().equals("") ? "0" : pickingGoodPojo.getGoods_num().get(0).getValue());
            if (bignum > bignum2) {
                goodbigunit_quehuo.setText(String.valueOf(bignum2));
                Toast.makeText(PickingGoodActivity.this, "不能超过待拣数量(大包装)", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SmallUnit_quehuoEditTextTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Only for two-unit goods. The small-unit entry is capped at changrate - 1, so with
         * changrate 12 typing 15 becomes 11. Larger amounts belong in the large-unit field.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (pickingGoodPojo.getGoods_num().size() == 2) {
                int smallnum = Integer.parseInt(s.toString().trim().equals("") ? "0" : s.toString().trim());
                if (smallnum >= pickingGoodPojo.getChangrate()) {
                    goodsmallunit_quehuo.setText(String.valueOf(pickingGoodPojo.getChangrate() - 1));
                    Toast.makeText(PickingGoodActivity.this, "不能超过最小包装数量", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the per-customer split of one good by sending the bill id and the good id at
     * position as GET parameters to picking/getGoodsPickingArea. The reply arrives as what 2.
     * position must be a valid goodlist index.
     */
    private void getCustomerAndLocationDataOfThisGood(int position) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("获取客户位置关系数据...");
            pd.setCancelable(false);
            pd.show();
            HashMap<String, Object> hashMap = new HashMap<>(2);
            hashMap.put("picking_id", billid);
            hashMap.put("goods_id", goodlist.get(position).getGoods_id());
            new AsyncTaskForGetPickingGoodCustomerLocationData(Constant.getCookie(this, Constant.domain), Constant.assembleParam(hashMap, "GET"), "picking/getGoodsPickingArea", basehandler.obtainMessage(2))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Fits the bottom bar to the selected good. Finished goods (status "1" or "4") show an orange
     * "继续拣货" button and the customer list; any other status shows "拣货确认", which is the text the
     * long-press handler waits for, and the car-up button.
     */
    @Override
    public void onPageSelected(int position) {
        if ("1".equals(goodlist.get(position).getDocument_status()) ||
                "4".equals(goodlist.get(position).getDocument_status())) {
            confirmpicking.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_dark));
            confirmpicking.setText("继续拣货");
            carpicking.setVisibility(View.GONE);
            orderCustomers.setVisibility(View.VISIBLE);
        } else {
            confirmpicking.setBackgroundColor(getResources().getColor(R.color.titlebg));
            confirmpicking.setText("拣货确认");
            carpicking.setVisibility(View.VISIBLE);
            orderCustomers.setVisibility(View.GONE);
        }
    }

    //进度框是否正在显示
    private boolean isProgressDialogShowing() {
        // Returns true only while the most recent dialog exists and is on screen.
        if (pd == null) {
            return false;
        }
        if (pd.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Back behaves in one of three ways: after completion it closes any popup and finishes; during
     * picking, when goods are loaded, it clicks the cancel button, which quits through the server;
     * and at the chooser stage, where goodlist is still empty, it just finishes.
     */
    @Override
    public void onBackPressed() {

        if (isPickingComplete) {//已拣完
            if (pop != null) {
                pop.dismiss();
                finish();
            } else {
                finish();
            }
        } else if (goodlist.size() > 0) {//拣货中
            // performClick sends back through the shared listener, so leaving goes through
            // quitePicking, and the activity only finishes after the quit succeeds.
            canclepicking.performClick();
        } else {
            finish();
        }
    }
}
