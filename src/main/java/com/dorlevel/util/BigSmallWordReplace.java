package com.dorlevel.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Turns the letters typed into et into capitals (shelf and channel codes).
 */
public class BigSmallWordReplace implements TextWatcher {
    private EditText et;

    public BigSmallWordReplace(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String upperStr = s.toString().toUpperCase();
        if (upperStr.equals(s.toString())) {
            return;
        }
        // The listener is removed while rewriting, so setText does not re-enter this watcher.
        et.removeTextChangedListener(this);
        et.setText(upperStr);
        et.setSelection(upperStr.length());
        et.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
