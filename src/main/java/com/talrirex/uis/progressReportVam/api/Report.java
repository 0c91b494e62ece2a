package com.talrirex.uis.progressReportVam.api;

/** A report term of the PROGRESS_REPORT_VAM module; only named as a list element type so far. */
public class Report {
}
