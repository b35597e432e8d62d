/*
 * Lists the company's picking bills, shows a bill's customer popup, and lets the user join picking
 * that bill, then opens the goods screen for it. getDate posts a list request whose reply reaches
 * handlMessage as what 0 and refills data in place. joinPicking records the bill in joinedBill and
 * posts a join request that is answered as what 1. showCustomerLocationsPop stores chosePosition,
 * and the popup's join button later passes it to joinPicking as an index into data as it stands at
 * that moment. A swipe or a "pickbillcompleted" broadcast reloads the list.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForPickingBillCustomerLocationsRv;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForPickingBillListrv;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingBillDetailPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetPickingList;
import com.dorlevel.util.asynctask.AsyncTaskForJoinPickingJob;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class PickingBillListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener{
  private SwipeRefreshLayout swipe;
  private View back;//返回按钮
  private View nodata;//当没有数据时显示的提示信息
  private AdapterForPickingBillListrv adapter;
  private Onclick oc=new Onclick();
  private PopupWindow popupWindow;//当点击单据时，显示的popwindow
  /**
   * Only cleared and refilled, never reassigned; it is the same list handed to the adapter in
   * initView.
   */
  private ArrayList<PickingBillDetailPojo> data=new ArrayList<>();
  private RefreshDataReceiver refreshDataReceiver=new RefreshDataReceiver();
  public PickingListPojo pickingListPojo;//拣货清单的pojo
  /**
   * Nothing in this class adds to this list; the popup shows its size, and the whole list is
   * passed to the goods screen.
   */
  public ArrayList<CustomerLocationPojo> customerLocationsData=new ArrayList<CustomerLocationPojo>();//拣货清单中的客户清单
  /**
   * Index into data of the bill whose popup was opened last; the join button reads it.
   */
  public int chosePosition;
  /**
   * Stays null until the first joinPicking call.
   */
  private PickingBillDetailPojo joinedBill;//加入拣货时所选的单据
  private ProgressDialog pd;
  /**
   * Replies to both requests arrive here: what 0 is the bill list and what 1 is the join result.
   * An arg1 of 0 means obj holds the parsed object; otherwise obj is an error string. The refresh
   * spinner is stopped for every message.
   */
  @Override
  protected void handlMessage(Message msg) {
    try{
      changeSwipeRefreshLayout(swipe, false);
    switch (msg.what) {
      case 0:
        if(msg.arg1==0){
          pickingListPojo=(PickingListPojo) msg.obj;
          data.clear();
          data.addAll(pickingListPojo.getPicking_list());
          // A non-empty picking_entry_id marks the bill this user has already joined, and that
          // bill is moved to the front. Example: data [A, B, C] where C's id matches becomes [C,
          // A, B]. The loop breaks right after the remove, so the changed list is not iterated
          // further.
          if(pickingListPojo!=null&&!(pickingListPojo.getDistribute().getPicking_entry_id().equals(""))){
            adapter.setIsAlreadyJoinPicking(true);
            for (PickingBillDetailPojo iterable_element : data) {
              if(iterable_element.getId().equals(pickingListPojo.getDistribute().getPicking_entry_id())){
                data.remove(iterable_element);
                data.add(0,iterable_element);
                break;
              }
            }
          }else{
            adapter.setIsAlreadyJoinPicking(false);
          }
          adapter.notifyDataSetChanged();
          if(data.size()>0){
            nodata.setVisibility(View.GONE);
          }else{
            nodata.setVisibility(View.VISIBLE);
          }
        }else{
          // On failure the previous rows stay, so the empty hint follows whatever was already
          // shown.
          if(data.size()>0){
            nodata.setVisibility(View.GONE);
          }else{
            nodata.setVisibility(View.VISIBLE);
          }
          Toast.makeText(this, (String)msg.obj, Toast.LENGTH_SHORT).show();
        }
        break;
      case 1:
        if(pd!=null){
          pd.dismiss();
        }
        if(msg.arg1==0){
          if(popupWindow!=null) popupWindow.dismiss();
          PickingGoodPojo pickingGoodPojo=(PickingGoodPojo) msg.obj;
          // The bill counts as fully picked when the reply has no goods types and its goods id is
          // null or empty; any remaining goods open the picking screen instead.
          if(pickingGoodPojo.getGoods_type_list().size()<1&&(pickingGoodPojo.getGoods_id()==null||pickingGoodPojo.getGoods_id().equals(""))){
            //说明这个单据已经拣完，现在给用户一个提醒，并且我们应该自动获取列表。
            Toast.makeText(this, "该单据已经拣完,系统自动为您刷新列表", Toast.LENGTH_LONG).show();
            getDate();
          }else{
            //说明这个单据没有拣完，应该继续拣上面的货
            Intent intent=new Intent(this, PickingGoodActivity.class);
            intent.putExtra("goodinfo", pickingGoodPojo);
            // The bill was captured when joining, so a refresh that reorders data does not change
            // it.
            intent.putExtra("warehouse", joinedBill.getWarehouse());
            intent.putExtra("handler", joinedBill.getHandler());
            intent.putExtra("billid", joinedBill.getId());
            intent.putExtra("billno", joinedBill.getOrderno());
            intent.putExtra("customerLocationsData", customerLocationsData);
            startActivity(intent);
          }
        }else{
          Toast.makeText(this, (String)msg.obj, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }catch(Exception e){
    // Any exception above is printed and the rest of that message is skipped; the spinner was
    // already stopped first.
    e.printStackTrace();
  }
}
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pickingbill_list);
    initView();
    getDate();
    // Every "pickbillcompleted" broadcast reloads the list until onDestroy unregisters the
    // receiver.
    IntentFilter intentFilter=new IntentFilter();
    intentFilter.addAction("pickbillcompleted");
    this.registerReceiver(refreshDataReceiver, intentFilter);
  }
  private void initView(){
    nodata=findViewById(R.id.nodata);
    back=findViewById(R.id.back);
    back.setOnClickListener(oc);
    swipe=(SwipeRefreshLayout) findViewById(R.id.swipe);
    // Places the refresh spinner so that it ends 40 dp down from the top.
    swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
    swipe.setOnRefreshListener(this);
    swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
    RecyclerView rv=(RecyclerView) findViewById(R.id.rv);
    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rv.setLayoutManager(linearLayoutManager);
    adapter=new AdapterForPickingBillListrv(this, data, rv);
    rv.setAdapter(adapter);
  }
  @Override
  public void onRefresh() {
    getDate();
  }
  public void getDate(){
    // Without a network no request is sent; the spinner is switched off and only a toast appears.
    if(IsWebCanBeUse.isWebCanBeUse(this)){
      changeSwipeRefreshLayout(swipe, true);
      String cookie=Constant.getCookie(this,Constant.domain);
      HashMap<String, Object>map=new HashMap<>();
      map.put("sys_office_id", ShareData.getShareStringData("company_id"));
      // The request carries only sys_office_id; its reply is posted to basehandler with what 0.
      AsyncTaskForGetPickingList atfgpl=new AsyncTaskForGetPickingList(cookie, Constant.assembleParam(map,"POST"), "picking/get/1.1", basehandler.obtainMessage(0));
      // THREAD_POOL_EXECUTOR lets this run in parallel with other tasks instead of queuing behind
      // them on the default serial executor.
      atfgpl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }else{
      changeSwipeRefreshLayout(swipe, false);
      Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }
  }
  @Override
  public void onDismiss() {
    // Clearing the field tells showCustomerLocationsPop that no popup is open.
    popupWindow=null;
  }
  private class Onclick extends NoFastClickListener{

    @Override
    public void click(View v) {
      switch (v.getId()) {
        case R.id.back:
          finish();
          break;
        case R.id.joinpickingButton:
          //加入拣货
           joinPicking(chosePosition);
          break;
      }
    }
    
  }
  //显示所选拣货单的客户列表
  public synchronized void showCustomerLocationsPop(int customerLocationPosition) {
    // A new popup is built when none is open or when customerLocationsData has entries. With a
    // popup open and an empty list, only chosePosition changes.
    chosePosition=customerLocationPosition;
    if(popupWindow==null||customerLocationsData.size()>=1){
      View v=getLayoutInflater().inflate(R.layout.popwindow_pickingbill_customerlocations, null, false);
      v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          popupWindow.dismiss();
        }
      });
      ((TextView)v.findViewById(R.id.billId)).setText("拣货单:"+data.get(chosePosition).getOrderno());
      ((TextView)v.findViewById(R.id.customerCount)).setText("客户("+customerLocationsData.size()+")");
      TextView joinPickingButton=(TextView) v.findViewById(R.id.joinpickingButton);
      //状态为3(已拣完)时不能加入拣货
      if("3".equals(data.get(chosePosition).getPicking_status())){
        joinPickingButton.setText("已拣完");
        joinPickingButton.setBackgroundColor(getResources().getColor(R.color.gainsboro));
      }else{
        joinPickingButton.setText("加入拣货");
        joinPickingButton.setBackgroundColor(getResources().getColor(R.color.titlebg));
        joinPickingButton.setOnClickListener(oc);
      }
      RecyclerView rv=(RecyclerView) v.findViewById(R.id.rv);
      LinearLayoutManager layoutManager=new LinearLayoutManager(this);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      rv.setLayoutManager(layoutManager);
      AdapterForPickingBillCustomerLocationsRv adapterForPickingBillCustomerLocationsRv=new AdapterForPickingBillCustomerLocationsRv(this, customerLocationsData);
      rv.setAdapter(adapterForPickingBillCustomerLocationsRv);
      // The popup fills the screen and is focusable; its own back button calls dismiss, which in
      // turn triggers onDismiss.
      popupWindow=new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
      popupWindow.setTouchable(true);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setOnDismissListener(this);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      popupWindow.setAnimationStyle(R.style.popupAnimationdownup);
      popupWindow.showAsDropDown(findViewById(R.id.popwindowanchor));
    }
  }
  private void joinPicking(int position){
    if(IsWebCanBeUse.isWebCanBeUse(this)){
      // A new dialog that cannot be cancelled is shown for each join, and case 1 dismisses it when
      // the reply arrives.
      pd=new ProgressDialog(this);
      joinedBill=data.get(position);
      pd.setMessage("加入拣货任务...");
      pd.setCancelable(false);
      pd.show();
      HashMap<String, Object>map=new HashMap<>(2);
      map.put("id", data.get(position).getId());
      map.put("sys_office_id", ShareData.getShareStringData("company_id"));
      String encrypt=Constant.assembleParam(map,"POST");
      // The reply is posted with what 1, so handlMessage either opens the goods screen or
      // refreshes the list.
      AsyncTaskForJoinPickingJob aftfjpj=new AsyncTaskForJoinPickingJob(Constant.getCookie(this,Constant.domain), encrypt, "picking/joinPicking", basehandler.obtainMessage(1));
      aftfjpj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
    }else{
      Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }
  }
  private class RefreshDataReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
      getDate();
    }
    
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate; without it the receiver would outlive the activity.
    this.unregisterReceiver(refreshDataReceiver);
  }
}
