// Stand-in for the file picker library (droidninja filepicker), not served by the registry.
// pickPhoto/pickFile start FilePickerActivity for a result (request codes 233/234, as the library),
// which hands the picking on to the system's document picker and answers with absolute file paths.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import droidninja.filepicker.models.sort.SortingTypes;

import java.util.ArrayList;

public class FilePickerBuilder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public FilePickerBuilder getInstance() {
            return new FilePickerBuilder();
        }
    }

    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount = Integer.MAX_VALUE;

    public FilePickerBuilder setSelectedFiles(ArrayList<String> paths) {
        selected.clear();
        selected.addAll(paths);
        return this;
    }

    public FilePickerBuilder setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    /**
     * Ignored: the system picker is shown instead of the library's own themed screen.
     */
    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        return this;
    }

    public void pickPhoto(Activity activity) {
        start(activity, true, FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity activity) {
        start(activity, false, FilePickerConst.REQUEST_CODE_DOC);
    }

    private void start(Activity activity, boolean photos, int requestCode) {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_PHOTOS, photos);
        intent.putExtra(FilePickerActivity.EXTRA_MAX, maxCount);
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
