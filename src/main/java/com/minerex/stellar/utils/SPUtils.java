/*
 * Keeps one SharedPreferences in a static field that every getInstance call rebinds to the named
 * file, so put writes to the file chosen by the most recent getInstance anywhere in the app, and
 * put before any getInstance has no file to write to. The instance itself carries no state, and
 * the digest helper is independent of the stored file.
 */
package com.minerex.stellar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SharedPreferences 工具：先 getInstance 选定文件，再 put。
 */
public class SPUtils {

    private static SharedPreferences sp;
    private static SPUtils instance;

    private SPUtils() {
    }

    /**
     * 选定要写的文件
     */
    public static SPUtils getInstance(Context context, String fileName) {
        // The application context keeps a short-lived Activity from being held by the static
        // field.
        sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * 按值的类型保存，其他类型存为字符串
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its text, e.g. a Double 1.5 becomes "1.5"; a null value
            // is passed as a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 口令只存它的 SHA-256 摘要（十六进制），不存明文
     */
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")))) {
                // Each byte becomes two lowercase hex digits, negative bytes included (-1 gives
                // "ff"), so the result is always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
