/*
 * Binds one course summary per row of a load-more list: a cover image with rounded top corners,
 * the title, the speaker after a 主讲老师 prefix, and the version.
 */
package com.fenronia.bimo.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.chad.library.adapter.base.BaseViewHolder;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RealtimeAdapter extends BaseLoadMoreAdapter<CourseSummary> {

    public RealtimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSummary item) {
        ImageView imageView = helper.getView(R.id.realtime_img);
        TextView nameText = helper.getView(R.id.realtime_name);
        TextView authorText = helper.getView(R.id.realtime_author);
        TextView versionText = helper.getView(R.id.realtime_version);
        // Unlike the other list adapters, passes CornerType.TOP as a third argument alongside the x5
        // pixel size and 0.
        ImageLoader.with(mContext)
                .load(item.getImgUrl())
                .transform(new RoundedCornersTransformation(((int) mContext.getResources().getDimension(R.dimen.x5)), 0, RoundedCornersTransformation.CornerType.TOP))
                .into(imageView);
        nameText.setText(item.getTitle());
        // String.format writes a null speaker name as the text null.
        authorText.setText(String.format("主讲老师: %s", item.getCourseSpeaker()));
        // The version label goes into the view with the realtime_version id, below the speaker
        // line in binding order.
        versionText.setText(item.getVersion());
    }
}
