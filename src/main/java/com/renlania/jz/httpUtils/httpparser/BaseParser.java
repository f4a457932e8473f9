/*
 * Base for response parsers: parse rejects any response whose code is not "200" and hands the rest
 * to the subclass's parseType.
 */
package com.renlania.jz.httpUtils.httpparser;

import com.renlania.jz.httpUtils.http.NetWorkException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser {

    public BaseParser(Class<?> cls) {
        mRetCls = cls;
    }

    protected Class<?> mRetCls;


    public Object parse(String json) throws NetWorkException {
        String code;
        try {
            JSONObject jsonobject = new JSONObject(json);
            code = jsonobject.getString("code");
            // For a non-200 code the message comes from data.msg, so
            // {"code":"500","data":{"msg":"x"}} throws NetWorkException("500", "x"); a missing
            // data or msg ends as B201 instead.
            if(!"200".equals(code)){
                JSONObject object = jsonobject.getJSONObject("data");
                String resultMsg = object.getString("msg");
                throw new NetWorkException(code,resultMsg);
            }
            return parseType(json);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new NetWorkException("B201");
        }
    }

    protected abstract Object parseType(String json) throws NetWorkException;
}
