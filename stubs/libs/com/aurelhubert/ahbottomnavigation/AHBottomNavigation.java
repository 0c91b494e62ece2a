// Stand-in for AHBottomNavigation (com.aurelhubert:ahbottomnavigation, not served): a horizontal
// LinearLayout with one framework TextView per item (icon above title). A tap or setCurrentItem
// selects the item, tints it with the accent colour and calls the tab-selected listener.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    public interface OnNavigationPositionListener {
        void onPositionChange(int y);
    }

    private final List<TextView> tabs = new ArrayList<>();
    private int accentColor = 0xFF000000;
    private int inactiveColor = 0xFF888888;
    private int currentItem = -1;
    private OnTabSelectedListener tabSelectedListener;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        TextView tab = new TextView(getContext());
        tab.setText(item.titleRes);
        tab.setGravity(Gravity.CENTER);
        Drawable icon = getContext().getDrawable(item.drawableRes);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        final int position = tabs.size();
        tab.setOnClickListener(v -> setCurrentItem(position));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        paint();
    }

    public void setCurrentItem(int position) {
        boolean wasSelected = position == currentItem;
        currentItem = position;
        paint();
        if (tabSelectedListener != null) tabSelectedListener.onTabSelected(position, wasSelected);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void paint() {
        for (int i = 0; i < tabs.size(); i++) {
            int color = i == currentItem ? accentColor : inactiveColor;
            TextView tab = tabs.get(i);
            tab.setTextColor(color);
            for (Drawable d : tab.getCompoundDrawables()) if (d != null) d.mutate().setTint(color);
        }
    }

    public void setDefaultBackgroundColor(int color) { setBackgroundColor(color); }
    public void setAccentColor(int color) { accentColor = color; paint(); }
    public void setInactiveColor(int color) { inactiveColor = color; paint(); }
    public void setOnTabSelectedListener(OnTabSelectedListener listener) { tabSelectedListener = listener; }
    /**
     * These setters from here down are empty in this stub. The library uses them to control
     * hide-on-scroll, translucency, tinting, title display, colouring, notification badges and
     * disabled items.
     */
    public void setOnNavigationPositionListener(OnNavigationPositionListener listener) { }
    public void setBehaviorTranslationEnabled(boolean enabled) { }
    public void setForceTint(boolean forceTint) { }
    public void setTranslucentNavigationEnabled(boolean enabled) { }
    public void setTitleState(TitleState titleState) { }
    public void setColored(boolean colored) { }
    public void setNotificationBackgroundColor(int color) { }
    public void setItemDisableColor(int color) { }
}
