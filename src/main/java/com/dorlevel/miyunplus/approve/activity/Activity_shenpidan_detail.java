/*
 * Shows one approval document passed in the Intent and lets the user approve or refuse it.
 * onCreate fills the status, opinion, warehouses, operator and line items from the
 * ResShenPiDanDetailPojo extra. A single Onclick handles both the screen buttons and the popup
 * buttons. In the approve popup, agree submits code 3, while disagree swaps in a reason field and
 * submits code 4. submit posts through AsyncTaskForSubmitShenPiOption, and on success handlMessage
 * sets result 1 with the row position and closes, so the list that opened this screen can drop
 * that row.
 */
package com.dorlevel.miyunplus.approve.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.approve.adapter.AdapterForShenPiDanDetailRv;
import com.dorlevel.miyunplus.approve.pojo.ResShenPiDanDetailPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitShenPiOption;
import com.dorlevel.util.myutils.ShareData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Activity_shenpidan_detail extends BaseActivity implements PopupWindow.OnDismissListener {
    /**
     * Required Intent extra "pojo"; onCreate uses it at once without a null check.
     */
    private ResShenPiDanDetailPojo pojo;
    /**
     * One listener for the screen buttons and every popup button, dispatched by view identity or
     * id.
     */
    private Onclick oc=new Onclick();
    @BindView(R.id.gobackbuttonlayout)
    RelativeLayout gobackbuttonlayout;
    @BindView(R.id.orderno)
    TextView orderno;
    @BindView(R.id.jingshourenname)
    TextView jingshourenname;
    @BindView(R.id.jingshourenphone)
    ImageView jingshourenphone;
    @BindView(R.id.yirucangku)
    TextView yirucangku;
    @BindView(R.id.yirucangkuphone)
    ImageView yirucangkuphone;
    @BindView(R.id.yichucangku)
    TextView yichucangku;
    @BindView(R.id.yichucangkuphone)
    ImageView yichucangkuphone;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.shenpibutton)
    TextView shenpibutton;
    /**
     * Set each time showShenPiPopWindow builds the popup; they are only meaningful while it is
     * open.
     */
    private RelativeLayout buttonlayout, disagreelayout;
    private EditText content;
    private SimpleDateFormat sf=new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private ProgressDialog pd;
    /**
     * Index of this document's row in the opening list, sent back with the result.
     */
    private int openposition=0;
    private HashMap<String,Object>req_map=new HashMap<String,Object>();
    private PopupWindow pop;
    private LinearLayoutManager llm;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.reasonlayout)
    RelativeLayout reasonlayout;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.remark)
    TextView remark;
    @Override
    protected void handlMessage(Message msg) {
        // pd is only created by submit, hence the null check.
        if(pd!=null)
        {
            pd.dismiss();
        }
        // arg1 0 means approved: return result 1 with the position and close.
        if(msg.arg1==0)
        {
            Toast.makeText(this,"审批成功",Toast.LENGTH_SHORT).show();
         Intent i=new Intent();
            i.putExtra("position",openposition);
            setResult(1,i);
            finish();
        } else if(msg.arg1==1)
        {
            // arg1 1 shows the text from obj and still sets result 1, but this screen stays open.
            Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
            Intent i=new Intent();
            i.putExtra("position",openposition);
            setResult(1,i);
        }
        else{
            // Any other arg1 only shows the error text and sets no result.
            String errmsg= (String) msg.obj;
            Toast.makeText(this,errmsg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenpidan_detail);
        ButterKnife.bind(this);
       pojo= (ResShenPiDanDetailPojo) getIntent().getSerializableExtra("pojo");
        openposition=getIntent().getIntExtra("position",0);
        orderno.setText(getIntent().getStringExtra("orderno"));
        // Status "1" is pending; the approve button shows only when the stored new_permis string
        // contains "approve:motify".
        if(pojo.status.equals("1"))
        {
            if(ShareData.getShareStringData("new_permis").contains("approve:motify"))
            {
                shenpibutton.setVisibility(View.VISIBLE);
            } else
            {
                shenpibutton.setVisibility(View.GONE);
            }
           state.setText("[待审批]");
            state.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else
        {
            // Decided documents hide the button with INVISIBLE, which keeps its space. Status "3"
            // reads as passed; any other status reads as refused.
            shenpibutton.setVisibility(View.INVISIBLE);
            if(pojo.status.equals("3"))
            {
                state.setText("[已通过]");
                state.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            }else
            {
                state.setText("[已拒绝]");
                state.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }

        }
        // A blank opinion hides the reason row; otherwise the text is green for status 3 and red
        // for every other status, pending included.
        if(pojo.approve_opinion.trim().equals(""))
        {
            reasonlayout.setVisibility(View.GONE);
        } else
        {
            reasonlayout.setVisibility(View.VISIBLE);
            reason.setText(pojo.approve_opinion);
            if(pojo.status.equals("3"))
            {
                reason.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            } else
            {
                reason.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }
        }
        remark.setText(pojo.remark);
       // getDt() feeds new Date, so it is read as epoch milliseconds and shown as yyyy.MM.dd
       // HH:mm.
       time.setText(sf.format(new Date(pojo.getDt())));
        yirucangku.setText(pojo.in_wh);
        yichucangku.setText(pojo.out_wh);
        jingshourenname.setText(pojo.operator);
        gobackbuttonlayout.setOnClickListener(oc);
        shenpibutton.setOnClickListener(oc);
        jingshourenphone.setOnClickListener(oc);
        yirucangkuphone.setOnClickListener(oc);
        yichucangkuphone.setOnClickListener(oc);
        llm=new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.touming)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).build());
        // The line items come from pojo.list.
        AdapterForShenPiDanDetailRv adapter=new AdapterForShenPiDanDetailRv(this,pojo.list);
        rv.setAdapter(adapter);
    }

    /**
     * Each check runs in turn. The popup ids can only be clicked while the popup is open, so pop
     * is set when they call dismiss.
     */
    class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
               if(v==gobackbuttonlayout)
               {
                   finish();
               }
            if(v==jingshourenphone)
            {
                call(pojo.oper_phone);
            }
            if(v==yirucangkuphone)
            {
                call(pojo.in_wh_phone);
            }
            if(v==yichucangkuphone)
            {
                call(pojo.out_wh_phone);
            }
            if(v==shenpibutton)
            {
                showShenPiPopWindow();
            }
            if(v.getId()==R.id.canclebutton)
            {
                pop.dismiss();
            }
            if(v.getId()==R.id.agreeedbutton)
            {
                // Agreeing submits code 3 with an empty cause, but only when a network is
                // available; otherwise the popup stays open.
                if(IsWebCanBeUse.isWebCanBeUse(Activity_shenpidan_detail.this)) {
                    pop.dismiss();
                    submit(3, "");
                } else {
                    Toast.makeText(Activity_shenpidan_detail.this,"当前网络不可用",Toast.LENGTH_SHORT).show();
                }
            }
            if(v.getId()==R.id.disagreeedbutton)
            {
                // Disagree swaps the buttons for the reason field inside the same popup and
                // focuses it.
                buttonlayout.setVisibility(View.GONE);
                disagreelayout.setVisibility(View.VISIBLE);
                content.requestFocus();
            }
            if(v.getId()==R.id.cancle)
            {
                Constant.hideInputKeyBroad(Activity_shenpidan_detail.this,content);
                pop.dismiss();
            }
            if(v.getId()==R.id.ok)
            {
                // The reason is trimmed. An empty reason is allowed and sent as "", while a
                // non-empty one must have 4 to 20 characters; e.g. a 2-character reason is refused
                // and the popup stays open.
                String contentstring=content.getText().toString().trim();
                if(!contentstring.equals(""))
                {
                    if(contentstring.length()<4)
                    {
                        Toast.makeText(Activity_shenpidan_detail.this,"拒绝内容不能少于4个字符",Toast.LENGTH_SHORT).show();
                        return;
                    } else if(contentstring.length()>20)
                    {
                        Toast.makeText(Activity_shenpidan_detail.this,"拒绝内容不能超过20字符",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if(IsWebCanBeUse.isWebCanBeUse(Activity_shenpidan_detail.this)) {
                    // The keyboard is hidden before the popup closes, so it does not stay up over
                    // the activity.
                    Constant.hideInputKeyBroad(Activity_shenpidan_detail.this,content);
                    pop.dismiss();
                    submit(4, contentstring);
                } else {
                    Toast.makeText(Activity_shenpidan_detail.this,"当前网络不可用",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public  void  showShenPiPopWindow()
    {
        // Dims the activity to half alpha; onDismiss restores it to 1.0.
        Constant.changeWindowAlpha(this,0.5f);
        View view=getLayoutInflater().inflate(R.layout.popwindow_shenpi_button,null,false);
        buttonlayout= (RelativeLayout) view.findViewById(R.id.shenpibuttonlayout);
        disagreelayout= (RelativeLayout) view.findViewById(R.id.disagreelayout);
        content= (EditText) view.findViewById(R.id.content);
        View cancle=view.findViewById(R.id.cancle);
        View ok=view.findViewById(R.id.ok);
        cancle.setOnClickListener(oc);
        ok.setOnClickListener(oc);
        TextView agree= (TextView) view.findViewById(R.id.agreeedbutton);
        TextView disagree= (TextView) view.findViewById(R.id.disagreeedbutton);
        TextView  cancellayout=  (TextView) view.findViewById(R.id.canclebutton);
        agree.setOnClickListener(oc);
        disagree.setOnClickListener(oc);
        cancellayout.setOnClickListener(oc);
        // Full-screen and focusable so the EditText can take input; INPUT_METHOD_NEEDED and
        // ADJUST_PAN keep the field visible when the keyboard opens.
        pop=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pop.showAtLocation(rv,Gravity.BOTTOM,0,0);
    }
    public void  submit(int op,String cause)
    {
        // A non-cancelable dialog blocks further taps until handlMessage dismisses it.
        pd=new ProgressDialog(this);
        pd.setMessage("提交审批中...");
        pd.setCancelable(false);
        pd.show();
        // id comes from the "id" extra and approve is op as text ("3" or "4"); company_id is read
        // from shared data.
        req_map.put("id",getIntent().getStringExtra("id"));
        req_map.put("approve",op+"");
        req_map.put("cause",cause);
        req_map.put("type","YK");
        req_map.put("company_id",ShareData.getShareStringData("company_id"));
        Message m=basehandler.obtainMessage(0);
        // op also travels on arg2 of the reply message.
        m.arg2=op;
        new AsyncTaskForSubmitShenPiOption(Constant.getCookie(this, Constant.domain), Constant.assembleParam(req_map, "POST"), "task/documents/approve", m).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }
    public  void  call(String phonum)
    {
        // A blank number shows a toast; otherwise the dialer opens with the number filled in,
        // without placing the call.
        if(phonum.trim().equals(""))
        {
            Toast.makeText(this,"暂无联系方式",Toast.LENGTH_SHORT).show();
        } else {
            Intent phone =new Intent("android.intent.action.DIAL",Uri.parse("tel:"+phonum));
            phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phone);
        }
    }
    @Override
    public void onDismiss() {
        // Clearing pop lets onBackPressed skip a popup that is already closed; restoring alpha
        // undoes the dim from showShenPiPopWindow.
        pop=null;
        Constant.changeWindowAlpha(this,1.0f);
    }

    @Override
    public void onBackPressed() {
        // An open popup is closed first, which restores alpha through onDismiss, and then the
        // activity finishes.
        if(pop!=null)
        {
            pop.dismiss();
        }
        finish();
    }
}
