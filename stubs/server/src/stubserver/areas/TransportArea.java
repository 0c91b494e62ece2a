package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Transportation and tracking lite. Store keys: "transport_buses" ({id, school_id, code, reg_no,
 * photo, imei, driver{id,name,mobile,photo}}), "transport_services" ({id, school_id, name,
 * service_type "Pickup"|"Drop", start_time, end_time "HH:mm", bus_id, seconds_per_point, waypoints
 * [{lt,lg}], stops [{id,name,latitude,longitude,point}], children [{student_id, parent_id,
 * stop_id}]}) and "transport_stop_alerts" (what parents saved). Each day a service's trip starts
 * at start_time and the bus moves one waypoint every seconds_per_point, so its position, its
 * status and the children's boarding states follow the clock.
 */
public final class TransportArea {

    private TransportArea() {
    }

    public static void register(Routes routes) {
        routes.rpc("getChildrenBusService", (store, params) -> {
            JSONArray result = new JSONArray();
            JSONArray services = store.array("transport_services");
            for (int i = 0; i < services.length(); i++) {
                JSONObject s = services.getJSONObject(i);
                if (childrenOf(s, params).length() == 0) continue;
                JSONObject bus = bus(store, s);
                result.put(new JSONObject().put("id", s.getLong("id")).put("name", s.optString("name"))
                        .put("service_type", s.optString("service_type")).put("start_time", s.optString("start_time"))
                        .put("end_time", s.optString("end_time")).put("status", status(s, System.currentTimeMillis()))
                        .put("bus", bus).put("driver", bus.optJSONObject("driver")));
            }
            return new JSONObject().put("service", result);
        });

        routes.rpc("getBusServiceDetails", (store, params) -> {
            JSONObject s = service(store, params);
            JSONArray mine = childrenOf(s, params);
            return new JSONObject().put("service", route(store, s, params, mine).put("stops", stops(store, s, params, null)));
        });

        routes.rpc("updateParentStopAlert", (store, params) -> {
            JSONObject s = service(store, params);
            JSONObject alert = alert(store, s, params, true);
            alert.put("stop_id", params.optString("stop_id")).put("enable_alert", !"0".equals(params.optString("enable_alert")));
            return new JSONObject().put("service", route(store, s, params, childrenOfParent(s, params)));
        });

        routes.rpc("getBusServiceUpdates", (store, params) -> {
            JSONObject s = service(store, params);
            long now = System.currentTimeMillis();
            int index = index(s, now);
            JSONObject result = new JSONObject();
            if (index >= 0) {
                JSONArray children = new JSONArray();
                JSONArray mine = childrenOf(s, params);
                for (int i = 0; i < mine.length(); i++) {
                    JSONObject c = mine.getJSONObject(i);
                    int stopPoint = stop(s, c.opt("stop_id")).optInt("point");
                    boolean passed = index >= stopPoint;
                    children.put(new JSONObject().put("id", c.getLong("student_id"))
                            .put("status", !passed ? "not_boarded" : "Drop".equals(s.optString("service_type")) ? "unboarded" : "boarded")
                            .put("timestamp", passed ? (start(s, now) + stopPoint * spp(s)) / 1000 : 0));
                }
                result.put("last_location", location(s, index)).put("children", children);
            }
            return new JSONObject().put("service", result);
        });

        routes.rpc("updateBusPosition", (store, params) -> {
            JSONObject s = service(store, params);
            int index = index(s, System.currentTimeMillis());
            return new JSONObject().put("service", index < 0 ? new JSONObject() : new JSONObject().put("last_location", location(s, index)));
        });

        routes.rpc("getStopsForAlerts", (store, params) -> {
            JSONObject s = service(store, params);
            JSONArray mine = childrenOfParent(s, params);
            if (mine.length() == 0) throw new RpcError("ERROR_NO_RECORDS", "No stop", "None of your children boards this bus.");
            JSONObject own = stop(s, mine.getJSONObject(0).opt("stop_id"));
            return new JSONObject().put("student_stop", plain(own)).put("stops", stops(store, s, params, own));
        });

        routes.rpc("saveStopAlerts", (store, params) -> {
            JSONObject s = service(store, params);
            JSONObject alert = alert(store, s, params, false).put("stop_id", params.optString("stop_id"))
                    .put("stop_name", params.optString("stop_name")).put("enable_alert", true);
            JSONArray stops = params.optJSONArray("alert_stops");
            JSONArray ranges = params.optJSONArray("alert_ranges");
            String message;
            if (stops != null && stops.length() > 0) {
                alert.put("alert_stops", stops).remove("alert_ranges");
                message = "You will be told when the bus reaches " + stop(s, stops.get(0)).optString("name") + ".";
            } else if (ranges != null && ranges.length() > 0) {
                alert.put("alert_ranges", ranges).remove("alert_stops");
                message = "You will be told when the bus is within " + ranges.getInt(0) / 1000.0 + " km of " + params.optString("stop_name") + ".";
            } else {
                throw new RpcError("INVALID_ALERT", "No alert", "Choose a stop or a distance.");
            }
            return new JSONObject().put("status", "Alert saved").put("message", message);
        });

        // Tracking lite (GET /tracking/buses?school_id=, /tracking/points?imei=&date=yyyy-M-d&from=utc).
        routes.rpc("tracking/buses", (store, params) -> {
            JSONArray result = new JSONArray();
            JSONArray buses = store.array("transport_buses");
            long now = System.currentTimeMillis();
            for (int i = 0; i < buses.length(); i++) {
                JSONObject b = buses.getJSONObject(i);
                if (!b.optString("school_id").equals(params.optString("school_id"))) continue;
                String status = "NOT STARTED";
                long last = 0;
                JSONArray services = store.array("transport_services");
                for (int j = 0; j < services.length(); j++) {
                    JSONObject s = services.getJSONObject(j);
                    if (s.optLong("bus_id") != b.optLong("id")) continue;
                    String st = status(s, now);
                    if ("running".equals(st)) { status = "RUNNING"; last = now; }
                    else if ("completed".equals(st) && !"RUNNING".equals(status)) {
                        status = "HALT";
                        last = Math.max(last, start(s, now) + (s.getJSONArray("waypoints").length() - 1) * spp(s));
                    }
                }
                JSONObject driver = b.optJSONObject("driver");
                result.put(new JSONObject().put("code", b.optString("code")).put("reg_no", b.optString("reg_no")).put("imei", b.optString("imei"))
                        .put("driver_name", driver == null ? "" : driver.optString("name")).put("driver_mobile_no", driver == null ? "" : driver.optString("mobile"))
                        .put("status", status).put("last_updated", last == 0 ? "" : stamp(last)));
            }
            if (result.length() == 0) throw new RpcError("ERROR_NO_RECORDS", "No buses", "The school has no buses to track.");
            return result;
        });

        routes.rpc("tracking/points", (store, params) -> {
            JSONArray result = new JSONArray();
            String[] ymd = params.optString("date").split("-");
            Calendar day = Calendar.getInstance();
            day.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]), 0, 0, 0);
            long now = System.currentTimeMillis();
            long from = params.optLong("from");
            JSONArray services = store.array("transport_services");
            JSONObject bus = null;
            JSONArray buses = store.array("transport_buses");
            for (int i = 0; i < buses.length(); i++) if (buses.getJSONObject(i).optString("imei").equals(params.optString("imei"))) bus = buses.getJSONObject(i);
            if (bus == null) throw new RpcError("ERROR_NO_RECORDS", "Unknown bus", "No bus has the device " + params.optString("imei") + ".");
            for (int j = 0; j < services.length(); j++) {
                JSONObject s = services.getJSONObject(j);
                if (s.optLong("bus_id") != bus.optLong("id")) continue;
                long start = start(s, day.getTimeInMillis());
                JSONArray w = s.getJSONArray("waypoints");
                for (int i = 0; i < w.length() && start + i * spp(s) <= now; i++) {
                    long utc = (start + i * spp(s)) / 1000;
                    if (utc <= from) continue;
                    JSONObject l = location(s, i);
                    result.put(new JSONObject().put("utc", String.valueOf(utc)).put("lat", l.getDouble("latitude")).put("lng", l.getDouble("longitude"))
                            .put("speed", String.valueOf(Math.round(i == 0 ? 0 : km(location(s, i - 1), l) * 3600000.0 / spp(s)))));
                }
            }
            return result;
        });
    }

    private static JSONObject service(Store store, JSONObject params) throws Exception {
        JSONArray services = store.array("transport_services");
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).optString("id").equals(params.optString("bus_service_id"))) return services.getJSONObject(i);
        }
        throw new RpcError("ERROR_NO_RECORDS", "No bus service", "There is no bus service " + params.optString("bus_service_id") + ".");
    }

    private static JSONObject bus(Store store, JSONObject s) throws Exception {
        JSONArray buses = store.array("transport_buses");
        for (int i = 0; i < buses.length(); i++) {
            if (buses.getJSONObject(i).optLong("id") == s.optLong("bus_id")) return buses.getJSONObject(i);
        }
        return new JSONObject();
    }

    /** The service's riders among the request's "children". */
    private static JSONArray childrenOf(JSONObject s, JSONObject params) throws Exception {
        JSONArray mine = new JSONArray();
        JSONArray riders = s.optJSONArray("children");
        JSONArray asked = params.optJSONArray("children");
        for (int i = 0; riders != null && i < riders.length(); i++) {
            for (int j = 0; asked != null && j < asked.length(); j++) {
                if (riders.getJSONObject(i).optLong("student_id") == asked.getJSONObject(j).optLong("id")) mine.put(riders.getJSONObject(i));
            }
        }
        return mine;
    }

    /** The service's riders whose parent is the caller. */
    private static JSONArray childrenOfParent(JSONObject s, JSONObject params) throws Exception {
        JSONArray mine = new JSONArray();
        JSONArray riders = s.optJSONArray("children");
        for (int i = 0; riders != null && i < riders.length(); i++) {
            if (riders.getJSONObject(i).optString("parent_id").equals(params.optString("parent_id"))) mine.put(riders.getJSONObject(i));
        }
        return mine;
    }

    private static JSONObject stop(JSONObject s, Object id) throws Exception {
        JSONArray stops = s.getJSONArray("stops");
        for (int i = 0; i < stops.length(); i++) {
            if (stops.getJSONObject(i).optString("id").equals(String.valueOf(id))) return stops.getJSONObject(i);
        }
        return new JSONObject();
    }

    private static JSONObject plain(JSONObject stop) throws Exception {
        return new JSONObject().put("id", stop.opt("id")).put("name", stop.opt("name"))
                .put("latitude", stop.opt("latitude")).put("longitude", stop.opt("longitude"));
    }

    /** The caller's alert on this service (made when create is set, else the saved-alert record). */
    private static JSONObject alert(Store store, JSONObject s, JSONObject params, boolean perStop) throws Exception {
        JSONArray alerts = store.array("transport_stop_alerts");
        for (int i = 0; i < alerts.length(); i++) {
            JSONObject a = alerts.getJSONObject(i);
            if (a.optString("bus_service_id").equals(s.optString("id")) && a.optString("parent_id").equals(params.optString("parent_id"))
                    && (!perStop || a.optString("stop_id").equals(params.optString("stop_id")))) return a;
        }
        JSONObject a = new JSONObject().put("bus_service_id", s.optString("id")).put("parent_id", params.optString("parent_id"));
        alerts.put(a);
        return a;
    }

    private static boolean alertOn(Store store, JSONObject s, JSONObject params, JSONObject stop) throws Exception {
        JSONArray alerts = store.array("transport_stop_alerts");
        for (int i = 0; i < alerts.length(); i++) {
            JSONObject a = alerts.getJSONObject(i);
            if (a.optString("bus_service_id").equals(s.optString("id")) && a.optString("parent_id").equals(params.optString("parent_id"))
                    && a.optBoolean("enable_alert") && (a.optString("stop_id").equals(stop.optString("id"))
                    || String.valueOf(a.optJSONArray("alert_stops")).contains("\"" + stop.optString("id") + "\""))) return true;
        }
        return false;
    }

    private static JSONObject route(Store store, JSONObject s, JSONObject params, JSONArray riders) throws Exception {
        JSONArray childrenStops = new JSONArray();
        for (int i = 0; i < riders.length(); i++) {
            JSONObject stop = stop(s, riders.getJSONObject(i).opt("stop_id"));
            childrenStops.put(plain(stop).put("enable_alert", alertOn(store, s, params, stop)));
        }
        return new JSONObject().put("waypoints", s.getJSONArray("waypoints")).put("bus", bus(store, s)).put("children_stops", childrenStops);
    }

    private static JSONArray stops(Store store, JSONObject s, JSONObject params, JSONObject except) throws Exception {
        JSONArray result = new JSONArray();
        JSONArray stops = s.getJSONArray("stops");
        for (int i = 0; i < stops.length(); i++) {
            JSONObject stop = stops.getJSONObject(i);
            if (except == null || !stop.optString("id").equals(except.optString("id"))) {
                result.put(plain(stop).put("enable_alert", alertOn(store, s, params, stop)));
            }
        }
        return result;
    }

    private static long spp(JSONObject s) throws Exception {
        return s.optLong("seconds_per_point", 60) * 1000;
    }

    /** The start of the service's trip on the day of the given time. */
    private static long start(JSONObject s, long time) throws Exception {
        String[] hm = s.optString("start_time", "00:00").split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The waypoint the bus is at (the last one once the trip is over), or -1 before the trip. */
    private static int index(JSONObject s, long now) throws Exception {
        long elapsed = now - start(s, now);
        return elapsed < 0 ? -1 : (int) Math.min(elapsed / spp(s), s.getJSONArray("waypoints").length() - 1);
    }

    private static String status(JSONObject s, long now) throws Exception {
        int index = index(s, now);
        return index < 0 ? "not_started" : now - start(s, now) >= (s.getJSONArray("waypoints").length() - 1) * spp(s) ? "completed" : "running";
    }

    private static JSONObject location(JSONObject s, int index) throws Exception {
        JSONArray w = s.getJSONArray("waypoints");
        JSONObject p = w.getJSONObject(index), q = w.getJSONObject(Math.min(index + 1, w.length() - 1));
        return new JSONObject().put("latitude", p.getDouble("lt")).put("longitude", p.getDouble("lg"))
                .put("heading", Math.toDegrees(Math.atan2(q.getDouble("lg") - p.getDouble("lg"), q.getDouble("lt") - p.getDouble("lt"))));
    }

    private static double km(JSONObject a, JSONObject b) throws Exception {
        double dLat = (b.getDouble("latitude") - a.getDouble("latitude")) * 111.2;
        double dLng = (b.getDouble("longitude") - a.getDouble("longitude")) * 111.2 * Math.cos(Math.toRadians(a.getDouble("latitude")));
        return Math.hypot(dLat, dLng);
    }

    private static String stamp(long time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(time));
    }
}
