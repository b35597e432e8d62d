/*
 * Lists discovered Bluetooth devices as name and address rows held in two parallel lists. Tapping
 * a row asks WorkService.workThread to connect to that address. The flag field allows only one
 * pending request at a time, and it stays set until clearFalg is called.
 */
package com.dorlevel.miyunplus.print;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;

import java.util.ArrayList;

/**
 * 搜索到的蓝牙设备列表。点一行即通过 WorkService 的工作线程连接该设备;连接进行中(flag 为真)时
 * 再点不会重复连接,连接结果返回后由界面调用 clearFalg 恢复。
 */
public class PrintRVAdapter extends RecyclerView.Adapter<PrintRVAdapter.DeviceHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * names and addresses share indexes; setData and clear always change both together, which
     * getItemCount and onBindViewHolder rely on.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> addresses = new ArrayList<>();
    /**
     * 是否正在连接
     */
    private boolean flag = false;

    public PrintRVAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 添加一个设备
     */
    public void setData(String name, String address) {
        names.add(name);
        addresses.add(address);
        // Only the new last position is announced, so rows already on screen are not rebound.
        notifyItemInserted(names.size() - 1);
    }

    /**
     * 清空设备列表
     */
    public void clear() {
        names.clear();
        addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * 清除"正在连接"标记,可以再次点选设备
     */
    public void clearFalg() {
        flag = false;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(inflater.inflate(R.layout.item_print_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.address.setText(addresses.get(position));
        // The address is captured at bind time, so a recycled holder's listener always targets the
        // row it currently shows.
        final String address = addresses.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    return;
                }
                // With no work thread, the tap shows the not-connected toast and leaves flag
                // unset, so a later tap can try again.
                if (WorkService.workThread == null) {
                    Toast.makeText(context, Global.toast_notconnect, Toast.LENGTH_SHORT).show();
                    return;
                }
                // flag is set before queuing because connectBt returns at once; taps stay blocked
                // until clearFalg, not until the connection attempt ends.
                flag = true;
                WorkService.workThread.connectBt(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;

        DeviceHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.print_device_name);
            address = (TextView) itemView.findViewById(R.id.print_device_address);
        }
    }
}
