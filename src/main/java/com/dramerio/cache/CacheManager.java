/*
 * Stores and reads single values in one private SharedPreferences file named by FILE_NAME, through
 * static methods that each open the file by name, and in the setters commit one key. Most methods
 * use the static context that only the constructor sets, so a CacheManager must be created before
 * any of them runs; setRateValue and getRateValue take their own Context instead. Every key lives
 * in the same file, so the typed helpers and the named ones for invoices, money, mobile,
 * invitation code and device name share one key space.
 */
package com.dramerio.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 缓存管理器
 */
public class CacheManager {

    /**
     * Held statically and replaced by each new CacheManager; while it is null, every method that
     * reads it throws NullPointerException.
     */
    private static Context context;

    /**
     * FILE_NAME fixes the file every method opens; DEVICE_NAME_KEY and RATE_VALUE_KEY are key
     * names a caller can hand to the device-name and rate helpers.
     */
    public static final String FILE_NAME = "dramerio";
    public static final String DEVICE_NAME_KEY = "deviceName";
    public static final String RATE_VALUE_KEY = "ratevalue";
    public static String LOGIN_INFO = "login_info";
    public CacheManager(Context ctx) {
        context = ctx;
    }

    /**
     * Reading a key stored with another type, such as getIntValue on a key written by
     * setStringValue, throws ClassCastException; the default comes back only when the key is
     * absent.
     */
    public static boolean getBooleanValue(String key, boolean def_val) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);

        return sp.getBoolean(key, def_val);
    }

    public static int getIntValue(String key, int def_val) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);

        return sp.getInt(key, def_val);
    }


    public static String getStringValue(String key, String def_val) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);

        return sp.getString(key, def_val);
    }

    /**
     * The set returned for a stored key comes from the preferences cache, so callers must copy it
     * before changing it.
     */
    public static Set<String> getSetStringValues(String key, Set<String> def_val){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return sp.getStringSet(key, def_val);
    }


    /**
     * commit() writes synchronously on the calling thread and its success flag is dropped, so a
     * failed write goes unnoticed here.
     */
    public static void setBooleanValue(String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static void setIntValue(String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static void setStringValue(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }
    public static void setSetStringValues(String key, Set<String> value){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putStringSet(key, value).commit();
    }

    /**
     * Works like setStringValue: the caller picks the key, so using one key for title, address and
     * code would make them overwrite each other.
     */
    public static void setInvoiceTitle(String key,String value){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(key,value).commit();
    }
    public static String getStringInvoiceTitle(String key,String def_val){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return  sp.getString(key,def_val);
    }
    public static void setInvoiceAdress(String key,String value){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(key,value).commit();
    }
    public static String getStringInvoiceAddress(String key,String def_val){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return  sp.getString(key,def_val);
    }
    public static void setInvoiceCode(String key,String value){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(key,value).commit();
    }
    public static String getStringInvoiceCode(String key,String def_val){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return  sp.getString(key,def_val);
    }
    public static void setLastSelectMoney(String key,String value){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(key,value).commit();
    }
    public static String getLastSelectMoney(String key,String def_val){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return  sp.getString(key,def_val);
    }
    public static void saveRegisterMobile(String key,String value){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(key,value).commit();
    }
    /**
     * Yields "" when the key was never saved, as getInvitationCode and getDeviceName also do.
     */
    public static String getRegisterMobile(String key){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return  sp.getString(key, "");
    }
    public static void saveInvitationCode(String key,String value){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(key,value).commit();
    }
    public static String getInvitationCode(String key){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return  sp.getString(key,"");
    }


    public static void saveDeviceName(String key,String value){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(key,value).commit();
    }

    public static String getDeviceName(String key){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return  sp.getString(key,"");
    }

    /**
     * The parameter shadows the static field, so this works even before any CacheManager exists.
     */
    public static void setRateValue(String key,int value,Context context){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    /**
     * Yields 0 when no rate has been saved.
     */
    public static int getRateValue(String key,Context contex){
        SharedPreferences sp = contex.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return sp.getInt(key,0);
    }
}
