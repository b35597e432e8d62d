/*
 * Gives each instance, whichever constructor creates it, one extra input filter that removes the
 * characters matched by EMOJI from every insertion. The filter is appended after the super
 * constructor has run, so it sits behind the filters already present.
 */
package com.dorlevel.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * An EditText that drops emoji from what is typed or pasted, so remarks reach the server as plain
 * text. Filters set from the layout (e.g. maxLength) are kept.
 */
public class EditTextNoEmoji extends EditText {

    private static final Pattern EMOJI = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");

    public EditTextNoEmoji(Context context) {
        super(context);
        addEmojiFilter();
    }

    public EditTextNoEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public EditTextNoEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence part = source.subSequence(start, end);
                if (EMOJI.matcher(part).find()) {
                    return EMOJI.matcher(part).replaceAll("");
                }
                return null;
            }
        };
        // setFilters replaces the whole list, so a later setFilters call on this view would drop
        // the emoji filter.
        setFilters(filters);
    }
}
