/*
 * Opens the image preview screen through Robolectric with a list of attachments wrapped by
 * Parceler, then checks which entries its pager shows and which page it opens on.
 */
package com.talrirex.uis.circular;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.talrirex.uis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void pagesTheImagesOfTheListFromTheTappedOne() {
        ArrayList<SpotLightImages> list = new ArrayList<>();
        list.add(new SpotLightImages("http://127.0.0.1:9/a.jpg", "image/jpeg"));
        list.add(new SpotLightImages("http://127.0.0.1:9/notes.pdf", "application/pdf"));
        list.add(new SpotLightImages("http://127.0.0.1:9/b.png", "image/png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("url", "http://127.0.0.1:9/b.png").putExtra("name", "b.png").putExtra("type", "image/png")
                .putExtra("image", Parcels.wrap(list));
        ViewPager pager = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get().findViewById(R.id.pager);
        // Of the three entries only the two with image types are counted, so the PDF is left out
        // of the pager.
        assertEquals(2, pager.getAdapter().getCount());
        // The tapped b.png is third in the passed list but second among the images, so the pager
        // opens at index 1, not 2.
        assertEquals(1, pager.getCurrentItem());
    }
}
