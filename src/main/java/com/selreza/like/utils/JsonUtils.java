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
    public static <T> T fromJson2(String json, Class<T> clazz) {
        // A new Gson is made on each call. Malformed JSON throws JsonSyntaxException, and a null
        // string returns null.
        Gson gson = new Gson();
        T object = gson.fromJson(json, clazz);
        return object;
    }

    /**
     * 将实体类转换成Json字符串
     *
     * @param object 需要解析的数据
     */
    public static String toJson2(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return json;
    }


    /**
     * Converts a value to something org.json accepts. JSON containers and boxed primitives or
     * Strings pass through unchanged.
     */
    private static Object toJsonValue(Object t) {
        if (t == null) {
            return null;
        } else if (t instanceof JSONArray || t instanceof JSONObject) {
            return t;
        }

        try {
            if (t instanceof Collection) {
                return collectionToJsonArray((Collection) t);
            } else if (t.getClass().isArray()) {
                return arrayToJsonArray(t);
            } else if (t instanceof Map) {
                return mapToJsonObject((Map) t);
            } else if (t instanceof Boolean ||
                    t instanceof Byte ||
                    t instanceof Character ||
                    t instanceof Double ||
                    t instanceof Float ||
                    t instanceof Integer ||
                    t instanceof Long ||
                    t instanceof Short ||
                    t instanceof String) {
                return t;
            } else if (t.getClass().getPackage().getName().startsWith("java.")) {
                return t.toString();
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
            // Keys are cast to String, so a non-String key throws ClassCastException and a null
            // key throws NullPointerException.
            String key = (String) entry.getKey();
            if (key == null) {
                throw new NullPointerException("key == null");
            } else {
                try {
                    // JSONObject.put with a null value removes the key, so null or unsupported
                    // values are omitted.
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
        // A null collection gives an empty array.
        if (collection != null) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Object t = iterator.next();
                jsonArray.put(toJsonValue(t));
            }
        }
        return jsonArray;
    }

    public static JSONArray arrayToJsonArray(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive data: " + array.getClass());
        }
        final int length = Array.getLength(array);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < length; ++i) {
            // Array.get boxes primitive elements, so int[] and similar arrays work too.
            jsonArray.put(toJsonValue(Array.get(array, i)));
        }
        return jsonArray;
    }

    //将String转化为JSONObject
    public static JSONObject parseJsonObject(String json) {
        JSONObject jo = null;
        // An empty string, malformed text, or a top-level array all end in null rather than an
        // exception.
        try {
            jo = (JSONObject) new JSONTokener(json).nextValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }
}
