/*
 * Wraps a list of gallery entries, the type CustomPagerAdapter takes, under the JSON key "list".
 */
package com.info.paywallet.Banner;

import java.util.ArrayList;

public class VideoGalleryResponse {
    private ArrayList<GalleryObject> list;

    public ArrayList<GalleryObject> getList() {
        return list;
    }
}
