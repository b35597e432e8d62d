/*
 * Lists the return reasons from the "data" extra in a vertical RecyclerView and reports the choice
 * back to the caller. The adapter starts from the "fag" extra and tracks its own fag value.
 * Leaving through the goback layout or the back key calls back(), which finishes the screen and
 * returns RESULT_OK only when the fag has changed.
 */
package com.dorlevel.miyunplus.refund;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.pojo.WantGoodsGiveUpReason;

import java.util.List;

public class TuiHuoReasonActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    private AdapterForReasonRv adapter;
    /**
     * getStringExtra replaces this "" with null when the extra is absent, and back() would then
     * throw, so callers must pass "fag".
     */
    private String fag = "";
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @Override
    protected void handlMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuo_reason);
        ButterKnife.bind(this);
        initView();
    }
    private void initView(){
        List<WantGoodsGiveUpReason> list= (List<WantGoodsGiveUpReason>) getIntent().getSerializableExtra("data");
        fag = getIntent().getStringExtra("fag");
        LinearLayoutManager l=new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(l);
        adapter = new AdapterForReasonRv(TuiHuoReasonActivity.this,list,fag);
        rv.setAdapter(adapter);

        // btnOnClick below handles this layout's id by calling back().
        gobackbuttonlayout.setOnClickListener(oc);
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()){
            case R.id.gobackbuttonlayout:
                back();
                break;
        }
    }

    /**
     * Only the back key's down event is handled here. super is not called for the back key, so
     * the default back handling never runs, and back() finishes the screen itself.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    back();
                    break;
                default:
                    break;

            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    private void back(){
        if (!fag.equals(adapter.getFag())) {
            // putExtra returns the launching Intent itself, so the result carries its original
            // extras with "fag" replaced. When fag is unchanged no result is set, and the caller
            // sees RESULT_CANCELED.
            setResult(RESULT_OK, getIntent().putExtra("fag", adapter.getFag()));
        }
        finish();
    }
}
