/*
 * A screen with one text field for entering a unit name. ButterKnife binds the views in onCreate,
 * then init attaches the shared click listener oc to the back and save buttons, and oc routes each
 * click to btnOnClick. Back closes the screen with no result. Save closes it with result code 30
 * only when the field is non-empty; otherwise it shows a toast and stays open.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;

public class NewAddDanweiActivity extends BaseActivity {
    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.add_save)
    TextView addSave;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.name)
    EditText name;
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newadd_danwei);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, because it calls methods on addBack and addSave,
        // which are null until the binding assigns them.
        init();
    }

    private void init() {
        addBack.setOnClickListener(oc);
        addSave.setOnClickListener(oc);
    }

    @Override
    public void btnOnClick(View btn) {
        super.btnOnClick(btn);
        // Clicks reach this switch through oc, which init attaches to only two views, so these two
        // ids are the only cases handled.
        switch (btn.getId()){
            case R.id.add_back:
                finish();
                break;
            case R.id.add_save:
                sure();
                break;
        }
    }

    private void sure() {
        // TextUtils.isEmpty rejects only a zero-length string, so a name made of spaces passes
        // this check.
        if (TextUtils.isEmpty(name.getText().toString())){
            Constant.showToast(this,"请填写单位名称");
            return;
        }
        Intent intent=new Intent();
        // The caller can tell a save apart only by result code 30, because the returned Intent
        // carries no extras and the typed name is not included.
        setResult(30,intent);
        finish();
    }
}
