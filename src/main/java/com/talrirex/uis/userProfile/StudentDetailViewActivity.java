/*
 * Shows one student's profile and parents' details, and lets the user replace the student's photo.
 * A photo change runs as a chain of callbacks. The floating button calls pickPhotoClicked, which
 * checks storage permission and opens a one-photo picker. The picked file is cropped square, and
 * uploadToBucket sends the cropped file to S3. When the transfer completes, the stored image URL
 * is rewritten to a public URL and addUrl saves it to the server and to Realm. The uploadCompleted
 * flag is shared along this chain and decides whether Retry repeats the upload or only the save.
 */
package com.talrirex.uis.userProfile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.bumptech.glide.Glide;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.aboutus.AboutUsActivity;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.userProfile.api.AddStudentProfileImageUrlAoi;
import com.talrirex.uis.utils.AppConfig;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.MyStyle;
import com.talrirex.uis.utils.Utils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class StudentDetailViewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    private final String TAG = getClass().getName();
    public static final int RC_PHOTO_PICKER_PERM = 123;
    public static final int PROFILE_EDIT_REQUEST_CODE = 22;
    public static final int STUDENT_DETAIL_VIEW_REQUEST = 124;
    private FlashMessage flashMessage;
    private Student student;
    /**
     * Static and replaced on every onCreate; uploadToBucket hands whichever client is current to
     * TransferUtility.
     */
    private static AmazonS3Client s3;
    /**
     * Becomes visible when the upload or the URL save fails, and is hidden again when either
     * succeeds.
     */
    LinearLayout retryLinear;

    TextView father_twitter, father_facebook, father_instagram, mother_twitter, mother_facebook,
            mother_instagram, origin, place;

    MenuItem item;
    int version = 1;
    /**
     * Kept so onDestroy can detach the transfer listener.
     */
    private TransferObserver uploadObserver;
    /**
     * Set to true only when S3 reports COMPLETED. It is cleared when a new photo is picked and at
     * the start of every upload, so a retry after a failed save does not upload the file again.
     */
    private boolean uploadCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detail_view_activity);
        // The same extra key is used when this student is passed on to the edit screen;
        // updatingView does nothing when the unwrapped value is null.
        student = Parcels.unwrap(getIntent().getParcelableExtra("Student_PARCEL_KEY"));
        ActionBarUtils.setActionBar(this, true);
        updatingView();
        // Raises the AWS SDK's java.util.logging output to every level.
        java.util.logging.Logger.getLogger("com.amazonaws").setLevel(java.util.logging.Level.ALL);
        s3 = new AmazonS3Client(Utils.getAwsBasicCredentials());
        retryLinear = findViewById(R.id.retry_linear);
        ImageButton retryButton = findViewById(R.id.retryBtn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole upload from the current image path; once a transfer has
                // completed, only the URL save is repeated.
                if (uploadCompleted) {
                    showProgressWheel();
                    addUrl();
                } else {
                    uploadToBucket();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results that carry data are handled; the selected paths are
        // copied into a new list.
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photoPaths = new ArrayList<>();
            photoPaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA));
            if (photoPaths.size() > 0) {
                // The local file path is parked in imageUrl because startCrop reads the source
                // file from there.
                student.setImageUrl(photoPaths.get(0));
                // A new photo means any earlier transfer no longer applies, so Retry must upload
                // again.
                uploadCompleted = false;
                startCrop();
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped file's local path replaces the picked path. Refreshing the view
                // shows the local image before the upload starts.
                student.setImageUrl(resultUri.getPath());
                updatingView();
                uploadToBucket();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Looks up the views and fills them from student; it runs again after each crop, so the button
     * listener is set again each time.
     */
    private void updatingView() {
        father_facebook = findViewById(R.id.father_facebook);
        father_instagram = findViewById(R.id.father_instagram);
        father_twitter = findViewById(R.id.father_twitter);

        mother_facebook = findViewById(R.id.mother_facebook);
        mother_instagram = findViewById(R.id.mother_instagram);
        mother_twitter = findViewById(R.id.mother_twitter);
        place = findViewById(R.id.place);
        origin = findViewById(R.id.origin);

        if(student != null) {
            setTitle(student.getFirstNname());
            int color = Utils.getColor(this, R.color.theme_primary);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setContentScrimColor(MyStyle.getInstance().getPrimaryColor());
            ((ViewGroup) findViewById(R.id.view_container)).setBackgroundColor(MyStyle.getInstance().getPrimaryColor());
            ((ViewGroup) findViewById(R.id.usr_appbar)).setBackgroundColor(MyStyle.getInstance().getPrimaryColor());

            try {
                final ImageView myImageView = (ImageView) findViewById(R.id.profile_image);
                String myImageUrl = this.student.getImageUrl() + "#v=" + Integer.toString(version);
                version++;

                // imageUrl can be a local file path, after a crop, or a remote URL, after a save;
                // Glide loads either, using a half-size thumbnail first.
                Glide.with(myImageView.getContext())
                        .load(this.student.getImageUrl())
                        .thumbnail(0.5f)
                        .into(myImageView);
            }catch(NullPointerException e) {
                e.printStackTrace();
            }
            /* Student's Name Details */
            TextView name = (TextView)findViewById(R.id.full_name);
            if (!TextUtils.isEmpty(student.getName())){
                name.setText(student.getName());
            }

            /* Admission No Details */
            TextView admNo = (TextView)findViewById(R.id.admission_no);
            if (!TextUtils.isEmpty(student.getAdmissionNo())) {
                admNo.setText(student.getAdmissionNo());
            }

            /* Class Details */
            TextView classDetails = (TextView)findViewById(R.id.division);
            String classDetail = student.getFullDivisionToDisplay();
            if(classDetail != null) {
                classDetails.setText(classDetail);
            } else {
                // A dash is shown when the student has no division text.
                classDetails.setText("-");
            }
            /*Address Details*/
            TextView address = (TextView)findViewById(R.id.address);
            // The three address parts go on separate lines of one TextView; the mother's address
            // below is built the same way.
            address.setText(student.getAddress1() + "\n" + student.getAddress2() + "\n" + student.getAddress3());

            TextView organization = (TextView)findViewById(R.id.organization);
            organization.setText(student.getOrganization());

            TextView designation = (TextView)findViewById(R.id.designation);
            designation.setText(student.getDesignation());

            TextView fInterests = (TextView)findViewById(R.id.interest);
            fInterests.setText(student.getFatherAreaOfInterest());

            RadioButton fYes = (RadioButton)findViewById(R.id.yes);
            RadioButton fNo = (RadioButton)findViewById(R.id.no);

           // Mother Details

            TextView mAddress = (TextView)findViewById(R.id.address_mother);
            mAddress.setText(student.getMotherAddress1() + "\n" + student.getMotherAddress2() + "\n" + student.getMotherAddress3());

            TextView mOrganization = (TextView)findViewById(R.id.organization_mother);
            mOrganization.setText(student.getMotherOrg());

            TextView mDesignation = (TextView)findViewById(R.id.designation_mother);
            mDesignation.setText(student.getMotherDesig());

            TextView mInterests = (TextView)findViewById(R.id.interest_mother);
            mInterests.setText(student.getMotherAreaOfInterest());

            RadioButton mYes = (RadioButton)findViewById(R.id.yes_mother);
            RadioButton mNo = (RadioButton)findViewById(R.id.no_mother);

            // Compared case-insensitively; any value other than yes or no leaves both radio
            // buttons unchecked.
            if (student.getFatherVolunteer().equalsIgnoreCase("yes")){
                fYes.setChecked(true);
            }else if (student.getFatherVolunteer().equalsIgnoreCase("no")){
                fNo.setChecked(true);
            }

            if (student.getMotherVolunteer().equalsIgnoreCase("yes")){
                mYes.setChecked(true);
            }else if (student.getMotherVolunteer().equalsIgnoreCase("no")){
                mNo.setChecked(true);
            }

            FloatingActionButton fab =  findViewById(R.id.navigate);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickPhotoClicked();
                }
            });

            try {
                father_twitter.setText(student.getFather_twitter());
                father_facebook.setText(student.getFather_facebook());
                father_instagram.setText(student.getFather_instagram());

                mother_twitter.setText(student.getMother_twitter());
                mother_facebook.setText(student.getMother_facebook());
                mother_instagram.setText(student.getMother_instagram());

                place.setText(student.getPlace());
                origin.setText(student.getOrigin());
            }catch (Exception e){}
        }
    }

    /**
     * Sends the student id and the current imageUrl to the server; by this point imageUrl holds
     * the public URL set when the transfer completed. Because uploadCompleted stays true on
     * failure, Retry calls only this method again.
     */
    private void addUrl() {
        AddStudentProfileImageUrlAoi addStudentProfileImageUrlAoi = new AddStudentProfileImageUrlAoi(this,
                new RPCRequest.OnResponseListener<Object>(){
                    @Override
                    public void onSuccessResponse(RPCRequest request, Object response) {
                        retryLinear.setVisibility(View.GONE);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StudentDetailViewActivity.this);
                        dialogBuilder.setMessage("Photo has been updated successfully");
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setPositiveButton("Ok", null);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                        hideProgressWheel(false);
                        // Only after the server accepts the URL is the student written to Realm,
                        // inside a transaction, so the local copy keeps the new image URL.
                        Realm realm = Realm.getDefaultInstance();
                        if (student != null) {
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(student);
                            realm.commitTransaction();
                        }
                    }

                    @Override
                    public void onErrorResponse(RPCRequest request, ResponseError responseError) {
                        retryLinear.setVisibility(View.VISIBLE);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StudentDetailViewActivity.this);
                        dialogBuilder.setMessage("Failed to add student photo. Please try again later");
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setPositiveButton("Ok", null);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                        hideProgressWheel(false);
                    }
                });
        addStudentProfileImageUrlAoi.addParam("studentId", student.getId());
        addStudentProfileImageUrlAoi.addParam("image_url", student.getImageUrl());
        addStudentProfileImageUrlAoi.fire();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_profile, menu);
        item = menu.findItem(R.id.edit);
        // The edit action is visible only when the flag equals yes, in any case.
        if(student.getParentDetailsEditEnable().equalsIgnoreCase("yes")) {
           item.setVisible(true);
        }else {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.edit) {
            Intent intent = new Intent(StudentDetailViewActivity.this, EditUserDetailsActivity.class);
            // The student goes to the edit screen under the same parcel key this screen reads, and
            // this screen finishes instead of waiting for a result.
            intent.putExtra("Student_PARCEL_KEY", Parcels.wrap(Student.class, student));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void addPageInfo(KinesisEventLog event) {
        super.addPageInfo(event);
        event.addHeaderParam("moduleName", AboutUsActivity.class.getName());
    }

    /**
     * When the permission is missing, this asks for it. On a grant the annotation re-invokes this
     * method, which is why onPermissionsGranted is empty. The picker result comes back to
     * onActivityResult with FilePickerConst.REQUEST_CODE_PHOTO.
     */
    @AfterPermissionGranted(RC_PHOTO_PICKER_PERM)
    public void pickPhotoClicked() {
        if (EasyPermissions.hasPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FilePickerBuilder.Companion.getInstance()
                    .setMaxCount(1)
                    .setActivityTheme(R.style.LibAppTheme)
                    .sortDocumentsBy(SortingTypes.name)
                    .pickPhoto(this);

        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker),
                    RC_PHOTO_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches it to the callbacks below and to
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog is offered only for a permanent denial; otherwise nothing happens
        // and the user can tap the button again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * The crop is locked to a 1:1 ratio, and its result returns to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCrop() {
        CropImage.activity(Uri.fromFile(new File(student.getImageUrl())))
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .start(this);
    }

    private void uploadToBucket() {
        uploadCompleted = false;
        showProgressWheel();
        TransferUtility transferUtility = TransferUtility.builder()
                .context(getApplicationContext())
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(s3)
                .build();

        File file = new File(student.getImageUrl());
        // The object name is the admission number plus the extension taken from the last dot of
        // the local path. For example, admission 12/A and path cropped.jpg give 12/A.jpg, then
        // 12_A.jpg, stored under the school code prefix. Replacing slashes stops the admission
        // number from adding key path segments, and each student keeps a single object name.
        int indexType = student.getImageUrl().lastIndexOf(".");
        String ext = student.getImageUrl().substring(indexType);
        String imageName = student.getAdmissionNo() + ext;
        imageName = imageName.replace("/", "_");
        String keyName = imageName;
        uploadObserver =
                transferUtility.upload(
                        AppConfig.getInstance().studentPhotoBucketName(),
                        AppConfig.getInstance().getSchoolCode() + "/" + keyName,
                        file);

        // Attach a listener to the observer to get state update and progress notifications
        uploadObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    // Handle a completed upload.
                    student.setImageUrl(AppConfig.getInstance().getStudentProfilePicBaseUrl() + keyName);
                    // The flag is set before addUrl, so a failed save leads Retry to skip the
                    // upload.
                    uploadCompleted = true;
                    addUrl();
                    retryLinear.setVisibility(View.GONE);
                } else if (TransferState.FAILED == state) {
                    // The progress wheel is hidden and Retry is offered; Retry restarts the upload
                    // from the current imageUrl.
                    hideProgressWheel(false);
                    retryLinear.setVisibility(View.VISIBLE);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StudentDetailViewActivity.this);
                    dialogBuilder.setMessage("Failed to upload images. Try again later");
                    // Just dismisses the dialog box.
                    dialogBuilder
                            .setCancelable(true)
                            .setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });


                    final AlertDialog alert = dialogBuilder.create();
                    alert.show();

                }
                // Every state change is logged, including the two states handled above.
                Log.d("onStateChanged", state.name());
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.d("onStateChanged", "onProgressChanged");
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.d("onStateChanged", "onError", ex);
                // Transfer errors also expose the Retry row.
                retryLinear.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Detaching the listener stops transfer callbacks from reaching this activity's views
        // after it is destroyed.
        if (uploadObserver != null) {
            uploadObserver.cleanTransferListener();
        }
        super.onDestroy();
    }
}
