package com.dorlevel.miyunplus.kuguan.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorlevel.miyunplus.kuguan.pojo.TreeNodePojo;

/**
 * Shows a TreeNodePojo tree as nested views. The root itself has no row: its children are listed
 * in a vertical container, and each node's row comes from its view holder (the default holder
 * class unless the node has one), wrapped in a TreeNodeWrapperView whose node_items container
 * holds the rows of the node's children. Tapping a row expands or collapses it; addNode and
 * removeNode change the model and, when the parent is expanded, its views.
 */
public class AndroidTreeView {
    private Context mContext;
    private TreeNodePojo mRoot;
    private int containerStyle = 0;
    private Class<? extends TreeNodePojo.BaseNodeViewHolder> defaultViewHolderClass;

    public AndroidTreeView(Context context, TreeNodePojo root) {
        mContext = context;
        mRoot = root;
    }

    public void setDefaultContainerStyle(int style) {
        containerStyle = style;
    }

    public void setDefaultViewHolder(Class<? extends TreeNodePojo.BaseNodeViewHolder> viewHolder) {
        defaultViewHolderClass = viewHolder;
    }

    /**
     * Builds the tree's view: a scrolling vertical list of the root's children, expanded as the
     * model says.
     */
    public View getView() {
        ScrollView scrollView = new ScrollView(mContext);

        final LinearLayout viewTreeItems = new LinearLayout(mContext);
        viewTreeItems.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(viewTreeItems, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The root's holder has no row of its own; its children go straight into the list.
        mRoot.setViewHolder(new TreeNodePojo.BaseNodeViewHolder(mContext) {
            @Override
            public View createNodeView(TreeNodePojo node, Object value) {
                return null;
            }

            @Override
            public ViewGroup getNodeItemsView() {
                return viewTreeItems;
            }
        });

        expandNode(mRoot, false);
        return scrollView;
    }

    public void collapseAll() {
        for (TreeNodePojo n : mRoot.getChildren()) {
            collapseNode(n, true);
        }
    }

    /**
     * Adds nodeToAdd under parent; its row shows at once if parent is expanded.
     */
    public void addNode(TreeNodePojo parent, final TreeNodePojo nodeToAdd) {
        parent.addChild(nodeToAdd);
        if (parent.isExpanded()) {
            final TreeNodePojo.BaseNodeViewHolder parentViewHolder = getViewHolderForNode(parent);
            addNode(parentViewHolder.getNodeItemsView(), nodeToAdd);
        }
    }

    /**
     * Takes node out of its parent; its row goes too if the parent is expanded (the parent's
     * container holds one row per child, in the children's order).
     */
    public void removeNode(TreeNodePojo node) {
        if (node.getParent() != null) {
            TreeNodePojo parent = node.getParent();
            int index = parent.deleteChild(node);
            if (parent.isExpanded() && index >= 0) {
                final TreeNodePojo.BaseNodeViewHolder parentViewHolder = getViewHolderForNode(parent);
                parentViewHolder.getNodeItemsView().removeViewAt(index);
            }
        }
    }

    private void toggleNode(TreeNodePojo node) {
        if (node.isExpanded()) {
            collapseNode(node, false);
        } else {
            expandNode(node, false);
        }
    }

    private void expandNode(TreeNodePojo node, boolean includeSubnodes) {
        node.setExpanded(true);
        final TreeNodePojo.BaseNodeViewHolder parentViewHolder = getViewHolderForNode(node);
        ViewGroup container = parentViewHolder.getNodeItemsView();
        container.removeAllViews();

        parentViewHolder.toggle(true);

        for (final TreeNodePojo n : node.getChildren()) {
            addNode(container, n);

            if (n.isExpanded() || includeSubnodes) {
                expandNode(n, includeSubnodes);
            }
        }
        container.setVisibility(View.VISIBLE);
    }

    private void collapseNode(TreeNodePojo node, boolean includeSubnodes) {
        node.setExpanded(false);
        // A node whose row was never built has nothing to hide.
        TreeNodePojo.BaseNodeViewHolder nodeViewHolder = node.getViewHolder();
        if (nodeViewHolder != null && nodeViewHolder.isInitialized()) {
            nodeViewHolder.getNodeItemsView().setVisibility(View.GONE);
            nodeViewHolder.toggle(false);
        }

        if (includeSubnodes) {
            for (TreeNodePojo n : node.getChildren()) {
                collapseNode(n, true);
            }
        }
    }

    private void addNode(ViewGroup container, final TreeNodePojo n) {
        final TreeNodePojo.BaseNodeViewHolder viewHolder = getViewHolderForNode(n);
        final View nodeView = viewHolder.getView();
        container.addView(nodeView);

        nodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (n.getClickListener() != null) {
                    n.getClickListener().onClick(n, n.getValue());
                }
                toggleNode(n);
            }
        });

        nodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (n.getLongClickListener() != null) {
                    return n.getLongClickListener().onLongClick(n, n.getValue());
                }
                return false;
            }
        });
    }

    /**
     * The node's holder, made from the default holder class on first use, with this tree and the
     * default container style set on it.
     */
    private TreeNodePojo.BaseNodeViewHolder getViewHolderForNode(TreeNodePojo node) {
        TreeNodePojo.BaseNodeViewHolder viewHolder = node.getViewHolder();
        if (viewHolder == null) {
            try {
                viewHolder = defaultViewHolderClass.getConstructor(Context.class).newInstance(mContext);
                node.setViewHolder(viewHolder);
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate class " + defaultViewHolderClass, e);
            }
        }
        if (viewHolder.getContainerStyle() <= 0) {
            viewHolder.setContainerStyle(containerStyle);
        }
        if (viewHolder.getTreeView() == null) {
            viewHolder.setTreeViev(this);
        }
        return viewHolder;
    }
}
