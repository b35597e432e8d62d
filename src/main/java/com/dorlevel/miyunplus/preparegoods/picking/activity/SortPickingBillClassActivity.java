/*
 * Lets the user reorder a picking bill's goods categories and then submits them to join picking.
 * onCreate hands the category list to the adapter and attaches an ItemTouchHelper built on it. The
 * join button sends the category ids in list order, and a progress dialog blocks the page until
 * the reply arrives as message what 0. On success the page opens PickingGoodActivity with the
 * returned goods and the forwarded warehouse, handler and billid extras, then closes itself.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForSortPickingBillClass;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodType;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForJoinPickingJob;
import com.dorlevel.util.itemtouchhelperUtil.OnStartDragListener;
import com.dorlevel.util.itemtouchhelperUtil.SimpleItemTouchHelperCallback;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拣货单的商品类别排序：拖动调整拣货顺序，滑掉不拣的类别，然后按这个顺序加入拣货。
 * extras：data（ArrayList&lt;GoodType&gt;）、warehouse、handler、billid。
 */
public class SortPickingBillClassActivity extends BaseActivity implements OnStartDragListener {
  private View back;
  private View joinPickingButton;
  private ItemTouchHelper itemTouchHelper;
  private ArrayList<GoodType> data = new ArrayList<>();
  /**
   * Kept in a field because joinPicking shows it and handlMessage dismisses it later; null until
   * the first join.
   */
  private ProgressDialog pd;

  @Override
  protected void handlMessage(Message msg) {
    switch (msg.what) {
      case 0:
        if (pd != null) {
          pd.dismiss();
        }
        // arg1 0 means success with a PickingGoodPojo in obj; any other arg1 carries an error text
        // in obj, shown as a toast while the page stays open.
        if (msg.arg1 == 0) {
          PickingGoodPojo pickingGoodPojo = (PickingGoodPojo) msg.obj;
          Intent intent = new Intent(this, PickingGoodActivity.class);
          intent.putExtra("goodinfo", pickingGoodPojo);
          intent.putExtra("warehouse", getIntent().getStringExtra("warehouse"));
          intent.putExtra("handler", getIntent().getStringExtra("handler"));
          intent.putExtra("billid", getIntent().getStringExtra("billid"));
          startActivity(intent);
          // Finishing here means Back from the picking page skips this sort page.
          finish();
        } else {
          Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sort_pickingbillclass);
    // Without the extra, data stays the empty list, so the adapter still gets a non-null list.
    if (getIntent().getSerializableExtra("data") != null) {
      data = (ArrayList<GoodType>) getIntent().getSerializableExtra("data");
    }
    back = findViewById(R.id.back);
    back.setOnClickListener(oc);
    joinPickingButton = findViewById(R.id.joinpickingButton);
    joinPickingButton.setOnClickListener(oc);
    RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
    rv.setLayoutManager(new LinearLayoutManager(this));
    AdapterForSortPickingBillClass adapter = new AdapterForSortPickingBillClass(this, data);
    rv.setAdapter(adapter);
    itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
    itemTouchHelper.attachToRecyclerView(rv);
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    // Called through OnStartDragListener to start a drag on the helper created in onCreate; before
    // onCreate the helper is null.
    itemTouchHelper.startDrag(viewHolder);
  }

  @Override
  public void btnOnClick(View v) {
    super.btnOnClick(v);
    if (v == back) {
      finish();
    }
    if (v == joinPickingButton) {
      joinPicking();
    }
  }

  /**
   * 加入拣货，goods_type_ids 为排好序的类别 id（JSON 数组）。结果为 what 0。
   */
  private void joinPicking() {
    if (IsWebCanBeUse.isWebCanBeUse(this)) {
      pd = new ProgressDialog(this);
      pd.setMessage("加入拣货任务...");
      // Not cancelable, so the user cannot dismiss it and tap join again before the what 0 reply
      // arrives.
      pd.setCancelable(false);
      pd.show();
      ArrayList<String> ids = new ArrayList<>();
      // The ids are read from the same list instance given to the adapter, in its order at click
      // time.
      for (GoodType goodType : data) {
        ids.add(goodType.getId());
      }
      // Sized for the three request parameters; sys_office_id comes from the shared "company_id"
      // value.
      HashMap<String, Object> map = new HashMap<>(3);
      map.put("id", getIntent().getStringExtra("billid"));
      map.put("sys_office_id", ShareData.getShareStringData("company_id"));
      map.put("goods_type_ids", Constant.g.toJson(ids));
      // The reply message comes from basehandler with what 0, which is the case handlMessage
      // handles; executeOnExecutor runs the task on the thread pool instead of the serial default.
      new AsyncTaskForJoinPickingJob(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "POST"),
          "picking/joinPicking", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    } else {
      Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
    }
  }
}
