/*
 * Tests the exam result screen. The first test serves a published exam that has already ended and
 * a final submission, then checks the scored HTML loaded into the WebView. It also checks how that
 * WebView's client routes links: a PDF link opens PDFViewActivity with the URL, and an image link
 * opens ImagePreviewActivity. The second test calls ExamResultRequest's success handler with no
 * page and expects an UNKNOWN_ERROR.
 */
package com.talrirex.uis.onlineExam;

import static com.talrirex.uis.onlineExam.ExamTestData.mcq;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.talrirex.uis.TestBackend;
import com.talrirex.uis.circular.ImagePreviewActivity;
import com.talrirex.uis.onlineExam.api.ExamResultRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamResultActivityTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void resultIsScoredFromTheStoredAnswersAndItsLinksOpenTheirViewers() throws Exception {
        // Both dates lie in the past and result_published is true, so the result can be shown;
        // answer 12 is correct on question 1 and 22 is wrong on question 2.
        ExamTestData.start(mcq(903, "\"exam_date\":\"2000-01-01 00:00:00\",\"exam_end_date\":\"2000-01-02 00:00:00\"", ",\"result_published\":true"),
                "{\"student_id\":1001,\"exam_id\":903,\"started_at\":\"2000-01-01 09:00:00\",\"final\":true,"
                        + "\"answers\":[{\"q_id\":1,\"option_id\":12},{\"q_id\":2,\"option_id\":22}]}");
        // As PastListAdapter opens a published row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class)
                .putExtra("exam_id", "903").putExtra("student_id", "1001");
        ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
        // Waits until any page has been loaded, since the score is built from the server reply.
        TestBackend.idleUntil(() -> shadowOf(result.webView).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(result.webView).getLastLoadDataWithBaseURL().data;
        // One of two right gives "Score: 1/2"; each row pairs the chosen option's text with its
        // marks, 1/1 for the right one and 0/1 for the wrong one.
        assertTrue(page, page.contains("Score: 1/2") && page.contains("<td>3/4</td><td>1/1</td>") && page.contains("<td>1/3</td><td>0/1</td>"));

        WebViewClient links = shadowOf(result.webView).getWebViewClient();
        // Calls the client's URL hook directly, as a tapped link would; a .pdf link goes to
        // PDFViewActivity with the URL unchanged.
        links.shouldOverrideUrlLoading(result.webView, "http://127.0.0.1:1/key.pdf");
        Intent pdf = shadowOf(result).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/key.pdf", pdf.getStringExtra("url"));
        links.shouldOverrideUrlLoading(result.webView, "http://127.0.0.1:1/sheet.jpg");
        Intent image = shadowOf(result).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), image.getComponent().getClassName());
        // Image links open the preview with resultImage set to the string "true", not a boolean
        // extra.
        assertEquals("true", image.getStringExtra("resultImage"));
    }

    @Test
    public void aReplyWithoutTheResultPageIsReportedAsAnError() throws Exception {
        // A one-element array lets the anonymous listener hand back the reported error.
        ResponseError[] reported = new ResponseError[1];
        new ExamResultRequest(RuntimeEnvironment.getApplication(), new RPCRequest.OnResponseListener<String>() {
            @Override
            public void onSuccessResponse(RPCRequest request, String html) {
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                reported[0] = error;
            }
        }).handleSuccessResponse(new JSONObject("{\"result\":{}}"));
        assertEquals(RPCRequest.GSResponseType.UNKNOWN_ERROR, reported[0].getErrorType());
    }
}
