/*
 * Wraps fastjson: a binder instance fixes a set of serializer features used by every toJson call,
 * while the two static parse methods need no binder. Parse failures are logged through MyLog.e and
 * returned as null, so callers test for null instead of catching.
 */
package com.minerex.stellar.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

/**
 * fastjson 封装。三种输出方式：
 * Normal 输出全部属性（含 null）；NonNull 不输出 null；NonDefault 不输出 null 和默认值（0、false）。
 */
public class JsonBinder {

    private SerializerFeature[] features;

    private JsonBinder(SerializerFeature... features) {
        this.features = features;
    }

    /**
     * 输出全部属性
     */
    public static JsonBinder buildNormalBinder() {
        return new JsonBinder(SerializerFeature.WriteMapNullValue);
    }

    /**
     * 只输出非 null 属性
     */
    public static JsonBinder buildNonNullBinder() {
        // With no features, fastjson's default output drops null properties.
        return new JsonBinder();
    }

    /**
     * 只输出非 null 且不是默认值的属性
     */
    public static JsonBinder buildNonDefaultBinder() {
        return new JsonBinder(SerializerFeature.NotWriteDefaultValue);
    }

    /**
     * 对象转 JSON，null 得到 "null"
     */
    public String toJson(Object object) {
        return JSON.toJSONString(object, features);
    }

    /**
     * JSON 转对象，null、空串或格式不对时返回 null
     */
    public static <T> T parseJsonToObj(String json, Class<T> clazz) {
        // trim() makes a whitespace-only string such as "  " count as empty.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            // The exception message may be null; MyLog.e prints it as "null".
            MyLog.e("JsonBinder", e.getMessage());
            return null;
        }
    }

    /**
     * JSON 数组转列表，null、空串或格式不对时返回 null
     */
    public static <T> List<T> parseJsonToList(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            // The whole array is bound against one element class; an element that fails to bind
            // makes the whole call return null.
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            MyLog.e("JsonBinder", e.getMessage());
            return null;
        }
    }
}
