/*
 * Runs one customer's loading screen: two lists of goods, one whose items are still waiting and
 * one whose items have been confirmed, shown on two tabs with an optional filter that keeps only
 * items whose pick status is "4". Tapping an item opens a full-screen quantity popup; its text
 * watchers cap the typed big-unit and small-unit counts, and its confirm button writes the loaded
 * quantity into the item and moves it from the waiting list to the confirmed list. Both adapters
 * are refreshed after each change. Submitting posts the customer and bill ids and, on a success
 * reply, returns the caller's position as result code 100. The lists, header texts and the
 * position survive recreation through the saved-instance bundle.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForEntruckingGoodListShippingAreaRv;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForEntruckingGoodList_daizhuang;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForEntruckingGoodList_yizhuang;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingDetailList;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCommonPost;

import java.util.ArrayList;

/**
 * 装车界面
 *
 * **/
public class EntruckingGoodListActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * One listener instance shared by the title-bar views, the confirm button and the popup
     * buttons; Onclick.click tells them apart by view identity or view id.
     */
    private Onclick oc = new Onclick();
    /**
     * Holds at most one open popup; the show methods return early while it is non-null, and
     * onDismiss sets it back to null.
     */
    private PopupWindow pop;
    private View back;
    private TextView customernametv, goodsareatv,
            goodsrangetv, confirmentruckinggood, carpicking, salesManTv;

    private RecyclerView yizhuangrv, daizhuangrv;
    /**
     * Subsets of daizhuang_data and yizhuang_data holding the same element objects, so a quantity
     * written through either reference shows in both.
     */
    private ArrayList<EntruckingDetailList> car_daizhuang, car_yizhuang;

    private AdapterForEntruckingGoodList_daizhuang adapterForEntruckingGoodList_daizhuang;
    private AdapterForEntruckingGoodList_yizhuang adapterForEntruckingGoodList_yizhuang;

    private TextView daizhuangbutton, yizhuangbutton;
    private View daizhuangbuttonline, yizhuangbuttonline;

    /**
     * Belong to the quantity popup that is currently open and are reassigned each time it opens;
     * the watchers and the confirm listener read them through these fields.
     */
    private EditText goodbigunit_entrucking, goodsmallunit_entrucking;

    private TextView count;

    private LinearLayout countLl;

    /**
     * Items only ever move from daizhuang_data to yizhuang_data, by appending to the second list
     * and then removing from the first.
     */
    private ArrayList<EntruckingDetailList> daizhuang_data = new ArrayList<>();
    private ArrayList<EntruckingDetailList> yizhuang_data = new ArrayList<>();

    /**
     * Both are filled once in onCreate. Moving an item between the two lists does not change which
     * items they contain, so the totals and the filter check stay valid.
     */
    private ArrayList<EntruckingDetailList> all_data=new ArrayList<>();
    private ArrayList<EntruckingDetailList> car_data=new ArrayList<>();

    /**
     * Received from the launching screen and passed back unchanged in every result intent.
     */
    private int position;//商品位置

    private boolean isEntruckingCompleted;//是否点击了完成装车

    private ProgressDialog pd;

    private String customername;

    private String newarea,  range,salesMan,customerCode;

    /**
     * True while only pick-status "4" items are shown. While true, adapter positions must be
     * mapped into the full lists. It starts true and is not saved, so the screen opens filtered
     * again after recreation.
     */
    private boolean  flag=true;

    /**
     * Area names shown in the horizontal strip; kept in the saved state under "shoppingAreaKey".
     */
    private ArrayList<String> shoppingAreas = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrucking_goodslist);
        shoppingAreas.clear();
        // Recreation path: both lists come back from the bundle, including items the user already
        // moved, so the isEntruckingCompleted move below is not repeated.
        if(savedInstanceState!=null){
            shoppingAreas.addAll((ArrayList<String>) savedInstanceState.getSerializable("shoppingAreaKey"));

            daizhuang_data=(ArrayList<EntruckingDetailList>)savedInstanceState.getSerializable("goods_data");
            yizhuang_data=(ArrayList<EntruckingDetailList>)savedInstanceState.getSerializable("yizhuang_data");
            position = savedInstanceState.getInt("position",-1);

            isEntruckingCompleted=savedInstanceState.getBoolean("isEntruckingCompleted");
            customername=savedInstanceState.getString("customername");
            customerCode=savedInstanceState.getString("customercode");
            newarea=savedInstanceState.getString("area");
            range=savedInstanceState.getString("range");
            salesMan=savedInstanceState.getString("salesman");
        }else{
            // Fresh launch: only the waiting list is passed in, under "goods_data", so
            // yizhuang_data starts empty.
            shoppingAreas.addAll((ArrayList<String>) getIntent().getSerializableExtra("shoppingAreaKey"));

            daizhuang_data = (ArrayList<EntruckingDetailList>) getIntent().getSerializableExtra("goods_data");
            position=getIntent().getIntExtra("position",-1);
            isEntruckingCompleted=getIntent().getBooleanExtra("isEntruckingCompleted", false);
            customername=getIntent().getStringExtra("customername");
            customerCode=getIntent().getStringExtra("customercode");
            newarea=getIntent().getStringExtra("area");
            range=getIntent().getStringExtra("range");
            salesMan=getIntent().getStringExtra("salesman");
            // When the caller marks loading as already done, every item starts in the confirmed
            // list; initView then switches to that tab.
            if (isEntruckingCompleted) {
                yizhuang_data.clear();
                yizhuang_data.addAll(daizhuang_data);
                daizhuang_data.clear();
            }
        }


        // Union of both lists, so it has the same contents whichever list an item sits in.
        all_data.clear();
        all_data.addAll(daizhuang_data);
        all_data.addAll(yizhuang_data);
        car_data.clear();
        for (int i = 0; i <all_data.size() ;i++){
            if("4".equals(all_data.get(i).getPick_status())){
                car_data.add(all_data.get(i));
            }
        }
        initView();
    }

    private void initView() {
        countLl=(LinearLayout)findViewById(R.id.count_ll);
        count=(TextView)findViewById(R.id.count);
        carpicking=(TextView)findViewById(R.id.carpicking);
        // Adds only the first entry of each item's sale quantity. A two-unit item of 2 big units
        // and 5 small units therefore adds 2; values "2" and "3.5" give 5.5 before formatting with
        // Constant.df.
        double d=0.00;
        for (int i=0;i<all_data.size();i++){
            d+=Double.parseDouble(all_data.get(i).getSale_goods_num().get(0).value);
        }
        count.setText("全部:  "+all_data.size()+"种商品, 总计"+ Constant.df.format(d));
        double d2=0.00;
        for (int i=0;i<car_data.size();i++){
            d2+=Double.parseDouble(car_data.get(i).getSale_goods_num().get(0).value);
        }
        carpicking.setText("只看装车拣("+car_data.size()+"种/"+Constant.df.format(d2)+")");
        carpicking.setOnClickListener(oc);


        salesManTv=(TextView)findViewById(R.id.saleman);
        salesManTv.setText(salesMan);

        back = findViewById(R.id.back);
        back.setOnClickListener(oc);

        customernametv = (TextView) findViewById(R.id.customername);
        customernametv.setText(customername);
        // The underline marks the name as tappable; tapping it toggles between the name and the
        // customer code.
        customernametv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        customernametv.getPaint().setAntiAlias(true);
        customernametv.setOnClickListener(oc);

        goodsareatv = (TextView) findViewById(R.id.goodsarea);
        goodsareatv.setText(Html.fromHtml("<big>"+newarea+"</big>"));
        goodsrangetv = (TextView) findViewById(R.id.goodsrange);
        // A null or empty range is shown as "无".
        goodsrangetv.setText(TextUtils.isEmpty(range)?"无":range);

        daizhuangbutton = (TextView) findViewById(R.id.daizhuangbutton);
        daizhuangbutton.setOnClickListener(this);
        daizhuangbuttonline = findViewById(R.id.daizhuangbuttonline);
        yizhuangbutton = (TextView) findViewById(R.id.yizhuangbutton);
        yizhuangbutton.setOnClickListener(this);
        yizhuangbuttonline = findViewById(R.id.yizhuangbuttonline);


        confirmentruckinggood = (TextView) findViewById(R.id.confirmentruckinggood);
        confirmentruckinggood.setOnClickListener(oc);

        yizhuangrv = (RecyclerView) findViewById(R.id.yizhuangrv);
        daizhuangrv = (RecyclerView) findViewById(R.id.daizhuangrv);


        // Two separate managers are created because a LayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager m = new LinearLayoutManager(this);
        m.setOrientation(LinearLayoutManager.VERTICAL);
        daizhuangrv.setLayoutManager(manager);
        yizhuangrv.setLayoutManager(m);


        // flag starts true, so the first adapters are bound to the filtered lists. The same filter
        // is rebuilt in Onclick when the filter is switched back on.
        car_daizhuang=new ArrayList<>();
        for (int i=0;i<daizhuang_data.size();i++){
            if("4".equals(daizhuang_data.get(i).getPick_status())){
                car_daizhuang.add(daizhuang_data.get(i));
            }
        }
        car_yizhuang=new ArrayList<>();
        for (int i=0;i<yizhuang_data.size();i++){
            if("4".equals(yizhuang_data.get(i).getPick_status())){
                car_yizhuang.add(yizhuang_data.get(i));
            }
        }


        adapterForEntruckingGoodList_daizhuang = new AdapterForEntruckingGoodList_daizhuang(this, car_daizhuang);
        adapterForEntruckingGoodList_yizhuang = new AdapterForEntruckingGoodList_yizhuang(this, car_yizhuang);
        daizhuangrv.setAdapter(adapterForEntruckingGoodList_daizhuang);
        yizhuangrv.setAdapter(adapterForEntruckingGoodList_yizhuang);

        RecyclerView shippingAreaRv=(RecyclerView)findViewById(R.id.shippingAreaRv);
        LinearLayoutManager areaManager=new LinearLayoutManager(this);
        areaManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shippingAreaRv.setLayoutManager(areaManager);
        shippingAreaRv.setAdapter(new AdapterForEntruckingGoodListShippingAreaRv(this,shoppingAreas));

        // Scrolls so that the last area in the strip is visible.
        if (shoppingAreas.size() > 0) {
            areaManager.scrollToPosition(shoppingAreas.size() - 1);
        }

        // Running the tab handler through performClick shows the confirmed tab and relabels the
        // confirm button in one step.
        if (isEntruckingCompleted) {
            yizhuangbutton.performClick();
        }
    }

    @Override
    protected void handlMessage(Message msg) {
        // 6 is the message id that submitSingle hands to the post task.
        if (msg.what == 6) {
            if(pd!=null){
                pd.dismiss();
            }
            // arg1 of 0 is treated as success; any other value shows msg.obj as the error text.
            if (msg.arg1 == 0) {
                Toast.makeText(EntruckingGoodListActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                // Returns only the position, with result code 100; the okcompletedentrucking
                // branch also returns the goods list.
                setResult(100, new Intent().putExtra("position",position));
                finish();
            } else {
                Toast.makeText(EntruckingGoodListActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the quantity popup for one item. parentPosition arrives as an adapter position, and
     * yizhuangOrDaizhuang picks the confirmed list when true and the waiting list when false.
     */
    public synchronized void  showEntruckingcountPopwindow(int parentPosition,boolean yizhuangOrDaizhuang) {
        if (pop != null)
            return;

        // Dims the activity window to half alpha; onDismiss restores it.
        Constant.changeWindowAlpha(EntruckingGoodListActivity.this, 0.5f);

        // parentPosition is used as an index into the full list chosen by the flag, and the
        // watchers and confirm listener pick the same list. When the filtered view is shown, it
        // is first mapped from the filtered list to the full list.
        final ArrayList<EntruckingDetailList> goodsdata=yizhuangOrDaizhuang?yizhuang_data:daizhuang_data;
        if(flag){
            parentPosition=goodsdata.indexOf((yizhuangOrDaizhuang?car_yizhuang:car_daizhuang).get(parentPosition));
        }

        // Fills the header from the item; an empty barcode is shown as "(暂无)".
        View v = getLayoutInflater().inflate(R.layout.popwindow_entrucking_inputentruckingnum,null,false);
        ((TextView) v.findViewById(R.id.goodname)).setText(goodsdata.get(parentPosition).getGoods_name());
        ((TextView) v.findViewById(R.id.goodunit)).setText("规格: "+goodsdata.get(parentPosition).getGoods_standard());
        ((TextView) v.findViewById(R.id.barcode)).setText("条码: "+(goodsdata.get(parentPosition).getGoods_barcode().equals("") ? "(暂无)" : goodsdata.get(parentPosition).getGoods_barcode()));


        TextView shouldentrucking = (TextView) v.findViewById(R.id.shouldentrucking);

        //如果应装数量就是大单位
        if (goodsdata.get(parentPosition).getPick_goods_num().size() == 1) {
            shouldentrucking.setText("应装数量: " +
                    goodsdata.get(parentPosition).getSale_goods_num().get(0).value
                    + goodsdata.get(parentPosition).getSale_goods_num().get(0).name);

        } else {
            shouldentrucking.setText("应装数量: " +
                    goodsdata.get(parentPosition).getSale_goods_num().get(0).value
                    + goodsdata.get(parentPosition).getSale_goods_num().get(0).name
                    + goodsdata.get(parentPosition).getSale_goods_num().get(1).value
                    + goodsdata.get(parentPosition).getSale_goods_num().get(1).name);
        }

        // The mapped full-list index and the flag are captured when these objects are built, so
        // each listener works on the list chosen here.
        v.findViewById(R.id.completedentrucking).setOnClickListener(new CompletedEntruckingGoodButtonOnPopupWIndow(parentPosition,yizhuangOrDaizhuang));
        v.findViewById(R.id.cancleentrucking).setOnClickListener(oc);
        goodbigunit_entrucking = (EditText) v.findViewById(R.id.goodbigunit_entrucking);
        // Both watchers are attached before the fields are prefilled below, so the prefill passes
        // through the same caps as typed input.
        goodbigunit_entrucking.addTextChangedListener(new BigUnit_EntruckingEditTextTextWatcher(parentPosition,yizhuangOrDaizhuang));
        goodsmallunit_entrucking = (EditText) v.findViewById(R.id.goodsmallunit_entrucking);
        goodsmallunit_entrucking.addTextChangedListener(new SmallUnit_EntruckingEditTextTextWatcher(parentPosition,yizhuangOrDaizhuang));


        ((TextView) v.findViewById(R.id.goodbigunit_name)).setText(goodsdata.get(parentPosition).getSale_goods_num().get(0).name);
        TextView goodsmallunit_name = (TextView) v.findViewById(R.id.goodsmallunit_name);
        View smallunit_countlayout = v.findViewById(R.id.smallunit_countlayout);


        // Single unit: the small-unit row is hidden and the big field gets the smaller of the sale
        // value and the loadable count. For example, sale value "5" with a loadable count of 3
        // prefills 3.
        if (goodsdata.get(parentPosition).getSale_goods_num().size() == 1) {
            smallunit_countlayout.setVisibility(View.GONE);

            //如果最多可装数量大于等于应装数量
            if (goodsdata.get(parentPosition).getCanbeloadedcount() >= Integer.parseInt(goodsdata.get(parentPosition).getSale_goods_num().get(0).value)) {
                int a = Integer.parseInt(goodsdata.get(parentPosition).getSale_goods_num().get(0).value);
                goodbigunit_entrucking.setText(String.valueOf(a));
            } else {
                goodbigunit_entrucking.setText(String.valueOf(goodsdata.get(parentPosition).getCanbeloadedcount()));
            }
        } else {
            goodsmallunit_name.setText(goodsdata.get(parentPosition).getSale_goods_num().get(1).name);
            smallunit_countlayout.setVisibility(View.VISIBLE);

            //如果最多可装数量大于等于应装数量
            if (goodsdata.get(parentPosition).getCanbeloadedcount() >= Integer.parseInt(goodsdata.get(parentPosition).getSale_goods_num().get(0).value)*goodsdata.get(parentPosition).getChangrate()+Integer.parseInt(goodsdata.get(parentPosition).getSale_goods_num().get(1).value)) {
                goodbigunit_entrucking.setText(goodsdata.get(parentPosition).getSale_goods_num().get(0).value);
                goodsmallunit_entrucking.setText(goodsdata.get(parentPosition).getSale_goods_num().get(1).value);
            } else {
                goodbigunit_entrucking.setText(String.valueOf(goodsdata.get(parentPosition).getCanbeloadedcount() / goodsdata.get(parentPosition).getChangrate()));
                goodsmallunit_entrucking.setText(String.valueOf(goodsdata.get(parentPosition).getCanbeloadedcount() % goodsdata.get(parentPosition).getChangrate()));
            }

        }
        // The stepper buttons use the activity's onClick, not oc.
        v.findViewById(R.id.bigjian).setOnClickListener(this);
        v.findViewById(R.id.bigjia).setOnClickListener(this);
        v.findViewById(R.id.smalljian).setOnClickListener(this);
        v.findViewById(R.id.smalljia).setOnClickListener(this);
        // Full-screen and focusable so that the EditTexts can take keyboard input.
        pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the content can dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // The keyboard may open and pans the popup instead of resizing it.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Dismissing by any route runs onDismiss, which frees the pop slot and undims the window.
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(customernametv, Gravity.CENTER, 0, 0);
    }

    /**
     * Confirm button of the quantity popup: writes the typed amounts into the item's loaded
     * quantity and real loaded count, moves the item if it came from the waiting list, then
     * refreshes and dismisses.
     */
    private class CompletedEntruckingGoodButtonOnPopupWIndow extends NoFastClickListener{
        private int parentPositon;
        private ArrayList<EntruckingDetailList> goodsdata;
        private boolean yizhuangOrDaizhuang;
        private CompletedEntruckingGoodButtonOnPopupWIndow(int parentPositon,boolean yizhuangOrDaizhuang){
            this.parentPositon=parentPositon;
            this.yizhuangOrDaizhuang=yizhuangOrDaizhuang;
            this.goodsdata=yizhuangOrDaizhuang?yizhuang_data:daizhuang_data;
        }
        @Override
        public void click(View v) {
            int b = 0;//实装大数量
            int s = 0;//实装小数量
            // Single unit: the loaded quantity becomes [b, 0] and the real loaded count is b.
            if (goodsdata.get(parentPositon).getSale_goods_num().size() == 1) {
                b = Integer.parseInt(goodbigunit_entrucking.getText().toString().trim().equals("") ? "0" : goodbigunit_entrucking.getText().toString().trim());
                s = 0;


                goodsdata.get(parentPositon).getLoad_goods_num().clear();
                goodsdata.get(parentPositon).getLoad_goods_num().add(b);
                goodsdata.get(parentPositon).getLoad_goods_num().add(s);
            } else {
                // Two units: everything is converted to small units and stored as quotient and
                // remainder. For example, rate 12 with fields 2 and 15 gives b=24 and s=15, total
                // 39, stored as [3, 3] with a real loaded count of 39.
                b = Integer.parseInt(goodbigunit_entrucking.getText().toString().trim().equals("") ? "0" : goodbigunit_entrucking.getText().toString().trim())*goodsdata.get(parentPositon).getChangrate();
                s = Integer.parseInt(goodsmallunit_entrucking.getText().toString().trim().equals("") ? "0" : goodsmallunit_entrucking.getText().toString().trim());


                goodsdata.get(parentPositon).getLoad_goods_num().clear();
                goodsdata.get(parentPositon).getLoad_goods_num().add((b+s)/goodsdata.get(parentPositon).getChangrate());
                goodsdata.get(parentPositon).getLoad_goods_num().add((b+s)%goodsdata.get(parentPositon).getChangrate());
            }

            //设置实装总数量
            goodsdata.get(parentPositon).setRealloadedcount(b+s);


            // Only items from the waiting list move; an item edited on the confirmed tab stays
            // where it is. The item is appended before removal by index so that the reference is
            // still valid. The filtered lists are updated too, because they back the adapters
            // while flag is true.
            if(!yizhuangOrDaizhuang){
                daizhuang_data.get(parentPositon).setDocument_status("1");
                if(flag){
                    car_daizhuang.remove(daizhuang_data.get(parentPositon));
                    car_yizhuang.add(daizhuang_data.get(parentPositon));
                }
                yizhuang_data.add(daizhuang_data.get(parentPositon));
                daizhuang_data.remove(parentPositon);
            }


            // Refreshes first and then dismisses, which triggers onDismiss and clears pop.
            refreshBothRv(yizhuangOrDaizhuang);
            pop.dismiss();
        }
    }


    /**
     * Caps the big-unit field so that big*rate+small never exceeds the smaller of the should-load
     * total and the loadable count.
     */
    private class BigUnit_EntruckingEditTextTextWatcher implements TextWatcher {
        private int parentPositon;
        private ArrayList<EntruckingDetailList> goodsdata;
        private BigUnit_EntruckingEditTextTextWatcher(int parentPositon,boolean yizhuangOrDaizhuang) {
            this.parentPositon = parentPositon;
            this.goodsdata=yizhuangOrDaizhuang?yizhuang_data:daizhuang_data;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // An empty field counts as 0, and so does the small field when it is hidden and empty.
            int b = Integer.parseInt(s.toString().trim().equals("") ? "0" : s.toString().trim());
            int j = Integer.parseInt(goodsmallunit_entrucking.getText().toString().trim().equals("") ? "0" : goodsmallunit_entrucking.getText().toString().trim());
            // The amount entered, expressed in small units.
            int i = b *goodsdata.get(parentPositon).getChangrate()+ j;
            boolean flag = false;


            //应装的总数量
            int k=0;
            // Should-load total: the sale value alone when the pick quantity has one entry,
            // otherwise big*rate+small.
            if(goodsdata.get(parentPositon).getPick_goods_num().size() == 1){
                k=Integer.parseInt(goodsdata.get(parentPositon).getSale_goods_num().get(0).value);
            }else{
                k=Integer.parseInt(goodsdata.get(parentPositon).getSale_goods_num().get(0).value)*goodsdata.get(parentPositon).getChangrate()+Integer.parseInt(goodsdata.get(parentPositon).getSale_goods_num().get(1).value);
            }

            // flag is a local here. It is true when the should-load total is at least the loadable
            // count, so the loadable count becomes the cap; otherwise the should-load total is the
            // cap.
            if(k < goodsdata.get(parentPositon).getCanbeloadedcount()){
                flag=false;
            }else{
                flag=true;
            }

            if (flag) {
                // Sets the largest whole big count that still fits with the current small value.
                // For example, loadable 35, rate 10, small 5 and typed 4 give 45 > 35, so the
                // field becomes (35-5)/10=3. setText runs this watcher again, and the second pass
                // is within the cap, so it stops.
                if (i > goodsdata.get(parentPositon).getCanbeloadedcount()) {
                    goodbigunit_entrucking.setText(String.valueOf((goodsdata.get(parentPositon).getCanbeloadedcount()-j)/goodsdata.get(parentPositon).getChangrate()));
                    Toast.makeText(EntruckingGoodListActivity.this, "不能超过可装数量", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (i > k) {

                    // Same trim against the should-load total. For example, k=29, rate 12, small 5
                    // and typed 3 give 41 > 29, so the field becomes (29-5)/12=2.
                    goodbigunit_entrucking.setText(String.valueOf((k-j)/goodsdata.get(parentPositon).getChangrate()));
                    Toast.makeText(EntruckingGoodListActivity.this, "不能超过应装数量", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Caps the small-unit field against the same limit. It acts only when the item's pick quantity
     * has two entries.
     */
    private class SmallUnit_EntruckingEditTextTextWatcher implements TextWatcher {
        private int parentPositon;
        private ArrayList<EntruckingDetailList> goodsdata;
        private SmallUnit_EntruckingEditTextTextWatcher(int parentPositon,boolean yizhuangOrDaizhuang) {
            this.parentPositon = parentPositon;
            this.goodsdata=yizhuangOrDaizhuang?yizhuang_data:daizhuang_data;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (goodsdata.get(parentPositon).getPick_goods_num().size() == 2) {
                int b = Integer.parseInt(goodbigunit_entrucking.getText().toString().trim().equals("") ? "0" : goodbigunit_entrucking.getText().toString().trim());
                int s1 = Integer.parseInt(s.toString().trim().equals("") ? "0" : s.toString().trim());
                int i = b * goodsdata.get(parentPositon).getChangrate()+ s1;


                boolean flag = false;

                //应装的总小单位个数
                int k=Integer.parseInt(goodsdata.get(parentPositon).getSale_goods_num().get(0).value)*goodsdata.get(parentPositon).getChangrate()+Integer.parseInt(goodsdata.get(parentPositon).getSale_goods_num().get(1).value);
                // Local flag chooses the cap in the same way as the big-unit watcher.
                if(k < goodsdata.get(parentPositon).getCanbeloadedcount()){
                    flag=false;
                }else{
                    flag=true;
                }

                if (flag) {//应装量不小于最多可装量
                    if (i > goodsdata.get(parentPositon).getCanbeloadedcount()) {
                        // Sets the small field to whatever remains under the loadable count. For
                        // example, loadable 27, rate 12, big 2 and typed 9 give 33 > 27, so the
                        // field becomes 27-24=3.
                        goodsmallunit_entrucking.setText(String.valueOf(goodsdata.get(parentPositon).getCanbeloadedcount() - b*goodsdata.get(parentPositon).getChangrate()));
                        Toast.makeText(EntruckingGoodListActivity.this, "不能超过可装数量", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if (i > k) {
                        // Remainder under the should-load total. For example, k=29, rate 12, big 2
                        // and typed 8 give 32 > 29, so the field becomes 5.
                        goodsmallunit_entrucking.setText(String.valueOf(k - b *goodsdata.get(parentPositon).getChangrate()));
                        Toast.makeText(EntruckingGoodListActivity.this, "不能超过应装数量", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    private synchronized void showCompleteEntruckingThisCustomerGoods() {
        if (pop != null)
            return;
        Constant.changeWindowAlpha(EntruckingGoodListActivity.this, 0.5f);
        View vv = getLayoutInflater().inflate(R.layout.popwindow_completedentrucking_thiscustomergoods,null,false);
        vv.findViewById(R.id.canclecompletedentrucking).setOnClickListener(oc);
        vv.findViewById(R.id.okcompletedentrucking).setOnClickListener(oc);
        pop = new PopupWindow(vv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(EntruckingGoodListActivity.this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.showAtLocation(customernametv, Gravity.CENTER, 0, 0);
    }

    private void showBackPressedPopwindow() {
        Constant.changeWindowAlpha(EntruckingGoodListActivity.this, 0.5f);
        View v = getLayoutInflater().inflate(R.layout.popwindow_entrucking_cancle,null,false);
        v.findViewById(R.id.goonentrucking).setOnClickListener(oc);
        v.findViewById(R.id.quiteentrucking).setOnClickListener(oc);

        pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(EntruckingGoodListActivity.this);
        pop.showAtLocation(customernametv, Gravity.CENTER, 0, 0);
    }

    /**
     * Every branch is a separate if that compares against one view or view id, so a single click
     * runs only the branch for its own view.
     */
    private class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if( v== carpicking){
                // Turning the filter on is refused when car_data, computed in onCreate, is empty.
                if(!flag){
                    if(car_data.size()<1){
                        Constant.showToast(EntruckingGoodListActivity.this, "无装车拣商品");
                        return;
                    }
                    ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.jihuo_car_yes), null, null, null);
                    flag=true;
                    // The filtered lists are rebuilt from the current full lists, because moves
                    // made while unfiltered did not update them. New adapters replace the old
                    // fields, so refreshBothRv notifies the adapters now attached.
                    car_daizhuang=new ArrayList<>();
                    for (int i=0;i<daizhuang_data.size();i++){
                        if("4".equals(daizhuang_data.get(i).getPick_status())){
                            car_daizhuang.add(daizhuang_data.get(i));
                        }
                    }
                    car_yizhuang=new ArrayList<>();
                    for (int i=0;i<yizhuang_data.size();i++){
                        if("4".equals(yizhuang_data.get(i).getPick_status())){
                            car_yizhuang.add(yizhuang_data.get(i));
                        }
                    }

                    adapterForEntruckingGoodList_daizhuang = new AdapterForEntruckingGoodList_daizhuang(EntruckingGoodListActivity.this, car_daizhuang);
                    adapterForEntruckingGoodList_yizhuang = new AdapterForEntruckingGoodList_yizhuang(EntruckingGoodListActivity.this, car_yizhuang);
                    daizhuangrv.setAdapter(adapterForEntruckingGoodList_daizhuang);
                    yizhuangrv.setAdapter(adapterForEntruckingGoodList_yizhuang);
                }else{
                    ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.jihuo_car_no), null, null, null);
                    flag=false;
                    // Turning the filter off binds adapters to the full lists; the filtered lists
                    // are left as they are until the filter is switched on again.
                    adapterForEntruckingGoodList_daizhuang = new AdapterForEntruckingGoodList_daizhuang(EntruckingGoodListActivity.this, daizhuang_data);
                    adapterForEntruckingGoodList_yizhuang = new AdapterForEntruckingGoodList_yizhuang(EntruckingGoodListActivity.this, yizhuang_data);
                    daizhuangrv.setAdapter(adapterForEntruckingGoodList_daizhuang);
                    yizhuangrv.setAdapter(adapterForEntruckingGoodList_yizhuang);
                }
            }

            // Toggles by comparing the shown text with the customer code.
            if (v == customernametv) {
                if(customernametv.getText().toString().equals(customerCode)){
                    customernametv.setText(customername);
                }else{
                    customernametv.setText(customerCode);
                }
            }

            if (v == back) {
                finish();
            }



            if (v==confirmentruckinggood) {//提交此单
                submitSingle();
            }


            if (v.getId() == R.id.canclecompletedentrucking) {//点击了取消完成装车
                pop.dismiss();
            }

            // Returns the caller's position and the whole confirmed list with result code 100.
            if (v.getId() == R.id.okcompletedentrucking) {//点击了确认完成装车
                pop.dismiss();
                Intent intent=new Intent();
                intent.putExtra("position",position);//将此客户的数据传回去
                intent.putExtra("gooddata",yizhuang_data);
                setResult(100, intent);
                finish();
            }


            if (v.getId() == R.id.cancleentrucking) {//取消输入量
                pop.dismiss();
            }


            if (v.getId() == R.id.goonentrucking) {//继续装车
                pop.dismiss();
            }

            // Closes the popup and then leaves the screen without returning a result.
            if (v.getId() == R.id.quiteentrucking) {//退出
                pop.dismiss();
                finish();
            }

        }
    }


    //弹出框消失
    @Override
    public void onDismiss() {
        // Shared by every popup in this class; clearing pop lets the next popup open.
        pop = null;
        Constant.changeWindowAlpha(this, 1f);
    }

    /**
     * Handles the two tab headers and the four stepper buttons of the quantity popup.
     */
    @Override
    public void onClick(View v) {
        if (v == yizhuangbutton) {
            yizhuangrv.setVisibility(View.VISIBLE);
            daizhuangrv.setVisibility(View.GONE);
            yizhuangbutton.setTextColor(getResources().getColor(R.color.titlebg));
            daizhuangbutton.setTextColor(getResources().getColor(R.color.color_4A4A4A));
            yizhuangbuttonline.setVisibility(View.VISIBLE);
            daizhuangbuttonline.setVisibility(View.GONE);

            // When loading is already marked done, the confirm button is relabeled and greyed, but
            // it stays visible.
            if (isEntruckingCompleted) {
                confirmentruckinggood.setText("装车已完成");
                confirmentruckinggood.setBackground(getResources().getDrawable(R.color.color_666666));
            }
            confirmentruckinggood.setVisibility(View.VISIBLE);
        }

        if (v == daizhuangbutton) {
            yizhuangrv.setVisibility(View.GONE);
            daizhuangrv.setVisibility(View.VISIBLE);
            yizhuangbutton.setTextColor(getResources().getColor(R.color.color_4A4A4A));
            daizhuangbutton.setTextColor(getResources().getColor(R.color.titlebg));
            yizhuangbuttonline.setVisibility(View.GONE);
            daizhuangbuttonline.setVisibility(View.VISIBLE);
        }

        // An empty field counts as 0. The new text passes through the big-unit watcher, which may
        // trim it back to the cap.
        if (v.getId() == R.id.bigjia) {
            String n = goodbigunit_entrucking.getText().toString().trim().equals("") ? "0" : goodbigunit_entrucking.getText().toString().trim();
            int i = Integer.parseInt(n) + 1;
            goodbigunit_entrucking.setText(String.valueOf(i));
        }
        if (v.getId() == R.id.bigjian) {
            String n = goodbigunit_entrucking.getText().toString().trim().equals("") ? "0" : goodbigunit_entrucking.getText().toString().trim();
            // Decrement never goes below zero: "1" and "0" both become "0".
            if (Integer.parseInt(n) - 1 < 1) {
                goodbigunit_entrucking.setText("0");
            } else {
                int i = Integer.parseInt(n) - 1;
                goodbigunit_entrucking.setText(String.valueOf(i));
            }
        }
        if (v.getId() == R.id.smalljia) {
            String n = goodsmallunit_entrucking.getText().toString().trim().equals("") ? "0" : goodsmallunit_entrucking.getText().toString().trim();
            int i = Integer.parseInt(n) + 1;
            goodsmallunit_entrucking.setText(String.valueOf(i));
        }
        if (v.getId() == R.id.smalljian) {
            String n = goodsmallunit_entrucking.getText().toString().trim().equals("") ? "0" : goodsmallunit_entrucking.getText().toString().trim();
            if (Integer.parseInt(n) - 1 < 1) {
                goodsmallunit_entrucking.setText("0");
            } else {
                int i = Integer.parseInt(n) - 1;
                goodsmallunit_entrucking.setText(String.valueOf(i));
            }
        }
    }



    /**
     *  提交此单
     */
    public void submitSingle() {
        // Without a network connection, only a toast is shown and nothing is sent.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd=new ProgressDialog(EntruckingGoodListActivity.this);
            pd.setMessage("提交装车单");
            pd.setCancelable(false);
            pd.show();
            // Ids come from the launching intent's "customerid" and "billid" extras; the intent is
            // kept across recreation, so they are still present after it.
            String cmd_params="customerId="+getIntent().getStringExtra("customerid")+"&id="+getIntent().getStringExtra("billid");

            // The reply arrives as message 6 in handlMessage, which dismisses pd. The task runs on
            // the shared thread pool rather than the serial executor.
            new AsyncTaskForCommonPost(Constant.getCookie(this,Constant.domain),cmd_params,"loading/updateLoadByCustomerId",basehandler.obtainMessage(6)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);

        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Confirms an item from the waiting list with its full sale quantity and no popup. parentPosi
     * is an adapter position, and so indexes car_daizhuang while flag is true.
     */
    public void entruckingCompletedwhichGoodNotMissCount(int parentPosi) {
        int position=parentPosi;

        // The full-list index is looked up before the item is moved out of car_daizhuang, because
        // that removal shifts the filtered positions.
        if(flag){
            position=daizhuang_data.indexOf(car_daizhuang.get(parentPosi));

            car_daizhuang.get(parentPosi).setDocument_status("1");
            car_yizhuang.add(car_daizhuang.get(parentPosi));
            car_daizhuang.remove(parentPosi);
        }

        //如果应装只有一个大单位
        if(daizhuang_data.get(position).getSale_goods_num().size()==1){


            daizhuang_data.get(position).getLoad_goods_num().clear();
            daizhuang_data.get(position).getLoad_goods_num().add(Integer.parseInt(daizhuang_data.get(position).getSale_goods_num().get(0).value));
            daizhuang_data.get(position).getLoad_goods_num().add(0);


           //设置总装车大单位数量
          daizhuang_data.get(position).setRealloadedcount(daizhuang_data.get(position).getLoad_goods_num().get(0));
        }else{

            // Two units: the loaded quantity copies both sale values. For example, rate 12 with
            // sale 2 and 5 gives a real loaded count of 2*12+5=29.
            daizhuang_data.get(position).getLoad_goods_num().clear();
            daizhuang_data.get(position).getLoad_goods_num().add(Integer.parseInt(daizhuang_data.get(position).getSale_goods_num().get(0).value));
            daizhuang_data.get(position).getLoad_goods_num().add(Integer.parseInt(daizhuang_data.get(position).getSale_goods_num().get(1).value));

            daizhuang_data.get(position).setRealloadedcount(daizhuang_data.get(position).getLoad_goods_num().get(0)*daizhuang_data.get(position).getChangrate()+daizhuang_data.get(position).getLoad_goods_num().get(1));
        }

        //改变状态
        daizhuang_data.get(position).setDocument_status("1");
        //从待装拣移到已装拣
        yizhuang_data.add(daizhuang_data.get(position));
        // Removal by index comes after the append, so the same object ends up in the confirmed
        // list.
        daizhuang_data.remove(position);
        // Passes false so that both adapters refresh and the empty-list tab switch is checked.
        refreshBothRv(false);
    }




    //刷新两个rv
    public void refreshBothRv(boolean yizhuangOrDaizhuang) {
        // True means an item was edited in place on the confirmed tab, so only that adapter
        // changes.
        if(yizhuangOrDaizhuang){
            adapterForEntruckingGoodList_yizhuang.notifyDataSetChanged();
        }else{
            adapterForEntruckingGoodList_daizhuang.notifyDataSetChanged();
            adapterForEntruckingGoodList_yizhuang.notifyDataSetChanged();
            // The check uses the full waiting list, so in filtered mode the tab switches only once
            // no waiting items are left at all.
            if (daizhuang_data.size() == 0) {
                yizhuangbutton.performClick();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match the reads in onCreate. The filtered lists, all_data and car_data are rebuilt
        // from the two lists, and flag is not saved.
        super.onSaveInstanceState(outState);
        outState.putSerializable("goods_data", daizhuang_data);
        outState.putSerializable("yizhuang_data", yizhuang_data);
        outState.putInt("position",position);
        outState.putBoolean("isEntruckingCompleted",isEntruckingCompleted);
        outState.putString("customername",customername);
        outState.putSerializable("shoppingAreaKey",shoppingAreas);

        outState.putString("customercode",customerCode);
        outState.putString("area",newarea);
        outState.putString("range",range);
        outState.putString("salesman",salesMan);
    }
    @Override
    public void onBackPressed() {
        // Back leaves the screen at once, with no confirmation and no result.
        finish();
    }
}
