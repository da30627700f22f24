// Stand-in for andbrickslib's FastJsonTools (not served by any registry): only the members this app calls.
// 交给 fastjson 做。
package com.cysara.andbrickslib.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FastJsonTools {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T getJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    //返回 ArrayList(调用方强转)；为空时返回 null
    public static <T> ArrayList<T> getArrayJson(String json, Class<T> cls) {
        List<T> list = JSON.parseArray(json, cls);
        return list == null ? null : new ArrayList<>(list);
    }
}
