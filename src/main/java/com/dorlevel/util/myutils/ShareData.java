/*
 * Wraps one private SharedPreferences file, micloud, behind static typed getters and setters. init
 * must run first; until then getters return defaults (0, false, an empty string) and setters do
 * nothing.
 */
package com.dorlevel.util.myutils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {

	private static final String SP_NAME = "micloud";
	private static SharedPreferences sp;
	private static Context context;
	
	public static void init(Context ctx){
		// Only the first init stores a context; later calls are ignored.
		if(sp==null){
			context=ctx;
			sp=context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
	}
	
	public static int getShareIntData(String key) {
		if (sp==null)
			return 0;
		else
			return sp.getInt(key, 0);
	}

	public static void setShareIntData(String key, int value) {
		if (sp==null)
            ;
		else
			sp.edit().putInt(key, value).commit();
	}

	public static String getShareStringData(String key) {
		if (sp==null)
            return key.equals(Const.PERMIS)?"[]":"";
		else
			return sp.getString(key, key.equals(Const.PERMIS)?"[]":"");
	}

	public static void setShareStringData(String key, String value) {
		if (sp==null)
			;
		else
			sp.edit().putString(key, value).commit();
	}
	
	
	public static boolean getShareBooleanData(String key) {
		if (sp==null)
			return false;
		else
			return sp.getBoolean(key, false);
	}

	public static void setShareBooleanData(String key, boolean value) {
		if (sp==null)
             ;
		else
			sp.edit().putBoolean(key, value).commit();
	}
	
	
	public static float getShareFloatData(String key) {
		if (sp==null)
			return 0.0f;
		else
			return sp.getFloat(key, 0f);
	}

	public static void setShareFloatData(String key, float value) {
		if (sp==null)
			;
		else
			sp.edit().putFloat(key, value).commit();
	}
	
	
	public static long getShareLongData(String key) {
		if (sp==null)
			return 0L;
		else
			return sp.getLong(key, 0L);
	}

	public static void setShareLongData(String key, long value) {
		if (sp==null)
			;
		else
			sp.edit().putLong(key, value).commit();
	}
	
	public static void remove(String key) {
		if (sp==null)
			;
		else
			sp.edit().remove(key).commit();
	}
	
	public static void clear() {
		// This has no null check, unlike the other methods, so calling it before init throws
		// NullPointerException.
		sp.edit().clear().commit();
	}

}
