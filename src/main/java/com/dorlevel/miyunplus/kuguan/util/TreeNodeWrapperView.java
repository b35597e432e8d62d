package com.dorlevel.miyunplus.kuguan.util;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlevel.miyunplus.R;

/**
 * The view of one tree node: the node's own view on top and, below it, the container
 * (id node_items) that holds the views of its children. The container is built with the given
 * style (for example TreeNodeStyleCustom, whose paddingLeft indents each level) and starts hidden,
 * so a node shows collapsed until the tree view expands it.
 */
public class TreeNodeWrapperView extends LinearLayout {
    private LinearLayout nodeItemsContainer;
    private final int containerStyle;

    public TreeNodeWrapperView(Context context, int containerStyle) {
        super(context);
        this.containerStyle = containerStyle;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        // The style is applied as the theme of the container's context, so its attributes
        // (the left padding) become the container's defaults.
        nodeItemsContainer = new LinearLayout(new ContextThemeWrapper(getContext(), containerStyle));
        nodeItemsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nodeItemsContainer.setId(R.id.node_items);
        nodeItemsContainer.setOrientation(LinearLayout.VERTICAL);
        nodeItemsContainer.setVisibility(View.GONE);

        addView(nodeItemsContainer);
    }

    /**
     * Puts the node's own view above the children container.
     */
    public void insertNodeView(View nodeView) {
        addView(nodeView, 0);
    }
}
