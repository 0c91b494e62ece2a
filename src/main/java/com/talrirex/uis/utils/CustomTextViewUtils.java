/*
 * Applies CustomTextView XML attributes to any TextView. One method picks a Roboto typeface from
 * style, weight and width values. The other picks a text colour from one of two attributes,
 * depending on the current theme type.
 */
package com.talrirex.uis.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrirex.uis.R;
import com.devspark.robototextview.RobotoTypefaces;

public class CustomTextViewUtils {

    private final String name = getClass().getName();
    private static final String TAG = "CustomTextViewUtils";

    /**
     * Without attributes it falls back to typeface value 4. Otherwise the indices read refer to
     * positions in the CustomTextView styleable array.
     */
    public static void initTypeface(TextView textView, Context context, AttributeSet attrs) {
        Typeface typeface;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // Whether index 1 is present decides between a single typeface value and a typeface
            // built from three separate values.
            if (a.hasValue(1)) {
                int typefaceValue = a.getInt(3, 4);
                typeface = RobotoTypefaces.obtainTypeface(context, typefaceValue);
            } else {
                int style = a.getInt(0, 0);
                int weight = a.getInt(2, 0);
                int width = a.getInt(1, 0);
                typeface = RobotoTypefaces.obtainTypeface(context, style, weight, width);
            }
            // Returns the TypedArray to the shared pool; it must not be used after this.
            a.recycle();
        } else {
            typeface = RobotoTypefaces.obtainTypeface(context, 4);
        }

        textView.setTypeface(typeface);
    }

    /**
     * Does nothing when attrs is null, so the view keeps whatever colour it already had.
     */
    public static void initTextColor(TextView textView, Context context, AttributeSet attrs) {
        Log.d(TAG, "inside initTextColor");
        int value;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            // theme type 2 is the dark theme
            if (MyStyle.getInstance().getThemeType() == 2) {

                Log.d(TAG, "inside Dark Theme");
                int def = ContextCompat.getColor(context, R.color.white);
                Log.d(TAG, "inside Dark Theme setting, value= "+ 1 );
                // The dark theme reads index 1 and uses white when it is unset.
                value = a.getColor(1, def);
                Log.d(TAG, "inside Dark Theme setting, value= "+ value );
            } else {

                Log.d(TAG, "inside light Theme");
                int def = ContextCompat.getColor(context, android.R.color.black);
                // Every other theme reads index 0 and uses black when it is unset.
                value = a.getColor(0, def);
                Log.d(TAG, "inside light Theme setting, value = "+ value );
            }

            textView.setTextColor(value);
            Log.d(TAG, "final value set is :" +value);
            a.recycle();
        }
    }
}
