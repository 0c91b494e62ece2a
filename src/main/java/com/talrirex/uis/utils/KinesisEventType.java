/*
 * Each constant's value is its own name, so the eventType in a logged event's header reads the
 * same as the constant that set it. The tests look for AppOpen after boot and ModuleOpen after a
 * screen opens.
 */
package com.talrirex.uis.utils;

/**
 * Names of the app's logged events (the "eventType" header of a KinesisEventLog).
 */
public class KinesisEventType {
    public static final String AppOpen = "AppOpen";
    public static final String ModuleOpen = "ModuleOpen";
    public static final String DrawerItemClick = "DrawerItemClick";
    public static final String PushReachedSuccess = "PushReachedSuccess";
    public static final String OTPVerificationSuccess = "OTPVerificationSuccess";
    public static final String OTPVerificationFailed = "OTPVerificationFailed";
    public static final String ResetVerificationSuccess = "ResetVerificationSuccess";
    public static final String ResetVerificationFailed = "ResetVerificationFailed";
    public static final String EmailVerificationSuccess = "EmailVerificationSuccess";
    public static final String EmailVerificationFailed = "EmailVerificationFailed";
    public static final String RegisterPhoneNumber = "RegisterPhoneNumber";
}
