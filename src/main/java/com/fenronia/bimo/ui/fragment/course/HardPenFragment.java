/*
 * Shows lesson pages in a looping pager where neighbouring pages peek in at both sides. The base
 * class has initView build the pager and its adapter over the pages list, then has initData create
 * the presenter. Once the activity exists, inialize asks the presenter to load. The presenter
 * answers through renderLessons, which swaps the list contents and jumps back to the first page.
 */
package com.fenronia.bimo.ui.fragment.course;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.LessonPage;
import com.fenronia.bimo.presenter.HardPenPresenter;
import com.fenronia.bimo.presenter.impl.HomeDataPresenter;
import com.fenronia.bimo.ui.adapter.CycleViewPager;
import com.fenronia.bimo.ui.adapter.HardPenViewPagerAdapter;
import com.fenronia.bimo.view.HardPenView;

import java.util.ArrayList;
import java.util.List;

public class HardPenFragment extends SubjectFragment implements HardPenView {
	private CycleViewPager viewPager;
	private HardPenViewPagerAdapter adapter;
	private List<List<LessonPage.LessonItem>> pages = new ArrayList<>();
	private HardPenPresenter presenter;
	
	@Override
	protected void setListener() {
	
	}
	
	@Override
	protected void initData() {
		this.presenter = new HomeDataPresenter(this);
	}
	
	@Override
	protected void initView(View v) {
		viewPager = (CycleViewPager) v.findViewById(R.id.viewpager);
		Resources resources = getResources();
		// Keeps two pages on each side of the current one built, so the side pages seen through
		// the padding are already laid out.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setClipToPadding(false);
		viewPager.setPageMargin((int) resources.getDimension(R.dimen.x4)); //设置page间间距
		// With clipping off, the 80-pixel side padding leaves room where the neighbouring pages
		// show.
		viewPager.setPadding(80, 0, 80, 0);
		adapter = new HardPenViewPagerAdapter(context, pages);
		viewPager.setAdapter(adapter);
	}
	
	@Override
	protected void inialize() {
		presenter.loadMainData();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_hard_pen;
	}
	
	@Override
	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void renderLessons(List<List<LessonPage.LessonItem>> pages) {
		// The adapter holds this same list, so the pages are replaced in place, and a reload (the
		// view made again) shows each page once.
		this.pages.clear();
		this.pages.addAll(pages);
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
	}
}
