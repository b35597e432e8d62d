package com.dorlevel.util.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * 选择蓝牙打印机:列出已配对的蓝牙设备,点选后以 RESULT_OK 返回,
 * 返回的 Intent 带 "address"(MAC 地址)和 "name"(设备名)。
 * 蓝牙未打开时先请求打开,用户拒绝则以 RESULT_CANCELED 关闭;本机没有蓝牙时只显示提示。
 */
public class BluetoothDeviceList extends Activity {

    private static final int REQUEST_ENABLE_BT = 2;

    private TextView title;
    private final ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_list);
        setResult(RESULT_CANCELED);
        title = (TextView) findViewById(R.id.bt_device_title);
        ListView listView = (ListView) findViewById(R.id.bt_device_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = devices.get(position);
                Intent intent = new Intent();
                intent.putExtra("address", device.getAddress());
                intent.putExtra("name", device.getName() == null ? "" : device.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            title.setText("本机不支持蓝牙");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        } else {
            showBondedDevices(bluetoothAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                showBondedDevices(BluetoothAdapter.getDefaultAdapter());
            } else {
                finish();
            }
        }
    }

    private void showBondedDevices(BluetoothAdapter bluetoothAdapter) {
        devices.clear();
        adapter.clear();
        Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                devices.add(device);
                adapter.add((device.getName() == null ? "BT" : device.getName()) + "\n" + device.getAddress());
            }
        }
        title.setText(devices.isEmpty() ? "没有已配对的蓝牙设备,请先在系统设置中配对打印机" : "请选择打印机");
    }
}
