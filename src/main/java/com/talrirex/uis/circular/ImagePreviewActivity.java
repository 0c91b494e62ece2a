package com.talrirex.uis.circular;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrirex.uis.R;
import com.talrirex.uis.circular.adapter.SlidingImage_Adapter;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * Full-screen image pager with close, share and save on each page. Extras: "url" (the tapped
 * image), "name", "type", and "image" (the whole attachment list, of which the images are paged);
 * without "image" only the tapped image is shown.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        String url = getIntent().getStringExtra("url");
        ArrayList<SpotLightImages> images = new ArrayList<>();
        if (getIntent().hasExtra("image")) {
            ArrayList<SpotLightImages> all = Parcels.unwrap(getIntent().getParcelableExtra("image"));
            for (SpotLightImages image : all) {
                String mime = image.getMimeType();
                // Only non-video attachments whose MIME type starts with "image" are paged. A null
                // MIME type is skipped.
                if (image.getType() != SpotLightImages.ArticleAssetTypes.VIDEO && mime != null && mime.startsWith("image")) {
                    images.add(image);
                }
            }
        }
        int current = 0;
        // Finds the tapped image's page. With duplicate URLs the last match wins, and no match
        // opens page 0.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getAttachmentFileUrl().equals(url)) {
                current = i;
            }
        }
        // When nothing was pageable, the tapped URL alone is shown, typed by the "type" extra.
        if (images.isEmpty()) {
            images.add(new SpotLightImages(url, getIntent().getStringExtra("type")));
        }
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new SlidingImage_Adapter(this, images));
        pager.setCurrentItem(current);
    }
}
