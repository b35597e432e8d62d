/*
 * Minimal tree node view: createNodeView shows the node's value as plain text in a new TextView,
 * using String.valueOf so a null value reads "null", and toggle ignores expand and collapse.
 */
package com.dorlevel.miyunplus.kuguan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.miyunplus.kuguan.pojo.TreeNodePojo;

public class SimpleViewHolder extends TreeNodePojo.BaseNodeViewHolder<Object> {

    public SimpleViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNodePojo node, Object value) {
        final TextView tv = new TextView(context);
        tv.setText(String.valueOf(value));
        return tv;
    }

    @Override
    public void toggle(boolean active) {

    }

}
