/*
 * Runs Bluetooth printer I/O on one HandlerThread that is created in onCreate and exposed through
 * the static workThread field. Callers queue connect and write commands, and the thread's Handler
 * runs them one at a time in arrival order. Each result is then sent to every Handler registered
 * with addHandler, with arg1 set to 1 or 0. The socket, stream and address are shared between the
 * worker and calling threads under the WorkThread monitor. onDestroy closes the link, quits the
 * thread and sets workThread back to null.
 */
package com.dorlevel.miyunplus.print;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙打印后台服务。服务创建时启动工作线程 workThread,界面通过它连接打印机(经典蓝牙 SPP)和发送打印数据;
 * 连接结果(Global.MSG_CONNECT_BT_RESULT)和写数据结果(Global.MSG_WRITE_RESULT)发给用 addHandler 登记的所有 Handler。
 */
public class WorkService extends Service {

    /**
     * 工作线程;服务未创建时为 null
     */
    public static WorkThread workThread = null;

    /**
     * The list is static, so registrations outlive a single service instance; every access
     * synchronizes on the list itself.
     */
    private static final List<Handler> targetsHandler = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        workThread = new WorkThread();
        workThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the worker through the static field instead.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The socket is closed first; quit then drops any queued commands that have not yet run.
        if (workThread != null) {
            workThread.disconnectBt();
            workThread.quit();
            workThread = null;
        }
    }

    public static void addHandler(Handler handler) {
        synchronized (targetsHandler) {
            // Null and already-registered handlers are ignored, so each handler gets exactly one
            // message per result.
            if (handler != null && !targetsHandler.contains(handler)) {
                targetsHandler.add(handler);
            }
        }
    }

    public static void delHandler(Handler handler) {
        synchronized (targetsHandler) {
            targetsHandler.remove(handler);
        }
    }

    private static void notifyHandlers(int what, int arg1) {
        synchronized (targetsHandler) {
            for (Handler handler : targetsHandler) {
                // The lock is held while sending, so addHandler and delHandler on other threads
                // wait until the broadcast finishes.
                handler.obtainMessage(what, arg1, 0).sendToTarget();
            }
        }
    }

    /**
     * 串行处理连接和写数据命令的线程。connectBt 和 handleCmd 把命令排队后立即返回,
     * 结果以消息通知;disconnectBt 直接关闭连接。
     */
    public static class WorkThread extends HandlerThread {

        private static final int CMD_CONNECT_BT = 100001;
        private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        private Handler workHandler;
        private BluetoothSocket socket;
        private OutputStream outputStream;
        private String connectedAddress;

        WorkThread() {
            super("WorkThread");
        }

        /**
         * Built lazily on the first command. getLooper waits for the started thread's looper, and
         * synchronized ensures a single Handler even if commands come from several threads.
         */
        private synchronized Handler getWorkHandler() {
            if (workHandler == null) {
                workHandler = new Handler(getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case CMD_CONNECT_BT:
                                notifyHandlers(Global.MSG_CONNECT_BT_RESULT, doConnectBt((String) msg.obj) ? 1 : 0);
                                break;
                            case Global.CMD_WRITE:
                                Bundle data = msg.getData();
                                // Missing offset or length keys read as 0. For example, a Bundle
                                // without KEY_LENGTH writes 0 bytes and still reports 1 while
                                // connected.
                                boolean ok = doWrite(data.getByteArray(Global.KEY_BYTES),
                                        data.getInt(Global.KEY_OFFSET), data.getInt(Global.KEY_LENGTH));
                                notifyHandlers(Global.MSG_WRITE_RESULT, ok ? 1 : 0);
                                break;
                        }
                    }
                };
            }
            return workHandler;
        }

        /**
         * 连接指定 MAC 地址的蓝牙打印机(已连接同一地址时直接报告成功)
         */
        public void connectBt(String address) {
            // The address travels in msg.obj; the result arrives later as MSG_CONNECT_BT_RESULT.
            getWorkHandler().obtainMessage(CMD_CONNECT_BT, address).sendToTarget();
        }

        /**
         * 断开经典蓝牙连接
         */
        public synchronized void disconnectBt() {
            // This runs on the caller's thread instead of being queued, so it does not wait behind
            // pending commands. The fields are reset even if close throws.
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
            outputStream = null;
            connectedAddress = null;
        }

        /**
         * 断开 BLE 连接。本应用只通过经典蓝牙连接打印机,不建立 BLE 连接,所以没有需要关闭的连接。
         */
        public void disconnectBle() {
        }

        public synchronized boolean isConnected() {
            return socket != null && socket.isConnected();
        }

        /**
         * 执行命令:Global.CMD_WRITE 把 data 中 KEY_BYTES 从 KEY_OFFSET 起 KEY_LENGTH 个字节写给打印机
         */
        public void handleCmd(int cmd, Bundle data) {
            // The Message's what is cmd; only CMD_WRITE and the private connect code are handled,
            // and any other value is dropped without a result.
            Message msg = getWorkHandler().obtainMessage(cmd);
            msg.setData(data);
            msg.sendToTarget();
        }

        private boolean doConnectBt(String address) {
            synchronized (this) {
                // Asking again for the address already connected succeeds without reconnecting.
                // Any other request first drops the current link.
                if (isConnected() && address != null && address.equals(connectedAddress)) {
                    return true;
                }
            }
            // The old link is dropped even when the new address then turns out invalid, so a
            // failed attempt always leaves no connection.
            disconnectBt();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
                return false;
            }
            BluetoothSocket newSocket = null;
            try {
                adapter.cancelDiscovery();
                BluetoothDevice device = adapter.getRemoteDevice(address);
                newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // Blocks the worker until the link is made or fails, so writes queued meanwhile
                // wait.
                newSocket.connect();
                OutputStream os = newSocket.getOutputStream();
                // Fields are published only after connect and getOutputStream both succeed, under
                // the lock that doWrite and isConnected also take.
                synchronized (this) {
                    socket = newSocket;
                    outputStream = os;
                    connectedAddress = address;
                }
                return true;
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                // The half-opened socket is closed; the fields were already cleared by the earlier
                // disconnectBt.
                if (newSocket != null) {
                    try {
                        newSocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                return false;
            }
        }

        private boolean doWrite(byte[] bytes, int offset, int length) {
            OutputStream os;
            synchronized (this) {
                // The stream is read under the lock but written outside it, so disconnectBt is not
                // held up by a slow write.
                os = outputStream;
            }
            if (os == null || bytes == null) {
                return false;
            }
            try {
                os.write(bytes, offset, length);
                os.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write drops the connection, so isConnected turns false and the next
                // print needs a new connect.
                disconnectBt();
                return false;
            }
        }
    }
}
