/*
 * Converts between JSON text and typed responses using one Gson that only handles fields marked
 * @Expose. The parse methods wrap the caller's data type in BaseNetResponse, optionally inside
 * List, so the JSON is read as an envelope whose data field has that type.
 */
package com.meldavel.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meldavel.common.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

    private final static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static boolean isJsonArray(String jsonStr) {
        // Looks only at the first character. Leading whitespace, as in " [1]", makes it report
        // false, and a null string throws.
        return jsonStr.startsWith("[");
    }

    /**
     * json字符串转成对象
     * 用来生成一个javaBean对象,但是这个javaBean是一个对象而已,不带泛型参数
     *
     * @param jsonStr
     * @param cl
     * @return
     */
    public static <T> BaseNetResponse<T> fromJsonObject(String jsonStr, Class<T> cl) {
        // new了一个带泛型的type, 最外面是BaseNetResponse,多加了一层data
        Type type = new ParameterizedTypeImpl(BaseNetResponse.class, new Class[]{cl});
        // For cl = Foo.class the type built is BaseNetResponse<Foo>.
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 用来生成一个javaBean对象,但是这个javaBean是一个对象而已,不带泛型参数
     *
     * @param jsonStr
     * @param type
     * @param <T>
     * @return
     */
    public static <T> BaseNetResponse<T> fromJsonObject(String jsonStr, Type type) {
        // 这种方式下,type就是那个Business类型的Type,真实的类型
        Type responseType = new ParameterizedTypeImpl(BaseNetResponse.class, new Type[]{type});
        // This overload takes a Type, so it also accepts a generic type found by reflection on a
        // listener class.
        return gson.fromJson(jsonStr, responseType);
    }

    /**
     * json字符串转成对象
     * 用来生成一个javaBean对象,但是这个javaBean是一个集合而已,带泛型参数
     *
     * @param jsonStr
     * @param cl
     * @return
     */
    public static <T> BaseNetResponse<List<T>> fromJsonArray(String jsonStr, Class<T> cl) {
        Type listType = new ParameterizedTypeImpl(List.class, new Class[]{cl});
        Type type = new ParameterizedTypeImpl(BaseNetResponse.class, new Type[]{listType});
        // For cl = Foo.class the type is built inside out, giving BaseNetResponse<List<Foo>>.
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 用来生成一个javaBean对象,但是这个javaBean是一个集合而已,带泛型参数
     *
     * @param jsonStr
     * @param type
     * @param <T>
     * @return
     */
    public static <T> BaseNetResponse<List<T>> fromJsonArray(String jsonStr, Type type) {
        // 把 List<>作为data泛型
        Type listType = new ParameterizedTypeImpl(List.class, new Type[]{type});
        // new了一个带泛型的type, 最外面是BaseNetResponse,多加了一层data
        Type responseType = new ParameterizedTypeImpl(BaseNetResponse.class, new Type[]{listType});
        return gson.fromJson(jsonStr, responseType);
    }

}
