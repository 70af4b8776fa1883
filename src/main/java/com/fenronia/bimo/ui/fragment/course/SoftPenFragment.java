/*
 * Builds the soft-pen course screen: an image banner, three entry pictures and three course lists
 * for micro, logic and real-time lessons. The views are found first. Then come the presenter and a
 * SoftPenAdapter that fills the three list containers, which are joined as observer and subject.
 * Once the activity exists, four loads start, and their results come back through the render
 * methods. A connectivity receiver calls onNetWorkConnected, which starts the same four loads
 * again. Clicks on a section header or its entry picture open that section's list through
 * Navigator, and banner clicks go to the presenter by position.
 */
package com.fenronia.bimo.ui.fragment.course;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.CourseIndexItem;
import com.fenronia.bimo.presenter.HomePresenter;
import com.fenronia.bimo.presenter.impl.HomePresenterImpl;
import com.fenronia.bimo.receiver.NetworkConnectChangedReceiver;
import com.fenronia.bimo.ui.adapter.SoftPenAdapter;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.view.HomeView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import com.yyydjk.library.BannerLayout;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class SoftPenFragment extends SubjectFragment implements HomeView, NetworkConnectChangedReceiver.OnNetworkConnectedListener, BannerLayout.ImageLoader {
	/**
	 * Its pictures are drawn by displayImage, since initView sets this fragment as its image
	 * loader.
	 */
	private BannerLayout banner;
	
	private ImageView courseMicroEntrence;	// 微课程
	private ImageView courseLogiciansEntrence;	// 逻辑思维
	private ImageView courseRealtimeEntrence;	//  实时课堂
	
	private RelativeLayout courseMicro;
	private LinearLayout microList;			// 微课程 列表
	private RelativeLayout courLogician;
	private LinearLayout logicansList;		// 逻辑思维课程
	private RelativeLayout courseRealtimeRecord;
	private LinearLayout realTimeList;		// 实时课堂课程
	
	private SoftPenAdapter softPenAdapter;
	private HomePresenter softPenPresenter;
	private NetworkConnectChangedReceiver networkConnectChangedReceiver;
	
	@Override
	protected void setListener() {
		// Each header and its matching entry picture lead to the same list screen.
		courseMicro.setOnClickListener(v -> Navigator.openMicroList(this));
		courLogician.setOnClickListener(v -> Navigator.openLogiciansList(this));
		courseRealtimeRecord.setOnClickListener(v -> Navigator.openRealtimeList(this));
		courseMicroEntrence.setOnClickListener(v -> Navigator.openMicroList(this));
		courseLogiciansEntrence.setOnClickListener(v -> Navigator.openLogiciansList(this));
		courseRealtimeEntrence.setOnClickListener(v -> Navigator.openRealtimeList(this));
		// The banner reports the clicked index, and the presenter is handed that index to open the
		// course.
		banner.setOnBannerItemClickListener(position -> softPenPresenter.openCourse(position));
	}
	
	@Override
	protected void initData() {
		//registerNetworkReceiver
		// Registered once, when the view is first created, and unregistered in onDestroy; this
		// fragment is the receiver's listener.
		if (networkConnectChangedReceiver == null) {
			networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
			context.registerReceiver(networkConnectChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		// Set on every view creation, so the listener is this instance even when the receiver
		// already exists.
		networkConnectChangedReceiver.setOnNetworkConnectedListener(this);
		this.softPenPresenter = new HomePresenterImpl(this, getActivity());
		// The adapter is given the three list containers, so initView must have run first, and the
		// base class calls it before initData. The following line registers the adapter as an
		// observer of the presenter.
		this.softPenAdapter = new SoftPenAdapter(this, microList, logicansList, realTimeList);
		((HomePresenterImpl)softPenPresenter).addObserver(softPenAdapter);
	}
	
	@Override
	protected void initView(View v) {
		banner = (BannerLayout) v.findViewById(R.id.banner);
		banner.setImageLoader(this);
		courseMicroEntrence = (ImageView) v.findViewById(R.id.course_micro_entrence);
		courseLogiciansEntrence = (ImageView) v.findViewById(R.id.course_logicians_entrence);
		courseRealtimeEntrence = (ImageView) v.findViewById(R.id.course_realtime_entrence);
		courseMicro = (RelativeLayout) v.findViewById(R.id.course_micro);
		microList = (LinearLayout) v.findViewById(R.id.micro_list);
		courLogician = (RelativeLayout) v.findViewById(R.id.cour_logician);
		logicansList = (LinearLayout) v.findViewById(R.id.logicans_list);
		courseRealtimeRecord = (RelativeLayout) v.findViewById(R.id.course_realtime_record);
		realTimeList = (LinearLayout) v.findViewById(R.id.real_time_list);
		Resources resources = getActivity().getResources();
		// The local pictures are cropped to fill and rounded with radius x5 until
		// renderBelowBanner swaps in remote ones.
		com.fenronia.bimo.ImageLoader.with(getActivity()).load(R.mipmap.bg_micro).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) resources.getDimension(R.dimen.x5), 0))).into(courseMicroEntrence);
		com.fenronia.bimo.ImageLoader.with(getActivity()).load(R.mipmap.bg_logicians).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) resources.getDimension(R.dimen.x5), 0))).into(courseLogiciansEntrence);
		com.fenronia.bimo.ImageLoader.with(getActivity()).load(R.mipmap.bg_realtime).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) resources.getDimension(R.dimen.x5), 0))).into(courseRealtimeEntrence);
	}
	
	@Override
	protected void inialize() {
		// Runs from onActivityCreated, after initData has made the presenter.
		this.softPenPresenter.loadMicro();
		this.softPenPresenter.loadLogicians();
		this.softPenPresenter.loadCourses();
		this.softPenPresenter.loadCarousel();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_soft_pen;
	}
	
	@Override
	public void renderHomeMicroList(List<CourseIndexItem> list) {
		softPenAdapter.setMicroList(list);
	}
	
	@Override
	public void renderHomeLogiciansList(List<CourseIndexItem> list) {
		softPenAdapter.setLogiciansList(list);
	}
	
	@Override
	public void renderHomeRealTimeList(List<CourseIndexItem> list) {
		softPenAdapter.setRealTimeList(list);
	}
	
	@Override
	public void renderCourseBanner(List<String> list) {
		// An empty list leaves the banner as it was.
		if (list.size() >= 1) {
			banner.setViewUrls(list);
		}
	}
	
	@Override
	public void renderBelowBanner(List<String> list) {
		Resources resources = getActivity().getResources();
		int size = list.size();
		// Three or more URLs set the micro-course image from the third, two or more the logic
		// image from the second, one or more the real-time image from the first.
		if (size >= 3) {
			// Remote pictures get rounded corners only, without the centre crop used for the local
			// ones.
			com.fenronia.bimo.ImageLoader.with(getActivity()).load(list.get(2)).transform(new RoundedCornersTransformation((int) resources.getDimension(R.dimen.x5), 0)).into(courseMicroEntrence);
		}
		if (size >= 2) {
			com.fenronia.bimo.ImageLoader.with(getActivity()).load(list.get(1)).transform(new RoundedCornersTransformation((int) resources.getDimension(R.dimen.x5), 0)).into(courseLogiciansEntrence);
		}
		if (size >= 1) {
			com.fenronia.bimo.ImageLoader.with(getActivity()).load(list.get(0)).transform(new RoundedCornersTransformation((int) resources.getDimension(R.dimen.x5), 0)).into(courseRealtimeEntrence);
		}
	}
	
	@Override
	public void showToast(String message) {
	
	}
	
	@Override
	public void displayImage(Context context, String path, ImageView imageView) {
		// Called by the banner for each URL, with a plain load and no crop or corners.
		Glide.with(context).load(path).into(imageView);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the single registration in initData; the receiver field is kept across view
		// rebuilds, so it is registered once and unregistered here once per fragment instance.
		context.unregisterReceiver(networkConnectChangedReceiver);
	}
	
	@Override
	public void onNetWorkConnected() {
		// These are the same four loads as inialize, so a regained connection refills every
		// section and the banner.
		this.softPenPresenter.loadMicro();
		this.softPenPresenter.loadLogicians();
		this.softPenPresenter.loadCourses();
		this.softPenPresenter.loadCarousel();
	}
}
