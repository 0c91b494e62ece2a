package com.talrirex.uis.transportation.modals;

/**
 * A bus stop. The two statics name the header RPCRequest sends with every request (the stop the
 * app last took as nearest, and the next one); neither is ever null.
 */
public class Stops {

    private static String nearestStop = "X-Nearest-Stop";
    private static String nextStop = "";

    public static String getNearestStop() {
        return nearestStop;
    }

    public static String getNextStop() {
        return nextStop;
    }
}
