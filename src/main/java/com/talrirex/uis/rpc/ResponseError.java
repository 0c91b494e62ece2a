/*
 * Error details passed to RPC error listeners. The BEAN annotation makes Parceler copy it through
 * its getters and setters. getErrorTitle and getErrorSummary replace a null or empty value with a
 * localized default picked by errorType from the app's resources. They store that default in the
 * field, so later calls and parceling return the same string. Both need App.instance() to be
 * available when called.
 */
package com.talrirex.uis.rpc;

import com.talrirex.uis.App;
import com.talrirex.uis.R;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ResponseError {
    /**
     * Public field with no accessor, so the bean-style parceling does not carry it.
     */
    public int httpStatus;
    private String errorTitle;
    private int errorType;

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorSummary(String errorSummary) {
        this.errorSummary = errorSummary;
    }

    private String errorSummary;

    /**
     * Example: errorType 8 with a null title yields default_server_maintenance. Types 2 and 3
     * share the no-networks title. Type 1 and every unlisted type get the unknown-error title. The
     * result is written back into errorTitle.
     */
    public String getErrorTitle() {
        if(errorTitle == null || errorTitle.length() == 0) {
            switch (errorType) {
                case 1:
                    errorTitle = App.instance().getResources().getString(R.string.default_unknown_error_title);
                    break;
                case 2:
                    errorTitle = App.instance().getResources().getString(R.string.default_no_networks_error_title);
                    break;
                case 3:
                    errorTitle = App.instance().getResources().getString(R.string.default_no_networks_error_title);
                    break;
                case 8:
                    errorTitle = App.instance().getResources().getString(R.string.default_server_maintenance);
                    break;

                default:
                    errorTitle = App.instance().getResources().getString(R.string.default_unknown_error_title);
            }
        }
        return errorTitle;
    }

    /**
     * Example: errorType 3 with an empty summary yields default_no_networks_error_message. Type 2
     * uses the default_no_networks_error_title string as its summary. Type 8 gives
     * default_server_down, and other types the unknown-error message. The result is stored in
     * errorSummary.
     */
    public String getErrorSummary() {
        if(errorSummary == null || errorSummary.length() == 0) {
            switch (errorType) {
                case 1:
                    errorSummary = App.instance().getResources().getString(R.string.default_unknown_error_message);
                    break;
                case 2:
                    errorSummary = App.instance().getResources().getString(R.string.default_no_networks_error_title);
                    break;
                case 3:
                    errorSummary = App.instance().getResources().getString(R.string.default_no_networks_error_message);
                    break;
                case 8:
                    errorSummary = App.instance().getResources().getString(R.string.default_server_down);
                    break;
                default:
                    errorSummary = App.instance().getResources().getString(R.string.default_unknown_error_message);
            }
        }
        return errorSummary;
    }
}
