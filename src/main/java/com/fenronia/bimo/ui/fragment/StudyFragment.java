/*
 * Shows one word's study screen as four child fragments (writing animation, writing video,
 * descriptive exercise, photo score), chosen by tapping the children of tabLayout. switchTab adds
 * a child the first time it is used, hides every added child and then shows the chosen one.
 * selectedIndex remembers the previous tab, so leaving the video pauses it, leaving the exercise
 * releases and removes it, and leaving the photo score stops it. The word status, read from the
 * hosting StudyActivity or from UserSession, decides which tabs are visible and which one opens
 * first. Back and home events from either host pause the video, and the handler re-runs the tab
 * setup and posts a zero score under MainActivity.
 */
package com.fenronia.bimo.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.activity.BaseFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.ScoreResult;
import com.fenronia.bimo.receiver.HomeWatcherReceiver;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.study.DescriptiveExerciseFragment;
import com.fenronia.bimo.ui.activity.study.PhotoScoreFragment;
import com.fenronia.bimo.ui.activity.study.WritingAnimationFragment;
import com.fenronia.bimo.ui.activity.study.WritingVideoFragment;
import com.fenronia.bimo.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyFragment extends BaseAppViewFragment implements HomeWatcherReceiver.HomeKeyDownListener, MainActivity.KeyDownListener, StudyActivity.OnKeyDownListener {
	/**
	 * Tab position i selects fragments.get(i), so the casts at indexes 1, 2 and 3 elsewhere depend
	 * on this order.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Children currently attached to the child FragmentManager; switchTab hides all of them before
	 * showing one, and isFragmentAdded searches this list.
	 */
	private List<Fragment> addedFragments = new ArrayList<Fragment>();
	private int currentIndex = 0;
	/**
	 * -1 means no tab has been chosen yet, so the first switchTab runs none of the cleanup
	 * branches.
	 */
	private int selectedIndex = -1;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			updateTabVisibility();
			reportScore();
		}
	};




	LinearLayout tabLayout;
	private BaseFragment currentFragment;//当前可见的fragment

	private static final String STATUS_NOT_STARTED = "0";
	private static final String STATUS_COMPLETED = "1";

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registers this fragment as the key and home listener on either host activity; any other
		// host gets no listeners.
		if (context instanceof StudyActivity) {
			((StudyActivity) context).setOnKeyDownListener(this);
			((StudyActivity) context).setOnHomeKeyDownListener(this);
		} else if (context instanceof MainActivity) {
			((MainActivity) context).setOnKeyDownListener(this);
			((MainActivity) context).putKeyListener(getClass().getName(), this);
			((MainActivity) context).setOnHomeKeyDownListener(this);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setTitle("学习");
		setContentLayout(R.layout.activity_study);
		tabLayout = (LinearLayout) getView().findViewById(R.id.top_study_view);

		fragments.add(new WritingAnimationFragment());
		fragments.add(new WritingVideoFragment());
		fragments.add(new DescriptiveExerciseFragment());
		fragments.add(new PhotoScoreFragment());

		// Set before updateTabVisibility, which then switches straight to tab 0 or 1.
		currentFragment = (BaseFragment) fragments.get(0);
		updateTabVisibility();

		if (activity instanceof MainActivity) {
			setupTabBar();
		}

		Logger.debug("StudyFragment", "StudyFragment 隐藏性改变了:initViewFromXML()");
		Logger.debug("StudyFragment", "是否对用户可见:" + getUserVisibleHint());
	}

	/**
	 * 根据单词状态更新Tab显示，状态为1时隐藏第一个和第四个Tab并切换到第二个Tab，否则显示它们并切换到第一个Tab
	 */
	private void updateTabVisibility() {
		// status stays null when no word is loaded and falls through to the last branch.
		String status = null;
		
		if (activity instanceof StudyActivity) {
			if (((StudyActivity) activity).wordEntity != null)
				status = ((StudyActivity) activity).wordEntity.getStatus();
		} else {
			if (UserSession.getInstance().getWord() != null)
				status = UserSession.getInstance().getWord().getStatus();
		}
		
		// tabLayout needs at least four children, because indexes 0 and 3 are used directly.
		if (STATUS_NOT_STARTED.equals(status)) {
			tabLayout.getChildAt(0).setVisibility(View.VISIBLE);
			tabLayout.getChildAt(3).setVisibility(View.VISIBLE);

			switchTab(0);
		} else if (STATUS_COMPLETED.equals(status)) {
			tabLayout.getChildAt(0).setVisibility(View.GONE);
			tabLayout.getChildAt(3).setVisibility(View.GONE);

			switchTab(1);
		} else {
			tabLayout.getChildAt(0).setVisibility(View.VISIBLE);
			tabLayout.getChildAt(3).setVisibility(View.VISIBLE);

			switchTab(0);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("StudyFragment", "StudyFragment 隐藏性改变了:onResume()");
		Logger.debug("StudyFragment", "是否对用户可见:" + getUserVisibleHint());
	}
	@Override
	public void onStart() {
		super.onStart();
		Logger.debug("StudyFragment", "StudyFragment 隐藏性改变了:onStart()");
		Logger.debug("StudyFragment", "是否对用户可见:" + getUserVisibleHint());
	}
	@Override
	public void onPause() {
		super.onPause();
		Logger.debug("StudyFragment", "是否对用户可见:" + getUserVisibleHint());
	}
	@Override
	public void onStop() {
		super.onStop();
		Log.i("StudyFragment", "StudyFragment 隐藏性改变了:onStop()");
		Logger.debug("StudyFragment", "是否对用户可见:" + getUserVisibleHint());
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.debug("StudyFragment", "StudyFragment 隐藏性改变了:" + hidden);
		Logger.debug("StudyFragment", "是否对用户可见:" + getUserVisibleHint());

	}
	
	/**
	 * Each removal is its own committed transaction, and clearing the list afterwards makes the
	 * next switchTab add every child again.
	 */
	public void clearAddedFragments() {
		for (int i = 0; i < addedFragments.size(); i++) {
			getChildFragmentManager().beginTransaction().remove(addedFragments.get(i)).commit();
		}
		addedFragments.clear();
		//通过消息重新初始化Tab并上报分数
		handler.sendEmptyMessageDelayed(1, 0);
	}
	
	private void reportScore() {
		// Runs only under MainActivity with a stored word; it posts an empty picture with score
		// "0", and the success callback ignores the result.
		if (getActivity() instanceof MainActivity && UserSession.getInstance().hasWord()) {
			Map<String, String> param = new HashMap<>();
			param.put("user_id", UserSession.getInstance().loadAccount(getActivity()).getUserId());
			param.put("word_id", UserSession.getInstance().getWord().getId());
			param.put("picture", "");
			param.put("score", "0");

			ActivityScopedRegistry.getInstance().getFileApi(getActivity().getClass()).postData(param, new BaseNetSubscriber<ScoreResult>() {
				@Override
				public void onSuccess(ScoreResult result) {
				}
            });
		}
	}

	@Override
	public void fillData() {

		// check & report score
		reportScore();

	}
	
	@Override
	public void bindListeners() {

		// The tag stores each child's position so that one shared click handler can recover it.
		// Every child must be a LinearLayout.
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			LinearLayout childView = (LinearLayout) tabLayout.getChildAt(i);
			
			childView.setTag(i);
			childView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					switchTab(index);
	            }
			});
		}
	}

	public void switchTab(int index) {
		// Cleanup depends on the tab being left. Only the exercise child is also removed from the
		// manager, so the next visit adds the same instance again.
		if (this.selectedIndex == 2 && index != this.selectedIndex) {
			//说明是从试写的地方跳走了
			DescriptiveExerciseFragment curContentFragment = (DescriptiveExerciseFragment) fragments.get(2);
			curContentFragment.release();
			//然后保证试写的Fragment下次不显示，直到下次切换到试写
			getChildFragmentManager().beginTransaction().remove(fragments.get(selectedIndex)).commit();
			addedFragments.remove(fragments.get(selectedIndex));
			this.selectedIndex = index;
		}
		else if(this.selectedIndex == 3 && index != this.selectedIndex) {//如果是试评并且切换到了其他页面
			//主要进行stop操作
			((PhotoScoreFragment)fragments.get(3)).stop();
			this.selectedIndex = index;
		}
		else if(this.selectedIndex == 1 && index != this.selectedIndex) {//如果从视频切换到另外的页面，进行停止视频的操作
			((WritingVideoFragment)fragments.get(1)).pauseOrReset();
			this.selectedIndex = index;
		}
		else {
			this.selectedIndex = index;
		}
		
		// Any exception from an out-of-range index or a failed transaction is discarded, and
		// selectedIndex has already been updated by then.
		try {

			// Example: from tab 2 to tab 1, the exercise is released and removed, the video is
			// added if needed, all added children are hidden, the video is shown and tab 1's
			// underline appears.
			this.currentIndex = index;

			currentFragment = (BaseFragment) fragments.get(index);

			if(!isFragmentAdded(currentFragment)) {//如果当前要显示的Fragment还没有被添加则先添加
				getChildFragmentManager().beginTransaction().add(R.id.activity_main_viewpager, fragments.get(currentIndex)).commit();
				addedFragments.add(currentFragment);
			}

			// Hiding every added child, the target included, and then showing the target leaves
			// exactly one child visible.
			for (int i = 0; i < addedFragments.size(); i++) {
				getChildFragmentManager().beginTransaction().hide(addedFragments.get(i)).commit();
			}

			getChildFragmentManager().beginTransaction().show(currentFragment).commit();

			//高亮显示当前的Tab
			updateTabHighlight(index);
		}
		catch(Exception e) {

		}
	}
	//高亮当前的tab
	private void updateTabHighlight(int index) {
		// Each tab child must hold a label at position 0 and an underline at position 1. Only the
		// underline changes; INVISIBLE keeps its space in the layout.
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			LinearLayout childView = (LinearLayout) tabLayout.getChildAt(i);
			TextView label = (TextView) childView.getChildAt(0);
			View line = childView.getChildAt(1);
			
			if (index == i) {
				line.setVisibility(View.VISIBLE);
			} else {
				line.setVisibility(View.INVISIBLE);
			}
		}
	}


	public boolean isFragmentAdded(Fragment f) {
		boolean added = false;
		for(int i=0;i<addedFragments.size();i++) {
			// The match is by identity, not equals, so only the exact instances from fragments
			// count.
			if(addedFragments.get(i) == f) {
				added = true;
				break;
			}
		}
		return added;
	}

	@Override
	public ActivityConfig.Style getTitleType() {
		return ActivityConfig.Style.backtitle;
	}

	/**
	 * The video is paused whatever tab is open. StudyActivity is then finished, while MainActivity
	 * returns to its lesson tab.
	 */
	@Override
	protected void onBackClick(View v) {
		((WritingVideoFragment)fragments.get(1)).pauseOrReset();
		if (getActivity() instanceof StudyActivity)
			getActivity().finish();
		else {
			((MainActivity)getActivity()).openLessonTab();
		}
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        try {
        	// Only the photo score child receives activity results; the other children never see
        	// them.
        	Fragment fragment = fragments.get(3);
        	fragment.onActivityResult(requestCode, resultCode, data);
        }
        catch(Exception e) {}
    }
    
    @Override
	public void onDestroy() {
    	super.onDestroy();
		((WritingVideoFragment)fragments.get(1)).pauseOrReset();
    }

    @Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		// Only the back and home codes pause the video; all other keys are ignored here.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			((WritingVideoFragment)fragments.get(1)).pauseOrReset();
		}
	}


	@Override
	public void onHomeKeyDown() {
		((WritingVideoFragment)fragments.get(1)).pauseOrReset();
	}

	/**
	 * This relies on currentFragment still being the exercise child whenever selectedIndex is 2,
	 * as after releaseFragments removed it.
	 */
	public void restoreFragment() {
		//当前在试写页面且试写的Fragment已被移除时，重新添加并显示
		if(this.selectedIndex == 2 && !isFragmentAdded(currentFragment)) {
            getChildFragmentManager().beginTransaction().add(R.id.activity_main_viewpager, fragments.get(selectedIndex)).commit();
            addedFragments.add(currentFragment);
            getChildFragmentManager().beginTransaction().show(fragments.get(selectedIndex)).commit();
        }
	}

	public void releaseFragments() {
		// The size checks keep these calls from failing before initView has filled the list.
		if(this.selectedIndex == 1 && fragments.size() > 1) {
			((WritingVideoFragment)fragments.get(1)).pauseOrReset();
		}

		if(this.selectedIndex == 2 && fragments.size() > 2) {
			//释放试写并移除
			((DescriptiveExerciseFragment) fragments.get(2)).release();
			getChildFragmentManager().beginTransaction().remove(fragments.get(2)).commit();
			addedFragments.remove(fragments.get(2));
		}

		if(this.selectedIndex == 3 && fragments.size() > 3) {
			//停止试评
			((PhotoScoreFragment)fragments.get(3)).stop();
		}
	}
}
