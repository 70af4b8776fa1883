/*
 * Load-more list adapter where each row item is a list of up to two GradeItems shown in two
 * columns. convert binds each column's image and title, hides the second column when it has no
 * item, and sets click handlers. A click opens the item's course video through Navigator with
 * CourseParams built from the session. Access is gated on UserSession.isAgreed, except for the
 * first column of the first row after the header.
 */
package com.fenronia.bimo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.GradeItem;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HardPenAdapter extends BaseLoadMoreAdapter<List<GradeItem>> {
    /**
     * These fields are reassigned on every convert, so they hold the views of the row bound most
     * recently. The click handlers do not read them.
     */
    private LinearLayout wrapper1;
    private LinearLayout wrapper2;
    private ImageView img1;
    private TextView name1;
    private ImageView img2;
    private TextView name2;

    public HardPenAdapter(int layoutId) {
        super(layoutId);
    }

    // Each row shows up to two items side by side.
    @Override
    protected void convert(BaseViewHolder helper, List<GradeItem> cols) {
        this.wrapper1 = (LinearLayout)helper.getView(R.id.item_hard_pen_wrapper1);
        this.wrapper2 = (LinearLayout)helper.getView(R.id.item_hard_pen_wrapper2);
        this.img1 = (ImageView)helper.getView(R.id.item_hard_pen_img1);
        this.name1 = (TextView)helper.getView(R.id.item_hard_pen_name1);
        this.img2 = (ImageView)helper.getView(R.id.item_hard_pen_img2);
        this.name2 = (TextView)helper.getView(R.id.item_hard_pen_name2);
        if (cols != null) {
            // Two or more entries fill both columns and any beyond two are ignored. One entry
            // fills only the first column, and an empty list fills neither.
            GradeItem second = null;
            GradeItem first;
            if (cols.size() > 1) {
                second = cols.get(1);
                first = cols.get(0);
            } else if (cols.size() > 0) {
                first = cols.get(0);
            } else {
                first = null;
            }

            if (first != null) {
                ImageLoader.with(this.mContext).load(first.getImgUrl()).centerCrop().into(this.img1);
                this.name1.setText(first.getTitle());
            }

            if (second != null) {
                this.img2.setVisibility(View.VISIBLE);
                this.name2.setVisibility(View.VISIBLE);
                ImageLoader.with(this.mContext).load(second.getImgUrl()).centerCrop().into(this.img2);
                this.name2.setText(second.getTitle());
            } else {
                // INVISIBLE keeps the second column's space, so the first column keeps its width.
                this.img2.setVisibility(View.INVISIBLE);
                this.name2.setVisibility(View.INVISIBLE);
            }

            // Captured when the row is bound; the click handlers use this value. The search
            // header row is not counted, so the first row of items is 0.
            final int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
            // The tag carries the item to the click handler. A null tag from an empty row makes
            // openPen do nothing.
            this.wrapper1.setTag(first);
            // The first item of the first row is free; everything else needs the fee paid.
            this.wrapper1.setOnClickListener((v) -> {
                if (pos == 0 || UserSession.getInstance().isAgreed(this.mContext)) {
                    this.openPen((GradeItem)v.getTag());
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.mContext, "请到\"我的\"里面支付数据流量教学费", 0).show();
                }
            });
            this.wrapper2.setTag(second);
            // The second column has no free exception, even in the first row.
            this.wrapper2.setOnClickListener((v) -> {
                if (!UserSession.getInstance().isAgreed(this.mContext)) {
                    Toast.makeText(this.mContext, "请到\"我的\"里面支付数据流量教学费", 0).show();
                } else {
                    this.openPen((GradeItem)v.getTag());
                }

            });
        }
    }

    private void openPen(GradeItem item) {
        if (item != null) {
            // CourseParams takes the session's stored string, the item id, "pen" and null. The
            // video URL and title are passed separately.
            CourseParams params = new CourseParams(UserSession.getInstance().getStoredString(this.mContext), item.getId(), "pen", null);
            Navigator.openCourseVideo(this.mContext, params, item.getVideoUrl(), item.getTitle());
        }

    }
}
