/*
 * Presents a form of search criteria and keeps its clear controls in step with what the form
 * holds. onCreate sets the layout, binds the fields and then runs init. init attaches listeners
 * and decides whether each clear control and clearAll start shown, from each field's text or from
 * which status tags are visible. The two EditTexts report edits through this activity's
 * TextWatcher methods, which only reveal clearAll and toggle clearDanhao. Leaving by back press or
 * by the back button returns RESULT_OK, but a back press with a popup open only closes the popup.
 */
package com.dorlevel.miyunplus.kuguan.purchase.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;

//筛选采购单据页面
public class SearchPurchaseActivity extends BaseActivity implements PopupWindow.OnDismissListener, TextWatcher {


    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.add_save)
    TextView addSave;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.danhao_name)
    EditText danhaoName;
    @BindView(R.id.clear_danhao)
    ImageView clearDanhao;
    @BindView(R.id.clear_cangku)
    TextView clearCangku;
    @BindView(R.id.canghu_name)
    TextView canghuName;
    @BindView(R.id.clear_gongyingshang)
    TextView clearGongyingshang;
    @BindView(R.id.gongyingshang_name)
    TextView gongyingshangName;
    @BindView(R.id.clear_jingshouren)
    TextView clearJingshouren;
    @BindView(R.id.jingshouren_name)
    TextView jingshourenName;
    @BindView(R.id.clear_date)
    TextView clearDate;
    @BindView(R.id.date_name)
    TextView dateName;
    @BindView(R.id.clear_danju)
    TextView clearDanju;
    @BindView(R.id.status_jizhang)
    TextView statusJizhang;
    @BindView(R.id.status_tag1)
    TextView statusTag1;
    @BindView(R.id.status_hongchong)
    TextView statusHongchong;
    @BindView(R.id.status_tag2)
    TextView statusTag2;
    @BindView(R.id.status_caogao)
    TextView statusCaogao;
    @BindView(R.id.status_tag3)
    TextView statusTag3;
    @BindView(R.id.clear_jiezhang)
    TextView clearJiezhang;
    @BindView(R.id.status_yijie)
    TextView statusYijie;
    @BindView(R.id.status_tag4)
    TextView statusTag4;
    @BindView(R.id.status_weijie)
    TextView statusWeijie;
    @BindView(R.id.status_tag5)
    TextView statusTag5;
    @BindView(R.id.clear_tiandanren)
    TextView clearTiandanren;
    @BindView(R.id.tiandanren_name)
    TextView tiandanrenName;
    @BindView(R.id.clear_zhaiyao)
    TextView clearZhaiyao;
    @BindView(R.id.zhaiyao_name)
    EditText zhaiyaoName;
    @BindView(R.id.clear_all)
    TextView clearAll;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.titlelayout)
    CardView titlelayout;

    /**
     * When this is non-null, onBackPressed dismisses it rather than finishing, and onDismiss sets
     * it back to null, so one back press closes the popup and the next one leaves.
     */
    private PopupWindow pop;

    /**
     * Dismisses pd, if present, on every message. Only a message with what 0 and a non-zero arg1
     * shows a toast, and obj is cast to String, so such a message must carry a String there.
     */
    protected void handlMessage(Message message) {
        if (pd != null) {
            pd.dismiss();
        }
        if (message.what == 0) {
            if (message.arg1 != 0) {
                Constant.showToast(this, (String) message.obj);
            }
        }

    }

    private ProgressDialog pd;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views, and bind must finish
        // before init touches any bound field, or init meets null fields.
        setContentView(R.layout.activity_search_purchase);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        addBack.setOnClickListener(oc);
        addSave.setOnClickListener(oc);
        // danhaoName and zhaiyaoName share this activity as their TextWatcher, so the callbacks
        // cannot tell which field changed.
        danhaoName.addTextChangedListener(this);
        clearDanhao.setOnClickListener(oc);
        clearCangku.setOnClickListener(oc);
        zhaiyaoName.addTextChangedListener(this);

        // Each clear control starts shown only when its field already has text; for example, an
        // empty canghuName leaves clearCangku GONE.
        if (!TextUtils.isEmpty(canghuName.getText().toString())) {
            clearCangku.setVisibility(View.VISIBLE);
        } else {
            clearCangku.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(gongyingshangName.getText().toString())) {
            clearGongyingshang.setVisibility(View.VISIBLE);
        } else {
            clearGongyingshang.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(jingshourenName.getText().toString())) {
            clearJingshouren.setVisibility(View.VISIBLE);
        } else {
            clearJingshouren.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dateName.getText().toString())) {
            clearDate.setVisibility(View.VISIBLE);
        } else {
            clearDate.setVisibility(View.GONE);
        }
        // clearDanju is hidden only when none of status tags 1 to 3 is visible; with just
        // statusTag2 visible, it is shown.
        if (statusTag1.getVisibility() != View.VISIBLE && statusTag2.getVisibility() != View.VISIBLE && statusTag3.getVisibility() != View.VISIBLE) {
            clearDanju.setVisibility(View.GONE);
        } else {
            clearDanju.setVisibility(View.VISIBLE);
        }
        // The same rule applies to the second status group: if either statusTag4 or statusTag5 is
        // visible, clearJiezhang is shown.
        if (statusTag4.getVisibility() != View.VISIBLE && statusTag5.getVisibility() != View.VISIBLE) {
            clearJiezhang.setVisibility(View.GONE);
        } else {
            clearJiezhang.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(tiandanrenName.getText().toString())) {
            clearTiandanren.setVisibility(View.VISIBLE);
        } else {
            clearTiandanren.setVisibility(View.GONE);
        }
        // clearAll appears if any text field is non-empty or any of the five status tags is
        // visible. It covers every criterion checked above, plus danhaoName and zhaiyaoName.
        if (!TextUtils.isEmpty(danhaoName.getText().toString()) || !TextUtils.isEmpty(canghuName.getText().toString()) || !TextUtils.isEmpty(gongyingshangName.getText().toString())
                || !TextUtils.isEmpty(jingshourenName.getText().toString()) || !TextUtils.isEmpty(dateName.getText().toString()) || statusTag1.getVisibility() == View.VISIBLE || statusTag2.getVisibility() == View.VISIBLE || statusTag3.getVisibility() == View.VISIBLE || statusTag4.getVisibility() == View.VISIBLE
                || statusTag5.getVisibility() == View.VISIBLE || !TextUtils.isEmpty(tiandanrenName.getText().toString()) || !TextUtils.isEmpty(zhaiyaoName.getText().toString())) {
            clearAll.setVisibility(View.VISIBLE);
        } else {
            clearAll.setVisibility(View.GONE);
        }
    }


    /**
     * Runs the base handling first. A click on the cancle id finishes without setting a result,
     * while add_back sets RESULT_OK before finishing. Other ids get no further handling here.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.cancle:
                finish();
                break;
            case R.id.add_back:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called when the popup closes. It restores the window alpha to 1 through Constant and clears
     * pop, which switches onBackPressed back to finishing.
     */
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1);
        pop = null;
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Back with no popup open ends the screen the same way add_back does in btnOnClick, with
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (pop != null) {
            pop.dismiss();
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    /**
     * Example: typing "a" into zhaiyaoName while danhaoName is empty makes s non-empty, so
     * clearAll turns visible. clearDanhao stays GONE because its check reads danhaoName, not s.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text shows clearAll, which stays visible once shown. clearDanhao follows the
        // order-number field's own text.
        if (s.length() > 0) {
            clearAll.setVisibility(View.VISIBLE);
        }
        clearDanhao.setVisibility(danhaoName.length() > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
