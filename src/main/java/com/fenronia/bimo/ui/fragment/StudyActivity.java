/*
 * Hosts a single StudyFragment for the word named by the "value" extra. initData reads that record
 * and registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS. initView queries the word by its id
 * and the stored user string, and keeps the result both in wordEntity and in UserSession. Only
 * after that query succeeds does it create and add the fragment. Key presses are passed to
 * whichever OnKeyDownListener was set, and the base class still handles them.
 */
package com.fenronia.bimo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BimoWriterecord;
import com.fenronia.bimo.data.entity.WordEntity;
import com.fenronia.bimo.data.entity.WordList;
import com.fenronia.bimo.receiver.HomeWatcherReceiver;
import com.fenronia.bimo.util.UserSession;

import java.util.HashMap;
import java.util.Map;

public class StudyActivity extends BaseAppViewActivity {
	public WordEntity wordEntity;
	public BimoWriterecord writeRecord;
	
	private OnKeyDownListener keyDownListener;
	public void setOnKeyDownListener(OnKeyDownListener keyDownListener) {
		this.keyDownListener = keyDownListener;
	}
	
	private HomeWatcherReceiver homeWatcher = null;
	/**
	 * The listener is handed straight to the receiver and not kept here, so a call made while
	 * homeWatcher is still null is dropped.
	 */
	public void setOnHomeKeyDownListener(HomeWatcherReceiver.HomeKeyDownListener l) {
		if(homeWatcher !=null) {
			homeWatcher.setOnHomeKeyDownListener(l);
		}
	}
	
	public static interface  OnKeyDownListener{
		public void onKeyDown(int keyCode, KeyEvent event);
	}
	
	@Override
	protected void onDestroy() {
		unregisterHomeReceiver(this);
		super.onDestroy();
	}
	private  void registerHomeReceiver(Context context){
	        homeWatcher = new HomeWatcherReceiver();    
	        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	        context.registerReceiver(homeWatcher, homeFilter);
	    }
       /**
        * The null check covers an onDestroy that runs when initData never registered the receiver.
        */
       private void unregisterHomeReceiver(Context context){
		if(homeWatcher !=null)
	           context.unregisterReceiver(homeWatcher);
	    }


	@Override
	public void initData() {
		// writeRecord must be non-null by the time loadWordData runs, because its word id is read
		// without a check.
		writeRecord = extras.getParcelable("value");
		registerHomeReceiver(this);
	}

	@Override
	public void initView() {
		loadWordData();
	}
	
	private void loadWordData() {
		Map<String, String> params = new HashMap<>();
		params.put("id", writeRecord.getWordId());
		params.put("userId", UserSession.getInstance().getStoredString(this));
		ActivityScopedRegistry.getInstance().getFileApi(StudyActivity.class).queryWords(params, new BaseNetSubscriber<WordList>(this) {
            @Override
            public void onSuccess(WordList wordList) {
                // Both copies are needed: StudyFragment reads the status from wordEntity when
                // hosted here and from UserSession under any other host.
                wordEntity = wordList.getWordEntity();

                UserSession.getInstance().setWord(wordList.getWordEntity());


                // The fragment is created only once the word has arrived, so its tab setup sees a
                // loaded status; if the request fails, studyFragment stays null.
                studyFragment=new StudyFragment();
                addFragment(studyFragment);
            }
        });
	}

	StudyFragment studyFragment;
	int index;
	@Override
	public void fillData() {
		
	}
	
	@Override
	public void bindListeners() {

	}
	
	@Override
	public ActivityConfig.Style getTitleType() {
		return ActivityConfig.Style.none;
	}
	
	@Override
	public void finish() {
		super.finish();
		
		// If the word query never succeeded, studyFragment is null here and the catch absorbs the
		// resulting exception.
		try {
			studyFragment.onDestroy();
			System.gc();
			System.runFinalization();
		}
		catch(Exception e) {
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyDownListener != null)
			keyDownListener.onKeyDown(keyCode, event);
		// The listener sees every key but cannot consume it; the return value always comes from
		// the base class.
		return super.onKeyDown(keyCode, event);
	}
	
}
