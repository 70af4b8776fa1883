/*
 * Lists the user's course records and offers an edit mode in which each row shows a checkbox for
 * selecting records. convert fills level, title, author and cover image, and derives the watched
 * label by comparing the course duration with the learn time. Selection is kept both on each
 * record's checked flag and in selectedIds, while allSelected makes records arriving through
 * appendItems or replaceItems start checked. selectAll, deselectAll, setEditMode and exitEditMode
 * change state without notifying the list, so callers redraw the rows afterwards, for example
 * through refreshSelectionUi.
 */
package com.fenronia.bimo.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.custom.CustomCircleImage;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的课程适配器
 **/
public class MyLessonAdapter extends BaseQuickAdapter<CourseRecord, BaseViewHolder> {

    /**
     * Checked state lives on each CourseRecord. selectedIds holds the ids of the checked items:
     * toggleSelection, selectAll and deselectAll change it, and items checked by appendItems or
     * replaceItems are added to it; replaceItems first drops the ids of the items it replaces.
     */
    private boolean editMode;
    /**
     * Set by selectAll and deselectAll and recomputed by updateAllSelected; appendItems and
     * replaceItems read it to check incoming records.
     */
    private boolean allSelected;
    private List<String> selectedIds = new ArrayList<>();

    public MyLessonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseRecord item) {
        CheckBox checkBox = helper.getView(R.id.cb_item_select);
        TextView authorText = helper.getView(R.id.tv_lesson_author);

        // Both branches bind the same text, image and watched label; only edit mode shows the
        // checkbox and sets it from the record's checked flag.
        if (editMode) {
            // setGone with true makes the checkbox visible, and with false hides it.
            helper.setGone(R.id.cb_item_select, true)
                    .setText(R.id.tv_lesson_level, item.getVersion())
                    .setText(R.id.tv_lesson_name, item.getCourseName());
            if (!TextUtils.isEmpty(item.getAuthorName())) {
                authorText.setVisibility(View.VISIBLE);
                authorText.setText(String.format("主讲老师: %s", item.getAuthorName()));
            } else {
                authorText.setVisibility(View.GONE);
            }

            checkBox.setVisibility(View.VISIBLE);
            if (item.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            ImageLoader.with(mContext)
                    .load(item.getImgUrl())
                    .transform(new MultiTransformation<>(new FitCenter(), new RoundedCornersTransformation(((int) mContext.getResources().getDimension(R.dimen.x5)), 0)))
                    .into((CustomCircleImage) helper.getView(R.id.iv_lesson));

            // Both strings parse to a time of day on the same base date in the default time zone,
            // so equal values mean the learn time reached the duration. Example: duration 00:12:30
            // and learn time 12:30 both give twelve and a half minutes and show 已看完, while learn
            // time 05:10 shows 已看至05:10.
            SimpleDateFormat formatH = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat formatM = new SimpleDateFormat("mm:ss");
            try {
                // If either time is empty, the row shows "已看至" plus the learn time (nothing when
                // there is no learn time), and the return skips parsing.
                if (TextUtils.isEmpty(item.getDuration()) || TextUtils.isEmpty(item.getLearnTime())) {
                    helper.setText(R.id.tv_lesson_looked, TextUtils.isEmpty(item.getLearnTime()) ? "" : "已看至" + item.getLearnTime());
                    return;
                }

                long durationTime = formatH.parse(item.getDuration()).getTime();
                long learnTime = formatM.parse(item.getLearnTime()).getTime();

                if (durationTime == learnTime) {
                    helper.setText(R.id.tv_lesson_looked, "已看完");
                } else {
                    helper.setText(R.id.tv_lesson_looked, "已看至" + item.getLearnTime());
                }
            } catch (ParseException e) {
                // After a parse error, the row shows the learn time as it came.
                helper.setText(R.id.tv_lesson_looked, "已看至" + item.getLearnTime());
                e.printStackTrace();
            }
        } else {
            // Outside edit mode the checkbox is hidden and the rest of the row binds exactly as
            // above.
            checkBox.setVisibility(View.GONE);
            helper.setGone(R.id.cb_item_select, false)
                    .setText(R.id.tv_lesson_level, item.getVersion())
                    .setText(R.id.tv_lesson_name, item.getCourseName());

            if (!TextUtils.isEmpty(item.getAuthorName())) {
                authorText.setVisibility(View.VISIBLE);
                authorText.setText(String.format("主讲老师: %s", item.getAuthorName()));
            } else {
                authorText.setVisibility(View.GONE);
            }

            ImageLoader.with(mContext)
                    .load(item.getImgUrl())
                    .transform(new MultiTransformation<>(new FitCenter(), new RoundedCornersTransformation(((int) mContext.getResources().getDimension(R.dimen.x5)), 0)))
                    .into((CustomCircleImage) helper.getView(R.id.iv_lesson));

            SimpleDateFormat formatH = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat formatM = new SimpleDateFormat("mm:ss");
            try {
                if (TextUtils.isEmpty(item.getDuration()) || TextUtils.isEmpty(item.getLearnTime())) {
                    helper.setText(R.id.tv_lesson_looked, TextUtils.isEmpty(item.getLearnTime()) ? "" : "已看至" + item.getLearnTime());
                    return;
                }

                long durationTime = formatH.parse(item.getDuration()).getTime();
                long learnTime = formatM.parse(item.getLearnTime()).getTime();

                if (durationTime == learnTime) {
                    helper.setText(R.id.tv_lesson_looked, "已看完");
                } else {
                    helper.setText(R.id.tv_lesson_looked, "已看至" + item.getLearnTime());
                }
            } catch (ParseException e) {
                helper.setText(R.id.tv_lesson_looked, "已看至" + item.getLearnTime());
               e.printStackTrace();
            }
        }
    }

    /**
     * position indexes mData. The row that gets notified is getHeaderLayoutCount() plus that index.
     */
    public void toggleSelection(int position) {
        CourseRecord item = mData.get(position);
        if (item.isChecked()) {
            item.setChecked(false);
            // Removing by value drops the first matching id from the list.
            selectedIds.remove(item.getId());
        } else {
            item.setChecked(true);
            selectedIds.add(item.getId());
        }
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    /**
     * Checks every loaded record and rebuilds selectedIds from them; rows redraw only when the
     * caller notifies, and this is returned for chaining.
     */
    public MyLessonAdapter selectAll() {
        allSelected = true;
        selectedIds.clear();
        for (CourseRecord item : mData) {
            item.setChecked(true);
            selectedIds.add(item.getId());
        }
        return this;
    }

    /**
     * Unchecks every loaded record and empties selectedIds; like selectAll, it sends no
     * notification.
     */
    public MyLessonAdapter deselectAll() {
        allSelected = false;
        selectedIds.clear();
        for (CourseRecord item : mData) {
            item.setChecked(false);
        }
        return this;
    }

    public void appendItems(List<CourseRecord> items) {
        // New records are checked before addData so they are drawn already checked.
        if (isAllSelected()) {
            for (CourseRecord item : items) {
                item.setChecked(true);
                selectedIds.add(item.getId());
            }
        }
        addData(items);
    }

    public void replaceItems(List<CourseRecord> items) {
        selectedIds.clear();
        if (isAllSelected()) {
            for (CourseRecord item : items) {
                item.setChecked(true);
                selectedIds.add(item.getId());
            }
        }
        // mData is cleared in place and refilled by addData.
        mData.clear();
        addData(items);
    }

    public MyLessonAdapter setEditMode(boolean isEdit) {
        // Only stores the flag; convert reads it on each later bind.
        editMode = isEdit;
        return this;
    }

    public void refreshSelectionUi() {
        // Notifies from adapter position 1 to the last position, leaving position 0 out: with
        // getItemCount of 6, positions 1 to 5 rebind.
        notifyItemRangeChanged(1, getItemCount() - 1);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public String getSelectedIds() {
        // Joins ids with commas and cuts the trailing comma: ids a and b give "a,b", and no ids
        // give an empty string.
        StringBuilder sb = new StringBuilder();
        for (String id : selectedIds) {
            sb.append(id).append(",");
        }
        String ids = sb.toString();
        return ids.length() > 0 ? ids.substring(0, ids.length() - 1) : "";
    }

    public MyLessonAdapter exitEditMode() {
        // Leaves edit mode and clears every check in one chain; no notification is sent.
        return setEditMode(false).deselectAll();
    }

    public void updateAllSelected() {
        // allSelected becomes true only when every loaded record is checked; an empty list leaves
        // it true.
        boolean all = true;
        for (CourseRecord item : mData) {
            if (!item.isChecked()) {
                all = false;
                break;
            }
        }
        allSelected = all;
    }
}
