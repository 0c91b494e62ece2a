// Stand-in for the file picker library's picker screen (droidninja filepicker): opens the system
// picker (ACTION_OPEN_DOCUMENT, images or any file), copies each picked document into the app's
// cache and answers RESULT_OK with the earlier selection plus the new files' absolute paths under
// the library's key (SELECTED_PHOTOS or SELECTED_DOCS).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {
    static final String EXTRA_PHOTOS = "filepicker.photos";
    static final String EXTRA_MAX = "filepicker.max";
    static final String EXTRA_SELECTED = "filepicker.selected";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType(getIntent().getBooleanExtra(EXTRA_PHOTOS, false) ? "image/*" : "*/*");
            // Above one, any number may be picked; the library stops the selection at the maximum.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> before = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        // Earlier selections always stay; the library shows them checked and lets the user drop
        // them.
        if (before != null) paths.addAll(before);
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        for (Uri uri : uris) {
            File out = new File(dir, displayName(uri));
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
                if (!paths.contains(out.getAbsolutePath())) paths.add(out.getAbsolutePath());
            } catch (Exception e) {
                // a document that cannot be read is left out
            }
        }
        boolean photos = getIntent().getBooleanExtra(EXTRA_PHOTOS, false);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(
                photos ? FilePickerConst.KEY_SELECTED_MEDIA : FilePickerConst.KEY_SELECTED_DOCS, paths));
        finish();
    }

    private String displayName(Uri uri) {
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (Exception e) {
            // no provider name: fall back to the URI's last segment
        }
        String last = uri.getLastPathSegment();
        return last == null ? "file" : last.replace('/', '_');
    }
}
