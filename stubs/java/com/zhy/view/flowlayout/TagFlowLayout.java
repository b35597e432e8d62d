// Stand-in for the zhy FlowLayout library's TagFlowLayout: a FlowLayout whose children are made by
// a TagAdapter. Each tag sits in a checkable frame. A click on a tag toggles its selection (with a
// maximum of one, a new tag takes over the selection; with a higher maximum, a full selection
// takes no more), reports the selection to the OnSelectListener when it changed, and then calls
// the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selectedPositions = new HashSet<Integer>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                selectedPositions.clear();
                rebuildTags();
            }
        });
        selectedPositions.clear();
        rebuildTags();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /** A negative count means no limit. */
    public void setMaxSelectCount(int count) {
        // Only stores the count; zhy's TagFlowLayout also clears the current selection when it
        // holds more tags than the new count.
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void rebuildTags() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final TagView frame = new TagView(getContext());
            ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
            if (tagParams instanceof MarginLayoutParams) {
                frame.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) tagParams));
            } else if (tagParams != null) {
                frame.setLayoutParams(new MarginLayoutParams(tagParams));
            } else {
                frame.setLayoutParams(generateDefaultLayoutParams());
            }
            tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tag.setDuplicateParentStateEnabled(true);
            frame.addView(tag);
            addView(frame);
            if (preChecked.contains(i)) {
                frame.setChecked(true);
                selectedPositions.add(i);
            }
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(frame, position);
                }
            });
        }
    }

    private void onTagClicked(TagView frame, int position) {
        boolean changed = false;
        // Only the frames' checked state changes; zhy's TagFlowLayout also calls its TagAdapter's
        // onSelected or unSelected for the tag, callbacks this stub's TagAdapter does not have.
        if (frame.isChecked()) {
            frame.setChecked(false);
            selectedPositions.remove(position);
            changed = true;
        } else if (maxSelectCount == 1 && selectedPositions.size() == 1) {
            int previous = selectedPositions.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selectedPositions.clear();
            frame.setChecked(true);
            selectedPositions.add(position);
            changed = true;
        } else if (maxSelectCount < 0 || selectedPositions.size() < maxSelectCount) {
            frame.setChecked(true);
            selectedPositions.add(position);
            changed = true;
        }
        if (changed && onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<Integer>(selectedPositions));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(frame, position, this);
        }
    }
}
