package com.dorlevel.util.myutils;

import android.content.Context;
import android.widget.Toast;

import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers shared by the screens and adapters.
 */
public class CommonUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showTLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Turns the stored text of an int array back into the array. The text is what
     * Arrays.toString gives without its brackets, e.g. "1, 0, 2" gives {1, 0, 2}; empty text gives
     * an empty array.
     */
    public static int[] StringToInt(String str) {
        if (isBlank(str)) {
            return new int[0];
        }
        String[] parts = str.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    /**
     * Reads the whole stream as text and closes it.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        return HttpUrlConnectionutil.convertStreamToStringUTF8(is);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void phone(Context context, String number) {
        Constant.makeCall(context, number);
    }
}
