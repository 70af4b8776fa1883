/*
 * Builds each page of a cycling pager of handwriting lessons, one page per entry of the list given
 * to the constructor. instantiateItem inflates a fresh page, bindViews stores that page's views in
 * the adapter's fields, and bindPage then fills those same fields, so the two calls must run in
 * that order and the fields always refer to the page built last. Each page shows a grade heading
 * whose more button opens that grade's list, and up to four lesson tiles whose clicks go through
 * openLesson to the course video screen.
 */
package com.fenronia.bimo.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.LessonPage;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;

import java.util.List;

/**
 * 功能：硬笔首页ViewPager适配器
 **/
public class HardPenViewPagerAdapter extends CyclePagerAdapter {

    /**
     * Used to inflate pages, load images, navigate and show toasts, and captured by every click
     * listener.
     */
    private Context context;
    /**
     * Views of the most recently inflated page; each instantiateItem call overwrites them, while
     * listeners already set read their own clicked view and its tag.
     */
    private LinearLayout item1Layout, item2Layout, item3Layout, item4Layout;
    private TextView text1, text2, text3, text4, gradeText;
    private ImageView img1, img2, img3, img4, moreButton;
    /**
     * Keyed by page position 0 to 5, and gradeCodes uses the same keys, so one position picks a
     * matching name and code: position 2 gives 三年级 and 103.
     */
    private SparseArray<String> gradeNames;
    private SparseArray<String> gradeCodes;
    /**
     * One inner list per page; only its first four lessons are shown.
     */
    private List<List<LessonPage.LessonItem>> pageData;

    /**
     * Keeps a reference to data rather than a snapshot, so getRealCount reads the list's current
     * size on each call.
     */
    public HardPenViewPagerAdapter(Context context, List<List<LessonPage.LessonItem>> data) {
        this.context = context;
        pageData = data;
        initGradeData();
    }

    private void initGradeData() {
        gradeNames = new SparseArray<String>();
        gradeNames.put(0, "一年级");
        gradeNames.put(1, "二年级");
        gradeNames.put(2, "三年级");
        gradeNames.put(3, "四年级");
        gradeNames.put(4, "五年级");
        gradeNames.put(5, "六年级");

        gradeCodes = new SparseArray<String>();
        gradeCodes.put(0, "101");
        gradeCodes.put(1, "102");
        gradeCodes.put(2, "103");
        gradeCodes.put(3, "104");
        gradeCodes.put(4, "105");
        gradeCodes.put(5, "106");
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero pages.
        return pageData == null ? 0 : pageData.size();
    }

    @Override
    public View instantiateItem(int position, View oldView, ViewGroup container) {
        // Inflated with attachToRoot false, so the page is only returned here and not added to the
        // container.
        View v = LayoutInflater.from(context).inflate(R.layout.item_hardpen_home, container, false);
        bindViews(v);
        bindPage(v, position);
        return v;
    }

