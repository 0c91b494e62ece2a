/*
 * Stand-in for the old support library's android.support.v7.widget.AppCompatTextView
 * (com.android.support:appcompat-v7, not served by Maven Central). The served RobotoTextView 4.0.0
 * AAR extends this class and calls only its constructors; they hand on to AndroidX's
 * AppCompatTextView, which does the work.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatTextView extends androidx.appcompat.widget.AppCompatTextView {

    public AppCompatTextView(Context context) {
        super(context);
    }

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
