/*
 * Converts objects to and from JSON with one shared Gson instance, and reads single fields out of
 * a JSON object string with org.json. The Gson methods catch only JsonSyntaxException, print it
 * and return null. The field readers catch any exception, print it and return null, or 0 for ints.
 * Callers therefore get a fallback value instead of an exception for malformed input and must
 * check for it.
 */
package com.dorbevan.android.yunpay.util;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Gson instances are thread-safe, so this one static instance is reused by every call.
     */
    private static Gson gson = new Gson();


    public static String toJson(Object object) {
        String result = null;
        // A null object is serialized as JsonNull, so the result is the text "null" rather than a
        // Java null.
        if (object == null) {
            result = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                result = gson.toJson(object);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * The result is typed Object, so callers must cast it. Casting pojo to Type selects Gson's
     * Type overload. Malformed JSON yields null.
     */
    public static <T> Object fromJson(String json, Class<T> pojo) {
        Object object = null;
        try {
            object = gson.fromJson(json, (Type) pojo);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Use this overload for generic targets such as lists, where a Class cannot carry the element
     * type.
     */
    public static Object fromJson(String json, Type type) {
        Object object = null;
        try {
            object = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Returns null both when str is not a JSON object and when key is absent.
     */
    public static String getValue(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as getValue with the fixed key "list", so a nested array comes back as its JSON text.
     */
    public static String getListValue(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return jsonObject.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns a boxed Double so that failure can be null. Callers must null-check before unboxing.
     */
    public static Double getDoubleValue(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return jsonObject.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A failed parse or a missing key returns 0, which cannot be told apart from a stored 0.
     */
    public static int getIntValue(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return jsonObject.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
