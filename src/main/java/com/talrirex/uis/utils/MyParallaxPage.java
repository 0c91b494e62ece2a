/*
 * A slide whose view is one ImageView, built fresh in each onCreateView from the bitmap
 * setFrontImage last stored. Set the bitmap before the view is created, since a later call does
 * not reach a view already built; a null bitmap gives an empty image.
 */
package com.talrirex.uis.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.matthewtamlin.sliding_intro_screen_library.Page;

/**
 * One intro slide: the front image, centred, over the page's background colour.
 */
public class MyParallaxPage extends Page {

    private Bitmap frontImage;

    public static MyParallaxPage newInstance() {
        return new MyParallaxPage();
    }

    public void setFrontImage(Bitmap frontImage) {
        this.frontImage = frontImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        // FIT_CENTER scales the bitmap to fit inside the view without cropping and keeps its
        // aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(frontImage);
        return image;
    }
}
