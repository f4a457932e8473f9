/*
 * Parses a signing response by returning whatever sits under the top-level data key, skipping the
 * status-code check that the base parser performs.
 */
package com.renlania.jz.httpUtils.httpparser;

import com.renlania.jz.httpUtils.http.NetWorkException;

import org.json.JSONException;
import org.json.JSONObject;

public class AliSignParser  extends BaseParser {

    public AliSignParser(Class<?> cls) {
        super(cls);
    }

    @Override
    protected Object parseType(String json) throws NetWorkException {
        return null;
    }

    @Override
    public Object parse(String json) throws NetWorkException {
        // Malformed JSON and a missing data key both end as NetWorkException with code B201.
        try {
            JSONObject jsonObject=new JSONObject(json);
            return jsonObject.get("data");
        } catch (JSONException e) {
            throw new NetWorkException("B201");
        }
    }
}
