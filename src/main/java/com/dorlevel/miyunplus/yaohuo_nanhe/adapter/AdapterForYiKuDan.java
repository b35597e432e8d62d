/*
 * Shows orders grouped by warehouse in an expandable list. Each group is a WantGoods_List_Info
 * showing its wh_name, and its children are the orders in its list. Each child shows the order
 * number, the full date, an approval icon and a label that matches the status. Views are reused: a
 * holder is stored in each inflated view's tag and read back when Android passes that view in
 * again.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Info;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Order_Info;

import java.util.ArrayList;

public class AdapterForYiKuDan extends BaseExpandableListAdapter {
    private Context cont;
    private ArrayList<WantGoods_List_Info> data;
    private LayoutInflater inflater;


    /**
     * The group list is kept by reference, so changes to it appear only after the adapter is
     * notified.
     */
    public AdapterForYiKuDan(Context cont, ArrayList<WantGoods_List_Info> data) {
        this.cont = cont;
        this.data = data;
        inflater = LayoutInflater.from(cont);
    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the group's own list, so that list must not be null.
        return data.get(groupPosition).list.size();
    }

    @Override
    public WantGoods_List_Info getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public WantGoods_List_Order_Info getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).list.get(childPosition);
    }

    /**
     * Every group and child reports id 0. hasStableIds returning false tells the list not to rely
     * on these ids across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // A null convertView means nothing can be reused: inflate the layout and store a new
        // holder in its tag. Otherwise the tag must be the GroupViewHolder set here.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_yikudanelv_group, parent, false);

            holder.cangkuname = (TextView) convertView.findViewById(R.id.cangkuname);


            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.cangkuname.setText(data.get(groupPosition).wh_name);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        // Same reuse pattern as groups. The cast only holds because child views are inflated only
        // from item_yikudanelv_child.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_yikudanelv_child, parent, false);


            holder.stateimage = (ImageView) convertView.findViewById(R.id.stateimage);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.yikudanno = (TextView) convertView.findViewById(R.id.yikudanno);
            holder.go = (TextView) convertView.findViewById(R.id.go);

            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        WantGoods_List_Order_Info pojo = data.get(groupPosition).list.get(childPosition);
        holder.yikudanno.setText(pojo.orderno);
        // The date is shown whole here, unlike the history list, which cuts it to 10 characters.
        holder.time.setText(pojo.order_date);


        // Same status values as the history list, each with its own action label. Html.fromHtml
        // turns each &nbsp; into a non-breaking space to widen the two-character label. Other
        // values clear both the icon and the label.
        if ("1".equals(pojo.approve_status)) {
            holder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_prepare));
            holder.go.setText(Html.fromHtml("查&nbsp;&nbsp;&nbsp;看"));

        } else if ("3".equals(pojo.approve_status)) {
            holder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_success));
            holder.go.setText(Html.fromHtml("去装车"));

        } else if ("4".equals(pojo.approve_status)) {
            holder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_failure));
            holder.go.setText(Html.fromHtml("看原因"));
        } else {
            holder.stateimage.setImageDrawable(null);
            holder.go.setText("");
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }

    class GroupViewHolder {
        TextView cangkuname;
    }

    class ChildViewHolder {
        ImageView stateimage;
        TextView time, yikudanno, go;

    }
}
