/*
 * Turns an appointment response into a list of schedule entries, each holding a time and an
 * address; the inherited parse checks the code, then parseType walks data.schedule.
 */
package com.renlania.jz.httpUtils.httpparser;

import com.renlania.jz.httpUtils.http.NetWorkException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointAddressParser extends BaseParser {

    public AppointAddressParser(Class<?> cls) {
        super(cls);
    }

    @Override
    protected Object parseType(String json) throws NetWorkException {
        try {
            JSONObject jsonobject = new JSONObject(json);
            List<AppointSchedule> list =   new ArrayList<>();
            // A missing data object or schedule array, or an element that is not an object, ends
            // as NetWorkException B201.
            JSONArray jsonArray = jsonobject.getJSONObject("data").getJSONArray("schedule");
            for (int i = 0; i < jsonArray.length(); i++){
                list.add(getSchedule(jsonArray.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            throw new NetWorkException("B201");
        }
    }

    /**
     * Each field is read separately, so a missing one does not drop the other: {"time":5} gives
     * time 5 and address null, and {"address":"a"} gives time 0 and address "a".
     */
    private AppointSchedule getSchedule(JSONObject json){
        AppointSchedule schedule = new AppointSchedule();
        try {
            schedule.time = json.getLong("time");
        } catch (JSONException e) {
            // missing fields leave the defaults
        }
        try {
            schedule.address = json.getString("address");
        } catch (JSONException e) {
            // missing fields leave the defaults
        }
        return schedule;
    }

    public static class AppointSchedule {
        public long time;
        public String address;
    }
}
