/*
 * An editor for a single inventory entry: title, name, quantity with unit, price with unit, and a
 * computed total. init pre-fills every field from a SetInventoryPojo when one arrives as the extra
 * editInvent, then installs watchers that recompute the total from quantity × price. Tapping the
 * quantity unit opens a bottom popup, and its two options copy their text into numtext. Confirming
 * packs all seven displayed texts into a JSONObject, converts it with Constant.g.fromJson into a
 * new SetInventoryPojo and returns it as setinven with result code 20.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForSetInventoryDanwei;
import com.dorlevel.miyunplus.kuguan.goodsrecord.pojo.SetInventoryPojo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens for its own popup's dismissal so it can restore the window alpha that
 * showPop lowers.
 */
public class    SetInventoryActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    private AdapterForSetInventoryDanwei adapter;
    private RecyclerView mRecycler;
    private LinearLayoutManager manager;
    private List<String> list = new ArrayList<>();
    /**
     * pop is non-null only while the popup is showing; onDismiss resets it to null.
     */
    public PopupWindow pop;
    private TextView popBase;
    private TextView popConcat;
    private TextView popFuzhu;
    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.add_sure)
    TextView addSure;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.numedit)
    EditText numedit;
    @BindView(R.id.numtext)
    public TextView numtext;
    @BindView(R.id.priceedit)
    EditText priceedit;
    @BindView(R.id.pricetext)
    public TextView pricetext;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.titleName)
    TextView titleName;

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_inventory);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        addSure.setOnClickListener(oc);
        addBack.setOnClickListener(oc);
        numtext.setOnClickListener(oc);
        // Pre-fill happens only when the extra is present; otherwise every field keeps its layout
        // default.
        if (getIntent().getSerializableExtra("editInvent") != null) {
            dateInfo = (SetInventoryPojo) getIntent().getSerializableExtra("editInvent");
            titleName.setText(dateInfo.getTitleName());
            name.setText(dateInfo.getName());
            numedit.setText(dateInfo.getNumedit());
            numtext.setText(dateInfo.getNumtext());
            priceedit.setText(dateInfo.getPriceedit());
            // The price unit always shows a leading slash without doubling it, so 箱 becomes /箱 and
            // /箱 stays /箱.
            pricetext.setText(String.valueOf(dateInfo.getPricetext()).startsWith("/") ? dateInfo.getPricetext() : "/" + dateInfo.getPricetext());
            totalPrice.setText(dateInfo.getTotalPrice());
        }
        //设置监听
        numedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The total is recalculated only when both quantity and price are non-empty.
                // Clearing either one leaves the last total on screen. Example: quantity 3 and
                // price 12 show 合计：36.
                if (!TextUtils.isEmpty(priceedit.getText().toString()) && !TextUtils.isEmpty(numedit.getText().toString())) {
                    // Both texts are parsed as int, so the total is a whole-number product; an
                    // entry that is not an integer, such as 1.5, makes Integer.parseInt throw
                    // NumberFormatException.
                    totalPrice.setText("合计："+String.valueOf(Integer.parseInt(numedit.getText().toString()) * Integer.parseInt(priceedit.getText().toString())));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This watcher mirrors the quantity watcher, so the total follows whichever field changed
        // last. Example: price 5 entered after quantity 4 shows 合计：20.
        priceedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(numedit.getText().toString()) && !TextUtils.isEmpty(priceedit.getText().toString())) {
                    totalPrice.setText("合计："+String.valueOf(Integer.parseInt(numedit.getText().toString()) * Integer.parseInt(priceedit.getText().toString())));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void btnOnClick(View btn) {
        super.btnOnClick(btn);
        // Popup option ids appear here because showPop registers the same oc listener on those
        // views.
        switch (btn.getId()) {
            case R.id.add_back:
                finish();
                break;
            case R.id.add_sure:
                sure();
                break;
            case R.id.numtext:
                showPop();
                break;
            // The chosen unit label replaces the quantity unit, and dismissing the popup then
            // triggers onDismiss to restore the window.
            case R.id.pop_basedanwei:
                numtext.setText(popBase.getText().toString());
                pop.dismiss();
                break;
            case R.id.pop_fuzhudanwei:
                numtext.setText(popFuzhu.getText().toString());
                pop.dismiss();
                break;
        }
    }

    /**
     * Holds the entry received in init and is replaced by the newly built entry in sure.
     */
    private SetInventoryPojo dateInfo;

    private void sure() {
        Intent intent = new Intent();
        // The JSON keys must match SetInventoryPojo's property names, or the conversion below
        // leaves the mismatched properties unset.
        JSONObject json = new JSONObject();
        try {
            json.put("titleName", titleName.getText().toString());
            json.put("name", name.getText().toString());
            json.put("numedit", numedit.getText().toString());
            json.put("numtext", numtext.getText().toString());
            json.put("priceedit", priceedit.getText().toString());
            json.put("pricetext", pricetext.getText().toString());
            json.put("totalPrice", totalPrice.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dateInfo = new SetInventoryPojo();
        dateInfo = Constant.g.fromJson(String.valueOf(json), SetInventoryPojo.class);
        // The result carries the new entry under setinven, and init reads the same type back from
        // editInvent when editing.
        intent.putExtra("setinven", dateInfo);
        setResult(20, intent);
        finish();
    }


    private void showPop() {
        // The window is dimmed to half alpha while the popup is open; onDismiss sets it back to 1.
        Constant.changeWindowAlpha(this, 0.5f);
        // The popup layout is inflated again on each open, so popBase and popFuzhu always refer to
        // the current popup's views.
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_set_inventory, null, false);
        //绑定body
        popBase = (TextView) contentView.findViewById(R.id.pop_basedanwei);
        popConcat = (TextView) contentView.findViewById(R.id.pop_base_fuzhu);
        popFuzhu = (TextView) contentView.findViewById(R.id.pop_fuzhudanwei);
        popBase.setOnClickListener(oc);
        popFuzhu.setOnClickListener(oc);
        // A focusable, outside-touchable popup with a background drawable closes on an outside tap
        // or the back key, and older platform versions need the background for outside taps to
        // dismiss it.
        pop = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(numtext, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }
}
