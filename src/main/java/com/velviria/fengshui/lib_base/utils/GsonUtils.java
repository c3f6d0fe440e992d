/*
 * Holds one Gson instance, configured once in the static block and shared by every method here and
 * by getGson callers. Boxed Integer, Long, Float and Double values that fail to parse become -1
 * instead of aborting the parse, and null fields are written out when serializing. The fromJson
 * wrappers swallow any remaining parse error and return null, so callers cannot tell malformed
 * input from an absent result.
 */
package com.velviria.fengshui.lib_base.utils;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final com.google.gson.GsonBuilder gsonBuilder;
    private static final com.google.gson.Gson gson;

    static {
        // 数值解析失败时返回 -1
        gsonBuilder = new com.google.gson.GsonBuilder();
        // For example, the string "abc" in an Integer field makes getAsInt throw, and the field
        // becomes -1 while the rest of the object still parses.
        gsonBuilder.registerTypeAdapter(Integer.class, new com.google.gson.JsonDeserializer<Integer>() {
            @Override
            public Integer deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
                try {
                    return json.getAsInt();
                } catch (Exception e) {
                    return -1;
                }
            }
        });
        gsonBuilder.registerTypeAdapter(Long.class, new com.google.gson.JsonDeserializer<Long>() {
            @Override
            public Long deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
                try {
                    return json.getAsLong();
                } catch (Exception e) {
                    return -1L;
                }
            }
        });
        gsonBuilder.registerTypeAdapter(Float.class, new com.google.gson.JsonDeserializer<Float>() {
            @Override
            public Float deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
                try {
                    return json.getAsFloat();
                } catch (Exception e) {
                    return -1.0f;
                }
            }
        });
        gsonBuilder.registerTypeAdapter(Double.class, new com.google.gson.JsonDeserializer<Double>() {
            @Override
            public Double deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
                try {
                    return json.getAsDouble();
                } catch (Exception e) {
                    return -1.0;
                }
            }
        });
        // Null fields are written as "key":null instead of being omitted. OrderSyncHelper relies
        // on this instance, so its uploaded records carry those null fields.
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
    }

    /**
     * Returns null on malformed JSON after printing the stack trace. A null json string also gives
     * null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Use this for generic targets such as a list type obtained from a Gson TypeToken, which a
     * Class cannot express.
     */
    public static <T> T fromJsonType(String json, Type classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object result) {
        return gson.toJson(result);
    }


    /**
     * Returns the same configured instance, so callers get the -1 fallbacks and serializeNulls.
     */
    public static com.google.gson.Gson getGson() {
        return gson;
    }
}
