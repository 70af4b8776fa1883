/*
 * Shows four guide images in a ViewPager. On the last page, a touch that both starts and ends
 * inside a screen-size-dependent zone counts as a tap and opens the gift-pack dialog. At creation
 * the activity also asks ShareInstall for install parameters when no promotion id is saved, and
 * stores any promotionId it finds. onCreate calls initViews before initAdapter and initListeners
 * because both of them use the pager found there.
 */
package com.fenronia.bimo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.ui.adapter.GuideAdapter;
import com.fenronia.bimo.ui.dialog.GiftPackDialog;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.GuideView;
import com.gyf.barlibrary.ImmersionBar;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends AppCompatActivity implements GuideView {

	private ViewPager viewPager;

	/**
	 * The array order is the page order; index 3, the fourth image, is the page the tap check in
	 * initListeners requires.
	 */
	private int[] bootImages = new int[] { R.mipmap.boot1, R.mipmap.boot2,
			R.mipmap.boot3, R.mipmap.boot4};

	private List<Integer> imageIds;
	private GiftPackDialog dialog;
	private int unusedCount;
	private boolean hasShownTip;
	private boolean isLoaded;
	/**
	 * Written by the page-change listener and read by the touch listener; it starts at 0, the
	 * first page.
	 */
	private int currentPage;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ImmersionBar.with(this).init();
		initViews();
		initAdapter();
		initListeners();
		checkPromotion();
	}

	/*
	 * 检测推广码
     */
	private void checkPromotion() {
		String key = UserSession.getInstance().getPromotionId(this);
		// The install lookup runs only while no promotion id is saved; once one is stored, later
		// launches skip it.
		if(TextUtils.isEmpty(key)) {
			ShareInstall.getInstance().getInstallParams(null, new AppGetInstallListener() {
				@Override
				public void onGetInstallFinish(String data) {
					String promotionCode = null;
					try {
						// Data that is not valid JSON ends in the catch block, which leaves
						// promotionCode null so nothing is saved.
						JSONObject promotionCodeJson = new JSONObject(data);
						// optString returns an empty string when the key is absent, and the
						// isEmpty check below rejects that as well.
						promotionCode = promotionCodeJson.optString("promotionId");
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.e("jdoe", "推广码有误");
					}

					// Only a non-empty code is stored, so a failed or empty lookup leaves the
					// session unchanged and the next launch tries again.
					if(!TextUtils.isEmpty(promotionCode)) {
						UserSession.getInstance().savePromotionId(GuideActivity.this, promotionCode);
					}
				}
			});
		}
	}

	public void initViews() {
		//引导页面ViewPager
		viewPager = (ViewPager)findViewById(R.id.vp_container);

	}

	public void initAdapter() {
		dialog = new GiftPackDialog(this);
		imageIds = new ArrayList<>();
		// Copies the resource array into a list, because the adapter is built from a List.
		for (int i = 0; i < bootImages.length; i++) {
			imageIds.add(bootImages[i]);
		}
		GuideAdapter guideAdapter = new GuideAdapter(this, imageIds);
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(guideAdapter);

		onGuideFinished();
	}

	@SuppressLint("ClickableViewAccessibility")
	public void initListeners() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Records where the finger went down and where it came up; the two points are compared
		// only on ACTION_UP.
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			float x1;
			float y1;
			float x2;
			float y2;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x1 = event.getX();
						y1 = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						x2 = event.getX();
						y2 = event.getY();
						// Example: down at (200, 500) and up at (210, 520) while page 3 is showing
						// opens the dialog only if isInTapZone accepts both points; a swipe that
						// ends outside the zone does not open it.
						if (isInTapZone((int) x1, (int) y1)
								&& isInTapZone((int) x2, (int) y2)
								&& currentPage ==3) {
							dialog.show();
						}
						break;
				}
				// Returning false leaves the event to the ViewPager, so paging by swipe keeps
				// working.
				return false;
			}
		});
	}

	/**
	 * Chooses the vertical band by screen size. A screen exactly 1440 wide and 2960 or 2792 tall
	 * uses y450 to y600, any other screen taller than 2600 uses y540 to y690, and all remaining
	 * screens use y450 to y600. The horizontal band x156 to x230 is the same in every case.
	 */
	private boolean isInTapZone(int x, int y) {
		boolean result = false;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;

		// Example: a 1440 x 2960 screen matches here, before the taller-than-2600 branch can take
		// it, so it gets the lower band.
		if (widthPixels == 1440 && (heightPixels == 2960 || heightPixels == 2792)) {
			if (x >= dimenToPx(R.dimen.x156)
					&& x <= dimenToPx(R.dimen.x230)
					&& y >= dimenToPx(R.dimen.y450)
					&& y <= dimenToPx(R.dimen.y600)) {
				result = true;
			} else {
				result = false;
			}
		} else if (heightPixels > 2600) {
			if (x >= dimenToPx(R.dimen.x156)
					&& x <= dimenToPx(R.dimen.x230)
					&& y >= dimenToPx(R.dimen.y540)
					&& y <= dimenToPx(R.dimen.y690)) {
				result = true;
			} else {
				result = false;
			}
		} else if (x >= dimenToPx(R.dimen.x156)
				&& x <= dimenToPx(R.dimen.x230)
				&& y >= dimenToPx(R.dimen.y450)
				&& y <= dimenToPx(R.dimen.y600)) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	private int dimenToPx(int dimenResId) {
		// getDimension returns the value in pixels for the current display, and the cast drops the
		// fraction.
		return (int) getResources().getDimension(dimenResId);
	}

	@Override
	public void onGuideFinished() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ImmersionBar set up in onCreate.
		ImmersionBar.with(this).destroy();
	}
}
