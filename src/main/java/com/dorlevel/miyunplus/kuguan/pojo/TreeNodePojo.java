package com.dorlevel.miyunplus.kuguan.pojo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.util.AndroidTreeView;
import com.dorlevel.miyunplus.kuguan.util.TreeNodeWrapperView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * tree model pojo
 */
public class TreeNodePojo {

    /**
     * Joins the ids of the nodes in the string built by getPath.
     */
    public static final String NODES_ID_SEPARATOR = ":";
    /**
     * Each node keeps its own counter for the children it adds, so an mId is unique only among
     * siblings under one parent, not across the tree.
     */
    private int mLastId;

    private TreeNodePojo mParent;
    private List<TreeNodePojo> children;
    private Object mValue;
    private boolean mSelectable = true;
    private boolean mSelected;
    private boolean mExpanded;

    private TreeNodeClickListener mClickListener;
    private TreeNodeLongClickListener mLongClickListener;
    private BaseNodeViewHolder mViewHolder;

    private int mId;
    /**以下是增加属性*/
    private  String parent_id;
    private   String name;
    private  String   id;
    private  String  code;
    private   String parent_ids;

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParent_ids() {
        return parent_ids;
    }

    public void setParent_ids(String parent_ids) {
        this.parent_ids = parent_ids;
    }
    public static TreeNodePojo root() {
        // The root carries no value and is not selectable, so isSelected always returns false for
        // it.
        TreeNodePojo root = new TreeNodePojo(null);
        root.setSelectable(false);
        return root;
    }

    public TreeNodePojo(Object value) {
        children = new ArrayList<>();
        mValue = value;
    }

    /**
     * Pre-increment, so the first child added gets mId 1, the second 2, and so on.
     */
    private int generateId() {
        return ++mLastId;
    }

    /**
     * Sets the child's parent and sibling id before the child is listed; returns this parent so
     * calls can be chained.
     */
    public TreeNodePojo addChild(TreeNodePojo childNode) {
        childNode.mParent = this;
        childNode.mId = generateId();
        children.add(childNode);
        return this;
    }

    /**
     * Adds a list of children for the current node
     *
     * @param nodes the children
     * @return this
     */
    public TreeNodePojo addChildren(TreeNodePojo... nodes) {
        for (TreeNodePojo n : nodes) {
            addChild(n);
        }
        return this;
    }

    /**
     * Adds a list of children for the current node
     *
     * @param nodes the children
     * @return this
     */
    public TreeNodePojo addChildren(Collection<TreeNodePojo> nodes) {
        for (TreeNodePojo n : nodes) {
            addChild(n);
        }
        return this;
    }

    /**
     * Looks up a child in the child list
     *
     * @param child the child node
     * @return 子节点的index 如果不存在就返回 -1
     */
    public int setChild(TreeNodePojo child) {
        for (int i = 0; i < children.size(); i++) {
            if (child.mId == children.get(i).mId) {
                TreeNodePojo oldChild = children.get(i);
                return i;
            }
        }

        return -1;
    }

    /**
     * delete a child in the child list
     *
     * @param child the child node
     * @return 子节点的index 如果不存在就返回 -1
     */
    public int deleteChild(TreeNodePojo child) {
        for (int i = 0; i < children.size(); i++) {
            if (child.mId == children.get(i).mId) {
                TreeNodePojo oldChild = children.remove(i);
                return i;
            }
        }

        return -1;
    }

    /**
     * 返回子节点
     *
     * @return the children
     */
    public List<TreeNodePojo> getChildren() {
        // Read-only view; change the children through addChild and deleteChild.
        return Collections.unmodifiableList(children);
    }

    /**
     * 返回直接子节点的数量
     *
     * @return the number of children
     */
    public int size() {
        return children.size();
    }

    /**
     * 获取父节点
     *
     * @return the parent node
     */
    public TreeNodePojo getParent() {
        return mParent;
    }

