/*
 * Menu for preparing goods: three buttons open DiaoDuListActivity, EntruckingBillListActivity2 and
 * RouteActivity, and back closes the menu. Each time it is created it also requests the company's
 * goods-type list. handlMessage parses the reply and saves it through Constant.setObjectToShare
 * under "PeiHuoPage"; a failed request shows only a toast.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.pojo.SearchCategoryPojo;
import com.dorlevel.miyunplus.preparegoods.checking.RouteActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListActivity2;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestPeiHuo;
import com.dorlevel.util.myutils.ShareData;

public class PrepareGoodsActivity extends BaseActivity {
  private View pickingbutton;// 拣货按钮
  private View entruckingbutton;
  private View checkbutton;
  private View back;
  /**
   * A single listener is shared by all four clickable views.
   */
  private OnclickListener oc=new OnclickListener();




  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preparegoods_mainpage);
    pickingbutton=findViewById(R.id.pickingbutton);
    entruckingbutton=findViewById(R.id.entruckingbutton);
    checkbutton=findViewById(R.id.checkbtn);
    checkbutton.setOnClickListener(oc);
    pickingbutton.setOnClickListener(oc);
    entruckingbutton.setOnClickListener(oc);
    back=findViewById(R.id.back);
    back.setOnClickListener(oc);
    // The request is sent on each creation, and the buttons work without waiting for its reply.
    getDataList();
  }

  private class OnclickListener extends NoFastClickListener {

    @Override
    public void click(View v) {
      // Views are matched by reference, not by id; the checks are separate ifs, but a view can
      // match only one of them.
      if (v == pickingbutton) {
        startActivity(new Intent(PrepareGoodsActivity.this, DiaoDuListActivity.class));
      }
      if (v == entruckingbutton) {
        startActivity(new Intent(PrepareGoodsActivity.this, EntruckingBillListActivity2.class));
      }
      if (v == checkbutton) {
        startActivity(new Intent(PrepareGoodsActivity.this, RouteActivity.class));
      }
      if (v==back) {
        finish();
      }
    }
  }

  @Override
  protected void handlMessage(Message msg) {
    // Only what 1 is handled, matching the message obtained in getDataList; an arg1 of 0 means obj
    // holds JSON text.
    switch (msg.what) {
    case 1:
      if (msg.arg1==0) {
        SearchCategoryPojo searchCategoryPojo=Constant.g.fromJson(String.valueOf(msg.obj), SearchCategoryPojo.class);
        Constant.setObjectToShare(PrepareGoodsActivity.this, searchCategoryPojo, "PeiHuoPage");
      } else {
        Constant.showToast(this, (String) msg.obj);
      }
      break;
    }
  }

  private void getDataList() {
    if (IsWebCanBeUse.isWebCanBeUse(PrepareGoodsActivity.this)) {
      String cookie=Constant.getCookie(this,Constant.domain);
      // Only sysOfficeId is sent, as a GET query string, and the reply comes back with what 1.
      String param="?sysOfficeId="+ShareData.getShareStringData("company_id");
      DifferentAsyncTaskRequestPeiHuo diff=new DifferentAsyncTaskRequestPeiHuo(cookie,"GET",param,"tGoodsTypeApp/getList",basehandler.obtainMessage(1));
      diff.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    } else {
      // Without a network nothing is requested and any previously saved value stays as it was.
      Toast.makeText(PrepareGoodsActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }

  }
}
