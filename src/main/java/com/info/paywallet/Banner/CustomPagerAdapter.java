/*
 * Feeds a pager one full-size image per gallery entry, loading each picture from the server base
 * URL joined to the entry's image path. The pager calls getCount, then creates and destroys pages
 * with instantiateItem and destroyItem as they move in and out of range.
 */
package com.info.paywallet.Banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.info.paywallet.Util.ApplicationConstant;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {
    private ArrayList<GalleryObject> list;
    private Context context;

    public CustomPagerAdapter(ArrayList<GalleryObject> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so a view matches only the exact object
        // instantiateItem returned for it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the picture to fill the whole page and ignores its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(ApplicationConstant.INSTANCE.baseUrl + list.get(position).getImage()).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the container does not keep pages
        // the pager has dropped.
        container.removeView((View) object);
    }
}
