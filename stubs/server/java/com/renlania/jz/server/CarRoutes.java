// Stand-in for the app's backend: car rental home, cities, car types, cars on offer and rental rules.
package com.renlania.jz.server;

import static com.renlania.jz.server.BackendServer.refuse;
import static com.renlania.jz.server.State.d;
import static com.renlania.jz.server.State.i;
import static com.renlania.jz.server.State.o;
import static com.renlania.jz.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 用车：首页、热门与全部城市（按拼音首字母）、车型标签、可选车辆（按城市与车型，门店按取车点距离，按天计价）、租车须知。 */
final class CarRoutes {
    private CarRoutes() {
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.on("GET", "app/103/vehicles/home", false, c -> {
            JsonObject home = st.db.getAsJsonObject("rentHome");
            // Rentals are paid and kept outside this backend, so no rental order exists for anyone here.
            return o("banners", s(home, "banner"), "isExistOrder", 0, "notice", s(home, "notice"));
        });
        s.on("GET", "app/103/vehicles/popularCities", false, c -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            JsonArray hot = new JsonArray();
            for (JsonObject city : st.list("rentCities")) {
                JsonObject x = o("city", s(city, "city"), "cityCode", s(city, "cityCode"), "lat", d(city, "lat"), "lon", d(city, "lon"),
                        "cityPinyin", s(city, "cityPinyin"), "province", s(city, "province"), "provinceCode", s(city, "provinceCode"));
                byLetter.computeIfAbsent(s(city, "cityPinyin").substring(0, 1).toUpperCase(), k -> new JsonArray()).add(x);
                if (i(city, "hot") == 1) hot.add(x);
            }
            JsonArray cities = new JsonArray();
            byLetter.forEach((k, v) -> cities.add(o("cityPinyin", k, "popularCities", v)));
            return o("cities", cities, "popularCities", hot);
        });
        s.on("GET", "app/103/vehicles/carLabelName", false, c -> st.arr("carLabels").deepCopy());
        s.on("POST", "app/103/vehicles/chooseCar", false, c -> {
            LocalDateTime from = time(c.str("startDate")), to = time(c.str("endDate"));
            if (!to.isAfter(from)) throw refuse("还车时间须晚于取车时间");
            if (from.isBefore(LocalDateTime.now().minusHours(1))) throw refuse("取车时间不能早于现在");
            long days = Math.max(1, (Duration.between(from, to).toMinutes() + 1439) / 1440);
            String city = State.city(c.str("cityName")), label = c.str("labelId");
            List<JsonObject> cars = new ArrayList<>();
            for (JsonObject car : st.list("cars")) {
                if (!State.city(s(car, "city")).equals(city) || !label.isEmpty() && !s(car, "labelId").equals(label)) continue;
                List<JsonObject> stores = new ArrayList<>();
                double min = Double.MAX_VALUE;
                for (JsonObject v : State.objects(car.getAsJsonArray("stores"))) {
                    double km = State.km(c.dbl("startLat"), c.dbl("startLon"), s(v, "lonlat"));
                    double day = d(v, "dayPrice");
                    min = Math.min(min, day);
                    stores.add(o("avgPrice", SeatRoutes.fmt(day), "distance", State.kmText(km), "logo", s(v, "logo"), "lonlat", s(v, "lonlat"),
                            "name", s(v, "name"), "storeId", s(v, "storeId"), "totalPrice", SeatRoutes.fmt(State.money(day * days)),
                            "trustAddress", s(v, "trustAddress"), "km", Double.isNaN(km) ? Double.MAX_VALUE : km));
                }
                stores.sort(Comparator.comparingDouble(v -> d(v, "km")));
                cars.add(o("avgPrice", SeatRoutes.fmt(min), "carAttribute", s(car, "carAttribute"), "carId", s(car, "carId"), "carImg", s(car, "carImg"),
                        "carName", s(car, "carName"), "maxRange", i(car, "maxRange"), "vehicleStore", State.array(stores), "days", days));
            }
            cars.sort(Comparator.comparingDouble(x -> Double.parseDouble(s(x, "avgPrice"))));
            return State.page(cars, c.num("pageNo", 1), c.num("pageSize", 20)).get("list");
        });
        s.on("POST", "app/103/vehicles/rulesLimit", false, c -> {
            int service = c.num("serviceId", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject r : st.list("rentRules")) if (i(r, "apply") == 1 && (service == 0 || i(r, "serviceId") == service)) items.add(r.deepCopy());
            return State.page(items, c.num("pageNo", 1), c.num("pageSize", 20));
        });
    }

    /** "yyyy-M-d H:m:ss" as the app writes it (fields may lack leading zeros). */
    private static LocalDateTime time(String text) {
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})\\s+(\\d{1,2}):(\\d{1,2})").matcher(text);
        if (!m.find()) throw refuse("请选择取车和还车时间");
        try {
            return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
        } catch (RuntimeException e) {
            throw refuse("时间格式不正确");
        }
    }
}
