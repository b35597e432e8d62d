// Stand-in for the zhy FlowLayout library's FlowLayout: a ViewGroup that places its children left
// to right and wraps to a new row when a child does not fit (children use MarginLayoutParams).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/** The lankton stand-in's row wrapping, rows left-aligned (its relayoutToAlign is never called here). */
public class FlowLayout extends cn.lankton.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
