/*
 * Fetches the recognitions once in onCreate and adds one inflated row per item to a plain
 * LinearLayout, so every row is built at once rather than recycled. The progress wheel shows
 * during the request and either callback hides it; an error shows a flash message without a
 * button. Each row builds its own image pager from the recognition's attachments.
 */
package com.talrirex.uis.recognition;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.circular.adapter.SlidingImage_Adapter;
import com.talrirex.uis.recognition.api.RecognitionRequest;
import com.talrirex.uis.recognition.models.RecognitionImageModel;
import com.talrirex.uis.recognition.models.RecognitionModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/** The children's recognitions (getRecognition), each with its images in a pager. */
public class RecognitionListActivity extends BaseActivity {
    private LinearLayout list;
    private FlashMessage flashMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recognition_list_activity);
        ActionBarUtils.setActionBar(this, true);
        // Uses the module's name when BaseActivity supplies a module, else the fixed page title.
        setTitle(getModule() != null ? getModule().getName() : getString(R.string.recognition_page_title));
        list = findViewById(R.id.recognition_list);
        flashMessage = findViewById(R.id.flash_message);
        showProgressWheel();
        new RecognitionRequest(this, new RPCRequest.OnResponseListener<ArrayList<RecognitionModel>>() {
            @Override
            public void onSuccessResponse(RPCRequest request, ArrayList<RecognitionModel> recognitions) {
                hideProgressWheel(true);
                // An empty reply adds no rows and shows no message.
                for (RecognitionModel recognition : recognitions) list.addView(row(recognition));
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                hideProgressWheel(true);
                flashMessage.setTitleText(error.getErrorTitle());
                flashMessage.setSubTitleText(error.getErrorSummary());
                flashMessage.hideButton();
                flashMessage.present();
            }
        }).fire();
    }

    private View row(RecognitionModel recognition) {
        // Inflating with list as parent but without attaching gives the row the list's layout
        // params; the caller attaches it with addView.
        View row = getLayoutInflater().inflate(R.layout.recognition_list_item, list, false);
        ((TextView) row.findViewById(R.id.recognition_title)).setText(recognition.getTitle());
        ((TextView) row.findViewById(R.id.recognition_student)).setText(recognition.getStudentName() + " · " + recognition.getDate());
        ((TextView) row.findViewById(R.id.recognition_description)).setText(recognition.getDescription());
        ArrayList<SpotLightImages> images = new ArrayList<>();
        for (RecognitionImageModel image : recognition.getImages()) {
            // Each attachment is passed to the slider with the MIME type image/jpeg, and its
            // caption set separately.
            SpotLightImages spotLight = new SpotLightImages(image.getAttachment(), "image/jpeg");
            spotLight.setCaption(image.getAttachmentCaption());
            images.add(spotLight);
        }
        ViewPager pager = row.findViewById(R.id.recognition_pager);
        View pagerBox = row.findViewById(R.id.recognition_images);
        // Without images the whole pager box is hidden and the pager gets no adapter, so the
        // indicator is never bound to it.
        if (images.isEmpty()) {
            pagerBox.setVisibility(View.GONE);
        } else {
            pager.setAdapter(new SlidingImage_Adapter(this, images));
            ((CircleIndicator) row.findViewById(R.id.recognition_indicator)).setViewPager(pager);
        }
        return row;
    }
}
