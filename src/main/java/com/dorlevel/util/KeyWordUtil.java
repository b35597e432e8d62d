package com.dorlevel.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the parts of a list text that match what the user searched for.
 */
public class KeyWordUtil {

    /**
     * Colours every occurrence of keyword in text.
     */
    public static SpannableString findSearch(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        colorKeyword(s, color, text, keyword);
        return s;
    }

    /**
     * Colours every occurrence of each keyword in text; empty keywords are skipped.
     */
    public static SpannableString findSearch(int color, String text, String[] keyword) {
        SpannableString s = new SpannableString(text);
        for (String key : keyword) {
            colorKeyword(s, color, text, key);
        }
        return s;
    }

    /**
     * Colours every match of keyword in text, ignoring case; keyword is matched literally.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        while (m.find()) {
            if (m.end() > m.start()) {
                s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    private static void colorKeyword(SpannableString s, int color, String text, String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
    }
}
