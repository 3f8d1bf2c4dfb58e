/*
 * Static helpers that use fastjson to turn JSON text into a bean or a bean list, and to turn a
 * bean back into JSON.
 */
package com.valtatix.module.rongim;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

public class JsonMananger {

    private static final String tag = JsonMananger.class.getSimpleName();

    static {
        // Runs once, when the class is first used and before any helper here parses; the flag is
        // global to fastjson, so it affects every other fastjson call in the process too.
        TypeUtils.compatibleWithJavaBean = true;
    }

    public static <T> T jsonToBean(String jsonString, Class<T> type) throws HttpException {

            return JSON.parseObject(jsonString, type);

    }


    public static <T> List<T> jsonToList(String json, Class<T> beanType) throws HttpException {

            return JSON.parseArray(json, beanType);

    }


    public static String beanToJson(Object bean) throws HttpException {

            String reStr = JSON.toJSONString(bean);
            // Every serialized string is written in full to the log at error level.
            Log.e(tag, "beanToJson: " + reStr);
            return reStr;

    }
}