    /**
     * 返回当前节点是否为叶子节点
     *
     * @return true if it is a leaf node
     */
    public boolean isLeaf() {
        return size() == 0;
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public TreeNodePojo setExpanded(boolean expanded) {
        mExpanded = expanded;
        return this;
    }

    /**
     * Selectable is false -> it can't be selected
     *
     * @param selected true if node is selected
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * A node marked selected reads as unselected while it is not selectable.
     */
    public boolean isSelected() {
        return mSelectable && mSelected;
    }

    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    /**
     * 获取完整路径的id
     *
     * @return 路径id
     */
    public String getPath() {
        // Walks up from this node and stops before the root, so the path lists the string ids from
        // leaf to top. For example, "c" under "b" under "a" under the root gives "c:b:a". The root
        // itself gives "".
        StringBuilder path = new StringBuilder();
        TreeNodePojo node = this;
        while (node.mParent != null) {
            path.append(node.getId());
            node = node.mParent;
            if (node.mParent != null) {
                path.append(NODES_ID_SEPARATOR);
            }
        }

        return path.toString();
    }

    /**
     * 返回本节点的等级
     * 根节点的子节点 = 1
     *
     * @return the level
     */
    public int getLevel() {
        TreeNodePojo currentNode = this;
        // The root is level 0 and its direct children are level 1.
        int level = 0;
        while (currentNode.mParent != null) {
            currentNode = currentNode.mParent;
            level++;
        }
        return level;
    }

    /**
     * 判断是否为父节点的最后一个子节点
     *
     * @return true if last child
     */
    public boolean isLastChild() {
        boolean isLastChild = false;

        if (!isRoot()) {
            int siblingsCount = mParent.children.size();
            if (siblingsCount > 0) {
                // Compared by sibling mId, which is unique within one parent.
                isLastChild = mParent.children.get(siblingsCount - 1).mId == mId;
            }
        }

        return isLastChild;
    }

    /**
     * Sets the view for the current node
     *
     * @param holder view holder based on BaseNodeViewHolder class
     * @return this
     */
    public TreeNodePojo setViewHolder(BaseNodeViewHolder holder) {
        mViewHolder = holder;
        if (mViewHolder != null) {
            // Links back so that getNodeView can read this node's name.
            mViewHolder.mNode = this;

        }

        return this;
    }

    /**
     * Sets the click event listener for the current node
     *
     * @param listener callback
     * @return this
     */
    public TreeNodePojo setClickListener(TreeNodeClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * @return the current listener
     */
    public TreeNodeClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Sets the long-click event listener for the current node
     *
     * @param listener callback
     * @return this
     */
    public TreeNodePojo setLongClickListener(TreeNodeLongClickListener listener) {
        mLongClickListener = listener;
        return this;
    }

    /**
     * @return the current listener
     */
    public TreeNodeLongClickListener getLongClickListener() {
        return mLongClickListener;
    }

    /**
     * @return The assigned view holder
     */
    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }


    /**
     * 判断当前节点是不是第一个子节点（在父节点中）
     *
     * @return true if first child in the parent node
     */
    public boolean isFirstChild() {
        boolean isLastChild = false;

        if (!isRoot()) {
            // Compares the first sibling's mId with this node's mId.
            isLastChild = mParent.children.get(0).mId == mId;
        }

        return isLastChild;
    }

    /**
     * @return true if it is a first level node
     */
    public boolean isRoot() {
        // Any node without a parent counts as a root, including one not yet added to a tree.
        return mParent == null;
    }

    /**
     * @return 顶部节点
     */
    public TreeNodePojo getRoot() {
        TreeNodePojo root = this;

        while (root.mParent != null) {
            root = root.mParent;
        }

        return root;
    }

    /**
     * Listener for node click events
     */
    public interface TreeNodeClickListener {
        void onClick(TreeNodePojo node, Object value);
    }

    public interface TreeNodeLongClickListener {
        boolean onLongClick(TreeNodePojo node, Object value);
    }

    /**
     * 树形结构  节点中的view基类
     *
     * @param <E>
     */
    public abstract static class BaseNodeViewHolder<E> {
        private View mView;
        protected AndroidTreeView tView;
        protected TreeNodePojo mNode;
        protected Context context;
        protected int containerStyle;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }



        /**
         * On the first call, wraps the node view in a TreeNodeWrapperView using the current
         * containerStyle. Set the style before the first getView, because later changes do not
         * reach the cached view.
         */
        public View getView() {
            if (mView != null) {
                return mView;
            }

            View nodeView = getNodeView();

            final TreeNodeWrapperView nodeWrapperView = new TreeNodeWrapperView(nodeView.getContext(),
                    getContainerStyle());
            nodeWrapperView.insertNodeView(nodeView);

            mView = nodeWrapperView;
            return mView;
        }

        public void setTreeViev(AndroidTreeView treeViev) {
            this.tView = treeViev;
        }

        public AndroidTreeView getTreeView() {
            return tView;
        }

        public void setContainerStyle(int containerStyle) {
            this.containerStyle = containerStyle;
        }

        public View getNodeView() {
            // Passes the node's name rather than mValue. The cast is unchecked, so E should be
            // String.
            return createNodeView(mNode, (E) mNode.getName());
        }

        public abstract View createNodeView(TreeNodePojo node, E value);

        public ViewGroup getNodeItemsView() {
            // Looks up node_items inside the wrapper view and builds the view first if needed.
            return (ViewGroup) getView().findViewById(R.id.node_items);
        }

        public void toggle(boolean active) {
        }

        public boolean isInitialized() {
            return mView != null;
        }

        public void toggleSelectionMode(boolean editModeEnabled) {
        }

        public int getContainerStyle() {
            return containerStyle;
        }

    }
}
