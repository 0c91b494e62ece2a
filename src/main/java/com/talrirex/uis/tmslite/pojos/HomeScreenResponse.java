package com.talrirex.uis.tmslite.pojos;

/** A tracking reply the ViewModel has a slot for; no call here fetches it. */
public class HomeScreenResponse {
}
