/*
 * Edits a list of numeric entries for one parent row, each shown in an EditText with add, delete
 * and clear icons. Typed numbers are multiplied by markingRatio, or by 2 when it is empty, and the
 * result is written back into the shared NumList entries as their unit name. Typing, clearing and
 * deleting each end with parentAdapter.getTotal(poss), so the parent adapter can recompute its
 * total for the row at index poss. The soft keyboard is suppressed for these fields on every bind.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ChengZhongItemDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ChengZhongDetailsListPojo;

import java.lang.reflect.Method;
import java.util.List;

public class AdapterForShouChiScanListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ChengZhongItemDetailsActivity context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the adds and removals made here change the caller's list
     * as well.
     */
    private List<ChengZhongDetailsListPojo.NumList> mData;
    /**
     * Receives getTotal(poss) after every change to an entry.
     */
    private AdapterForChengZhongDetailsList parentAdapter;
    /**
     * Set when a deletion leaves a single row, and cleared by an add or by a deletion that leaves
     * more rows; while it is set the text watcher stores nothing.
     */
    private boolean isFirst;
    /**
     * Multiplier applied to every typed value; a null or empty ratio means a factor of 2.
     */
    private String markingRatio;
    /**
     * Index of the parent row, passed unchanged to parentAdapter.getTotal.
     */
    private int poss;
    public int selectPos = 0;
    /**
     * True after the most recent click was a delete, false after it was an add.
     */
    public boolean isDelFlag;
    private boolean isOnBind;

    public AdapterForShouChiScanListItem(ChengZhongItemDetailsActivity context, List<ChengZhongDetailsListPojo.NumList> mData, AdapterForChengZhongDetailsList parentAdapter, String markingRatio, int poss) {
        this.mData = mData;
        this.context = context;
        this.parentAdapter = parentAdapter;
        this.markingRatio = markingRatio;
        this.poss = poss;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_shouchiscan, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CutomHolder ch = (CutomHolder) holder;
        // The watcher added in an earlier bind is detached first, so the setText below cannot
        // fire it. While isOnBind is true the watcher skips updating the row's icons.
        if (ch.watcher != null) {
            ch.tvNum.removeTextChangedListener(ch.watcher);
        }
        isOnBind = true;
        // The first row, and a list of one, never offers delete: with three rows only rows 1 and 2
        // show the icon.
        if (mData.size() == 1 || position == 0) {
            ch.ivDel.setVisibility(View.INVISIBLE);
        } else {
            ch.ivDel.setVisibility(View.VISIBLE);
        }
        // Only the last row shows the add icon, so new entries are always appended at the end.
        if (mData.size() - 1 == position) {
            ch.ivAdd.setVisibility(View.VISIBLE);
            ch.tvNum.requestFocus();
        } else {
            ch.ivAdd.setVisibility(View.INVISIBLE);
        }

        // A null or empty unit name is normalised to "" in the model, and the clear icon is
        // hidden.
        if (!TextUtils.isEmpty(mData.get(position).getUnitName())) {
            ch.tvNum.setText("" + mData.get(position).getUnitName());
            ch.tvNum.setSelection(mData.get(position).getUnitName().length() - 1);
            ch.ivClear.setVisibility(View.VISIBLE);
        } else {
            ch.tvNum.setText("");
            mData.get(position).setUnitName("");
            ch.ivClear.setVisibility(View.GONE);
        }
        closekeyboard(ch.tvNum);
        // The tag records the bind position so the watcher can compare it with the holder's
        // current adapter position.
        ch.tvNum.setTag(position);
        ch.tvNum.clearFocus();
        // Clearing resets both the field and the model entry, then refreshes the parent's total.
        ch.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ch.tvNum.setText("");
                mData.get(position).setUnitName("");
                ch.ivClear.setVisibility(View.GONE);
                parentAdapter.getTotal(poss);
            }
        });
        ch.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position used here was captured at bind time, so every row after it must be
                // rebound to refresh its captured position and tag.
                isDelFlag = true;
                mData.remove(position);
                // With one row left, the whole list is rebound so that row loses delete and shows
                // add. Otherwise only the removal and the shifted rows are announced: deleting
                // position 1 of 4 leaves 3 rows and rebinds positions 1 and 2, and deleting the
                // last row skips the range call.
                if (mData.size() == 1) {
                    isFirst = true;
                    notifyDataSetChanged();
                } else {
                    isFirst = false;
                    notifyItemRemoved(position);
                    if (position != mData.size()) {
                        notifyItemRangeChanged(position, mData.size() - position);
                    }
                }
                parentAdapter.getTotal(poss);
            }
        });
        ch.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDelFlag = false;
                // A blank entry is appended and the whole list is rebound, which moves the add
                // icon to the new row and gives the old last row a delete icon.
                ChengZhongDetailsListPojo.NumList numList = new ChengZhongDetailsListPojo.NumList();
                numList.setUnitName("");
                mData.add(numList);
                notifyDataSetChanged();
                isFirst = false;
            }
        });
        ch.tvNum.addTextChangedListener(ch.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Integer tag = (Integer) ch.tvNum.getTag();
                // The tag must still match the adapter position, so a recycled holder cannot write
                // into another row. Text that does not parse as a number is not stored.
                if (!TextUtils.isEmpty(s.toString()) && tag == holder.getAdapterPosition() && ch.tvNum.hasFocus() && !isFirst) {
                    try {
                        // For example, typing 3 with markingRatio "0.5" stores "1.5", and with no
                        // ratio it stores "6.0".
                        if (!TextUtils.isEmpty(markingRatio)) {
                            mData.get(tag).setUnitName(String.valueOf(Double.parseDouble(s.toString()) * Double.parseDouble(markingRatio)));
                        } else {
                            mData.get(tag).setUnitName(String.valueOf(Double.parseDouble(s.toString()) * 2));
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (!isOnBind) {
                        ch.ivClear.setVisibility(View.VISIBLE);
                    }
                    parentAdapter.getTotal(poss);
                }
            }
        });
        isOnBind = false;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class CutomHolder extends RecyclerView.ViewHolder {

        private LinearLayout rlMain;
        private EditText tvNum;
        private ImageView ivAdd;
        private ImageView ivDel;
        private ImageView ivClear;
        private TextWatcher watcher;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
            tvNum = itemView.findViewById(R.id.tvNum);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivDel = itemView.findViewById(R.id.iv_del);
            ivClear = itemView.findViewById(R.id.ivClear);
        }
    }

    /**
     * On API 10 and below the field gets TYPE_NULL, so no keyboard input type is offered. Newer
     * platforms keep the input type and suppress the keyboard instead.
     */
    public void closekeyboard(final EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // Keep the soft keyboard hidden when the field gains focus
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // getMethod looks up the public setShowSoftInputOnFocus(boolean). If that method
                // is absent or the call fails, the exception is printed and only the window-wide
                // mode applies.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