    private void bindPage(View parent, int position) {
        // Positions 6 and above have no grade entry, so their heading text and more button stay as
        // inflated.
        if (position < gradeNames.size()) {
            gradeText.setText(gradeNames.get(position));
            // The lambda captures position, so each page's button opens the code and name of the
            // page it was built for.
            moreButton.setOnClickListener(v -> Navigator.openHardPenList(context, gradeCodes.get(position), gradeNames.get(position)));
        }

        // Pages beyond the data list keep the layout's default tiles.
        if (position < pageData.size()) {
            List<LessonPage.LessonItem> lessonItems = pageData.get(position);
            int len = lessonItems.size();
            // Slots past the end of a short list are bound from a newly constructed item, so lists
            // of fewer than four lessons never index out of range; openLesson ignores such a slot.
            LessonPage.LessonItem lesson1 = new LessonPage.LessonItem();
            LessonPage.LessonItem lesson2 = new LessonPage.LessonItem();
            LessonPage.LessonItem lesson3 = new LessonPage.LessonItem();
            LessonPage.LessonItem lesson4 = new LessonPage.LessonItem();
            // Example: a list of two lessons fills slots one and two from the list, while slots
            // three and four keep the newly constructed items.
            if(len>0){
                lesson1 = lessonItems.get(0);
            }
            if(len>1){
                lesson2 = lessonItems.get(1);
            }
            if(len>2){
                lesson3 = lessonItems.get(2);
            }
            if(len>3){
                lesson4 = lessonItems.get(3);
            }

            ImageLoader.with(context)
                    .load(lesson1.getImgUrl())
                    .dontAnimate()
                    .into(img1);
            text1.setText(lesson1.getTitle());
            ImageLoader.with(context)
                    .load(lesson2.getImgUrl())
                    .dontAnimate()
                    .into(img2);
            text2.setText(lesson2.getTitle());

            ImageLoader.with(context)
                    .load(lesson3.getImgUrl())
                    .dontAnimate()
                    .into(img3);
            text3.setText(lesson3.getTitle());
            ImageLoader.with(context)
                    .load(lesson4.getImgUrl())
                    .dontAnimate()
                    .into(img4);
            text4.setText(lesson4.getTitle());

            // The lesson rides on the tile as its tag, and the listener reads it back from the
            // clicked view; this first tile opens without the agreement check that the other three
            // make.
            item1Layout.setTag(lesson1);
            item1Layout.setOnClickListener(v -> openLesson((LessonPage.LessonItem) v.getTag()));

            item2Layout.setTag(lesson2);
            // Tiles two to four open only when UserSession reports agreement for this context;
            // otherwise a short toast asks the user to pay the data-traffic teaching fee under 我的.
            item2Layout.setOnClickListener(v -> {
                if (UserSession.getInstance().isAgreed(context))
                    openLesson((LessonPage.LessonItem) v.getTag());
                else
                    Toast.makeText(context, "请到\"我的\"里面支付数据流量教学费", Toast.LENGTH_SHORT).show();
            });

            item3Layout.setTag(lesson3);
            item3Layout.setOnClickListener(v -> {
                if (UserSession.getInstance().isAgreed(context))
                    openLesson((LessonPage.LessonItem) v.getTag());
                else
                    Toast.makeText(context, "请到\"我的\"里面支付数据流量教学费", Toast.LENGTH_SHORT).show();
            });

            item4Layout.setTag(lesson4);
            item4Layout.setOnClickListener(v -> {
                if (UserSession.getInstance().isAgreed(context))
                    openLesson((LessonPage.LessonItem) v.getTag());
                else
                    Toast.makeText(context, "请到\"我的\"里面支付数据流量教学费", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Looks up each view by id in the page just inflated; bindPage relies on every field having
     * been set here first.
     */
    private void bindViews(View v) {
        moreButton = (ImageView) v.findViewById(R.id.hard_pen_more);
        item1Layout = (LinearLayout) v.findViewById(R.id.item_hard_1);
        item2Layout = (LinearLayout) v.findViewById(R.id.item_hard_2);
        item3Layout = (LinearLayout) v.findViewById(R.id.item_hard_3);
        item4Layout = (LinearLayout) v.findViewById(R.id.item_hard_4);
        gradeText = (TextView) v.findViewById(R.id.item_hardpen_grade);

        img1 = (ImageView) v.findViewById(R.id.item_hardpen_img1);
        text1 = (TextView) v.findViewById(R.id.item_hardpen_text1);
        img2 = (ImageView) v.findViewById(R.id.item_hardpen_img2);
        text2 = (TextView) v.findViewById(R.id.item_hardpen_text2);
        img3 = (ImageView) v.findViewById(R.id.item_hardpen_img3);
        text3 = (TextView) v.findViewById(R.id.hard_pen_text3);
        img4 = (ImageView) v.findViewById(R.id.item_hard_img4);
        text4 = (TextView) v.findViewById(R.id.item_hardpen_text4);
    }

    private void openLesson(LessonPage.LessonItem item) {
        // An empty slot of a short page has no lesson to open.
        if (item.getId() == null) {
            return;
        }
        // The course parameters combine the session's stored string, the lesson id and the subject
        // tag "pen"; the video screen also gets the lesson's video URL and title.
        CourseParams params = new CourseParams(UserSession.getInstance().getStoredString(context), item.getId(), "pen", null);
        Navigator.openCourseVideo(context, params, item.getVideoUrl(), item.getTitle());
    }

}
