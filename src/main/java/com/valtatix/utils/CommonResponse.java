/*
 * Models a JSON reply envelope that Gson fills from a string, with a success flag, a code, a
 * message, a loosely typed data payload and an extra common block. Callers parse the envelope
 * first with getResponseFromJson. They then turn the untyped data into a concrete type with
 * getDataFromJson, which serialises it back to JSON and parses it again.
 */
package com.valtatix.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class CommonResponse implements Serializable {
    /**
     * Gson matches JSON keys to these field names, so the message arrives under the key msg. Keys
     * missing from the JSON keep these empty-string defaults, because Gson runs the no-argument
     * constructor.
     */
    private String msg = "";
    private String success = "";
    private String code = "";
    private Object data = "";
    private Object common;
    private String status ;

    public CommonResponse (){

    }


    public CommonResponse(String success,String code,String message,Object data,Object common){
        this.success = success;
        this.code = code;
        this.msg = message;
        this.data = data;
        this.common = common;
    }

    public CommonResponse(String success,String code,String message,Object data,Object common ,String status){
        this.success = success;
        this.code = code;
        this.msg = message;
        this.data = data;
        this.common = common;
        this.status = status ;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(String success){}

    public void setCode(String code){}

    public void setMsg(String message){}

    public void setData(String data){}

    public void setCommon(Object common){}

    public Object getCommon(){
        return common;
    }

    public String getSuccess(){
        return success;
    }

    public String getCode(){
        return code;
    }

    public String getMessage(){
        return msg;
    }

    public Object getData(){
        return data;
    }

    /**
     * Returns null when Gson throws on malformed JSON, printing the stack trace instead of
     * rethrowing, so callers must null-check the result.
     */
    public static CommonResponse getResponseFromJson(String json) throws Exception {
        CommonResponse res = new CommonResponse();
        try {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();

            // Gson sets the fields reflectively, so the setters take no part in parsing.
            res = gson.fromJson(json, new TypeToken<CommonResponse>(){}.getType());
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (res != null && res.getCommon() instanceof Map && !res.getCommon().toString().equals("")) {
            Map<String,Map<String,String>> commonMap = (Map<String,Map<String,String>>) res.getCommon();
            if (commonMap != null) {
                Map<String,String> incomeMap = ((Map<?,?>) commonMap).get("income") instanceof Map ? commonMap.get("income") : null;
            }
        }
        return res;
    }

    /**
     * Untyped data comes out of Gson as maps, lists, strings and numbers. Writing it back to JSON
     * and parsing it with the given type turns, for example, a map into an instance of the target
     * class. Returns null if that conversion fails.
     */
    public Object getDataFromJson(Type type) throws Exception {
        try {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            String dataStr = gson.toJson(this.data);
            return gson.fromJson(dataStr, type);
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same conversion, but applied to the passed object instead of this response's data.
     */
    public Object getDataFromJson(Type type,Object data) throws Exception {
        try {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            String dataTemp = gson.toJson(data);
            String dataStr = gson.toJson(data);
            return gson.fromJson(dataStr, type);
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
