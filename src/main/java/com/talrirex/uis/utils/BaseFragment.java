/*
 * Offers fragments shared helpers: setting the title on the hosting activity, applying a fixed
 * colour set to a pull-to-refresh spinner, and focusing a text field while asking for the soft
 * keyboard.
 */
package com.talrirex.uis.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;

public class BaseFragment extends Fragment {

    /**
     * If the host is not a BaseActivity, or the fragment is detached, the cast or call throws. The
     * exception is printed and the title stays unchanged.
     */
    protected void setTitle(String title) {
        try {
            ((BaseActivity) getActivity()).setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner cycles through these three colours in the order given.
     */
    protected void setColorSchemeResources(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(
                R.color.android_violet_dark,
                R.color.android_red,
                R.color.android_green_dark
        );
    }

    /**
     * Needs the fragment to be attached, because getActivity() supplies the input method service.
     * SHOW_IMPLICIT is a request that the system may decline.
     */
    protected void requestFocus(EditText inputEditText) {
        inputEditText.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

}
