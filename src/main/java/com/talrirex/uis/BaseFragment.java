/*
 * Gives fragments the same small helpers as BaseActivity: setting the title through the hosting
 * activity, swipe-refresh colours, and focusing a field with the soft keyboard.
 */
package com.talrirex.uis;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BaseFragment extends Fragment {


    protected void setTitle(String title) {

        // If the fragment is detached or its host is not a BaseActivity, the failure is swallowed
        // and the title stays as it was.
        try {
            BaseActivity ba = (BaseActivity) getActivity();
            ba.setTitle(title);
        } catch (Exception ne) {
        }

    }

    protected void setColorSchemeResources(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(
                R.color.android_violet_dark, R.color.android_red,
                R.color.android_green_dark);
    }

    protected void requestFocus(EditText view) {
        view.requestFocus();

        // getActivity must be non-null here, so call this only while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }
}
