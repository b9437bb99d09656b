/*
 * Builds and drives a rotating banner strip: initView inflates the layout into a new LinearLayout
 * container, setBanners fills a SwipeView with one page and one indicator dot per BannerInfo, and
 * a Handler moves to the next page every scrollInterval milliseconds. The lists imageViews,
 * indicatorViews and titles and the map bannerMap are all indexed by screen position and are
 * filled together, so they stay the same length. The paused flag is set by swipes, clicks and
 * callers, and the handlers check it before each step. initView must run before setBanners or
 * reset, since both use the views it finds.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.BannerInfo;
import com.solmera.gamecenter.util.ToastAndNavHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerController implements View.OnClickListener, SwipeView.OnScreenSwitchListener, SwipeView.ManualSwipeListener{
	
	private static final String TAG = BannerController.class.getSimpleName();
	private Context context; 
	/**
	 * Read by BannerLoopHandler and BannerSwitchHandler; while it is true, a pending scroll
	 * message does nothing.
	 */
	boolean paused = false;
	private ViewGroup container;
	
	/**
	 * Left at its default of 0 by the code here, so it matches the literal 0 used by setBanners,
	 * setPaused and onScreenSwitched.
	 */
	int scrollMessageId;
	long scrollInterval = 5000;
	private LayoutInflater inflater = null;
	SwipeView swipeView;

	private List<ImageView> imageViews = null;
	private List<ImageView> indicatorViews = null;
	HashMap<String, BannerInfo> bannerMap = null;
	private List<String> titles = null;
	private View rootView = null;
	private LinearLayout indicatorContainer= null;;
	private TextView titleView;
	private Bitmap placeholder = null;
	
	/**
	 * Screen index of the visible banner. updateIndicator sets it and the handlers advance it; it
	 * is -1 until the first banner is added.
	 */
	int currentIndex = -1;
	/**
	 * False when there is a single banner, which hides its indicator dot; only setBanners changes
	 * it.
	 */
	private boolean looping = true;
	/**
	 * Starts as a BannerSwitchHandler; startAutoScroll may replace it with a BannerLoopHandler
	 * when there are two or more banners.
	 */
	Handler scrollHandler;
	private int layoutRes;
	private int itemLayoutRes;
	private int indicatorLayoutRes;
	private int swipeViewId;
	private int indicatorContainerId;
	private int defaultImageRes;
	private String sourceType;
	
	public BannerController(Context context, int layoutRes, int itemlayoutRes, int indicatorItemLayoutRes, int swipeViewId, int indicatorContainerId, String sourceType) {
		this.context = context;
		scrollHandler = new BannerSwitchHandler(this);
		this.layoutRes = layoutRes;
		this.itemLayoutRes = itemlayoutRes;
		this.indicatorLayoutRes = indicatorItemLayoutRes;
		this.swipeViewId = swipeViewId;
		this.indicatorContainerId = indicatorContainerId;
		inflater = LayoutInflater.from(context);
		imageViews = new ArrayList<ImageView>();
		indicatorViews = new ArrayList<ImageView>();
		titles = new ArrayList<String>();
		bannerMap = new HashMap<String, BannerInfo>();
		this.sourceType = sourceType;
	}
	
	/**
	 * The container is created first so the root is inflated against a LinearLayout parent. The
	 * root stays GONE until addBanner shows it.
	 */
	public void initView(){
		container = new LinearLayout(context);
		rootView = inflater.inflate(layoutRes, container, false);
		if(rootView != null){
			container.setTag("banner_layout_view");
			titleView = (TextView) rootView.findViewById(R.id.banner_title);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			container.addView(rootView, lp);
			swipeView = (SwipeView) rootView.findViewById(swipeViewId);
			indicatorContainer = (LinearLayout) rootView.findViewById(indicatorContainerId);
			rootView.setVisibility(View.GONE);
			swipeView.setOnClickListener(this);
			swipeView.setSwipeManualListener(this);
		}
	}
	
	public ViewGroup getContainer(){
		return container;
	}
	
	public void setBannerVisibility(int visibility){
		if(rootView != null){
			rootView.setVisibility(visibility);
		}
	}
	public void setPlaceholder(Bitmap placeholder){
		this.placeholder = placeholder;
	}
	
	public void setDefaultImageRes(int defaultRes){
		this.defaultImageRes = defaultRes;
	}
	
	/**
	 * Null or empty input leaves the current banners in place. Otherwise the old pages are
	 * removed, one page is added per banner, and a first scroll message is queued unless paused or
	 * one is already pending. looping must be set before addBanner runs, because addBanner reads
	 * it for the dots.
	 */
	public void setBanners(List<BannerInfo> banners){
    	if(banners == null || banners.isEmpty()) return;
    	looping = banners.size() > 1;
    	reset();
    	for(BannerInfo banner : banners){
    		addBanner(banner);
    	}
    	if(!paused && scrollHandler != null && !scrollHandler.hasMessages(0)){
			scrollHandler.sendEmptyMessageDelayed(0, scrollInterval);
		}
	}
	
	private void addBanner(final BannerInfo banner){
		if(banner == null) return;
		setBannerVisibility(View.VISIBLE);
		// Keyed by screen position. Every banner holds its own entry, so the map size counts
		// screens, even when banners share an image URL.
		bannerMap.put(String.valueOf(imageViews.size()), banner);
		// Inflated with no parent, so swipeView.addView supplies the layout params.
		FrameLayout imageLayout = (FrameLayout) inflater.inflate(itemLayoutRes, null);
		HttpImageView image = (HttpImageView) imageLayout.findViewById(R.id.banner_image_iv);
		
		ImageView tagImg = (ImageView) imageLayout.findViewById(R.id.iv_banner_tag);
		// Labels "3" and "7" get a corner tag image; any other label keeps the layout's default.
		if(TextUtils.equals("3", banner.getLableid())){ 
			tagImg.setImageResource(R.drawable.tag_special_banner);
		} else if(TextUtils.equals("7", banner.getLableid())){
			tagImg.setImageResource(R.drawable.tag_activity_banner);
		}
		ImageView indicator = (ImageView) inflater.inflate(indicatorLayoutRes, null);
		imageViews.add(image);
		indicatorViews.add(indicator);
		titles.add(banner.getTitle());
		indicatorContainer.addView(indicator);
		swipeView.addView(imageLayout);
		swipeView.setOnScreenSwitchListener(this);
		
		image.setDefaultImageResId(defaultImageRes);
		image.setImageUrl(banner.getImg());
		
		image.setTag(banner);
		image.setOnClickListener(this);
		
		if(looping){
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.GONE);
		}
		// Re-selecting the current screen after each add keeps the dot and the title in step with
		// the visible page as the list grows.
		updateIndicator(swipeView.getCurrentScreen());
	}
	
	
	/**
	 * Selects only the dot at position and shows that banner's title. A position outside the list
	 * leaves every dot unselected and the title unchanged.
	 */
	private void updateIndicator(int position){
		currentIndex = position;
		for (int i = 0; i < indicatorViews.size(); i++) {
			ImageView indicator = indicatorViews.get(i);
			if(indicator != null){
				if (i == position)
				{
					indicator.setSelected(true);
					titleView.setText(titles.get(i));
				} else{
					indicator.setSelected(false);
				}
			}
		}
	}
	
	/**
	 * Resuming drops any pending message and queues a new one a full scrollInterval away, so the
	 * next step waits the whole interval. Pausing only sets the flag; a message that is already
	 * queued stays but does nothing when it arrives.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
		if(!paused && scrollHandler != null )
		{
			if(bannerMap.size() > 0 ){
		        if(scrollHandler.hasMessages(0)){
		        	scrollHandler.removeMessages(0);
		        }
		        scrollHandler.sendEmptyMessageDelayed(0, scrollInterval);
		        
			}
		}
	}
	
	public boolean isPaused() {
		return this.paused;
	}
	
	@Override
	public void onClick(View v){
		// Any click pauses auto-scroll until setPaused(false) or a screen switch that reports
		// pause as false.
		paused = true;
		// The banner is taken from the SwipeView's current screen, not from the clicked view, and
		// a screen index past the list is ignored. Labels other than 2, 3, 7 and 10 open nothing.
		if(imageViews != null && imageViews.size() > swipeView.getCurrentScreen()){
			ImageView imageView = imageViews.get(swipeView.getCurrentScreen());
			if(imageView.getTag() instanceof BannerInfo){
				BannerInfo banner = (BannerInfo) imageView.getTag();
				if(TextUtils.equals("2", banner.getLableid())){
					// 点击 banner 的 CODE 不同 ；
					if("1".equals(sourceType)){
						ToastAndNavHelper.openDetailActivity(context, banner.getUrl(), 1, "11000");
					} else{
						ToastAndNavHelper.openDetailActivity(context, banner.getUrl(), 2, "41000");
					}
				} else if(TextUtils.equals("3", banner.getLableid())){ //专题详情的banner
					ToastAndNavHelper.openTopicDetailActivity(context, banner.getTitle(), banner.getUrl(), "11000");
				} else if(TextUtils.equals("7", banner.getLableid())){ //活动详情的banner
					ToastAndNavHelper.openActiveDetailActivity(context, banner.getTitle(), banner.getUrl(), "11000");
				}
				// H5 游戏类型， 根据 H5 打开类型 不同进行不同处理 
				else if(TextUtils.equals("10", banner.getLableid())){
					ToastAndNavHelper.openH5GameActivity(context, banner.getUrl(),
									banner.getH5_pop(),banner.getH5_open_mode());
				}
			}
		}
	}
	
	@Override
	public void onScreenSwitched(int curentScreen, boolean pause) {
		this.paused = pause;
		updateIndicator(curentScreen);
		if(!pause && scrollHandler != null){
	        if(scrollHandler.hasMessages(0)){
	        	scrollHandler.removeMessages(0);
	        }
	        scrollHandler.sendEmptyMessageDelayed(0, scrollInterval);
		}
	}
	
	/**
	 * With at least two banners, a BannerLoopHandler that re-queues itself takes over. The old
	 * handler is removed only if a message was pending; otherwise it is kept, and is overwritten
	 * below when there are enough banners. With fewer than two banners and no handler, a
	 * BannerSwitchHandler is created but nothing is queued.
	 */
	public void startAutoScroll(){
		paused = false;
		if (scrollHandler != null && scrollHandler.hasMessages(scrollMessageId)) {
			scrollHandler.removeMessages(scrollMessageId);
			scrollHandler = null;
		}
		if(bannerMap != null && bannerMap.size() >= 2){
			scrollHandler = new BannerLoopHandler(this);
	        Message message = scrollHandler.obtainMessage(scrollMessageId);
	        scrollHandler.sendMessageDelayed(message, scrollInterval);
		} else if(scrollHandler == null){
			scrollHandler = new BannerSwitchHandler(this);
		}
	}

	@Override
	public void onSwipeActive(boolean active) {
		this.paused = active;
	}
	
	/**
	 * container becomes null, so getContainer returns null from now on.
	 */
	public void destroy(){
		container = null;
		if (scrollHandler != null && scrollHandler.hasMessages(scrollMessageId)) {
			scrollHandler.removeMessages(scrollMessageId);
			scrollHandler = null;
		}
		bannerMap.clear();
		imageViews.clear();
		indicatorViews.clear();
		System.gc();
	}
	
	/**
	 * Empties every per-screen list and both view groups, then sets currentIndex to 0 and moves
	 * the SwipeView to that screen.
	 */
	public void reset(){
		imageViews.clear();
		indicatorViews.clear();
        bannerMap.clear();
        titles.clear();
		titleView.setText("");
        indicatorContainer.removeAllViews();
        swipeView.removeAllViews();
		currentIndex = 0;
		swipeView.setCurrentScreen(currentIndex, true, false);
	}
}
