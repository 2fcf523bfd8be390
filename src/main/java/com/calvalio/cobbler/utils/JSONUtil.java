/*
 * Converts an org.json JSONArray into a typed List of String or Integer elements.
 */
package com.calvalio.cobbler.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONUtil {

    /**
     * 获取JSONArray
     *
     * @param jsonArray JSON
     * @param type      基本类型String或者Integer
     * @return 结果
     * @throws JSONException            异常
     * @throws IllegalArgumentException 不能识别的类型
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> optJSONArray(JSONArray jsonArray, Class<T> type) throws JSONException,
            IllegalArgumentException {
        List<T> array = null;
        // A null array gives null, not an empty list.
        if (jsonArray != null) {
            array = new ArrayList<T>();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (String.class.equals(type)) {
                    array.add((T) jsonArray.getString(i));
                } else if (Integer.class.equals(type)) {
                    array.add((T) (Integer) jsonArray.getInt(i));
                } else {
                    throw new IllegalArgumentException("not support " + type);
                }
            }
        }
        return array;
    }
}
