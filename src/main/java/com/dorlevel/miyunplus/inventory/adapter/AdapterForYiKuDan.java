/*
 * Shows orders grouped by warehouse in an expandable list. Each group is a WantGoods_List_Info
 * whose wh_name labels the header and whose list supplies the child rows. Each child shows the
 * order number, the full order date, a status icon, and an action label chosen by approve_status.
 * Group and child views are reused through the convertView tag, which holds a holder of looked-up
 * views.
 */
package com.dorlevel.miyunplus.inventory.adapter;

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

/**
 * 按仓库分组显示单据的ExpandableListView的适配器
 */
public class AdapterForYiKuDan extends BaseExpandableListAdapter {

    private ArrayList<WantGoods_List_Info> data;
    private LayoutInflater lf;
    private Context cont;

    public AdapterForYiKuDan(Context cont, ArrayList<WantGoods_List_Info> data) {
        this.cont = cont;
        this.data = data;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of that group's order list, and getChild indexes the
        // same list.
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

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are all 0 and hasStableIds returns false, so the list does not rely
        // on ids to track rows.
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
        GroupViewHolder groupViewHolder;
        // A view is inflated and its holder stored in the tag only when there is no view to
        // recycle; otherwise the stored holder is reused and only its contents are rebound.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = lf.inflate(R.layout.item_yikudanelv_group, parent, false);
            groupViewHolder.cangkuname = (TextView) convertView.findViewById(R.id.cangkuname);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.cangkuname.setText(data.get(groupPosition).wh_name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = lf.inflate(R.layout.item_yikudanelv_child, parent, false);
            childViewHolder.stateimage = (ImageView) convertView.findViewById(R.id.stateimage);
            childViewHolder.time = (TextView) convertView.findViewById(R.id.time);
            childViewHolder.yikudanno = (TextView) convertView.findViewById(R.id.yikudanno);
            childViewHolder.go = (TextView) convertView.findViewById(R.id.go);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        WantGoods_List_Order_Info bean = data.get(groupPosition).list.get(childPosition);
        childViewHolder.yikudanno.setText(bean.orderno);
        // The date is shown unchanged, with no trimming to 10 characters.
        childViewHolder.time.setText(bean.order_date);
        // Only statuses 1, 3 and 4 set the icon and the action text; any other status clears
        // them, so a recycled view does not keep its previous values.
        if ("1".equals(bean.approve_status)) {
            childViewHolder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_prepare));
            // The &nbsp; entities become spaces, which spreads the two-character label to match
            // the three-character ones.
            childViewHolder.go.setText(Html.fromHtml("查&nbsp;&nbsp;&nbsp;看"));
        } else if ("3".equals(bean.approve_status)) {
            childViewHolder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_success));
            childViewHolder.go.setText(Html.fromHtml("去装车"));
        } else if ("4".equals(bean.approve_status)) {
            childViewHolder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_failure));
            childViewHolder.go.setText(Html.fromHtml("看原因"));
        } else {
            childViewHolder.stateimage.setImageDrawable(null);
            childViewHolder.go.setText("");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected, so child clicks reach the list's listener.
        return true;
    }

    class GroupViewHolder {
        TextView cangkuname;
    }

    class ChildViewHolder {
        TextView yikudanno, time;
        ImageView stateimage;
        TextView go;
    }

}
