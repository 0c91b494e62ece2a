package com.talrirex.uis.tmslite.pojos;

import java.util.List;

/** The bus-list reply; status null means no reply came. */
public class BusDetailsResponse {
    public String status;
    /**
     * Null when status is null, because the error path posts an empty response.
     */
    public List<BusDetails> result;
    public ApiError error;
}
