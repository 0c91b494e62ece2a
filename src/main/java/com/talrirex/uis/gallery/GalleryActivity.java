/*
 * Shows a school's photo albums as a vertical list, with each album row holding a grid of its
 * images. onCreate connects the RecyclerView to a GalleryAdapter and then calls fetchData, which
 * asks AppSync for every album of the configured school code. Each response is turned into Album
 * objects with full image URLs, and albums with no images are dropped. The result replaces the
 * shared albums list on the UI thread before the adapter is notified. A failed call, or a network
 * reply with no data or no albums, shows a message through the FlashMessage view.
 */
package com.talrirex.uis.gallery;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.amplify.generated.graphql.GetAllAlbumForSchoolQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.aws.AppSyncDataProvider;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.gallery.adapter.GalleryAdapter;
import com.talrirex.uis.gallery.model.Album;
import com.talrirex.uis.utils.AppConfig;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

public class GalleryActivity extends BaseActivity {
   private FlashMessage flashMessage;
   private RecyclerView recyclerView;
   private GalleryAdapter mAdapter;

    /**
     * This list is given to mAdapter through setData, and it is only cleared and refilled on the
     * UI thread right before notifyDataSetChanged.
     */
    ArrayList<Album> albums = new ArrayList<Album>();
    private String TAG = getClass().getName();
    private  ArrayList<Date> dates = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_layout);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.gallery_page_title));


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mAdapter = new GalleryAdapter(getApplicationContext());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        flashMessage = findViewById(R.id.flash_message);

        // This is called last because the callbacks use mAdapter and flashMessage, which must be
        // assigned first.
        fetchData();
    }

    private void fetchData() {
        showProgressWheel();
        AWSAppSyncClient mAWSAppSyncClient = AppSyncDataProvider.getInstance().getAWSAppSyncClient();
        // CACHE_AND_NETWORK can call onResponse twice, first with the cached result and then with
        // the network result, so each response must fully replace what the previous one showed.
        mAWSAppSyncClient.query(GetAllAlbumForSchoolQuery.builder().schoolId(AppConfig.getInstance().getSchoolCode()).build())
                .responseFetcher(AppSyncResponseFetchers.CACHE_AND_NETWORK)
                .enqueue(new GraphQLCall.Callback<GetAllAlbumForSchoolQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<GetAllAlbumForSchoolQuery.Data> response) {
                        // Built as a new list here and swapped into albums on the UI thread, so a
                        // second response replaces the cached albums instead of appending duplicates.
                        final ArrayList<Album> loaded = new ArrayList<Album>();
                        // A network reply without data, such as an error reply, fails as a failed call does.
                        if (response.data() == null) {
                            // A cached reply without data is dropped quietly, since the network
                            // reply still follows and decides whether an error is shown.
                            if (!response.fromCache()) onFailure(new ApolloException("No gallery data"));
                            return;
                        }
                        List<GetAllAlbumForSchoolQuery.GetAllAlbumForSchool> x = response.data().getAllAlbumForSchool();
                        for (GetAllAlbumForSchoolQuery.GetAllAlbumForSchool album : x) {
                            Album a = new Album(album.albumName());
                            for (GetAllAlbumForSchoolQuery.Image image : album.images()) {
                                // The file path is appended to the base URL with no separator
                                // added, so one of the two must supply the slash.
                                String url = AppConfig.getInstance().galleryBaseUrl() + image.filePath();
                                SpotLightImages img = new SpotLightImages();
                                img.setAttachmentFileUrl(url);
                                a.addImage(img);
                            }
                            // Albums whose image list is empty are left out, so they never appear
                            // as a row with an empty grid.
                            if (a.getImages().size() > 0) {
                                loaded.add(a);
                            }
                        }
                        // The adapter keeps this same list object, so it must only be changed in
                        // ways followed by a notify on the UI thread.
                        // The callback may run off the main thread, and RecyclerView must be
                        // notified on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                albums.clear();
                                albums.addAll(loaded);
                                mAdapter.setData(albums);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        // Only the network reply shows the empty message, because an empty cached
                        // result may be stale and the network reply may still bring albums.
                        if (!response.fromCache() && loaded.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    flashMessage.setTitleText("");
                                    flashMessage.setSubTitleText("Not found any album");
                                    flashMessage.hideButton();
                                    flashMessage.present();
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                flashMessage.setTitleText("");
                                flashMessage.setSubTitleText("Failed to load gallery");
                                flashMessage.hideButton();
                                flashMessage.present();
                            }
                        });
                    }
                });
        hideProgressWheel(true);

    }
    @Override
    public void addPageInfo(KinesisEventLog eventLog) {
        super.addPageInfo(eventLog);

        Log.d(TAG, "Inside kinesis module");

    }

}
