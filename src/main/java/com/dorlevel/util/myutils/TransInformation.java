package com.dorlevel.util.myutils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the lower-case letters of a licence plate field as capitals; the text itself keeps what
 * was typed.
 */
public class TransInformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
