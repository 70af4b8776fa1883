/*
 * Base for the course tabs: it fixes the order in which subclasses build their views and data. It
 * also answers the BaseView session queries from UserSession's stored values, using the host
 * activity as context.
 */
package com.fenronia.bimo.ui.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenronia.bimo.common.activity.BaseActivity;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.BaseView;

public abstract class SubjectFragment extends Fragment implements BaseView {
	protected BaseActivity context;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseActivity, or this cast throws; subclasses use the field as their
		// context.
		this.context = (BaseActivity) context;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, since onCreateView returns the view for the fragment manager
		// to add.
		View v = inflater.inflate(getLayoutId(), container, false);
		// Order matters: views are found before data because initData may hand views to adapters,
		// and listeners come last because they use the presenters made in initData.
		initView(v);
		initData();
		setListener();
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads start here, after onCreateView, so presenters and adapters already exist.
		inialize();
	}
	
	protected abstract void setListener();
	
	protected abstract void initData();
	
	protected abstract void initView(View v);
	
	protected abstract void inialize();
	
	protected abstract int getLayoutId();
	
	@Override
	public String userId() {
		return UserSession.getInstance().getStoredString(context);
	}
	
	@Override
	public void userId(String userId) {
		UserSession.getInstance().saveUserId(context, userId);
	}
	
	@Override
	public String clientId() {
		return UserSession.getInstance().getClientId(context);
	}
	
	@Override
	public void clientId(String clientId) {
		UserSession.getInstance().saveClientId(context, clientId);
	}
	
	@Override
	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public String promotionId() {
		return UserSession.getInstance().getPromotionId(context);
	}
	
	@Override
	public void promotionId(String promotionId) {
		UserSession.getInstance().savePromotionId(context, promotionId);
	}
}
