/*
 * Checks Utils helpers: parsing server dates and counting the days between them, deriving MIME
 * types from file extensions, and keeping a shared preferences put until a later commit.
 */
package com.talrirex.uis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void serverDatesParseAsDaysAndBadOnesGiveNull() {
        Date from = Utils.getDateFromAPI("2026-03-06");
        Date to = Utils.getDateFromAPI("2026-03-08");
        // Empty input and a dd/MM/yyyy date both give null, so only the yyyy-MM-dd form parses.
        assertNull(Utils.getDateFromAPI(""));
        assertNull(Utils.getDateFromAPI("06/03/2026"));
        // 6 to 8 March is 2 days apart, and the next day after the 6th is the 7th.
        assertEquals(2, Utils.getDaysDifference(from, to));
        assertEquals(Utils.getDateFromAPI("2026-03-07"), Utils.getNextDay(from));
        // Both ends are included: 2026-03-06 is a Friday, so the three days run Friday to Sunday.
        assertEquals(Arrays.asList("friday", "saturday", "sunday"),
                Utils.convertToLowerCase7(Utils.getDaysFromDates(from, to)));
    }

    @Test
    public void mimeTypeComesFromTheExtensionAndIsNeverNull() {
        // The extension is matched regardless of case, and the query string after it is ignored.
        assertEquals("application/pdf", Utils.getMimeType("http://127.0.0.1/files/Notice.PDF?v=2"));
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                Utils.getMimeType(Uri.parse("file:///sdcard/report.docx")));
        // A path with no extension, or a null one, gives "" rather than null.
        assertEquals("", Utils.getMimeType("http://127.0.0.1/files/readme"));
        assertEquals("", Utils.getMimeType((String) null));
    }

    @Test
    public void onePrefsEditorHoldsAPutUntilItsCommit() {
        // The put and the commit go through separate calls, so the value survives only if both
        // calls return the same editor; the default of 1 makes a missing value fail the test.
        Utils.getSharedPreferenceEdit().putLong("defaultStudentId", 7);
        Utils.getSharedPreferenceEdit().commit();
        assertEquals(7, Utils.getSharedPreference().getLong("defaultStudentId", 1));
    }
}
