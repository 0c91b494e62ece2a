/*
 * Shows a student's ID card (school name, address and logo, photo, name, admission number, birth
 * date, blood group, class and address) and lets the user replace the photo. A new photo passes
 * through the picker, a square crop, an S3 upload, then an RPC that records the uploaded URL, and
 * finally a Realm save of the Student. The uploadCompleted flag splits this chain so the retry row
 * resumes at the right step. If the transfer did not finish, the retry uploads again; if it did,
 * the retry only resends the URL. The student's imageUrl holds the local file path until the
 * upload completes and the public URL after it.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talrirex.uis.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import io.realm.Realm;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.parceler.Parcels;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class IDCardActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private final String TAG = this.getClass().getName();

    /**
     * Static, and rebuilt in every onCreate from Utils credentials; uploadToBucket hands it to
     * TransferUtility.
     */
    private static AmazonS3Client s3;

    private Student student;
    private FlashMessage flashMessage;
    public static final int RC_PHOTO_PICKER_PERM = 123;
    LinearLayout retryLinear;
    LinearLayout bloodLinear;
    public static final int STUDENT_DETAIL_VIEW_REQUEST = 124;

    public static final int PROFILE_EDIT_REQUEST_CODE = 22;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_card_layout);
        student = Parcels.unwrap(getIntent().getParcelableExtra("Student_PARCEL_KEY"));


        ActionBarUtils.setActionBar(this, true);

        // Turns on every level of java.util.logging output from the AWS SDK's loggers.
        Logger.getLogger("com.amazonaws").setLevel(Level.ALL);
        s3 = new AmazonS3Client(Utils.getAwsBasicCredentials());
        retryLinear = findViewById(R.id.retry_linear);
        bloodLinear = findViewById(R.id.blood_ll);

        // Tapping the retry row registers the uploaded URL again if the upload finished, otherwise
        // it runs the whole upload again from the student's current image path.
        LinearLayout recheckViewLayout = findViewById(R.id.retry_linear);
        recheckViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadCompleted) {
                    showProgressWheel();
                    addUrl();
                } else {
                    uploadToBucket();
                }
            }
        });

        ImageButton pickPhoto = findViewById(R.id.add_photo);
        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotoClicked();
            }
        });
        updatingView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns local file paths, and only the first is used because the picker's max
        // count is 1. uploadCompleted is reset because the newly picked image has not been
        // uploaded yet.
        if ((requestCode == FilePickerConst.REQUEST_CODE_PHOTO)
                && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photoPaths.size() > 0) {
                student.setImageUrl(photoPaths.get(0));
                uploadCompleted = false;
                startCrop();
            }
        }
        // On a successful crop the cropped file's path replaces the picked one, the card is
        // redrawn as a local preview, and the upload starts. A crop error or cancellation starts
        // no upload and leaves the uncropped path in student.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                student.setImageUrl(resultUri.getPath());
                updatingView();
                uploadToBucket();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    private void updatingView() {
        // Nothing is drawn without both a student and a school, because every step below reads
        // both.
        if (student == null || student.getSchool() == null){
            return;
        }
        setTitle(student.getFirstNname());
        TextView schhoolName = findViewById(R.id.schooll_name);
        if (!TextUtils.isEmpty(student.getSchool().getName())) {
            schhoolName.setText(student.getSchool().getName());
        }

        TextView schoolAddress = findViewById(R.id.school_address);
        if (!TextUtils.isEmpty(student.getSchool().getAddress())) {
            schoolAddress.setText(student.getSchool().getAddress());
        }


        try {
            ImageView schoolLogo = findViewById(R.id.school_logo);
            String schoolLogoUrl = student.getSchool().getImage();
            imageVersion++;
            // thumbnail(.5f) first shows the image at half size while the full-size load finishes.
            Glide.with(schoolLogo.getContext())
                    .load(schoolLogoUrl)
                    .thumbnail(.5f)
                    .into(schoolLogo);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            ImageView profileImage = findViewById(R.id.profile_image);
            String studentProfileImageUrl = student.getImageUrl() + "#v=" + Integer.toString(imageVersion);
            imageVersion++;
            // student.getImageUrl() may be either a local path or a remote URL, so the same call
            // previews the cropped file before upload and shows the hosted photo afterwards.
            Glide.with(profileImage.getContext())
                    .load(student.getImageUrl())
                    .thumbnail(.5f)
                    .into(profileImage);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        TextView studentName = findViewById(R.id.full_name);
        if (!TextUtils.isEmpty(student.getName())) {
            studentName.setText(student.getName());
        }

        updateItem(R.id.admission_no, "Adm. No", student.getAdmissionNo());

        if (student.getBirthday() != null) {
            updateItem(R.id.dob, "DOB", DateFormat.getDateInstance(DateFormat.MEDIUM).format(student.getBirthday()));
        } else {
            updateItem(R.id.dob, "DOB", "-");
        }

        // The blood row is made visible only when a group is known; this method does not hide it
        // again.
        TextView blood = findViewById(R.id.blood);
        if (!TextUtils.isEmpty(student.getBloodGroup())) {
            bloodLinear.setVisibility(View.VISIBLE);
            blood.setText(student.getBloodGroup());
        }

        updateItem(R.id.blood_group, "Blood Group", student.getBloodGroup());
        updateItem(R.id.division, "Class & Div", student.getFullDivisionToDisplay());
        // The three lines are joined with newlines as they are, so a null line appears as the text
        // "null".
        updateItem(R.id.address, "Address", student.getAddress1() + "\n" + student.getAddress2() + "\n" + student.getAddress3());
    }

    /**
     * Fills one label/value row, so idCardLayoutResId must name a container holding R.id.title and
     * R.id.value. A null value shows "-", but an empty string is shown as empty.
     */
    private void updateItem(int idCardLayoutResId, String title, String value) {
        ViewGroup idCard = findViewById(idCardLayoutResId);
        TextView titleTextView = idCard.findViewById(R.id.title);
        TextView valueTextView = idCard.findViewById(R.id.value);
        titleTextView.setText(title);
        if (value != null) {
            valueTextView.setText(value);
        } else {
            valueTextView.setText("-");
        }
    }

    /**
     * Sends the student's current imageUrl to the server. On success it hides the retry row,
     * confirms, and saves the Student to Realm so the new URL persists locally. On failure the
     * retry row stays visible; because uploadCompleted is still true, tapping it calls addUrl
     * again without uploading again.
     */
    private void addUrl() {
        AddStudentProfileImageUrlAoi aoi = new AddStudentProfileImageUrlAoi(this, new RPCRequest.OnResponseListener<Object>() {
            @Override
            public void onSuccessResponse(RPCRequest request, Object response) {
                retryLinear.setVisibility(View.GONE);

                AlertDialog.Builder builder = new AlertDialog.Builder(IDCardActivity.this);
                builder.setMessage("Photo has been updated successfully");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Ok",
                    null);
                AlertDialog alert11 = builder.create();
                alert11.show();

                hideProgressWheel(false);
                Realm realm = Realm.getDefaultInstance();
                if (student != null) {
                    // copyToRealmOrUpdate inserts the Student or replaces the stored object with
                    // the same primary key. Realm requires this write to happen inside a
                    // transaction.
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(student);
                    realm.commitTransaction();
                }
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                retryLinear.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(IDCardActivity.this);
                builder.setMessage("Failed to add student photo. Please try again later");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Ok",
                    null);
                AlertDialog alert11 = builder.create();
                alert11.show();
                hideProgressWheel(false);
            }
        });
        aoi.addParam("studentId", student.getId());
        aoi.addParam("image_url", student.getImageUrl());
        aoi.fire();
    }


    @Override
    public void addPageInfo(KinesisEventLog logEvent) {
        super.addPageInfo(logEvent);
        logEvent.addHeaderParam("moduleName", AboutUsActivity.class.getName());
    }

    @AfterPermissionGranted(RC_PHOTO_PICKER_PERM)
    public void pickPhotoClicked() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            FilePickerBuilder.Companion.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .sortDocumentsBy(SortingTypes.name)
                .pickPhoto(this);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Crops the picked file to a fixed 1:1 square. The result comes back to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCrop() {
        CropImage.activity(Uri.fromFile(new File(student.getImageUrl())))
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .start(this);
    }

    int imageVersion = 1;
    /**
     * True once the current image has reached the bucket. The retry row uses it to choose between
     * uploading again and only resending the URL.
     */
    private boolean uploadCompleted = false;
    /**
     * Kept so that onDestroy can detach the listener from a transfer that is still running.
     */
    private TransferObserver transferObserver;
    /**
     * Requires student.imageUrl to be a local file path with an extension. The extension starts at
     * the last dot, so a path without a dot makes substring throw before any upload begins.
     */
    private void uploadToBucket() {
        uploadCompleted = false;
        showProgressWheel();
        TransferUtility transferUtility = TransferUtility.builder()
            .context(getApplicationContext())
            .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
            .s3Client(s3)
            .build();
        File file = new File(student.getImageUrl());
        String fileType = student.getImageUrl().substring(student.getImageUrl().lastIndexOf("."));
        // Example: admission number 12/A and path /x/crop.jpg give extension ".jpg" and file name
        // "12_A.jpg", stored under the key "<schoolCode>/12_A.jpg". Slashes are replaced so the
        // admission number cannot add extra levels to the key.
        final String fileName = (student.getAdmissionNo() + fileType).replace("/", "_");
        transferObserver = transferUtility.upload(
            AppConfig.getInstance().studentPhotoBucketName(),
            AppConfig.getInstance().getSchoolCode() + "/" + fileName,
            file
        );
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // On completion imageUrl switches from the local path to the public base URL plus
                // the file name, which is the value addUrl sends. The wheel stays up until
                // addUrl's response hides it.
                if (TransferState.COMPLETED == state) {
                    student.setImageUrl(AppConfig.getInstance().getStudentProfilePicBaseUrl() + fileName);
                    uploadCompleted = true;
                    addUrl();
                    retryLinear.setVisibility(View.GONE);
                }else if(TransferState.FAILED==state){
                    hideProgressWheel(false);
                    retryLinear.setVisibility(View.VISIBLE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(IDCardActivity.this);
                    builder.setMessage("Failed to upload images. Try again later");
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
                Log.d("onStateChanged", state.name());
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.d("onStateChanged", "onProgressChanged");
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.d("onStateChanged", "onError", ex);
                hideProgressWheel(false);
                retryLinear.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onDestroy() {
        // Detaching the listener stops a transfer that finishes after the screen closes from
        // calling back into this destroyed activity.
        if (transferObserver != null) {
            transferObserver.cleanTransferListener();
        }
        super.onDestroy();
    }
}
