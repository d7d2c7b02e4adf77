/*
 * Converts between JSON and Java values in two ways: Gson-based fromJson and toJson, which create
 * a new Gson per call, and helpers that build org.json JSONObject and JSONArray trees.
 * mapToJsonObject, collectionToJsonArray and arrayToJsonArray pass every element through
 * toJsonValue, which calls back into them for nested maps, collections and arrays. parseJsonObject
 * reads a string with JSONTokener and returns null when parsing fails.
 */
package com.selreza.like.utils;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON转化工具类 / 封装成一个Google Json转化类
 */

public class JsonUtils {

    /**
     * 根据给定的类型生成数据
     *
     * @param json  需要转成数据的JSON字符串
     * @param clazz 解析生成的Java数据类型
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * 将实体类转换成Json字符串
     *
     * @param object 需要解析的数据
     */
    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }


    /**
     * Null stays null, existing JSON values and boxed primitives or strings pass through, other
     * java.* types become their toString, and any other type, or any exception during conversion,
     * yields null.
     */
    private static Object toJsonValue(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }

        try {
            if (value instanceof Collection) {
                return collectionToJsonArray((Collection) value);
            } else if (value.getClass().isArray()) {
                return arrayToJsonArray(value);
            } else if (value instanceof Map) {
                return mapToJsonObject((Map) value);
            } else if (value instanceof Boolean ||
                    value instanceof Byte ||
                    value instanceof Character ||
                    value instanceof Double ||
                    value instanceof Float ||
                    value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Short ||
                    value instanceof String) {
                return value;
            } else if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject mapToJsonObject(Map<?, ?> map) {
        JSONObject jsonObject = new JSONObject();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            // A non-String key throws ClassCastException and a null key throws
            // NullPointerException; for a nested map reached through toJsonValue, these are caught
            // there and the whole map becomes null.
            String key = (String) entry.getKey();
            if (key == null) {
                throw new NullPointerException("key == null");
            } else {
                try {
                    // A null from toJsonValue makes JSONObject.put remove the key, so values that
                    // cannot be converted drop out instead of appearing as JSON null.
                    jsonObject.put(key, toJsonValue(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    public static JSONArray collectionToJsonArray(Collection<?> collection) {
        JSONArray jsonArray = new JSONArray();
        // A null collection yields an empty array rather than an error.
        if (collection != null) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                jsonArray.put(toJsonValue(element));
            }
        }
        return jsonArray;
    }

    public static JSONArray arrayToJsonArray(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            // Only reached on a direct call with a non-array, since toJsonValue checks isArray
            // first.
            throw new JSONException("Not a primitive data: " + array.getClass());
        }
        final int length = Array.getLength(array);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < length; ++i) {
            jsonArray.put(toJsonValue(Array.get(array, i)));
        }
        return jsonArray;
    }

    //将String转化为JSONObject
    public static JSONObject parseJsonObject(String json) {
        JSONObject jo = null;
        try {
            // The cast throws if the text holds a JSON array or a bare value; that, like a syntax
            // error, is caught and leaves jo null.
            jo = (JSONObject) new JSONTokener(json).nextValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }
}
