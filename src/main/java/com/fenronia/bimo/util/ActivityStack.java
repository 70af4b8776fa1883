/*
 * Holds one process-wide static stack of BaseActivity instances in the order they were pushed. It
 * finishes them one at a time, by exact class, all but one class, or all at once before the
 * process exits. Every finish method except finishAll removes the entry before calling finish.
 */
package com.fenronia.bimo.util;

import android.app.Activity;

import com.fenronia.bimo.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity堆栈管理
 */
 
public final class ActivityStack {

	private static final ActivityStack INSTANCE = new ActivityStack();
	private static Stack<BaseActivity> activities = new Stack<>();

	private ActivityStack() {

	}

	public static ActivityStack getInstance() {
		return INSTANCE;
	}
	public int size(){
		return activities.size();
	}

	public void pushActivity(BaseActivity activity) {
		if (activities == null) {
			activities = new Stack<>();
		}
		activities.add(activity);
	}

	public void removeActivity(BaseActivity activity) {
		if (activities.contains(activity) && activity != null) {
			activities.remove(activity);
		}
	}

	/**
	 * Returns the most recently pushed activity, or null when the stack is empty.
	 */
	public Activity getTopActivity() {
		if (activities == null) {
			throw new NullPointerException("ServiceOrGoodsActivity stack is Null");
		}
		if (activities.isEmpty()) {
			return null;
		}
		return activities.lastElement();
	}

	/**
	 * Matches only the exact runtime class, so subclasses are not found; the search runs from the
	 * bottom, so the oldest match is returned, or null.
	 */
	public Activity findActivity(Class<?> cls) {
		BaseActivity target = null;
		for (BaseActivity activity : activities) {
			if (activity.getClass().equals(cls)) {
				target = activity;break;
			}
		}
		return target;
	}

	public void finishTopActivity() {
		// lastElement throws NoSuchElementException when the stack is empty.
		Activity activity = activities.lastElement();
		finishActivity(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}

	public void finishActivitiesOf(Class<?> cls) {
		// iterate over a copy, finishActivity removes from the stack
		for (BaseActivity activity : new ArrayList<>(activities)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public void finishAllExcept(Class<?> exceptClass) {
		for (BaseActivity activity : new ArrayList<>(activities)) {
			if (!activity.getClass().equals(exceptClass)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * The loop removes nothing itself, so the indexes stay stable while it runs; the stack is
	 * cleared once afterward.
	 */
	public void finishAll() {
		int size = activities.size();
		for (int i = 0; i < size; i++) {
			if (activities.get(i) != null) {
				activities.get(i).finish();
			}
		}
		activities.clear();
	}

	/**
	 * Exits with status 0 after finishing everything, or with -1 if finishAll throws.
	 */
	public void exitApp() {
		try {
			finishAll();
			Runtime.getRuntime().exit(0);
		} catch (Exception e) {
			Runtime.getRuntime().exit(-1);
		}
	}
}
