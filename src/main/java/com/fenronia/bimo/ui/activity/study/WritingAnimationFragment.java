/*
 * Shows the stroke-order GIF of the current word in an image view. When the host is StudyActivity,
 * the GIF URL comes from its wordEntity; otherwise it comes from the word held by UserSession. In
 * that second case the view is first enlarged to the x275 and y275 dimensions. fillData starts the
 * load and relies on initView having found the views, while adjustImageSize separately applies the
 * x230 and y230 dimensions on two display sizes.
 */
package com.fenronia.bimo.ui.activity.study;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.ui.fragment.StudyActivity;
import com.fenronia.bimo.util.UserSession;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 书写动画，不是视频
 */
public class WritingAnimationFragment extends BaseAppViewFragment {
    ImageView imageView;
    protected WebView webView;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        this.setContentLayout(R.layout.fragment_writing_animation);
        webView = (WebView) getView().findViewById(R.id.web_view);
        imageView = (ImageView) getView().findViewById(R.id.img_content_view);


    }

    /**
     * 调整imageview的大小
     */
    public void adjustImageSize() {
        // The resize applies only when the display is exactly 1440 pixels wide and 2960 or 2792
        // tall; on any other size the layout params stay as they were.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        if (w_screen == 1440 && (h_screen == 2960 || h_screen == 2792)) {

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // getDimension returns the dimension in pixels as a float, and the cast truncates it;
            // the existing LayoutParams object is edited in place.
            layoutParams.width = (int) getResources().getDimension(R.dimen.x230);
            layoutParams.height = (int) getResources().getDimension(R.dimen.y230);
        }


    }

    @Override
    public void fillData() {

        loadGif();

    }

    @Override
    public void bindListeners() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    public void loadGif() {

        if (getActivity() instanceof StudyActivity) {
            // skipMemoryCache keeps the GIF out of Glide's memory cache, while the RESOURCE
            // strategy stores the decoded, center-cropped result on disk. The grid placeholder
            // shows until the load finishes.
            ImageLoader.with(getActivity()).asGif()
                    .load((((StudyActivity) getActivity()).wordEntity.getGifUrl()))
                    .transform(new CenterCrop())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.bimo_mizige)
                    .into(imageView);


        } else {

            // Outside StudyActivity, the image view is resized before the load starts, so the GIF
            // is cropped to the larger size.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.x275);
            layoutParams.height = (int) getResources().getDimension(R.dimen.y275);

            ImageLoader.with(getActivity()).asGif()
                    .load(UserSession.getInstance().getWord().getGifUrl())
                    .transform(new CenterCrop())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.bimo_mizige)
                    .into(imageView);

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
