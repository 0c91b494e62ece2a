package com.talrirex.uis.tmslite.pojos;

/** One bus of the school: last_updated is "yyyy-MM-dd'T'HH:mm:ssZ"; status RUNNING, HALT or NOT STARTED. */
public class BusDetails {
    /**
     * Gson fills these by field name, so the names must match the JSON keys.
     */
    public String driver_name;
    public String driver_mobile_no;
    public String code;
    public String reg_no;
    public String imei;
    public String status;
    public String last_updated;
}
