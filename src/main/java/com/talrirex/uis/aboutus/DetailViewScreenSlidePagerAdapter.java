/*
 * Feeds a ViewPager one page per string in the list. Each page inflates spotlight_pager_item and
 * loads the string as an image URL through the shared image loader.
 */
package com.talrirex.uis.aboutus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.talrirex.uis.R;
import com.talrirex.uis.extend.MYNetworkImageView;
import com.talrirex.uis.rpc.RequestQueue;

import java.util.ArrayList;

public class DetailViewScreenSlidePagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<String> rows = new ArrayList<String>();

    public DetailViewScreenSlidePagerAdapter(Context context, ArrayList<String> ids) {
        mContext = context;
        // The passed list itself is stored, not a copy.
        rows = ids;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page objects are the inflated root views, and this cast assumes they are LinearLayouts;
        // any other root type would throw ClassCastException here and in destroyItem.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.spotlight_pager_item, container, false);
        String rowId = rows.get(position);
        MYNetworkImageView imageView = (MYNetworkImageView) itemView.findViewById(R.id.spotlight_imag);
        imageView.setImageUrl(rowId, RequestQueue.getImageLoader());
        // The returned view is the page's key object, matched by identity in isViewFromObject and
        // removed in destroyItem.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
