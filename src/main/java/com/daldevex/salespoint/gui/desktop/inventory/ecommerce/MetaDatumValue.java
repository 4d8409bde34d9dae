/*
 * Gson data holder for one metadata value. The gallery_source string and the images list map to
 * the two fields; images are untyped Objects, so Gson fills them with maps, lists, strings or
 * numbers, depending on the JSON.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaDatumValue {

    @SerializedName("gallery_source")
    @Expose
    private String gallerySource;
    @SerializedName("images")
    @Expose
    private List<Object> images;
    private static final long serialVersionUID = 6418274266831090179L;

    /**
     *
     * @return
     * The gallerySource
     */
    public String getGallerySource() {
        return gallerySource;
    }

    /**
     *
     * @param gallerySource
     * The gallery_source
     */
    public void setGallerySource(String gallerySource) {
        this.gallerySource = gallerySource;
    }

    /**
     *
     * @return
     * The images
     */
    public List<Object> getImages() {
        return images;
    }

    /**
     *
     * @param images
     * The images
     */
    public void setImages(List<Object> images) {
        this.images = images;
    }

}
