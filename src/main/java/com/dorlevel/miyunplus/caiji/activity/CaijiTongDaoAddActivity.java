/*
 * Lets the user create a new entry or edit an existing one, with a name and an adjacency text, and
 * lets an existing one be deleted after a confirmation popup. Edit mode is chosen by the
 * serializable intent extra "tongdaoName": when it is present, its fields prefill the form and
 * save uses the update endpoint, otherwise the add endpoint. Requests run on AsyncTask's thread
 * pool and report back through basehandler, with what 1 for save and what 2 for delete.
 * handlMessage turns each reply into a toast and, on success, sets result code 104 and finishes.
 * Two text watchers upper-case both fields as they are typed and keep replaceStr in step with the
 * adjacency field.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.caiji.pojo.GoodTongDaoInfoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoM;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

/**
 * Also acts as the dismiss listener of its own confirmation popup, so onDismiss runs however the
 * popup closes.
 */
public class CaijiTongDaoAddActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvXianglin)
    TextView tvXianglin;
    @BindView(R.id.etXianglin)
    EditText etXianglin;
    @BindView(R.id.linearXiangLin)
    LinearLayout linearXiangLin;
    @BindView(R.id.linearMain)
    LinearLayout linearMain;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.etName2)
    EditText etName2;
    /**
     * Adjacency text that save sends: set from the extra in edit mode, then rewritten by the
     * adjacency watcher on every change, and null in add mode until that field is edited.
     */
    private String replaceStr;
    private String xianglin;
    /**
     * The confirmation popup; it is non-null only while showing, because onDismiss clears it.
     */
    private PopupWindow pop;
    /**
     * Entry being edited; it is null in add mode, where the delete button is hidden, so btnOnClick
     * does not read it there.
     */
    private GoodTongDaoInfoPojo.Info infoPojo;
    private String name;

    @Override
    protected void handlMessage(Message msg) {
        // Hides the progress dialog for both results, including delete, which never showed one.
        ProgressUtil.hide();
        switch (msg.what) {
            case 1:
                // arg1 of 0 means success; the message text in obj is shown in both branches.
                if (msg.arg1 == 0) {
                    Constant.showToast(this, (String) msg.obj);
                    // Result code 104 is set before finish so that the starting activity receives
                    // it; the delete branch uses the same code.
                    setResult(104);
                    finish();
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    setResult(104);
                    finish();
                    Constant.showToast(this, "删除成功");
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caiji_addhuowei);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setOnClickListener(oc);
        tvSave.setOnClickListener(oc);
        tvTitle.setText("采集相邻通道");
        tvNick.setText("通道");
        tvDelete.setOnClickListener(oc);
        etName.setVisibility(View.GONE);
        etName2.setVisibility(View.VISIBLE);
        // The extra decides edit mode here and again in save, so both checks must agree.
        if (getIntent().getSerializableExtra("tongdaoName") != null) {
            infoPojo = (GoodTongDaoInfoPojo.Info) getIntent().getSerializableExtra("tongdaoName");
            linearXiangLin.setVisibility(View.VISIBLE);
            name = infoPojo.getName();
            xianglin = infoPojo.getAdjacentPassAgeWayTextInfo();
            etName2.setText(infoPojo.getName());
            // Puts the cursor after the prefilled name.
            etName2.setSelection(etName2.getText().toString().length());
            tvXianglin.setText("与" + infoPojo.getName() + "相邻的通道");
            etXianglin.setText(infoPojo.getAdjacentPassAgeWayTextInfo());
            // replaceStr is seeded directly because the watchers are attached only after the
            // prefill, so these setText calls do not run them.
            replaceStr = infoPojo.getAdjacentPassAgeWayTextInfo();
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setText("移除相邻通道");
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // Each watcher is given the same EditText it is attached to, because it rewrites that
        // field's text.
        etName2.addTextChangedListener(new BigSmallWordReplaceEtName(etName2));
        etXianglin.addTextChangedListener(new BigSmallWordReplaceEtXl(etXianglin));
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvSave:
                saveShop();
                break;
            case R.id.tvDelete:
                // Blocks deletion when the entry's creator id is empty, before any popup is shown.
                if (TextUtils.isEmpty(infoPojo.getCreateBy().getId())) {
                    Constant.showToast(this, "参数异常，请稍后重试");
                    return;
                }
                cancleAllChe();
                break;
            default:
                break;
        }
    }

    private void saveShop() {
        // Only the name is required; an empty adjacency text is sent as an empty value.
        if (TextUtils.isEmpty(etName2.getText().toString())) {
            Constant.showToast(this, "请填写通道名称");
            return;
        }
        save();
    }

    private void save() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // The dialog stays up until handlMessage hides it when the result arrives.
            ProgressUtil.show(CaijiTongDaoAddActivity.this, "请稍等...");

            // Turns null into an empty text before encoding, because URLEncoder.encode throws on
            // null.
            if (TextUtils.isEmpty(replaceStr)) {
                replaceStr = "";
            }

            if (getIntent().getSerializableExtra("tongdaoName") != null) {
                // Update body: form pairs in which only the name and the adjacency text are
                // URL-encoded, while the ids and names come from the stored user, the entry and
                // the shared company_id. For example, name "A 1" with adjacency "B2,C3" is sent as
                // name=A+1&adjacentPassAgeWayTextInfo=B2%2CC3.
                String dataJson = "name=" + encodeFormValue(etName2.getText().toString())
                        + "&adjacentPassAgeWayTextInfo=" + encodeFormValue(replaceStr)
                        + "&updateBy.id=" + LocalData.getUserInfo().id
                        + "&updateBy.name=" + LocalData.getUserInfo().name
                        + "&id=" + infoPojo.getId()
                        + "&createBy.id=" + infoPojo.getCreateBy().getId()
                        + "&sysOfficeId=" + ShareData.getShareStringData("company_id");
                // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
                // queuing behind them on the serial default; the reply arrives as message 1.
                new DifferentAsyncTaskRequestInfoM(Constant.getCookie(CaijiTongDaoAddActivity.this,
                        Constant.domain), "POST", dataJson, "passAgeWayInfo/updatePassAgeWayInfo",
                        basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                // Add body: the same encoded pairs as the update, with the user as creator and no
                // entry id.
                String dataJson = "name=" + encodeFormValue(etName2.getText().toString())
                        + "&adjacentPassAgeWayTextInfo=" + encodeFormValue(replaceStr)
                        + "&createBy.id=" + LocalData.getUserInfo().id
                        + "&createBy.name=" + LocalData.getUserInfo().name
                        + "&sysOfficeId=" + ShareData.getShareStringData("company_id");
                new DifferentAsyncTaskRequestInfoM(Constant.getCookie(CaijiTongDaoAddActivity.this,
                        Constant.domain), "POST", dataJson, "passAgeWayInfo/addPassAgeWayInfo",
                        basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        } else {
            Toast.makeText(CaijiTongDaoAddActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * UTF-8 support is required of every Java platform, so the catch, which returns the raw text,
     * is not expected to run.
     */
    private static String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Sends the entry id with the current user as updater; the reply arrives as message 2, and no
     * progress dialog is shown in the meantime.
     */
    private void removeData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String dataJson = "id=" + infoPojo.getId()
                    + "&updateBy.id=" + LocalData.getUserInfo().id
                    + "&updateBy.name=" + LocalData.getUserInfo().name;
            new DifferentAsyncTaskRequestInfoM(Constant.getCookie(CaijiTongDaoAddActivity.this,
                    Constant.domain), "POST", dataJson, "passAgeWayInfo/deletePassAgeWayInfo",
                    basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(this, "当前网络不可用");
        }
    }

    public void cancleAllChe() {
        // Dims the window to half opacity; onDismiss restores it whether the popup closes by
        // cancel, by confirm or any other way.
        Constant.changeWindowAlpha(this, 0.5f);
        View menuView = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tishitv = (TextView) menuView.findViewById(R.id.tishitv);
        TextView tvOk = (TextView) menuView.findViewById(R.id.ok);
        tishitv.setText("移除选中的相邻通道");
        tishitv.setTextColor(Color.parseColor("#000000"));
        tvOk.setText("移    除");
        tvOk.setTextColor(Color.parseColor("#EC7574"));
        View tvCancle = menuView.findViewById(R.id.cancle);
        tvCancle.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        View tvOk1 = menuView.findViewById(R.id.ok);
        tvOk1.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // The request starts before the popup closes, and its result reaches handlMessage
                // later.
                removeData();
                pop.dismiss();
            }
        });
        // A full-screen, focusable popup with outside touches disabled, shown centred over
        // linearMain.
        pop = new PopupWindow(menuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(linearMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        // Clearing pop lets the next cancleAllChe call build a fresh popup.
        pop = null;
    }

    // Forces the channel name to upper case and shows the adjacent-channel row once a name is entered.
    class BigSmallWordReplaceEtName implements TextWatcher {
        private EditText et;

        public BigSmallWordReplaceEtName(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Detaching before setText stops the watcher from running again on its own change,
            // which would otherwise recurse without end.
            et.removeTextChangedListener(this);
            String upperStr = s.toString().toUpperCase();
            et.setText(upperStr);
            // The cursor goes to the end after each rewrite, so typing in the middle of the text
            // jumps it to the end.
            et.setSelection(s.toString().length());
            et.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Needs at least two characters: "A" hides the adjacency row, while "A1" shows it with
            // the name in its label.
            if (s.length() > 1) {
                linearXiangLin.setVisibility(View.VISIBLE);
                tvXianglin.setText("与" + etName2.getText().toString() + "相邻的通道");
            } else {
                linearXiangLin.setVisibility(View.GONE);
            }
        }
    }

    // Forces the adjacent channels to upper case and normalises full-width commas.
    class BigSmallWordReplaceEtXl implements TextWatcher {
        private EditText et;

        public BigSmallWordReplaceEtXl(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same detach, rewrite and re-attach pattern as the name watcher, for the same reason.
            et.removeTextChangedListener(this);
            String upperStr = s.toString().toUpperCase();
            et.setText(upperStr);
            et.setSelection(s.toString().length());
            et.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // replaceStr always follows the field, including when it is shortened or cleared.
            // Full-width commas become ASCII, e.g. "A1，B2" is sent as "A1,B2".
            replaceStr = et.getText().toString().replace("，", ",");
        }
    }
}
