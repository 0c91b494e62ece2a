/*
 * Shows one student's result for one exam in a WebView. onCreate reads the student_id and exam_id
 * intent extras, and loadFromServer sends them in an ExamResultRequest. ExamResultListener
 * receives the HTML, configures the WebView and installs WebViewController, which sends PDF and
 * image links to their own viewer screens and loads every other link in place. downloadFile queues
 * a DownloadManager request into a TMS folder, falling back to the app's own external files folder
 * if the first attempt throws. onComplete shows an alert when a download-complete broadcast
 * arrives.
 */
package com.talrirex.uis.onlineExam;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.ImagePreviewActivity;
import com.talrirex.uis.onlineExam.api.ExamResultRequest;
import com.talrirex.uis.onlineExam.modal.ExamModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;

import java.io.File;

public class ExamResultActivity extends BaseActivity {

    WebView webView;
    FlashMessage flashMessage;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set only by the fallback branch of downloadFile; it stays empty when the public-folder
     * download is queued.
     */
    String uploadedFile = "";
    /**
     * Built during field initialisation with this activity, so every request fired by
     * loadFromServer reports back to the same listener.
     */
    RPCRequest.OnResponseListener listener = new ExamResultListener(this);
    ExamModal examModal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle("Exam Result");

        // Both views must be bound before loadFromServer, because the listener writes into webView
        // and flashMessage when the response arrives.
        webView = (WebView) findViewById(R.id.result_view);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        loadFromServer();
    }

    /**
     * Shows the progress wheel first; the listener hides it on success or error, and the retry
     * button calls this method again.
     */
    final void loadFromServer() {
        showProgressWheel();

        ExamResultRequest request = new ExamResultRequest(this, listener);
        request.addParam("student_id", getIntent().getStringExtra("student_id"));
        request.addParam("exam_id", getIntent().getStringExtra("exam_id"));
        request.fire();
    }

    /**
     * Inner, non-static class, so it can start activities and drive the progress wheel of the
     * enclosing activity; ExamResultListener creates it through activity.new.
     */
    public class WebViewController extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressWheel();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The choice rests on the URL's ending only, and the match is case-sensitive: a link
            // ending in .pdf opens PDFViewActivity, while one ending in .PDF falls through to the
            // WebView.
            if (url.endsWith(".pdf")) {
                Intent intent = new Intent(ExamResultActivity.this, PDFViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if (url.endsWith(".jpg") | url.endsWith(".png") | url.endsWith(".jpeg")) {
                Intent intent = new Intent(ExamResultActivity.this, ImagePreviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("name", "");
                intent.putExtra("type", "");
                // Passed as the string "true", not as a boolean extra.
                intent.putExtra("resultImage", "true");
                startActivity(intent);
            } else {
                view.loadUrl(url);


            }

            // Returning true in every branch tells the WebView not to load the URL itself; the
            // else branch loads it explicitly instead.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressWheel(true);
        }
    }
    /**
     * Queues a download of url under the name uploadedFile with the given MIME type. It is allowed
     * over Wi-Fi or mobile data but not while roaming, and it is shown in the notification bar
     * both during and after completion.
     */
    private void downloadFile(String url, String uploadedFile, String mime_type) {

        try {
            File direct =
                    new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");

            if (!direct.exists()) {
                direct.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }

            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(uploadedFile)
                    .setMimeType(mime_type)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("TMS",
                            File.separator + uploadedFile);
            dm.enqueue(request);
            showProgressWheel();
            progressWheelSetTitle("Downloading File " + uploadedFile);

            // Registered after enqueue on every call; it reacts to each ACTION_DOWNLOAD_COMPLETE
            // broadcast without checking which download finished.
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {

            // Fall back to the app-specific external files directory
            try {
                File direct =
                        new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath()
                                + "/");
                if (!direct.exists()) {
                    direct.mkdir();
                    Log.d("MPAndroidChart", "dir created for first time");
                }
                DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                // Only the destination differs from the first attempt.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle(uploadedFile)
                        .setMimeType(mime_type)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalFilesDir(ExamResultActivity.this, "TMS",
                                File.separator + uploadedFile);
                dm.enqueue(request);
                this.uploadedFile = uploadedFile;
                showProgressWheel();
                progressWheelSetTitle("Downloading File " + uploadedFile);

                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            } catch (Exception e1) {
                // If the second attempt also throws, the exception message is shown as a toast.
                Toast.makeText(ExamResultActivity.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Spaces are encoded as %20 so Uri.parse keeps the whole path, and the last segment comes back
     * decoded: .../files/my result.pdf gives my result.pdf.
     */
    public String getImageDisplayName(String filePath) {

        Uri selectedImage = Uri.parse(filePath.replaceAll(" ", "%20"));

        return selectedImage.getLastPathSegment();
    }
    public String getMimeType(String selectedUri) {
        // Spaces become %20 and every & is removed before parsing, so a b&c.png becomes a%20bc.png
        // before it is handed to Utils.getMimeType.
        selectedUri = selectedUri.replaceAll(" ", "%20");
        selectedUri = selectedUri.replaceAll("&", "");

        Uri selectedImage = Uri.parse(selectedUri);
        String mimeType = Utils.getMimeType(selectedImage);
        return mimeType;
    }

    /**
     * Hides the progress wheel and shows an alert whose only action dismisses it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            hideProgressWheel(false);
            showAlert("File Downloaded", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });

        }
    };
}
