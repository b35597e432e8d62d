/*
 * Lets the user pick quantities of store goods, listed per batch number, and submit them as a
 * transfer from the current warehouse to a chosen target warehouse. data fetches the goods list in
 * 30-row pages through NetTask, and handlMessage fills goodlist from the replies that arrive on
 * basehandler, dispatched by the message's what code. Chosen amounts live in choselist and
 * goodchosekucun, both keyed by good_id plus batchno, and are edited in the quantity popup with
 * its numeric keypad. Submitting runs in a fixed order: fetch the warehouse list (what 2), show
 * the target popup, check that the target is usable (what 11), then post either the chosen lines
 * (what 3) or a move-all request when nothing is chosen (what 10). Both popup methods return early
 * while pop is set, and onDismiss clears it.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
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

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodItem;
import com.dorlevel.miyunplus.transfer.pojo.WHInfo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCheckUserWareHouseIsable;
import com.dorlevel.util.asynctask.AsyncTaskForYiKuDan_AllGoods;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AddYiKuDanXieCheActivity  extends BaseActivity
                                         implements SwipeRefreshLayout.OnRefreshListener,PopupWindow.OnDismissListener{
    private LinearLayoutManager goodlistrvllm;  //商品listView的linearlayoutmanager
     public RelativeLayout popwindowjianpan;//popwindow的键盘
    private TextView submitView;//提交审核
    private SwipeRefreshLayout swipe;//下拉刷新控件
    public boolean ischanged=false;
    private EditText searched;//库存查询
    private int pagenum = 1; //要显示的页码
    private int pagecount=0;//总页数
    /**
     * True means the next reply replaces goodlist (page 1); false means it is appended as the
     * following page.
     */
    private boolean loadmode=true;
    /**
     * Set while a page request is in flight so the scroll listener does not start a second one.
     */
    private boolean isloading=false;
    /**
     * Incremented for each page request and carried in the message's arg2, so handlMessage can
     * recognise the newest request.
     */
    private int loadseq=0;
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();            //存放goodlist

    /**
     * Rebuilt by quChong on each button refresh; it holds one entry per distinct good_id and is
     * used only for the kinds count.
     */
    private ArrayList<SellGoodInfo> choseGoodList=new ArrayList<>();
    /**
     * Chosen goods keyed by good_id concatenated with batchno, so two batches of one good are
     * separate entries.
     */
    public HashMap<String,SellGoodInfo> choselist=new HashMap<>();
    /**
     * Per good+batch key, a map of chosen counts; the entry under "car" is the one read when
     * building the submit payload.
     */
    public HashMap<String,HashMap<String,Integer>> goodchosekucun=new HashMap<>();

    private PopupWindow pop;
    private RecyclerView goodlistrv;
    private JianpanClickListener jianpanlistener=new JianpanClickListener();
    private Onclick oc=new Onclick();
    private AdapterForYiKuDanKuCunChosePopWindowRv poprvadapter;
    private AdapterForNewYiKuDanGoodListRv adapterforgoodsrv;
    /**
     * Index into goodlist of the good the quantity popup confirms; the queding handler reads and
     * writes the selection under this index.
     */
    public int nowchoseposition=0;
    /**
     * Stays null until the first warehouse list reply, so a later submit reuses the cached list
     * instead of fetching it again.
     */
    public List<WHInfo> cangkulist=null;
    /**
     * Index into cangkulist of the target warehouse; reset to 0 when the popup is closed with the
     * back key.
     */
    public int mubiaokucunposition=0;
    private ProgressDialog pd;


    @Override
    protected void handlMessage(Message msg) {
        // Codes 10 and 11 come from the async tasks and report success through arg1 == 0, with an
        // error text in obj otherwise.
        switch (msg.what){
            case 10:
                if(pd!=null){pd.dismiss();}
                // A successful move-all returns result 1 to the caller and closes the screen.
                if(msg.arg1==0){Toast.makeText(this,"单据提交成功",Toast.LENGTH_SHORT).show();setResult(1);finish();}
                else{Toast.makeText(this,(String) msg.obj,Toast.LENGTH_SHORT).show();}
                break;
            case 11:
                if(msg.arg1==0) {
                    // arg2 == 1 means the target warehouse is usable, so the selection is
                    // serialised and submitted; the progress dialog stays up until that reply
                    // arrives.
                    if(msg.arg2==1) {
                        add(getSubmitData());
                    }else{
                        if(pd!=null){pd.dismiss();}
                        Toast.makeText(this,"移入仓库已被停用,请向后台核实",Toast.LENGTH_SHORT).show();}
                }
                else{
                    if(pd!=null){pd.dismiss();}
                    Toast.makeText(this,(String) msg.obj,Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Only NetTask replies carry a ResponseBody; codes 1, 2 and 3 are handled here.
        if(msg.obj instanceof ResponseBody){
            // A goods page reply from a request that a later query replaced is dropped.
            if(msg.what==1&&msg.arg2!=loadseq){return;}
            if(pd!=null){pd.dismiss();}
            ResponseBody rb= (ResponseBody) msg.obj;
            if(rb.base.code!=0){
                if(msg.what==1){
                    changeSwipeRefreshLayout(swipe, false);
                    isloading=false;
                    // A failed next-page request undoes the increment made in data, e.g. page 3
                    // failing sets pagenum back to 2, so the next scroll asks for page 3 again.
                    if(!loadmode){pagenum--;}
                }
                CommonUtils.showToast(this,rb.base.msg);
            }else{
                switch (msg.what){
                    case 1:
                        changeSwipeRefreshLayout(swipe,false);
                        isloading=false;
                        SellGoodItem sellgooditem= (SellGoodItem) rb;
                        // The search hint shows the server's total number of goods, not the number
                        // loaded so far.
                        searched.setHint("共"+sellgooditem.count+"种商品");
                        pagecount=sellgooditem.pages;
                        // Both branches append; loadmode only decides whether the old rows are
                        // cleared first.
                        if(loadmode){
                            goodlist.clear();
                            goodlist.addAll(sellgooditem.list);
                        }else{
                            goodlist.addAll(sellgooditem.list);
                        }
                        adapterforgoodsrv.notifyDataSetChanged();
                        break;
                    case 2:
                        // The warehouse list is read from listData and cached before the target
                        // popup opens.
                        cangkulist=rb.listData;
                        showChoseMuBiaoCangKuPop();
                        break;
                    case 3:
                        CommonUtils.showToast(this,rb.base.msg);
                        // Result 1 tells the caller that the transfer was created.
                        setResult(1);
                        finish();
                        break;
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikudan_addxieche);
        initView();
    }

    public void initView() {
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(oc);

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // Places the refresh spinner 40dp below the top edge.
        swipe.setProgressViewOffset(true,0,Constant.dip2px(this,40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        searched = (EditText) findViewById(R.id.searched);
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                // Pressing the keyboard action hides the keyboard and restarts the list from page
                // 1 with the typed keywords.
                data(true);
                return true;
            }});

        submitView=(TextView)findViewById(R.id.submitView);
        submitView.setOnClickListener(oc);
        goodlistrv = (RecyclerView) findViewById(R.id.goodlistrv);

        goodlistrv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))  //两边间距
                        .build());

        goodlistrvllm=new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);

        adapterforgoodsrv=new AdapterForNewYiKuDanGoodListRv(this,goodlist,goodlistrv,swipe);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // The scroll listener appends pages as the user reaches the end; the first page is
        // requested right after.
        goodlistrv.addOnScrollListener(new Rvonscrolllistener());
        data(true);
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner is stopped at once, otherwise it would keep spinning with
        // no request behind it.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            data(true);
        }
    }

    //显示库存选择底部pop
    public synchronized void choseKucunPop(ImageView anchor, final int position) {
        // The labels use the position argument, while the quantity map passed to the adapter below
        // is looked up under nowchoseposition.
        if (pop != null) {return;}
        Constant.changeWindowAlpha(this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowforoldsell, null, false);
        PopClickListener listener=new PopClickListener();
        ImageButton close = (ImageButton) view.findViewById(R.id.close);
        Button queding = (Button) view.findViewById(R.id.queding);
        close.setOnClickListener(listener);
        queding.setOnClickListener(listener);

        TextView goodname = (TextView) view.findViewById(R.id.goodname);
        TextView unit = (TextView) view.findViewById(R.id.unit);
        TextView baozhuang = (TextView) view.findViewById(R.id.baozhuang);
        TextView kucun = (TextView) view.findViewById(R.id.carkucun);
        TextView pihao = (TextView) view.findViewById(R.id.shijishoujia);
        pihao.setText("批号："+goodlist.get(position).batchno);
        goodname.setText(goodlist.get(position).name);
        unit.setText(goodlist.get(position).standard);
        kucun.setText("库存" + goodlist.get(position).qty);
       List<ComputeUnitInfo> cui= goodlist.get(position).compute_unit;
        // With two units the label shows the first unit's change rate truncated to int, e.g. rate
        // 12 gives "(12" + second unit name + "/" + first unit name + ")"; other unit counts leave
        // the label as inflated.
        switch(cui.size()){
            case 1:baozhuang.setVisibility(View.GONE);break;
            case 2:baozhuang.setVisibility(View.VISIBLE);baozhuang.setText("("+(int) ((cui.get(0).changrate / 1.0)) + cui.get(1).name +"/"+ cui.get(0).name+")");break;
        }

        //初始化键盘下的按钮
        TextView num0 = (TextView) view.findViewById(R.id.num0);
        TextView num1 = (TextView) view.findViewById(R.id.num1);
        TextView num2 = (TextView) view.findViewById(R.id.num2);
        TextView num3 = (TextView) view.findViewById(R.id.num3);
        TextView num4 = (TextView) view.findViewById(R.id.num4);
        TextView num5 = (TextView) view.findViewById(R.id.num5);
        TextView num6 = (TextView) view.findViewById(R.id.num6);
        TextView num7 = (TextView) view.findViewById(R.id.num7);
        TextView num8 = (TextView) view.findViewById(R.id.num8);
        TextView num9 = (TextView) view.findViewById(R.id.num9);
        TextView point = (TextView) view.findViewById(R.id.point);
        TextView numclear = (TextView) view.findViewById(R.id.numClear);
        ImageView up = (ImageView) view.findViewById(R.id.up);
        ImageView down = (ImageView) view.findViewById(R.id.down);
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
        numclear.setOnClickListener(jianpanlistener);
        up.setOnClickListener(jianpanlistener);
        down.setOnClickListener(jianpanlistener);
        popwindowjianpan = (RelativeLayout) view.findViewById(R.id.jianpan);

        RecyclerView kucunrv = (RecyclerView) view.findViewById(R.id.cangkurv);
        ViewGroup.LayoutParams layoutParams = kucunrv.getLayoutParams();
        // The warehouse list inside this popup is fixed at 60dp tall.
        layoutParams.height=Constant.dip2px(this,60);
        kucunrv.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kucunrv.setLayoutManager(linearLayoutManager);
        // HashMap.get returns null when this good+batch has no choice yet, so the adapter may
        // receive null.
        poprvadapter = new AdapterForYiKuDanKuCunChosePopWindowRv(this,kucunrv,linearLayoutManager,goodchosekucun.get(goodlist.get(nowchoseposition).good_id+goodlist.get(nowchoseposition).batchno));
        kucunrv.setAdapter(poprvadapter);

        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole window.
        pop = new PopupWindow(view, -1, -1);
        pop.setOutsideTouchable(false);
        // Dismissal goes through onDismiss, which restores the dimmed window and clears pop so
        // another popup can open.
        pop.setOnDismissListener(this);

        view.findViewById(R.id.goodphoto).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看商品大图
                        Intent intent = new Intent(AddYiKuDanXieCheActivity.this, BigImageActivity.class);
                        intent.putExtra("imageView", goodlist.get(position).imgaddress);
                        startActivity(intent);
                    }
                });

        int height = Constant.dip2px(this, 235);
        int statusbarHeight = Constant.dip2px(this, 10);
        // The 235dp height, 10dp status bar offset and the 1.666666f factor are handed to
        // Constant.setPopwindowAnim together with the anchor.
        Constant.setPopwindowAnim(this, anchor, pop, view, 1.666666f, height, statusbarHeight);

    }

    //显示目标仓库的pop(带确定按钮)
    public synchronized void showChoseMuBiaoCangKuPop() {
        // The list shown comes from cangkulist, so it must already be loaded before this runs.
        if (pop != null) {return;}
        View view = getLayoutInflater().inflate(R.layout.popwindow_yihuo_mubiaokucun, null, false);
        PopClickListener listener = new PopClickListener();
        Button cancle = (Button) view.findViewById(R.id.cancle);
        Button ok = (Button) view.findViewById(R.id.ok);
        cancle.setOnClickListener(listener);
        ok.setOnClickListener(listener);
        TextView schuoming=(TextView)view.findViewById(R.id.shuoming);
        // The title is HTML so that the words for target warehouse appear in the accent colour.
        schuoming.setText(Html.fromHtml("选择<font color=#00B9E6>目标仓库</font>"));
        RecyclerView cangkurv= (RecyclerView) view.findViewById(R.id.cangkurv);
        cangkurv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))  //两边间距
                        .build());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        cangkurv.setLayoutManager(linearLayoutManager);
        AdapterForChoseMuBiaoCangKuPopRv adapter=new AdapterForChoseMuBiaoCangKuPopRv(this,cangkulist);
        cangkurv.setAdapter(adapter);

        pop = new PopupWindow(view, -1, -1);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        Constant.changeWindowAlpha(this,0.5f);
        // Centered on the activity's root view, taken from the search field.
        pop.showAtLocation(searched.getRootView(), Gravity.CENTER, 0, 0);
    }

    //获取某件商品在全部仓库中的选择数量的总和
    public int getGoodChoseKuCun(int goodlistposition) {
        // Returns 0 when the good is not in choselist; otherwise it adds every value in its count
        // map, e.g. {"car": 5} gives 5.
        ArrayList<Integer> kucun=new ArrayList<>();
        int total=0;
        SellGoodInfo sgi=choselist.get(goodlist.get(goodlistposition).good_id+goodlist.get(goodlistposition).batchno);
        if(sgi!=null){
            kucun.addAll(goodchosekucun.get(goodlist.get(goodlistposition).good_id+goodlist.get(goodlistposition).batchno).values());
            for(int i=0;i<kucun.size();i++){
                total+=kucun.get(i);
            }
        }
        return total;
    }

    //刷新提交按钮上的已选商品统计
    public void refreshTransferButtonContent() {
        // With nothing chosen the button offers to move all goods, matching the move-all branch in
        // add.
        if(choselist.size()>0){
            countTransferGoodCount();
        }else{
            submitView.setText("移出全部");
        }

    }
    private void countTransferGoodCount() {
        ArrayList<SellGoodInfo> sellgoodList=new ArrayList<>();
        sellgoodList.addAll(choselist.values());
        int transferCount = 0;
        for(SellGoodInfo sgi:sellgoodList){
            // Each chosen line contributes the sum of its count map; goods with more than one unit
            // are converted to whole first units, e.g. 25 with change rate 12 adds 2.
            ArrayList<Integer> ints = new ArrayList<>();
            ints.addAll(goodchosekucun.get(sgi.good_id+sgi.batchno).values());
            int choseCount = 0;
            for(int i:ints){
                choseCount+=i;
            }


            if(sgi.compute_unit.size()>1){
                double c= choseCount;
                double d=sgi.compute_unit.get(0).changrate;
                transferCount+=(int) (c / d);
            }else{
                transferCount+=choseCount;
            }
        }
        // Kinds are counted by good_id only, so two batches of the same good count as one kind,
        // while their amounts are still both added to the total.
        quChong(sellgoodList);
        submitView.setText("已选商品:"+choseGoodList.size()+"种  合计:"+transferCount);
    }

    private void quChong(List<SellGoodInfo> listBeSorted){
        Set<String> set = new HashSet<String>();
        choseGoodList.clear();
        for (SellGoodInfo sgf : listBeSorted) {
            // Set.add returns false for a repeated good_id, so the first batch seen for each good
            // is kept.
            if (set.add(sgf.good_id)) {choseGoodList.add(sgf);}
        }
    }




    /**判断仓库可用
     */
    private void movetoWareHouseIsable(){

        // An empty list means no target could be offered, so nothing is checked or submitted.
        if (cangkulist.isEmpty()) {
            Toast.makeText(this, "没有可选的目标仓库", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            // Stays visible until code 11 reports a failure or the final submit reply arrives.
            pd=new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("单据提交中...");
            pd.show();
            HashMap<String,Object> map=new HashMap<>();
            // The selected target warehouse is the one checked.
            map.put("warehouse_id",cangkulist.get(mubiaokucunposition).id);

            // The task's result arrives as code 11, where arg1 and arg2 decide whether add runs.
            Message msg = basehandler.obtainMessage(11);
            new AsyncTaskForCheckUserWareHouseIsable(Constant.getCookie(this, Constant.domain),
                    "warehouse/usable" + Constant.assembleParam(map, "GET"), "", msg)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
        }
    }


    @Override
    public void onDismiss() {
        // Undoes the 0.5 dimming applied when a popup opened.
        Constant.changeWindowAlpha(this, 1.0f);
        // The goods list is redrawn only when a quantity changed, and the flag is reset for the
        // next popup.
        if(ischanged){
            adapterforgoodsrv.notifyDataSetChanged();
            ischanged=false;
        }
        // Clearing pop here lets the guards in both popup methods open a new one.
        pop = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes the keypad first, then an open popup, and only then leaves the screen.
        if (popwindowjianpan != null && popwindowjianpan.isShown()) {
            popwindowjianpan.setVisibility(View.GONE);
        } else if (pop != null && pop.isShowing()) {
            pop.dismiss();
            mubiaokucunposition=0;
        } else {
            super.onBackPressed();
        }
    }
    //键盘的点击事件监听器
    class JianpanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The up and down arrows pass an empty string to changeInputTv and enter no digit.
                case R.id.down:poprvadapter.changeInputTv("");break;
                case R.id.up:poprvadapter.changeInputTv("");break;
                // The decimal point is refused with a toast, so only whole quantities can be
                // typed.
                case R.id.point: CommonUtils.showToast(AddYiKuDanXieCheActivity.this, "非散称商品");
                    break;
                // Digits and "C" go to the adapter together with the "jianpan" source tag.
                case R.id.numClear:poprvadapter.biangengShuliang("C", "jianpan");break;
                case R.id.num0:poprvadapter.biangengShuliang("0", "jianpan");break;
                case R.id.num1:poprvadapter.biangengShuliang("1", "jianpan");break;
                case R.id.num2:poprvadapter.biangengShuliang("2", "jianpan");break;
                case R.id.num3:poprvadapter.biangengShuliang("3", "jianpan");break;
                case R.id.num4:poprvadapter.biangengShuliang("4", "jianpan");break;
                case R.id.num5:poprvadapter.biangengShuliang("5", "jianpan");break;
                case R.id.num6:poprvadapter.biangengShuliang("6", "jianpan");break;
                case R.id.num7:poprvadapter.biangengShuliang("7", "jianpan");break;
                case R.id.num8:poprvadapter.biangengShuliang("8", "jianpan");break;
                case R.id.num9:poprvadapter.biangengShuliang("9", "jianpan");break;
            }
        }
    }
    //pop的点击事件监听器
    class PopClickListener extends NoFastClickListener {
        @Override
        public void click(View v) {
            switch(v.getId()){
                case R.id.cancle:pop.dismiss();break;
                case R.id.close:pop.dismiss();break;
                // The target popup is dismissed before the usability check, which then drives the
                // rest of the submit chain.
                case R.id.ok:pop.dismiss();movetoWareHouseIsable();break;
                case R.id.queding:
                    // Without a change the popup only closes and the selection stays as it was.
                    if (ischanged) {
                        int nyidingshuliang=0;
                        // The amount typed for the "car" entry decides the outcome; a missing
                        // entry counts as 0.
                        Integer nnyidingshuliang = poprvadapter.cache.get("car");
                        if(nnyidingshuliang==null){nyidingshuliang=0;}else{nyidingshuliang=poprvadapter.cache.get("car");}
                        // A quantity below 1 removes the good+batch from both maps, so clearing a
                        // line deselects it.
                        if (nyidingshuliang<1) {
                            choselist.remove(goodlist.get(nowchoseposition).good_id+goodlist.get(nowchoseposition).batchno);
                            goodchosekucun.remove(goodlist.get(nowchoseposition).good_id+goodlist.get(nowchoseposition).batchno);
                        } else {
                            choselist.put(goodlist.get(nowchoseposition).good_id+goodlist.get(nowchoseposition).batchno, goodlist.get(nowchoseposition));
                            // Stores the adapter's cache map object itself, not a copy, as this
                            // good's count map.
                            goodchosekucun.put(goodlist.get(nowchoseposition).good_id+goodlist.get(nowchoseposition).batchno, poprvadapter.cache);
                        }
                       // The button text is refreshed before the popup closes; ischanged is still
                       // true, so onDismiss also redraws the list.
                       refreshTransferButtonContent();
                    }
                    pop.dismiss();
                    break;
            }
        }
    }
    class Onclick extends NoFastClickListener{
        @Override
        public void click(View v) {
            if(v.getId()==R.id.gobackbuttonlayout){
                InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before finishing so it is not left open.
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                finish();
            }
            if(v.getId()==R.id.submitView){
                // With no goods loaded there is nothing to move, even in move-all mode.
                if(goodlist.size()<1){
                    Toast.makeText(AddYiKuDanXieCheActivity.this, "没有商品可移", Toast.LENGTH_SHORT).show();
                    return;}
                // The first submit fetches the warehouse list, whose reply opens the target popup;
                // later submits show the cached list directly.
                if (cangkulist == null) {
                   warehouse();
                } else {
                    showChoseMuBiaoCangKuPop();
                }
            }

        }
    }

    //商品RecyclerView的滑动监听器，到底部时加载下一页
    class Rvonscrolllistener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Fires only when the last adapter row is fully visible.
            if(goodlistrvllm.findLastCompletelyVisibleItemPosition()==adapterforgoodsrv.getItemCount()-1){
                // pagenum is the last page requested, so e.g. with pagecount 3 and pagenum 3 the
                // test 4 <= 3 fails and loading stops.
                if(pagenum+1<=pagecount&&!isloading){
                    data(false);
                }
            }
        }
    }


    /**
     * 获取库存商品（按批号）列表
     * */
    private void data(boolean load) {
        try{
            // Without a network neither pagenum nor isloading is changed, so a later attempt
            // starts from the same state.
            if (!IsWebCanBeUse.isWebCanBeUse(this)) {
                Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            isloading=true;
            loadmode=load;
            // A fresh load restarts at page 1; an append asks for the page after the last one
            // requested.
            if(loadmode){pagenum=1;}else{pagenum++;}
            changeSwipeRefreshLayout(swipe, true);

            String wh=ShareData.getShareStringData("wh_id");
            ClientParams cp=new ClientParams();
            cp.http_method="GET";
            // Page size is 30; keywords are the trimmed search text and wh_id is the current
            // warehouse stored in ShareData.
            cp.params="{\"page_size\":30,\"keyWords\":\""+searched.getText().toString().trim()+"\",\"page_no\":"+pagenum+",\"wh_id\":\""+wh+"\"}";
            // The query goes in the URL as the param value, built from the string form of cp.
            cp.url="v1/user/storeGoods/batchnoList?param="+cp.toString();
            Message msg=basehandler.obtainMessage(1);
            // Tags the request with a new sequence number, which handlMessage compares with
            // loadseq to drop replies from replaced requests.
            msg.arg2=++loadseq;
            NetTask nt=new NetTask(msg,cp,SellGoodItem.class);
            nt.execution();

        }catch(Exception e){e.printStackTrace();}
    }







    /**移库第一步，获取目标仓库列表
     */
    private void warehouse(){
        // Not cancelable; it is dismissed when the reply reaches handlMessage.
        pd=new ProgressDialog(this);
        pd.setMessage("获取目标仓库...");
        pd.setCancelable(false);
        pd.show();
        ClientParams cp_sell =new ClientParams();
        cp_sell.http_method="GET";
        cp_sell.params="{\"company_id\":\""+ShareData.getShareStringData("company_id")+"\"}";
        cp_sell.url="v1/transGoods/warehouse/list?param="+cp_sell.toString();
        // The TypeToken gives the reply parser the generic list type, which a plain class literal
        // cannot express.
        Type type= new TypeToken<ArrayList<WHInfo>>(){}.getType();
        // The reply arrives as code 2, which caches the list and opens the target popup.
        NetTask netTask=new NetTask(basehandler.obtainMessage(2),cp_sell,type);
        netTask.execution();
    }

    /**移库第二步，提交移库，一次性把列表数据提交上去
     */
    private void add(String param) {
        // Chosen lines are sent in one request; with nothing chosen the whole current warehouse is
        // moved to the target instead.
        if(choselist.size()>0){
            ClientParams cps = new ClientParams();
            cps.url= "v1/transGoods/addBatchno";
            // param is the comma-joined list of objects, so the brackets make it a JSON array.
            cps.params="["+param+"]";
            Constant.print(param);
            // The reply arrives as code 3, which shows the server message and closes the screen
            // with result 1.
            NetTask nt = new NetTask(basehandler.obtainMessage(3), cps, ResponseBody.class);
            nt.execution();
        }else{
            String ss=Constant.getCookie(this,Constant.domain);
            HashMap<String,Object> map=new HashMap<>();
            // The source is the current warehouse and the destination is the selected target.
            map.put("out_wh_id",ShareData.getShareStringData("wh_id"));
            map.put("in_wh_id",cangkulist.get(mubiaokucunposition).id);
            // The task's result arrives as code 10.
            Message msg = basehandler.obtainMessage(10);
            AsyncTaskForYiKuDan_AllGoods a = new AsyncTaskForYiKuDan_AllGoods(ss,
                    Constant.assembleParam(map, "POST"),
                    "transGoods/addBatchnoAll", msg);
            a.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
            }
    }

    /**
     * 移库提交时 拼接提交的json
     */
    private String getSubmitData() {
        StringBuffer sb = new StringBuffer();
        Iterator<String> it = choselist.keySet().iterator();
        while(it.hasNext()){
            String key = it.next();
            SellGoodInfo sgi=choselist.get(key);
            // Lines whose batchno is "无" are sent without a batchno field; every other line
            // includes it.
            if(sgi.batchno.equals("无")){
                sb.append(",{\"out_wh_id\":\""+ShareData.getShareStringData("wh_id")+"\","+
                        "\"company_id\": \""+ ShareData.getShareStringData("company_id")+"\","+
                        "\"apply_count\": [" + getCount(key,sgi.compute_unit)+"],"+
                        "\"in_wh_id\": \"" + cangkulist.get(mubiaokucunposition).id+"\","+
                        "\"good_id\": \"" + sgi.good_id+"\""+
                        "}");
            }else{
                sb.append(",{\"out_wh_id\":\""+ShareData.getShareStringData("wh_id")+"\","+
                        "\"company_id\": \""+ ShareData.getShareStringData("company_id")+"\","+
                        "\"apply_count\": [" + getCount(key,sgi.compute_unit)+"],"+
                        "\"in_wh_id\": \"" + cangkulist.get(mubiaokucunposition).id+"\","+
                        "\"good_id\": \"" + sgi.good_id+"\","+
                        "\"batchno\": \"" + sgi.batchno+"\""+
                        "}");
            }
        }
        String content = sb.toString();
        // Each object is written with a leading comma, so the first one is cut off, e.g.
        // ",{a},{b}" becomes "{a},{b}"; an empty selection stays empty.
        if (!CommonUtils.isBlank(content)) {
            content = content.substring(1);
        }
        return content;
    }

    private String getCount(String key,List<ComputeUnitInfo> cui) {
        int total = 0;
        // A missing "car" entry counts as 0.
        if(goodchosekucun.get(key).get("car")==null){
            total=0;
        }else{
            total = goodchosekucun.get(key).get("car");
        }
        StringBuffer sb = new StringBuffer();
        // One unit gives the plain count; two units give whole first units and the remainder, e.g.
        // 25 with change rate 12 gives "2,1"; any other unit count gives an empty string.
        switch (cui.size()) {
            case 1:sb.append(total+"");break;
            case 2:
                    double c= total;
                    double d=cui.get(0).changrate;
                    sb.append((int) (c / d) + ",");
                    double e=cui.get(0).changrate;
                    sb.append((int) (c % e) + "");
                    break;
        }
        return sb.toString();
    }




}
