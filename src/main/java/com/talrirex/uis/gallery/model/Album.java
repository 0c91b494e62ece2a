/*
 * Models a titled album of SpotLightImages, which can be replaced whole through setImages or grown
 * one image at a time through addImage.
 */
package com.talrirex.uis.gallery.model;

import com.talrirex.uis.circular.SpotLightImages;

import java.util.ArrayList;
import java.util.List;

public class Album {

    private String title;
    private List<SpotLightImages> images;

    public Album(String title){
        // Starting with an empty list lets addImage work straight away.
        images = new ArrayList<>();
        this.title = title;

    }
    public Album(String title, List<SpotLightImages> images){
        this.title = title;
        // Keeps the caller's list by reference, so later addImage calls also change that list.
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SpotLightImages> getImages() {
        return images;
    }

    public void setImages(List<SpotLightImages> images) {
        this.images = images;
    }

    public void addImage(SpotLightImages imag){
        this.images.add(imag);
    }
}
