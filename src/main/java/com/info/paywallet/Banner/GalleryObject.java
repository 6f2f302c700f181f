/*
 * One banner entry: an image path relative to the server base URL, which CustomPagerAdapter loads.
 */
package com.info.paywallet.Banner;

public class GalleryObject {
    private String image;

    public String getImage() {
        return image;
    }
}
