package com.dorlevel.util.longclick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

/**
 * Lays a mask with one button (btn_clear) over the long-pressed item of a goods grid. Only one item
 * carries the mask at a time; tapping the mask outside the button or calling dismissMaskLayout
 * takes it away, tapping the button tells the listener and then takes it away.
 */
public class ItemLongClickMaskHelper {

    public TextView btn_clear;

    private final ItemMaskLayout mMaskLayout;
    private ItemMaskClickListener mItemMaskClickListener;

    public interface ItemMaskClickListener {
        void btnClear();
    }

    public ItemLongClickMaskHelper(Context context) {
        mMaskLayout = new ItemMaskLayout(context);
        mMaskLayout.setClickable(true);
        mMaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMaskLayout();
            }
        });
        btn_clear = (TextView) mMaskLayout.findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemMaskClickListener != null) {
                    mItemMaskClickListener.btnClear();
                }
                dismissMaskLayout();
            }
        });
    }

    public void setMaskItemListener(ItemMaskClickListener listener) {
        this.mItemMaskClickListener = listener;
    }

    /**
     * Moves the mask onto rootFrameLayout, filling it.
     */
    public void setRootFrameLayout(FrameLayout rootFrameLayout) {
        dismissMaskLayout();
        rootFrameLayout.addView(mMaskLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismissMaskLayout() {
        if (mMaskLayout.getParent() != null) {
            ((ViewGroup) mMaskLayout.getParent()).removeView(mMaskLayout);
        }
    }
}
