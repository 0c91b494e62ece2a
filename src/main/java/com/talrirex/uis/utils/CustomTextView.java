/*
 * A Roboto-based TextView whose XML-inflated constructors apply a theme-dependent text colour from
 * the CustomTextView attributes through CustomTextViewUtils.initTextColor.
 */
package com.talrirex.uis.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.devspark.robototextview.widget.RobotoTextView;

public class CustomTextView extends RobotoTextView {

    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    private final String TAG = getClass().getName();

    /**
     * Code-only construction has no attributes, so no colour is applied here and the view keeps
     * its default text colour.
     */
    public CustomTextView(Context context) {
        super(context);

        Log.d(TAG, "inside constructor with single parameter");

    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Log.d(TAG, "inside constructor with 2 parameter");

        CustomTextViewUtils.initTextColor(this, context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        CustomTextViewUtils.initTextColor(this, context, attrs);
        Log.d(TAG, "inside constructor with 3 parameter");

    }
}
