/*
 * Holds the latest server responses for the screens in five LiveData holders, which outlive
 * configuration changes as part of an AndroidViewModel. Each setter pushes its value with
 * setValue, so it must be called on the main thread, and active observers are notified straight
 * away. The getters hand out the holders for observing. The home, school list and school detail
 * holders are exposed as MutableLiveData, while the bus detail and tracking holders are exposed
 * only as read-only LiveData.
 */
package com.talrirex.uis.tmslite.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talrirex.uis.tmslite.pojos.BusDetailsResponse;
import com.talrirex.uis.tmslite.pojos.BusTrackingResponse;
import com.talrirex.uis.tmslite.pojos.HomeScreenResponse;
import com.talrirex.uis.tmslite.pojos.SchoolListResponse;
import com.talrirex.uis.tmslite.pojos.ValidateUserResponse;

public class ViewModel extends AndroidViewModel {

    private MutableLiveData<BusDetailsResponse> listLiveData = new MutableLiveData<>();
    private MutableLiveData<BusTrackingResponse> trackingLiveData = new MutableLiveData<>();
    private MutableLiveData<SchoolListResponse> schoolListLiveData = new MutableLiveData<>();
    /**
     * Written by both setSchoolDetailsLiveData and setSchoolData, so observers see whichever call
     * came last.
     */
    private MutableLiveData<ValidateUserResponse> schoolDetailsLiveData = new MutableLiveData<>();
    private MutableLiveData<HomeScreenResponse> homeScreenLiveData = new MutableLiveData<>();


    public ViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<HomeScreenResponse> getHomeScreenLiveData() {
        return homeScreenLiveData;
    }

    public void setHomeScreenLiveData(HomeScreenResponse homeScreenLiveData) {
        this.homeScreenLiveData.setValue(homeScreenLiveData);
    }

    public void setSchoolDetailsLiveData(ValidateUserResponse schoolDetailsLiveData) {
        this.schoolDetailsLiveData.setValue(schoolDetailsLiveData);
    }

    public MutableLiveData<ValidateUserResponse> getSchoolDetailsLiveData() {
        return schoolDetailsLiveData;
    }

    public MutableLiveData<SchoolListResponse> getSchoolListLiveData() {
        return schoolListLiveData;
    }

    public void setSchoolListLiveData(SchoolListResponse response) {
        this.schoolListLiveData.setValue(response);
    }

    public void setListLiveData(BusDetailsResponse response) {
        listLiveData.setValue(response);
    }

    /**
     * Returns the bus details holder that setListLiveData fills.
     */
    public LiveData<BusDetailsResponse> getData() {
        return listLiveData;
    }

    public void setTrackingLiveData(BusTrackingResponse response) {
        this.trackingLiveData.setValue(response);
    }

    public LiveData<BusTrackingResponse> getTrackingLiveData() {
        return trackingLiveData;
    }

    public void setSchoolData(ValidateUserResponse response) {
        schoolDetailsLiveData.setValue(response);
    }


}
