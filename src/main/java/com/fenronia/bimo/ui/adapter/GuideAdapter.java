/*
 * A ViewPager adapter with one page per drawable resource id. Each page inflates an image layout,
 * stretches the image to fill it and loads it with Glide. instantiateItem adds the page to the
 * container and returns the view itself as the page key, so isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package com.fenronia.bimo.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenronia.bimo.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private List<Integer> imageIds;
    private Context context;

    public GuideAdapter(Context context, List<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return this.imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_image, null, false);
        ImageView img = (ImageView)view.findViewById(R.id.img);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide is given the resource id from the list at this position.
        Glide.with(this.context).load(this.imageIds.get(position)).into(img);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
