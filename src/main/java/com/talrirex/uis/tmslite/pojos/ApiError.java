package com.talrirex.uis.tmslite.pojos;

/** The error object of a tracking reply. */
public class ApiError {
    /**
     * errorTitle heads the alert; errorMessage is its body.
     */
    public String errorTitle;
    public String errorMessage;
}
