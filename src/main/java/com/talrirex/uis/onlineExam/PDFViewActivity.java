/*
 * Downloads the PDF into a fixed cache file, result.pdf, which each opening overwrites, then
 * renders it page by page. The worker thread only copies bytes; the download then ends in either
 * show or failed, both posted through runOnUiThread because they touch views. Rendered pages stack
 * in pages at full screen width.
 */
package com.talrirex.uis.onlineExam;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.utils.FlashMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * A PDF linked from an exam result (extra "url"): fetched into the cache on a worker thread, then
 * each page drawn by the framework's PdfRenderer into an image, one under the other.
 */
public class PDFViewActivity extends BaseActivity {
    LinearLayout pages;
    FlashMessage flashMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        String url = getIntent().getStringExtra("url");
        // The title is the text after the last '/', e.g. "files/report.pdf" gives "report.pdf";
        // with no '/', lastIndexOf gives -1 and the whole URL is kept.
        setTitle(url.substring(url.lastIndexOf('/') + 1));
        pages = findViewById(R.id.pdf_pages);
        flashMessage = findViewById(R.id.flash_message);
        showProgressWheel();
        File file = new File(getCacheDir(), "result.pdf");
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                runOnUiThread(() -> show(file));
            } catch (Exception e) {
                runOnUiThread(() -> failed(e));
            }
        }).start();
    }

    private void show(File file) {
        hideProgressWheel(false);
        // The renderer takes over the descriptor and closes it when the renderer itself is closed.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows one open page at a time, so try-with-resources closes each
                // page before the next one opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height keeps the page's aspect ratio at screen width: a 612x792 page on a
                    // 1080-pixel screen gives 1080*792/612 = 1397 by integer division; max(1, ...)
                    // keeps a very wide page from giving a zero height, which createBitmap
                    // rejects.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                    // A new bitmap is transparent, so it is filled white first or pages without
                    // their own background would show the layout behind them.
                    bitmap.eraseColor(Color.WHITE);
                    // With no clip and no transform the page is scaled to fill the whole bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (Exception e) {
            // Pages already added stay on screen above the error message.
            failed(e);
        }
    }

    private void failed(Exception e) {
        hideProgressWheel(false);
        flashMessage.setTitleText("Could not open the file");
        // String.valueOf turns a missing message into the text "null" rather than passing null.
        flashMessage.setSubTitleText(String.valueOf(e.getMessage()));
        flashMessage.present();
    }
}
