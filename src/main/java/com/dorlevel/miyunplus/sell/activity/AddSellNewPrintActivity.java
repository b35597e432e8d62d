package com.dorlevel.miyunplus.sell.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.print.DataUtils;
import com.dorlevel.miyunplus.print.Global;
import com.dorlevel.miyunplus.print.PrintRVAdapter;
import com.dorlevel.miyunplus.print.TimeUtils;
import com.dorlevel.miyunplus.print.WorkService;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Prints my store goods list ("data", with the kinds total "totalCount") on a Bluetooth printer in
 * the "charset" chosen on AddSellBillNewPrintActivity. If the work thread is already connected
 * (and "repick" is not set) it prints at once; otherwise it scans for printers and prints once the
 * one tapped is connected. The screen closes when the print is done.
 */
public class AddSellNewPrintActivity extends BaseActivity {
    private static final int BLUETOOTH_DISCOVERABLE_DURATION = 250;// 蓝牙可被发现时长
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;//开启蓝牙请求码
    private static final int REQUEST_FINE_LOCATION = 0;
    private TextView content;
    private RecyclerView rv;
    private View ivCancel;
    private View iv_refresh;
    private View view;
    private View tv;
    private PrintRVAdapter rvadapter;
    private BroadcastReceiver broadcastReceiver = null;
    private boolean fag = false;//是否连接
    private Map<String, String> map = new HashMap<>();//蓝牙地址
    private static Handler mHandler;
    private String charset = "GBK";//编码
    private USERPojo user;
    private ArrayList<SellGoodInfo> goodlist;
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsell_newprint);
        content = (TextView) findViewById(R.id.content);
        rv = (RecyclerView) findViewById(R.id.rv);
        ivCancel = findViewById(R.id.iv_cancel);
        iv_refresh = findViewById(R.id.iv_refresh);
        view = findViewById(R.id.view);
        tv = findViewById(R.id.tv);

        if (getIntent().getStringExtra("charset") != null) {
            charset = getIntent().getStringExtra("charset");
        }
        user = (USERPojo) getIntent().getSerializableExtra("user");
        goodlist = (ArrayList<SellGoodInfo>) getIntent().getSerializableExtra("data");
        totalCount = getIntent().getIntExtra("totalCount", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        rvadapter = new PrintRVAdapter(this);
        rv.setAdapter(rvadapter);
        //=========连接蓝牙 start
        if (WorkService.workThread == null) {
            Intent intent = new Intent(this, WorkService.class);
            startService(intent);
        }
        if (WorkService.workThread != null) {
            if (WorkService.workThread.isConnected()) {
                fag = true;
            }
            // "repick" drops the connections so a printer is chosen again.
            if (getIntent().getBooleanExtra("repick", false)) {
                WorkService.workThread.disconnectBt();
                WorkService.workThread.disconnectBle();
                fag = false;
            }
        }
        //=======连接蓝牙 end
        mHandler = new MHandler(this);
        WorkService.addHandler(mHandler);
        if (!fag) {
            view.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            mayRequestLocation();//寻找蓝牙设备
        } else {
            view.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            printGoods();//连接了就打印
        }
        iv_refresh.setOnClickListener(oc);
        ivCancel.setOnClickListener(oc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WorkService.delHandler(mHandler);
        mHandler = null;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Holds the activity weakly so a pending message does not keep a finished screen alive.
     */
    static class MHandler extends Handler {
        WeakReference<AddSellNewPrintActivity> mActivity;

        MHandler(AddSellNewPrintActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddSellNewPrintActivity theActivity = mActivity.get();
            switch (msg.what) {
                case Global.MSG_CONNECT_BT_RESULT://返回连接情况
                    int connectStatus = msg.arg1;
                    CommonUtils.showToast(theActivity, connectStatus == 1 ? Global.toast_success : Global.toast_fail);
                    theActivity.rvadapter.clearFalg();
                    if (1 == connectStatus) {
                        theActivity.printGoods();
                    }
                    break;
                case Global.MSG_WRITE_RESULT:
                    // The screen closes whether printing succeeded or failed.
                    CommonUtils.showToast(theActivity, msg.arg1 == 1 ? Global.toast_success : Global.toast_fail);
                    theActivity.finish();
                    break;
            }
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.iv_refresh:
                search();
                break;
            case R.id.iv_cancel:
                finish();
                break;
        }
    }

    /**
     * Rescans for printers; without Bluetooth hardware the screen closes, with Bluetooth off the
     * user is asked to turn it on first.
     */
    private void search() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            finish();
            return;
        }
        if (!adapter.isEnabled()) {
            turnOnBluetooth();
            return;
        }
        if (WorkService.workThread != null) {
            WorkService.workThread.disconnectBt();
            TimeUtils.WaitMs(10);
        }
        adapter.cancelDiscovery();
        rvadapter.clear();
        map = new HashMap<>();
        TimeUtils.WaitMs(10);
        adapter.startDiscovery();
    }

    private void turnOnBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, BLUETOOTH_DISCOVERABLE_DURATION);
        startActivityForResult(intent, REQUEST_CODE_BLUETOOTH_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_BLUETOOTH_ON:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        search();
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        break;
                    // An accepted discoverability request returns the granted duration.
                    case BLUETOOTH_DISCOVERABLE_DURATION:
                        search();
                        break;
                }
                break;
        }
    }

    /**
     * Lists each printer found once, by address.
     */
    private void initBroadcast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                BluetoothDevice btDev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    if (btDev == null)
                        return;
                    String address = btDev.getAddress();
                    if (map.get(address) != null)
                        return;
                    map.put(address, address);
                    String name = btDev.getName();
                    if (name == null || name.equals(address)) {
                        name = "BT";
                    }
                    rvadapter.setData(name, address);
                    content.setText("找到" + rvadapter.getItemCount() + "个设备");
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    content.setText(R.string.print_hint);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Prints the goods list: company, title, salesman and date, then one entry per good (name,
     * standard, stock as shown in the list) and the number of kinds.
     */
    private void printGoods() {
        view.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        if (WorkService.workThread.isConnected()) {
            byte[] cmdInit = new byte[]{0x1b, 0x40, 0x1c, 0x26, 0x1b, 0x39, 0x01, 0x1b, 0x33, 0x25};
            byte[] controlAlignLeft = new byte[]{0x1b, 0x61, 0x00};// 00输出左对齐控制
            byte[] controlAlignCenter = new byte[]{0x1b, 0x61, 0x01};// 01输出居中对齐

            String title = ShareData.getShareStringData("company") + "\n";
            String title2 = "库存单\n";
            String content1 = "公司:" + user.company + "\n日期:"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\n";
            String tex = "---------(库存商品信息)---------\n\n";
            StringBuffer goods = new StringBuffer();
            for (int i = 0, size = goodlist.size(); i < size; i++) {
                SellGoodInfo info = goodlist.get(i);
                goods.append((i + 1) + ". " + info.name + "\n   " + info.standard + "\n   " + info.qty + "\n\n");
            }
            String content3 = "共计:" + totalCount + "种商品\n业务员:" + ShareData.getShareStringData("name")
                    + "\n业务员电话:" + ShareData.getShareStringData("numb") + "\n";

            byte[] data = null;
            try {
                data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                        title2.getBytes(charset), controlAlignLeft, content1.getBytes(charset),
                        "================================\n".getBytes(), "商品名称,规格,库存\n\n".getBytes(charset),
                        controlAlignCenter, tex.getBytes(charset),
                        controlAlignLeft, goods.toString().getBytes(charset), new byte[]{0x0a},
                        "--------------------------------\n".getBytes(),
                        content3.getBytes(charset), "================================\n".getBytes(),
                        new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Bundle data2 = new Bundle();
            data2.putByteArray("bytespara1", data);
            data2.putInt("intpara1", 0);
            data2.putInt("intpara2", data.length);
            WorkService.workThread.handleCmd(Global.CMD_WRITE, data2);
        } else {
            CommonUtils.showTLong(this, Global.toast_notconnect);
        }
    }

    /**
     * Discovery needs the location permission at run time from Android 6.0 on.
     */
    private void mayRequestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
        } else {
            initBroadcast();
            search();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                // Without the permission no printer could be found, so the screen closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initBroadcast();
                    search();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void handlMessage(Message msg) {
    }
}
