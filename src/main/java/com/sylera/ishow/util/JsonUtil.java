/*
 * Static helpers that read JSON text. Gson maps text to objects and org.json reads single fields
 * or arrays. Input is trimmed first, and parse errors are caught and turned into a null result.
 */
package com.sylera.ishow.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * JSON解析帮助工具
 */
public class JsonUtil {

    /**
     * 解析json对象
     * 
     * <pre>
     *     例如 {"id":"1"}转换为对象
     * </pre>
     * 
     * @param data
     *            json字符串
     * @param entityClass
     *            类class对象
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String data, Class<T> entityClass) {
        T parseData = null;
        // A null input yields null without calling Gson, and any exception from Gson also yields
        // null.
        if (data != null) {
            Gson gson = new Gson();
            try {
                parseData = (T) gson.fromJson(data.trim(), entityClass);
            } catch (Exception e) {
                // Ignore
            }
        }
        return parseData;
    }

    /**
     * 获得json字符串字段指定的值
     * 
     * @param jsonStr
     * @param keyField
     * @return
     */
    public static String getJsonField(String jsonStr, String keyField) {
        String result = null;
        // jsonStr must not be null, because only the key is checked. A missing key makes get throw
        // JSONException, which yields null. Non-string values come back through toString, so
        // {"id":1} with key id gives "1".
        if (keyField != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr.trim());
                result = jsonObject.get(keyField).toString();
            } catch (JSONException e) {
                // Ignore
            }
        }
        return result;
    }

    /**
     * 创建JsonArray实例对象
     * 
     * <pre>
     *      例如[{"id":1},{"id":2}]，转换为List
     * </pre>
     * 
     * @param data
     *            json数组字符串
     * @param entityClass
     *            类class对象
     * @return <T> ArrayList<T>
     */
    public static <T> ArrayList<T> parseList(String data, Class<T> entityClass) {
        ArrayList<T> list = null;
        // A null or empty input yields null. Otherwise the list starts empty, so an input of []
        // returns an empty list.
        if (data != null && !"".equals(data)) {
            Gson gson = new Gson();
            list = new ArrayList<T>();
            try {
                JSONArray array = new JSONArray(data.trim());
                int len = array.length();
                JSONObject jsonObject = null;
                for (int i = 0; i < len; i++) {
                    // Each element must be an object. An element such as a number fails the cast
                    // and, like any other parse error, replaces the whole result with null rather
                    // than returning a partial list.
                    jsonObject = (JSONObject) array.get(i);
                    if (jsonObject != null) {
                        T t = gson.fromJson(jsonObject.toString(), entityClass);
                        list.add(t);
                    }
                }
            } catch (Exception e) {
                list = null;
            }
        }
        return list;
    }
}
