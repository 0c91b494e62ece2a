/*
 * Shows the school's about-us page. On creation it fires an AboutUsRequest, and the success
 * callback stores the returned AboutUsModel and fills the toolbar, the cover-photo pager, the HTML
 * description and the contact buttons from it. A failure shows the FlashMessage with a retry that
 * fires the request again. Tapping a contact or navigate button starts a dial, email, web or
 * location intent, each built lazily and kept in a field.
 */
package com.talrirex.uis.aboutus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.aboutus.api.AboutUsModel;
import com.talrirex.uis.aboutus.api.AboutUsRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.Utils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Locale;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = getClass().getName();
    private AboutUsModel mAboutUsModel;
    private FlashMessage flashMessage;
    /**
     * Shared by every AboutUsRequest this activity fires, so each retry updates the same model
     * field and views.
     */
    private RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<AboutUsModel>() {
        @Override
        public void onSuccessResponse(RPCRequest request, AboutUsModel response) {
            mAboutUsModel = response;
            updatingView();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            // Retry builds a fresh request through getAboutUs and hides the message; if that
            // request fails too, this same handler shows the message again.
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    getAboutUs();
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        ActionBarUtils.setActionBar(this, true);

        // flashMessage must be looked up before getAboutUs runs, because the error callback uses
        // it.
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        getAboutUs();
    }

    private void updatingView() {
        // Without a model nothing is filled in.
        if (mAboutUsModel != null) {
            setTitle(mAboutUsModel.getSchool());
            int color = Utils.getColor(AboutUsActivity.this,R.color.theme_primary);
            CollapsingToolbarLayout collapsingToolbar =
                    (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            collapsingToolbar.setContentScrimColor(color);
            ViewGroup mMainContainer = (ViewGroup) findViewById(R.id.view_container);
            mMainContainer.setBackgroundColor(color);
            AutoScrollViewPager mImagerViewer = null;
            // The pager gets a one-item list holding the cover photo URL. A NullPointerException,
            // such as when the pager view is not found, is printed and the rest of the page still
            // fills.
            try {
                mImagerViewer = (AutoScrollViewPager) findViewById(R.id.detailvw_pager);
                ArrayList<String> urls = new ArrayList<>();
                urls.add(mAboutUsModel.getCoverPhoto());
                DetailViewScreenSlidePagerAdapter mDetailViewScreenSlidePagerAdapter =
                        new DetailViewScreenSlidePagerAdapter(mImagerViewer.getContext(), urls);

                mImagerViewer.setAdapter(mDetailViewScreenSlidePagerAdapter);
                // START AUTO SWAPPING IMAGES
                mImagerViewer.startAutoScroll();
                // SET AUTO SCROLL TIME IN MILLISECONDS
                mImagerViewer.setInterval(8000);

                mImagerViewer.setStopScrollWhenTouch(true);

            } catch (NullPointerException nl) {
                nl.printStackTrace();
            }
            WebView description = (WebView) findViewById(R.id.description);
            // The description is loaded as HTML only when it is non-empty, with a null base URL
            // and UTF-8 encoding.
            if (!TextUtils.isEmpty(mAboutUsModel.getAboutUs())) {
                description.loadDataWithBaseURL(null, mAboutUsModel.getAboutUs(), "text/html; charset=utf-8", "UTF-8", null);
            }
            Button phone1Text = (Button) findViewById(R.id.number_1);
            // Each contact button keeps its layout text when the model field is empty but still
            // gets the click listener. The dial action reads the button's shown text, so it dials
            // whatever text the layout gave the button.
            if (!TextUtils.isEmpty(mAboutUsModel.getPhone())) {
                phone1Text.setText(mAboutUsModel.getPhone());
            }
            phone1Text.setOnClickListener(this);
            Button phone2Text = (Button) findViewById(R.id.number_2);
            if (!TextUtils.isEmpty(mAboutUsModel.getMobile())) {
                phone2Text.setText(mAboutUsModel.getMobile());
            }
            phone2Text.setOnClickListener(this);
            Button email = (Button) findViewById(R.id.email_id);
            if (!TextUtils.isEmpty(mAboutUsModel.getEmail())) {
                email.setText(mAboutUsModel.getEmail());
            }
            email.setOnClickListener(this);
            Button webText = (Button) findViewById(R.id.web_url);
            if (!TextUtils.isEmpty(mAboutUsModel.getWebsite())) {
                webText.setText(mAboutUsModel.getWebsite());
            }
            webText.setOnClickListener(this);
            FloatingActionButton naviButton = (FloatingActionButton) findViewById(R.id.navigate);
            naviButton.setOnClickListener(this);
        }
    }

    private void getAboutUs() {
        new AboutUsRequest(this, listener).fire();
    }

    private Intent locationIntent;
    private Intent dialIntent;
    private Intent emailIntent;
    private Intent webIntent;

    /**
     * Builds the location intent once and returns the stored one afterwards. The geo URI puts the
     * coordinates in the query with the school name as the label, and %f gives six decimals. For
     * example, latitude 12.5 and longitude 77.25 become "q=12.500000,77.250000(name)". If the
     * model is still null on the first call, an empty Intent is stored instead, and later calls
     * return it as well.
     */
    public  Intent getLocationIntent(){
        if (locationIntent == null && mAboutUsModel != null) {
            // Locale.US keeps the decimal point in the geo URI whatever the device's locale.
            Uri gmmIntentUri = Uri.parse(String.format(Locale.US,
                    "geo:0,0?q=%f,%f(%s)",
                    mAboutUsModel.getLatitude(),
                    mAboutUsModel.getLongitude(),
                    mAboutUsModel.getSchool()));
            locationIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            locationIntent.setPackage("com.google.android.apps.maps");
        } else if (locationIntent == null) {
            locationIntent = new Intent();
        }
        return locationIntent;
    }

    /**
     * One ACTION_DIAL intent is reused, and each call replaces its data with "tel:" plus the
     * number, for example "tel:12345".
     */
    public Intent getDialIntent(String number){
        if (dialIntent == null){
            dialIntent = new Intent(Intent.ACTION_DIAL);
        }
        dialIntent.setData(Uri.parse(String.format("tel:%s",number)));
        return dialIntent;
    }

    /**
     * The send intent is created once with type "plain/text". Each call made after the model
     * arrives sets EXTRA_EMAIL to a one-element array holding the school email.
     */
    public Intent getEmailIntent(){
        if (emailIntent == null){
            emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
        }
        if (mAboutUsModel != null){
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{mAboutUsModel.getEmail()});
        }
        return emailIntent;
    }

    /**
     * The view intent is reused and gets the model's website as its data on each call; before a
     * model arrives it has no data.
     */
    public Intent getWebIntent(){
        if (webIntent == null){
            webIntent = new Intent(Intent.ACTION_VIEW);
        }
        if (mAboutUsModel != null){
            webIntent.setData(Uri.parse(mAboutUsModel.getWebsite()));
        }
        return webIntent;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; both phone buttons share one case and pass their own text to
        // getDialIntent.
        switch (v.getId()) {
            case R.id.navigate:
                startActivity(getLocationIntent());
                break;
            case R.id.number_1:
            case R.id.number_2:
                if (v instanceof Button) {
                    startActivity(getDialIntent( ((Button) v).getText().toString() ));
                }
                break;
            case R.id.web_url:
                // Any exception from starting the web intent, for example when no app can open the
                // URI, is printed, and the tap does nothing else.
                try {
                    startActivity(getWebIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.email_id:
                // The chooser, titled "Send mail...", lets the user pick which app sends the mail.
                startActivity(Intent.createChooser(getEmailIntent(), "Send mail..."));
                break;
        }

    }

    /**
     * Event-log page info gets this activity's fully qualified class name as moduleName, added
     * after the base class's headers.
     */
    @Override
    public void addPageInfo(KinesisEventLog eventLog) {
        super.addPageInfo(eventLog);
        eventLog.addHeaderParam("moduleName", AboutUsActivity.class.getName());
    }
}
