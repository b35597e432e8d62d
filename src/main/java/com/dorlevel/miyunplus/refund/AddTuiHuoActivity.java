/*
 * Lets a user pick goods, per-warehouse quantities and a price for one customer's return, then
 * hands the selection to a confirmation screen. Goods are loaded page by page from the server into
 * goodlist. Tapping a good opens a popup whose adapter edits a quantity map and a price;
 * confirming the popup writes the good into choselist and its quantities into goodchosekucun under
 * the same good_id. Network replies arrive through handlMessage, which tells goods pages and
 * return reasons apart by message number. The confirm screen returns the two maps, which replace
 * the local ones, and a TCR broadcast reloads the list from page 1.
 */
package com.dorlevel.miyunplus.refund;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.activity.OffLineDataActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.WantGoodsGiveUpReason;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodItem;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：添加退货单
 */
public class AddTuiHuoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    private RecyclerView goodlistrv;
    private ImageButton homebutton;
    private LinearLayoutManager goodlistrvllm;
    /**
     * Built over the goodlist instance itself, so clearing or appending goodlist followed by
     * notifyDataSetChanged is enough to redraw.
     */
    private AdapterForNewTuiHuoDanGoodListRv adapterforgoodsrv;
    private RelativeLayout querendanbutton;
    private EditText searched;
    public RelativeLayout popwindowjianpan;
    private SwipeRefreshLayout swipe;
    /**
     * Static, so it is shared by every instance and outlives this activity; it is written when a
     * multi-unit good is confirmed and reset to false by the TCR broadcast.
     */
    public static boolean sale_price_type;//最后一次确认时使用的价格模式
    private KehuPojo kehu;
    private USERPojo user;
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<SellGoodInfo>();
    /**
     * Keyed by good_id. When the popup's confirm button fills it, the value is the same
     * SellGoodInfo object held in goodlist, so later edits to that goodlist entry show through
     * this map.
     */
    public HashMap<String, SellGoodInfo> choselist = new HashMap<String, SellGoodInfo>();
    /**
     * Holds a key exactly when choselist does: the confirm button puts and removes both together,
     * and getGoodChoseKuCun relies on that.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<String, HashMap<String, Integer>>();//选择的商品的id和对应的各个仓库的数量
    /**
     * pagenum is the page being requested, prepagenum the last page that loaded, and pagecount the
     * page total reported by the server; a failed or skipped request rolls pagenum back to
     * prepagenum.
     */
    private int pagenum = 1;
    private int prepagenum = 1;
    private int pagecount = 0;
    /**
     * True while a goods request is in flight; scroll paging is blocked until handlMessage clears
     * it.
     */
    private boolean isloading = false;
    private JianpanClickListener jianpanlistener = new JianpanClickListener();
    private AdapterForTuiHuoDanKuCunChosePopWindowRv poprvadapter;
    /**
     * Non-null only while a quantity popup exists; choseKucunPop refuses to open a second one and
     * onDismiss clears it.
     */
    private PopupWindow pop;
    /**
     * Index into goodlist of the good whose popup is open; the price conversion, the adapter setup
     * and the confirm logic all read through it.
     */
    public int nowchoseposition = 0;
    /**
     * Refilled in place from message 2, so the list object handed to popups and to the confirm
     * screen stays the same one.
     */
    private ArrayList<WantGoodsGiveUpReason> reason = new ArrayList<WantGoodsGiveUpReason>();
    /**
     * Public flag read by the popup's confirm button and by onDismiss; while it is false,
     * confirming only closes the popup and the goods list is not redrawn.
     */
    public boolean ischanged = false;
    private TuiHuoCompleteedReceiver tcr = new TuiHuoCompleteedReceiver();
    boolean notmainpage = false;//是否是从首页进入的，否则是从订单进入
    private Onclick oc = new Onclick();
    @BindView(R.id.offlinedata)
    TextView offlinedata;
    @BindView(R.id.xiaohongdian)
    ImageView xiaohongdian;


    @Override
    protected void handlMessage(Message message) {
        if (message.what == 1) {
            changeSwipeRefreshLayout(swipe, false);
            isloading = false;
        }
        // Every message is read as a ResponseBody. Only message 1, the goods list, resets the
        // refresh spinner and the loading flag; message 2 fills the return reasons.
        ResponseBody body = (ResponseBody) message.obj;
        switch (body.base.code) {
            case 0:
                if (message.what == 2) {
                    reason.clear();
                    reason.addAll(body.listData);
                }
                if (message.what == 1) {
                    // Message 1 was requested with SellGoodItem as the reply type, so this cast
                    // matches goods replies.
                    SellGoodItem goods = (SellGoodItem) body;
                    pagecount = goods.pages;
                    // Remember the page that just succeeded; later failures fall back to it.
                    prepagenum = pagenum;
                    // Page 1 replaces the list (new search, pull to refresh, broadcast); later
                    // pages append. Example: two pages of 30 give 60 rows.
                    if (pagenum == 1) {
                        goodlist.clear();
                        goodlist.addAll(goods.list);
                    } else {
                        goodlist.addAll(goods.list);
                    }
                    adapterforgoodsrv.notifyDataSetChanged();
                    showofflinedata(false);
                }
                break;
            default:
                if (message.what == 1) {
                    // Roll back so the next bottom scroll asks for the same page again. Example:
                    // prepagenum 2, a scroll set pagenum to 3, the request fails, pagenum returns
                    // to 2, and the next scroll retries page 3.
                    pagenum = prepagenum;
                    showofflinedata(false);
                }
                CommonUtils.showToast(this, body.base.msg);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuo_add);
        ButterKnife.bind(this);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        // kehu must be present: data() reads kehu.id for every goods request.
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        notmainpage = getIntent().getBooleanExtra("notmainpage", false);
        initView();
    }

    public void initView() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("TCR");
        // Stays registered for the activity's whole life and is unregistered in onDestroy.
        registerReceiver(tcr, filter);
        querendanbutton = (RelativeLayout) findViewById(R.id.querendanbutton);
        querendanbutton.setOnClickListener(oc);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        searched = (EditText) findViewById(R.id.searched);
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search, hides the keyboard and restarts the query
                // from page 1 with the current text.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                pagenum = 1;
                data();
                return true;
            }
        });
        homebutton = (ImageButton) findViewById(R.id.homebutton);
        homebutton.setOnClickListener(oc);
        TextView shuoming = (TextView) findViewById(R.id.shuoming);
        shuoming.setText(Html.fromHtml("退货<font color=#000000>选择商品</font>"));
        goodlistrv = (RecyclerView) findViewById(R.id.goodlistrv);
        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0)).build());
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());
        adapterforgoodsrv = new AdapterForNewTuiHuoDanGoodListRv(this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // With notmainpage true the home button gets 15dp padding and the back-arrow drawable, but
        // its click still just finishes the activity.
        if (notmainpage) {
            int dimen = Constant.dip2px(this, 15);
            homebutton.setPadding(dimen, dimen, dimen, dimen);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforgoback));
        }
        // Both the first goods page and the return reasons are requested here; handlMessage tells
        // their replies apart by message number.
        pagenum = 1;
        data();
        reason();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes handlMessage replace goodlist instead of appending.
        pagenum = 1;
        data();
    }

    /**
     * Opens the quantity and price popup for one good. Only one popup may exist: it returns at
     * once while pop is set, and onDismiss nulls it. The background is dimmed to half alpha here
     * and restored in onDismiss.
     */
    synchronized public void choseKucunPop(final ImageView view, final int position) {
        if (pop != null) return;
        Constant.changeWindowAlpha(AddTuiHuoActivity.this, 0.5f);
        View popview = getLayoutInflater().inflate(R.layout.popwindowfortuihuodankucunchose, null, false);
        PopClickListener poponclick = new PopClickListener();
        ImageButton close = (ImageButton) popview.findViewById(R.id.close);
        Button queding = (Button) popview.findViewById(R.id.queding);
        close.setOnClickListener(poponclick);
        queding.setOnClickListener(poponclick);
        TextView goodname = (TextView) popview.findViewById(R.id.goodname);
        TextView unit = (TextView) popview.findViewById(R.id.unit);
        TextView baozhuang = (TextView) popview.findViewById(R.id.baozhuang);
        TextView shijishoujia = (TextView) popview.findViewById(R.id.shijishoujia);
        goodname.setText(goodlist.get(position).name);
        unit.setText(goodlist.get(position).standard);
        List<ComputeUnitInfo> unitlist = goodlist.get(position).compute_unit;
        // One unit hides the packing ratio; two units show it as (changrate second/first), e.g.
        // changrate 12.0 with units X and Y shows (12Y/X). Other sizes leave the view as inflated.
        switch (unitlist.size()) {
            case 1:
                baozhuang.setVisibility(View.GONE);
                break;
            case 2:
                baozhuang.setVisibility(View.VISIBLE);
                // The int cast truncates, so a changrate of 12.5 is shown as 12.
                int changrate = (int) (unitlist.get(0).changrate / 1.0);
                baozhuang.setText("(" + changrate + unitlist.get(1).name + "/" + unitlist.get(0).name + ")");
                break;
        }
        TextView num0 = (TextView) popview.findViewById(R.id.num0);
        TextView num1 = (TextView) popview.findViewById(R.id.num1);
        TextView num2 = (TextView) popview.findViewById(R.id.num2);
        TextView num3 = (TextView) popview.findViewById(R.id.num3);
        TextView num4 = (TextView) popview.findViewById(R.id.num4);
        TextView num5 = (TextView) popview.findViewById(R.id.num5);
        TextView num6 = (TextView) popview.findViewById(R.id.num6);
        TextView num7 = (TextView) popview.findViewById(R.id.num7);
        TextView num8 = (TextView) popview.findViewById(R.id.num8);
        TextView num9 = (TextView) popview.findViewById(R.id.num9);
        TextView point = (TextView) popview.findViewById(R.id.point);
        TextView clear = (TextView) popview.findViewById(R.id.numClear);
        ImageView up = (ImageView) popview.findViewById(R.id.up);
        ImageView down = (ImageView) popview.findViewById(R.id.down);
        point.setOnClickListener(jianpanlistener);
        num0.setOnClickListener(jianpanlistener);
        num1.setOnClickListener(jianpanlistener);
        num2.setOnClickListener(jianpanlistener);
        num3.setOnClickListener(jianpanlistener);
        num4.setOnClickListener(jianpanlistener);
        num5.setOnClickListener(jianpanlistener);
        num6.setOnClickListener(jianpanlistener);
        num7.setOnClickListener(jianpanlistener);
        num8.setOnClickListener(jianpanlistener);
        num9.setOnClickListener(jianpanlistener);
        clear.setOnClickListener(jianpanlistener);
        up.setOnClickListener(jianpanlistener);
        down.setOnClickListener(jianpanlistener);
        popwindowjianpan = (RelativeLayout) popview.findViewById(R.id.jianpan);
        RecyclerView cangkurv = (RecyclerView) popview.findViewById(R.id.cangkurv);
        int height = Constant.getDisplay(this).heightPixels;
        //小屏幕时缩小仓库列表的高度
        if (height <= 800) {
            ViewGroup.LayoutParams lp = cangkurv.getLayoutParams();
            int newheight = Constant.dip2px(AddTuiHuoActivity.this, 100);
            lp.height = newheight;
            cangkurv.setLayoutParams(lp);
        }
        LinearLayoutManager llm = new LinearLayoutManager(AddTuiHuoActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        cangkurv.setLayoutManager(llm);
        // For a multi-unit good already chosen, the stored price is brought into the price mode
        // last confirmed (sale_price_type) before the popup shows it.
        if (goodlist.get(nowchoseposition).compute_unit.size() > 1 && choselist.get(goodlist.get(nowchoseposition).good_id) != null) {
            boolean pricemode = choselist.get(goodlist.get(nowchoseposition).good_id).pricemode;
            //记住的价格模式与最后一次使用的不同时换算价格
            if (pricemode != AddTuiHuoActivity.sale_price_type) {
                // Mode true to false multiplies by the first unit's changrate; false to true
                // divides. Example: changrate 12, a price of 2.5 in mode true becomes 30.0 in mode
                // false, and 30.0 in mode false becomes 2.5 in mode true.
                if (pricemode) {
                    goodlist.get(nowchoseposition).pricemode = false;
                    choselist.get(goodlist.get(nowchoseposition).good_id).pricemode = false;
                    goodlist.get(nowchoseposition).sellprice = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
                    choselist.get(goodlist.get(nowchoseposition).good_id).sellprice = goodlist.get(nowchoseposition).sellprice;
                } else {
                    goodlist.get(nowchoseposition).pricemode = true;
                    choselist.get(goodlist.get(nowchoseposition).good_id).pricemode = true;
                    goodlist.get(nowchoseposition).sellprice = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice / goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
                    choselist.get(goodlist.get(nowchoseposition).good_id).sellprice = goodlist.get(nowchoseposition).sellprice;
                }
            }
        }
        // Starting price: a new multi-unit good uses sell_price times changrate, in line with mode
        // false being passed for unchosen goods; a new single-unit good uses sell_price; a chosen
        // good keeps its stored sellprice.
        double price;
        if (goodlist.get(nowchoseposition).compute_unit.size() > 1 && choselist.get(goodlist.get(nowchoseposition).good_id) == null) {
            price = goodlist.get(nowchoseposition).sell_price * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
        } else if (choselist.get(goodlist.get(nowchoseposition).good_id) == null) {
            price = goodlist.get(nowchoseposition).sell_price;
        } else {
            price = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
        }
        // The price goes through Constant.df0000 formatting and is parsed back, so the adapter
        // gets it rounded to that format. The adapter also gets this good's warehouse map, the
        // shared reason list, the chosen entry (null if none) and the view showing the actual
        // price.
        poprvadapter = new AdapterForTuiHuoDanKuCunChosePopWindowRv(AddTuiHuoActivity.this, cangkurv, llm, goodchosekucun.get(goodlist.get(nowchoseposition).good_id), reason, choselist.get(goodlist.get(nowchoseposition).good_id), Double.parseDouble(Constant.df0000.format(price)), choselist.get(goodlist.get(nowchoseposition).good_id) == null ? false : choselist.get(goodlist.get(nowchoseposition).good_id).pricemode, shijishoujia);
        cangkurv.setAdapter(poprvadapter);
        // Full-screen window with outside touches ignored; the close button, the confirm button or
        // back dismisses it.
        pop = new PopupWindow(popview, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(false);//是否点击PopupWindow的外部让其消失
        pop.setOnDismissListener(AddTuiHuoActivity.this);
        popview.findViewById(R.id.goodphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddTuiHuoActivity.this, BigImageActivity.class);
                // Uses position, like the name and standard fields above, while the price data
                // reads nowchoseposition.
                intent.putExtra("imageView", goodlist.get(position).imgaddress);
                startActivity(intent);
            }
        });
        // Popup height is 315dp, or 265dp on screens 800 pixels tall or less, matching the shorter
        // warehouse list.
        int setHeight = 0;
        if (height <= 800) {
            setHeight = Constant.dip2px(this, 315) - Constant.dip2px(this, 50);
        } else {
            setHeight = Constant.dip2px(this, 315);
        }
        Constant.setPopwindowAnim(AddTuiHuoActivity.this, view, pop, popview, 1.666666f, setHeight, Constant.dip2px(this, 10));
    }


    class Onclick extends NoFastClickListener {
        @Override
        public void click(View view) {
            if (view == homebutton) {
                // Hides the soft keyboard from the search field, then finishes the activity.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                AddTuiHuoActivity.this.finish();
            }
            if (view == querendanbutton) {
                // Sends both selection maps, the user, the customer and the reason list with
                // request code 1; onActivityResult takes back the edited maps when result code 1
                // comes back.
                Intent intent = new Intent(AddTuiHuoActivity.this, TuiHuoDanQueRenActivity.class);
                intent.putExtra("choselist", choselist);
                intent.putExtra("goodchosekucun", goodchosekucun);
                intent.putExtra("user", user);
                intent.putExtra("kehu", kehu);
                Bundle bundle = new Bundle();
                bundle.putSerializable("reason", reason);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Totals the quantity chosen for the good at this index across all its warehouses, or 0 if the
     * good is not in choselist. Example: a warehouse map of {A: 3, B: 2} gives 5. Expects
     * goodchosekucun to hold the good whenever choselist does.
     */
    public int getGoodChoseKuCun(int nowchoseposition) {
        int shuliang = 0;
        ArrayList<Integer> shuliangjihe = new ArrayList<Integer>();
        if (choselist.get(goodlist.get(nowchoseposition).good_id) != null) {
            shuliangjihe.addAll(goodchosekucun.get(goodlist.get(nowchoseposition).good_id).values());
            for (int i = 0; i < shuliangjihe.size(); i++) {
                shuliang = shuliang + shuliangjihe.get(i);
            }
        }
        return shuliang;
    }


    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //获取屏幕上最后一个可见的item的位置
            int lastVisibleItemPosition = goodlistrvllm.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == adapterforgoodsrv.getItemCount() - 1) {
                //如果达到最大页数，下面就不需要再继续了，如果页面在刷新，滚动同样无法实现
                if (pagenum + 1 > pagecount || isloading) return;
                pagenum++;
                data();
            }
        }
    }

    public void hideShowXiaoHongDian() {
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (choselist.size() > 0) {
            xiaohongdian.setVisibility(View.VISIBLE);
        } else {
            xiaohongdian.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(AddTuiHuoActivity.this, 1f);
        // The goods list and badge are redrawn only when the popup changed something; the flag is
        // then reset for the next popup.
        if (ischanged) {
            adapterforgoodsrv.notifyDataSetChanged();
            ischanged = false;//复原
            hideShowXiaoHongDian();
        }
        // Clearing pop lets choseKucunPop open the next popup.
        pop = null;
    }

    class JianpanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Digits and C go to the popup adapter with the source "jianpan"; the point key is
            // passed on only when the adapter's isinputprice is set, and otherwise a toast is
            // shown.
            switch (view.getId()) {
                case R.id.num1:
                    poprvadapter.biangengShuliang("1", "jianpan");
                    break;
                case R.id.num2:
                    poprvadapter.biangengShuliang("2", "jianpan");
                    break;
                case R.id.num3:
                    poprvadapter.biangengShuliang("3", "jianpan");
                    break;
                case R.id.num4:
                    poprvadapter.biangengShuliang("4", "jianpan");
                    break;
                case R.id.num5:
                    poprvadapter.biangengShuliang("5", "jianpan");
                    break;
                case R.id.num6:
                    poprvadapter.biangengShuliang("6", "jianpan");
                    break;
                case R.id.num7:
                    poprvadapter.biangengShuliang("7", "jianpan");
                    break;
                case R.id.num8:
                    poprvadapter.biangengShuliang("8", "jianpan");
                    break;
                case R.id.num9:
                    poprvadapter.biangengShuliang("9", "jianpan");
                    break;
                case R.id.num0:
                    poprvadapter.biangengShuliang("0", "jianpan");
                    break;
                case R.id.point:
                    if (poprvadapter.isinputprice) {
                        poprvadapter.biangengShuliang(".", "jianpan");
                    } else {
                        CommonUtils.showToast(AddTuiHuoActivity.this, "非散称商品");
                    }
                    break;
                case R.id.numClear:
                    poprvadapter.biangengShuliang("C", "jianpan");
                    break;
                // Both arrow keys call changeInputTv with an empty string.
                case R.id.up:
                    poprvadapter.changeInputTv("");
                    break;
                case R.id.down:
                    poprvadapter.changeInputTv("");
                    break;
            }
        }

    }

    class PopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close:
                    pop.dismiss();
                    break;
                case R.id.queding:
                    // With ischanged false, confirming just dismisses and leaves the selection as
                    // it was.
                    if (ischanged) {
                        int totalnum = 0;
                        // The total comes from the adapter cache's "car" entry, 0 when that entry
                        // is absent.
                        totalnum = poprvadapter.cache.get("car") == null ? 0 : poprvadapter.cache.get("car");
                        // A total under 1 unselects the good: it is removed from both maps, and
                        // its sellprice and pricemode are reset.
                        if (totalnum < 1) {
                            goodlist.get(nowchoseposition).sellprice = 0;
                            choselist.remove(goodlist.get(nowchoseposition).good_id);
                            goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
                            goodlist.get(nowchoseposition).pricemode = false;
                        } else {
                            // The minimum price is checked only when the adapter's pricemodecache
                            // is true; returning here keeps the popup open so the price can be
                            // corrected.
                            if (poprvadapter.getSellPrice() < goodlist.get(nowchoseposition).low_sell_price && poprvadapter.pricemodecache) {
                                Toast.makeText(AddTuiHuoActivity.this, "该商品售价不能低于" + goodlist.get(nowchoseposition).low_sell_price, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only multi-unit goods record the price mode, on the item and as the
                            // static sale_price_type that the next popup converts to.
                            if (goodlist.get(nowchoseposition).compute_unit.size() > 1) {//多单位商品
                                AddTuiHuoActivity.sale_price_type = poprvadapter.pricemodecache;
                                goodlist.get(nowchoseposition).pricemode = poprvadapter.pricemodecache;
                            }
                            goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();
                            goodlist.get(nowchoseposition).fag = poprvadapter.getFag();
                            // Stores the goodlist object itself and the adapter's cache map
                            // itself, not copies, so both maps point at those live objects.
                            choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
                            goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
                        }
                    }
                    pop.dismiss();
                    break;

            }
        }
    }

    //接收返回时的信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 for request 1 replaces both maps with the ones the confirm screen
        // returned, then redraws the list and the badge.
        if (requestCode == 1 && resultCode == 1) {
            this.choselist = (HashMap<String, SellGoodInfo>) data.getSerializableExtra("choselist");
            this.goodchosekucun = (HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodchosekucun");
            adapterforgoodsrv.notifyDataSetChanged();
            hideShowXiaoHongDian();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            poprvadapter.setReason(data.getStringExtra("fag"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: first the popup's keypad, then the popup, then the
        // activity.
        if (popwindowjianpan != null && popwindowjianpan.isShown()) {
            popwindowjianpan.setVisibility(View.GONE);
            return;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * True shows the notice with the stored base-data version string; false hides it.
     */
    private void showofflinedata(boolean flag) {
        if (flag) {
            offlinedata.setVisibility(View.VISIBLE);
            offlinedata.setText(getString(R.string.offlinedata, ShareData.getShareStringData(OffLineDataActivity.offlinedataversion_basedata)));
        } else {
            offlinedata.setVisibility(View.GONE);
        }
    }

    /**
     * 加载商品的rv的数据
     */
    private void data() {
        try {
            // With no network no request is made: the spinner stops, a toast is shown and pagenum
            // rolls back to the last loaded page.
            if (IsWebCanBeUse.isWebCanBeUse(AddTuiHuoActivity.this)) {
                isloading = true;
                changeSwipeRefreshLayout(swipe, true);
                ClientParams params = new ClientParams();
                params.http_method = "GET";
                //转义关键字中的反斜杠和引号，避免破坏JSON
                String keyWords = searched.getText().toString().trim().replace("\\", "\\\\").replace("\"", "\\\"");
                // 30 goods per page, filtered by the trimmed and escaped search text, the customer
                // and the stored company_id.
                params.params = "{\"page_size\":30,\"keyWords\":\"" + keyWords + "\",\"page_no\":" + pagenum + ",\"customer_id\":\"" + kehu.id + "\",\"company_id\":\"" + ShareData.getShareStringData("company_id") + "\"}";
                params.url = "v1/goods/listForReturn?param=" + params.toString();
                // Message 1 routes the reply to the goods branch of handlMessage, parsed as
                // SellGoodItem.
                NetTask task = new NetTask(basehandler.obtainMessage(1), params, SellGoodItem.class);
                task.execution();
            } else {
                showofflinedata(false);
                CommonUtils.showToast(this, R.string.net_error);
                changeSwipeRefreshLayout(swipe, false);
                pagenum = prepagenum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void reason() {
        ClientParams params = new ClientParams();
        params.http_method = "GET";
        // Return reasons are requested for the stored company_id only.
        params.params = "{\"company_id\":\"" + ShareData.getShareStringData("company_id") + "\"}";
        params.url = "v1/cause/returnGoods/reason?param=" + params.toString();
        // The TypeToken describes a list of WantGoodsGiveUpReason as the reply type; message 2
        // routes the reply to handlMessage, which copies its listData into reason.
        NetTask task = new NetTask(basehandler.obtainMessage(2), params, new TypeToken<ArrayList<WantGoodsGiveUpReason>>() {
        }.getType());
        task.execution();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(tcr);
    }

    /**
     * On a TCR broadcast the last price mode is reset to false and the goods list reloads from
     * page 1; choselist and goodchosekucun are left unchanged.
     */
    class TuiHuoCompleteedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AddTuiHuoActivity.sale_price_type = false;
            pagenum = 1;
            data();
        }
    }
}
