/*
 * Lets the user add, rename or remove a loading pick area entry on the server. init() reads the
 * "areaName" and "areaId" extras: a non-empty name switches the screen to edit mode, fills the
 * field and shows the remove button. Saving and removing post form bodies through
 * DifferentAsyncTaskRequestInfoM, and the replies come back to handlMessage as message 1 and
 * message 2. An arg1 of 0 is taken as success, which sets result 103 and finishes. areaId is
 * shared by the update and remove requests, and pop holds the remove confirmation only while it is
 * showing.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.BigSmallWordReplace;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoM;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

public class CaijiHuoWeiAddActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.back)
    LinearLayout back;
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
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.linearMain)
    LinearLayout linearMain;
    @BindView(R.id.etName2)
    EditText etName2;
    private PopupWindow pop;
    /**
     * area holds the name as last normalized by save() and is the value sent to the server.
     */
    private String name,area;
    /**
     * Set only from the "areaId" extra in edit mode, so it stays null in add mode; btnOnClick
     * checks it before offering removal.
     */
    private String areaId;
    @Override
    protected void handlMessage(android.os.Message msg) {

        // Hidden before the switch, so both reply types clear the progress dialog whether they
        // succeed or fail.
        ProgressUtil.hide();
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 0) {
                    // The server's text is shown in both branches, so on success the user sees its
                    // message before the screen closes.
                    Constant.showToast(this,(String)msg.obj);
                    //修改或添加成功数据返回到前一个view,并关闭当前的Activity
                    setResult(103);
                    finish();
                } else{
                    Constant.showToast(this,(String)msg.obj);
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    //删除成功数据返回到前一个view,并关闭当前的Activity
                    setResult(103);
                    finish();
                    Constant.showToast(this,"删除成功");
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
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
        tvDelete.setOnClickListener(oc);
        // etName2 is hidden, and only etName is read by saveShop() and save().
        etName2.setVisibility(View.GONE);
        etName.setVisibility(View.VISIBLE);
        tvNick.setText("名称（例如：A01-01）");
        tvTitle.setText("采集装车拣  货位");
        // Attached before the prefill below, so the prefilled name passes through this watcher
        // like typed text.
        etName.addTextChangedListener(new BigSmallWordReplace(etName));
        // A non-empty "areaName" extra means edit mode; save() repeats the same test to choose
        // update over add, so the two checks must stay in step.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("areaName"))) {
            name = getIntent().getStringExtra("areaName");
            etName.setText(getIntent().getStringExtra("areaName"));
            // Places the cursor after the prefilled text.
            etName.setSelection(etName.getText().toString().length());
            areaId = getIntent().getStringExtra("areaId");
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setText("移除装车拣  货位");
        }else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvSave:
                saveShop();
                break;
            case R.id.tvDelete:
                // Guards against an edit launch that carried a name but no id; without an id the
                // remove request could not name the row.
                if(TextUtils.isEmpty(areaId)){
                    Constant.showToast(this,"参数异常，请稍后重试");
                }else{
                    cancleAllChe();
                }
                break;
        }
    }
    //校验货位名称后保存
    private void saveShop() {
        // Only an empty field is rejected; a name of spaces is not empty and is sent as is.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Constant.showToast(this, "请填写装车拣  货位名称");
        } else {
            save();
        }
    }

    //向后台添加或修改数据
    private void save() {
        // No progress dialog or request is started offline; only the toast is shown.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this,"请稍等...",true);
            //将名称中的全角连字符或短破折号替换为"-"
            if (etName.getText().toString().contains("\uff0d")) {
                // Both dash forms become "-": "A01－01" gives "A01-01", and "A01–02" takes the next
                // branch and gives "A01-02".
                area = etName.getText().toString().replace("\uff0d", "-").replace("\u2013", "-");
            } else if (etName.getText().toString().contains("\u2013")) {
                area = etName.getText().toString().replace("\u2013", "-");
            } else {
                area = etName.getText().toString();
            }
            //判断是新添加还是修改
            if (!TextUtils.isEmpty(getIntent().getStringExtra("areaName"))) {
                // Update body: only area goes through Uri.encode; the id, user fields and company
                // id are joined as they are.
                String content = "area=" + Uri.encode(area)
                        + "&id=" + areaId
                        + "&updateBy.id=" + LocalData.getUserInfo().id
                        + "&updateBy.name=" + LocalData.getUserInfo().name
                        + "&sysOfficeId=" + ShareData.getShareStringData("company_id");
                // The reply comes back as message 1, the same as an add, so handlMessage treats
                // both the same way.
                new DifferentAsyncTaskRequestInfoM(Constant.getCookie(this,Constant.domain),
                        "POST",
                        content,
                        "loadingPickArea/updateLoadingPickAreaData",
                        basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                // Add body: it carries createBy fields and no id, and the server tells it apart
                // from an update by its path.
                String content = "area="+Uri.encode(area)
                        + "&createBy.id=" + LocalData.getUserInfo().id
                        + "&createBy.name=" + LocalData.getUserInfo().name
                        + "&sysOfficeId=" + ShareData.getShareStringData("company_id");
                new DifferentAsyncTaskRequestInfoM(Constant.getCookie(this,Constant.domain),
                        "POST",
                        content,
                        "loadingPickArea/addLoadingPickAreaData",
                        basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
            }
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
    //向后台移除数据
    private void removeData() {
        // Unlike save(), this shows no progress dialog and sends no company id; its reply comes
        // back as message 2.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String content = "id=" + areaId
                    + "&updateBy.id=" + LocalData.getUserInfo().id
                    + "&updateBy.name=" + LocalData.getUserInfo().name;
            new DifferentAsyncTaskRequestInfoM(Constant.getCookie(this,Constant.domain),
                    "POST",
                    content,
                    "loadingPickArea/deleteLoadingPickAreaData",
                    basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
        } else {
            Constant.showToast(this,"当前网络不可用");
        }
    }

    /**
     * 弹出删除弹出框
     */
    public void cancleAllChe() {
        // Dims the window to half opacity; onDismiss sets it back to 1, so every close path must
        // go through dismiss().
        Constant.changeWindowAlpha(this,0.5f);
        final View menuView = getLayoutInflater().inflate(
                R.layout.popwindowforsaveaddshop, null, false);
        TextView tv1 = (TextView) menuView.findViewById(R.id.tishitv);
        TextView tv2 = (TextView) menuView.findViewById(R.id.ok);
        tv1.setText("移除选中的装车拣  货位");
        tv1.setTextColor(Color.parseColor("#000000"));
        tv2.setText("移    除");
        tv2.setTextColor(Color.parseColor("#EC7574"));
        menuView.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // Dismissing runs onDismiss, which restores the alpha and clears pop.
                pop.dismiss();
            }
        });
        /**
         * 移除操作
         */
        menuView.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // The request is sent before the dialog closes; the reply arrives later through
                // message 2.
                removeData();
                pop.dismiss();
            }
        });

        // Full-screen and focusable, so the dialog covers the form while it is open.
        pop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);// 设置popupwindow可点击

        pop.setOutsideTouchable(false);// 设置popupwindow外部不可点击
        pop.setOnDismissListener(this);

        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());

        // Shown centred over linearMain, the form's root layout.
        pop.showAtLocation(linearMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this,1f);
        pop=null;
    }
}
