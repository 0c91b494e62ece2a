/*
 * Wraps another PagerAdapter so it looks endless: it reports Integer.MAX_VALUE pages and maps each
 * position onto the wrapped adapter by taking it modulo the real count. Every other call is passed
 * straight through unchanged.
 */
package com.talrirex.uis.attendance;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    private PagerAdapter adapter;

    /**
     * Constructor
     * @param adapter PagerAdapter to be used
     */
    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Get the real count without the adding the extra items
     * @return the real count
     */
    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        // A huge count lets the pager scroll far in either direction while the same real pages
        // repeat.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 12 real pages, position 25 maps to page 1. A wrapped adapter with no pages makes
        // this a division by zero, which throws ArithmeticException, so it needs at least one page
        // before any item is created.
        final int actualPosition = position % getRealCount();
        return adapter.instantiateItem(container, actualPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo mapping as instantiateItem so each destroyed page matches the page
        // that was created.
        final int actualPosition = position % getRealCount();
        adapter.destroyItem(container, actualPosition, object);
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(final Parcelable bundle, final ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(final ViewGroup container) {
        adapter.startUpdate(container);
    }

}
