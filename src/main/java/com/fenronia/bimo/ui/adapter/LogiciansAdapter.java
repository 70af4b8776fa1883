/*
 * Binds one lecture course per row of a load-more list: a cover image with rounded corners, the
 * course title, and the lecturer name after a 主讲老师 prefix.
 */
package com.fenronia.bimo.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.CourseItem;
import com.chad.library.adapter.base.BaseViewHolder;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能：名师讲座适配器
 **/
public class LogiciansAdapter extends BaseLoadMoreAdapter<CourseItem> {

    public LogiciansAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItem item) {
        ImageView imageView = helper.getView(R.id.logicians_img);
        TextView nameText = helper.getView(R.id.logicians_name);
        TextView authorText = helper.getView(R.id.logicians_author);
        // The corner radius is the x5 dimension in pixels truncated to int, so 7.5 becomes 7; the
        // second argument is a margin of 0.
        ImageLoader.with(mContext)
                .load(item.getImgUrl())
                .transform(new RoundedCornersTransformation(((int) mContext.getResources().getDimension(R.dimen.x5)), 0))
                .into(imageView);
        nameText.setText(item.getTitle());
        // String.format writes a null lecturer name as the text null.
        authorText.setText(String.format("主讲老师: %s", item.getLogiciansName()));
    }
}
