/*
 * Builds a row of four equally wide numeric boxes with a dot between neighbours, and mirrors each
 * box's trimmed text into the public string fields. Each box has its own PartWatcher that knows
 * its index. After every edit it copies the box's text into the matching field and, once a box
 * holds three characters, focuses the next box. The fields are only filled from the boxes and
 * never written back, so assigning them changes nothing on screen.
 */
package com.dorlevel.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Four number boxes for an IPv4 address, joined by dots. Edit1..Edit4 hold the current text of
 * each box; a full box (3 digits) moves the focus on to the next one.
 */
public class IPEditText extends LinearLayout {

    public String Edit1 = "";
    public String Edit2 = "";
    public String Edit3 = "";
    public String Edit4 = "";

    private final EditText[] edits = new EditText[4];

    public IPEditText(Context context) {
        this(context, null);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A dot goes before every box but the first, giving box, dot, box, dot, box, dot, box.
        for (int i = 0; i < edits.length; i++) {
            if (i > 0) {
                TextView dot = new TextView(context);
                dot.setText(".");
                addView(dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            EditText edit = new EditText(context);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter caps each box at three characters, which is also the count that
            // makes focus jump to the next box.
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            edit.setGravity(Gravity.CENTER);
            edit.addTextChangedListener(new PartWatcher(i));
            edits[i] = edit;
            addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private class PartWatcher implements TextWatcher {
        private final int index;

        PartWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            switch (index) {
                case 0:
                    Edit1 = text;
                    break;
                case 1:
                    Edit2 = text;
                    break;
                case 2:
                    Edit3 = text;
                    break;
                default:
                    Edit4 = text;
                    break;
            }
            // Typing 192 in the first box sets Edit1 to "192" and focuses the second box; a full
            // last box keeps the focus.
            if (text.length() == 3 && index < edits.length - 1) {
                edits[index + 1].requestFocus();
            }
        }
    }
}
