/*
 * Binds one micro-course per row of a load-more list: version label, title, author after a 主讲老师
 * prefix, and a cover image with rounded corners.
 */
package com.fenronia.bimo.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.CourseInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能：微课程适配器
 **/
public class MicroAdapter extends BaseLoadMoreAdapter<CourseInfo>{

    public MicroAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {
        TextView nameText = helper.getView(R.id.micro_name);
        TextView nameAuthor = helper.getView(R.id.micro_author);
        TextView version = helper.getView(R.id.micro_grade);
        ImageView imageView = helper.getView(R.id.micro_img);
        // The version label is shown in the view with the micro_grade id.
        version.setText(item.getVersion());
        nameText.setText(item.getTitle());
        nameAuthor.setText(String.format("主讲老师: %s", item.getMicrolectureAuthor()));
        // Uses the same radius as the other course lists: the x5 dimension in pixels truncated to
        // int, with a margin of 0.
        ImageLoader
                .with(mContext).load(item.getImgUrl())
                .transform(new RoundedCornersTransformation(((int)mContext.getResources().getDimension(R.dimen.x5)),0))
                .into(imageView);
    }
}
