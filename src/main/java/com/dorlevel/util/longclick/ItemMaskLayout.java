/*
 * LinearLayout that inflates R.layout.layout_item_mask into itself. The one- and two-argument
 * constructors chain to the three-argument one, so every creation path, including inflation from
 * XML, inflates the same children.
 */
package com.dorlevel.util.longclick;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorlevel.miyunplus.R;

public class ItemMaskLayout extends LinearLayout {

    public ItemMaskLayout(Context context) {
        this(context, null);
    }

    public ItemMaskLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_item_mask, this, true);
    }

}
