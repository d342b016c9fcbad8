/*
 * Builds a video player view with on-screen controls, drives playback through the embedded video
 * widget, and reports taps, playback and buffering events to an IControlPLayer callback tagged
 * with this player's index. initVideoView must run first because only it stores the Context;
 * playUrl and selectVrView stop the current player, re-inflate a layout and rebuild everything
 * through viewPublic. A main-looper Handler runs the once-a-second progress refresh, delayed
 * gesture seeks, hiding of the centre feedback boxes and two orientation codes, while
 * AutoHideRunnable hides the control panel after a delay. operatorPanl decides what the panel
 * shows from the loading, lock and full-screen states. Horizontal swipes seek, vertical swipes on
 * the right half change volume and on the left half change system brightness, and a screen wake
 * lock is held from viewPublic until onDestroy.
 */
package com.britezo.ijkplayer.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;
import com.britezo.videoplayer.widget.BDCloudVideoView;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * HTTP视频播放类
 */
@SuppressLint({"ClickableViewAccessibility","InlinedApi","Wakelock"})
public class IjkPlayerService implements IMediaPlayer.OnPreparedListener{
	// Receives every callback; replaced on each call to initVideoView, playUrl or selectVrView, so
	// callbacks from the new view go to the latest control.
	private IControlPLayer mControl;// 控制播放事件
	private PlayConfig mConfig;
	
	// Root of the currently inflated layout; every findViewById below goes through it, so it must
	// be set before viewPublic runs.
	private View videoView;
	// Found inside videoView and set to null after stopPlayback when a new source is loaded or on
	// onDestroy; pause and start check for null, but most other wrappers call it directly and so
	// need a loaded view.
	private BDCloudVideoView ijkPlayer;
	// Passed unchanged in every callback to mControl so the receiver can tell which player raised
	// the event.
	private int index = 0;
	private LinearLayout loading;
	private SeekBar seekBar;
	private TextView currentTime;
	private TextView qingxiduBtn;
	private TextView speedBtn;
	private TextView endTime;
	private RelativeLayout topView;
	private RelativeLayout topLine;
	private RelativeLayout topBar; // 顶部
	private LinearLayout bottomBar; // 底部
	protected OrientationSensorUtils mOrientationSensorUtils;
	private ImageView backBtn;
	private ImageView videoPlay;
	private ImageView fullBtn;
	private ImageView videoLock;
	private LinearLayout qingxudBox;//清晰度盒子
	private RelativeLayout rllogo;//logo和背景容器
	private LinearLayout llbg;
	private PowerManager.WakeLock wakeLock;
	private View menuLine1,menuLine2,menuLine3;
	private Context mContext;
	// Index into mUrlDatas of the entry being played; an out-of-range key passed in falls back to
	// 0.
	private Integer mKey = 0;//播放链接的key
	private JSONArray mUrlDatas;//播放链接的地址数组
	private JSONArray speedDatas;//自定义视频播放的倍速
	private JSONObject headers;//自定义header
	private JSONObject options;//Ijkplayer参数
	private String mTitle;
	private TextView menuItem0,menuItem1,menuItem2,menuItem3,speedItem0,
	speedItem1,speedItem2,speedItem3;
	// True while the user drags the seek bar, so the progress loop neither overwrites the thumb
	// nor reschedules itself.
	private boolean isDragging = false;//手动调试的状态
	// Flipped by operatorPanl; the progress loop and the auto-hide only keep going while it is
	// true.
	private boolean isShowControlPanl = false;//显示操作面板
	private boolean isScreenFull = false;//是否是full屏
	private AutoHideRunnable mAutoHideRunnable = new AutoHideRunnable();
	// Last buffer percentage (0 to 100) reported by the player, used for the seek bar's secondary
	// progress.
	private int mCurrentBufferPercentage = 0;
	// Cached playback position in milliseconds, filled by setCurrentTimeCache and getCurrentTime
	// and used by selectVrView as the resume point.
	private long currentPosition;//类变量
	private boolean isSelectVr=false;
	private boolean isSmallShowQxd;
	private boolean isSmallShowSpeed;
	private boolean defaultBtn=true;
	private boolean isTopView=true;
	private boolean isFullBtn=true;
	private boolean isBackBtn=false;
	// Values 1 to 6 map to aspect-ratio codes 0 to 5 in viewPublic; any other value leaves the
	// widget's default.
	private int scalingMode=1;
	private boolean isShowSpeed=false;
	private boolean isMute=false;
	private boolean isReplayView=false;
	private boolean isShowProcessView=true;
	private boolean isShowTimeLable=true;
	private boolean isUiLive=false;
	private boolean isAutoPlay=true;
	private boolean isLoop=true;
	private boolean isSmallOpenGesture=false;
	private boolean isOpenGesture=true;
	// Pending resume position in milliseconds; start seeks to it once and then clears it, and live
	// streams drop it.
	private int mProcess=0;
	
	// Stores only the index and config; no view or player exists until initVideoView is called.
	public IjkPlayerService(int index,PlayConfig mConfig) {
		super();
		this.index = index;
		this.mConfig = mConfig;
	}
	public boolean isScreenFull() {
		return isScreenFull;
	}

	public PlayConfig getmConfig() {
		return mConfig;
	}

	public boolean isSmallShowQxd() {
		return isSmallShowQxd;
	}
	public void setSmallShowQxd(boolean isSmallShowQxd) {
		this.isSmallShowQxd = isSmallShowQxd;
	}
	public boolean isSmallShowSpeed() {
		return isSmallShowSpeed;
	}
	public void setSmallShowSpeed(boolean isSmallShowSpeed) {
		this.isSmallShowSpeed = isSmallShowSpeed;
	}
	public JSONArray getSpeedDatas() {
		return speedDatas;
	}
	public void setSpeedDatas(JSONArray speedDatas) {
		this.speedDatas = speedDatas;
	}
	public boolean isDefaultBtn() {
		return defaultBtn;
	}
	public void setDefaultBtn(boolean defaultBtn) {
		this.defaultBtn = defaultBtn;
	}
	public boolean isTopView() {
		return isTopView;
	}
	public void setTopView(boolean isTopView) {
		this.isTopView = isTopView;
	}
	public boolean isFullBtn() {
		return isFullBtn;
	}
	public void setFullBtn(boolean isFullBtn) {
		this.isFullBtn = isFullBtn;
	}
	public boolean isBackBtn() {
		return isBackBtn;
	}
	public void setBackBtn(boolean isBackBtn) {
		this.isBackBtn = isBackBtn;
	}
	public int getScalingMode() {
		return scalingMode;
	}
	public void setScalingMode(int scalingMode) {
		this.scalingMode = scalingMode;
	}
	public boolean isShowSpeed() {
		return isShowSpeed;
	}
	public void setShowSpeed(boolean isShowSpeed) {
		this.isShowSpeed = isShowSpeed;
	}
	public boolean isMute() {
		return isMute;
	}
	public void setMute(boolean isMute) {
		this.isMute = isMute;
	}
	public boolean isReplayView() {
		return isReplayView;
	}
	public void setReplayView(boolean isReplayView) {
		this.isReplayView = isReplayView;
	}
	public boolean isShowProcessView() {
		return isShowProcessView;
	}
	public void setShowProcessView(boolean isShowProcessView) {
		this.isShowProcessView = isShowProcessView;
	}
	public boolean isShowTimeLable() {
		return isShowTimeLable;
	}
	public void setShowTimeLable(boolean isShowTimeLable) {
		this.isShowTimeLable = isShowTimeLable;
	}

	public boolean isUiLive() {
		return isUiLive;
	}
	public void setUiLive(boolean isUiLive) {
		this.isUiLive = isUiLive;
	}
	public boolean isAutoPlay() {
		return isAutoPlay;
	}
	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}
	public boolean isLoop() {
		return isLoop;
	}
	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}
	public boolean isSmallOpenGesture() {
		return isSmallOpenGesture;
	}
	public void setSmallOpenGesture(boolean isSmallOpenGesture) {
		this.isSmallOpenGesture = isSmallOpenGesture;
	}
	public boolean isOpenGesture() {
		return isOpenGesture;
	}
	public void setOpenGesture(boolean isOpenGesture) {
		this.isOpenGesture = isOpenGesture;
	}
	
	public JSONObject getHeaders() {
		return headers;
	}
	public void setHeaders(JSONObject headers) {
		this.headers = headers;
	}
	public JSONObject getOptions() {
		return options;
	}
	public void setOptions(JSONObject options) {
		this.options = options;
	}
	
	public int getProcess() {
		return mProcess;
	}
	public void setProcess(int mProcess) {
		this.mProcess = mProcess;
	}
	public View getVideoView(){
		return videoView;
	}
	
	// Needs a live player; the cached value is what selectVrView later resumes from.
	public void setCurrentTimeCache(){
		currentPosition=ijkPlayer.getCurrentPosition();
	}
	
	public View selectVrView(IControlPLayer control){
		return selectVrView(mKey, control);
	}
	
	// Stops the current player and turns the cached position into mProcess so the next start
	// resumes there. The full-UI layout is inflated whatever defaultBtn says, mUrlDatas and mTitle
	// from the previous load are reused, and isSelectVr makes onPrepared start at once without the
	// autoplay check.
	public View selectVrView(int key,IControlPLayer control){
		this.mControl=control;
		mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		mAutoHideRunnable.stop();
		if(null!=ijkPlayer){
			ijkPlayer.stopPlayback();
			ijkPlayer=null;
		}
		// Narrows the millisecond position to int, the type seekTo takes.
		mProcess=(int) currentPosition;
		this.mKey=key;
		isSelectVr=true;
		LayoutInflater inflater=LayoutInflater.from(mContext);
		int layid=UZResourcesIDFinder.getResLayoutID("mo_playmodule_using_full_playervr");
		videoView=inflater.inflate(layid, null);
		viewPublic();
		return videoView;
	}
	// Same flow as initVideoView but keeps the stored Context, so initVideoView must have run
	// before. Key example: with three entries, key 5 or key -1 both select entry 0.
	public View playUrl(String title,JSONArray urlDatas,int key,IControlPLayer control){
		if(key>=0 && key<urlDatas.length()){
			this.mKey=key;
		}else{
			this.mKey=0;
		}
		this.mUrlDatas=urlDatas;
		this.mTitle=title;
		this.mControl=control;
		// Pending progress messages and the auto-hide are cancelled before the old player is
		// dropped, so they do not run against the discarded views.
		mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		mAutoHideRunnable.stop();
		if(null!=ijkPlayer){
			ijkPlayer.stopPlayback();
			ijkPlayer=null;
		}
		isSelectVr=false;
		LayoutInflater inflater=LayoutInflater.from(mContext);
		if(defaultBtn){
			int layid=UZResourcesIDFinder.getResLayoutID("mo_playmodule_using_full_playervr");
			videoView=inflater.inflate(layid, null);
		}else{
			int layid=UZResourcesIDFinder.getResLayoutID("mo_playmodule_using_noui_player");
			videoView=inflater.inflate(layid, null);
		}
		viewPublic();
		return videoView;
	}
	
	//临时更新urlData 清晰度数据
	public boolean updateUrlDatas(JSONArray temp){
		// Accepts the new array only when its length matches, so mKey and the quality slots stay
		// valid; replacing three entries with two returns false and keeps the old data.
		if(this.mUrlDatas.length()!=temp.length()){//视频地址必须一致
			return false;
		}else{
			this.mUrlDatas=temp;
			return true;
		}
	}
	
	/**
	 * * 播放视频
	 * 
	 * @param urlDatas
	 *            视频地址数组
	 */
	@SuppressLint("ClickableViewAccessibility")
	public View initVideoView(Context context,String title,JSONArray urlDatas,int key,IControlPLayer control) {
		// Must be the first loading call because it is the only one that stores the Context, which
		// viewPublic casts to an Activity.
		if(key>=0 && key<urlDatas.length()){
			this.mKey=key;
		}else{
			this.mKey=0;
		}
		this.mControl=control;
		this.mContext=context;
		this.mUrlDatas=urlDatas;
		this.mTitle=title;
		isSelectVr=false;
		LayoutInflater inflater=LayoutInflater.from(mContext);
		// defaultBtn picks the full control layout or the bare layout; many controls are missing
		// from the bare one, which is why most lookups below are null-checked.
		if(defaultBtn){
			int layid=UZResourcesIDFinder.getResLayoutID("mo_playmodule_using_full_playervr");
			videoView=inflater.inflate(layid, null);
		}else{
			int layid=UZResourcesIDFinder.getResLayoutID("mo_playmodule_using_noui_player");
			videoView=inflater.inflate(layid, null);
		}
		viewPublic();
		return videoView;
	}
	
	@SuppressLint("NewApi") 
	public void viewPublic(){
		keepScreenOn(mContext, true);
		// Needs mContext to be an Activity; the cast fails otherwise. The previous view's sensor stops.
		if(null!=mOrientationSensorUtils){mOrientationSensorUtils.destory();}
		mOrientationSensorUtils=new OrientationSensorUtils((Activity)mContext, mHandler);//重力感应
		ijkPlayer=(BDCloudVideoView)videoView.findViewById(UZResourcesIDFinder.getResIdID("surfaceView"));
		final GestureDetector gestureDetector = new GestureDetector(mContext, new PlayerGestureListener());
		// ACTION_DOWN cancels the auto-hide so the panel stays while touching. Every event goes to
		// the gesture detector; when it consumes one (for example a single tap while unlocked),
		// endGesture is skipped for that ACTION_UP. Returning true keeps the rest of the touch
		// sequence coming to this view.
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mAutoHideRunnable.stop();
					break;
				}
				if (gestureDetector.onTouchEvent(event))
					return true;

				// 处理手势结束
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					endGesture();
					break;
				}

				return true;
			}
		});
		// Entries need "name" (label for the quality button) and "url" (source path); optString
		// yields an empty string when a key is absent.
		JSONObject obj=mUrlDatas.optJSONObject(mKey);
		String qingxiduTitle=obj.optString("name");
		String videoPath=obj.optString("url");
		//锁屏
		videoLock=(ImageView)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_lock"));
		if(null!=videoLock){
			videoLock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the lock and its icon, then syncScreenFullState re-runs operatorPanl
					// so the panel switches to showing only the lock button or back to normal.
					isLock=!isLock;
					if(isLock){
						videoLock.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_landscape_screen_off_normal"));
					}else{
						videoLock.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_landscape_screen_on_normal"));
					}
					syncScreenFullState(isScreenFull);
				}
			});
		}
		loading=(LinearLayout)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_loading"));
		ijkPlayer.setOnPreparedListener(this);
		// On error the background and loading indicator are shown, the back button is repositioned
		// and the control is notified; returning true reports the error as handled.
		ijkPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				if (null != llbg) {
					llbg.setVisibility(View.VISIBLE);
				}
				if(null!=loading){
					loading.setVisibility(android.view.View.VISIBLE);
				}
				backBtnIsShowAndHid();
				mControl.playerErrorEnd(index);
				return true;
			}
		});
		// On completion the background is shown, the control is notified and both the progress
		// loop and the auto-hide are stopped.
		ijkPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				if(null!=llbg){
					llbg.setVisibility(android.view.View.VISIBLE);
				}
				mControl.playerCompletion(index);
				mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
				mAutoHideRunnable.stop();
			}
		});
		ijkPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				switch (what) {
				// Showing the loading view first matters: backBtnIsShowAndHid makes the back
				// button visible while loading is visible.
				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					if(null!=loading){
						loading.setVisibility(android.view.View.VISIBLE);
					}
					backBtnIsShowAndHid();
					mControl.bufferingStart(index);
					break;
				// After buffering, the back button (when enabled) follows the top bar's
				// visibility, so it hides together with the panel.
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					if(null!=loading){
						loading.setVisibility(android.view.View.GONE);
					}
					if(isBackBtn){
						if(null!=backBtn && null!=topBar){
							backBtn.setVisibility(topBar.getVisibility());
						}
					}
					mControl.bufferingEnd(index);
					break;
				case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					break;
				}
				return true;
			}
		});
		ijkPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
				// Stored only; syncProgress turns it into the secondary progress on its next tick.
				mCurrentBufferPercentage = percent;
			}
		});
		//画面比例
		if(scalingMode==1){
			ijkPlayer.setAspectRatio(0);
		}else if(scalingMode==2){
			ijkPlayer.setAspectRatio(1);
		}else if(scalingMode==3){
			ijkPlayer.setAspectRatio(2);
		}else if(scalingMode==4){
			ijkPlayer.setAspectRatio(3);
		}else if(scalingMode==5){
			ijkPlayer.setAspectRatio(4);
		}else if(scalingMode==6){
			ijkPlayer.setAspectRatio(5);
		}
		ijkPlayer.setPlayerLive(this.isUiLive);
		// Custom headers are converted to a map by UtilsBriteZo before being handed to the widget
		// along with the raw player options.
		ijkPlayer.setHeaders(UtilsBriteZo.getMapFromJSON(this.headers));
		ijkPlayer.setOptions(this.options);
		ijkPlayer.setVideoPath(videoPath);
		ijkPlayer.setLooping(this.isLoop);
		// Muting uses volume 0, otherwise 100; setStreamVolume also stores the value in volume,
		// where the volume gesture starts from.
		if(isMute){
			setStreamVolume(0);
		}else{
			setStreamVolume(100);
		}
		// Playback is started right away; onPrepared later keeps it running or pauses it depending
		// on isAutoPlay.
		ijkPlayer.start();
		topView=(RelativeLayout)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_top_view"));//防击穿操作
		topLine=(RelativeLayout)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_line"));//防击穿操作
		topBar=(RelativeLayout)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_top_box"));
		if(null!=topBar){
			// Swallows touches on the top bar so they do not reach the player's gesture handling.
			topBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return true;
				}
			});
			// The back button and title are only looked up when the top bar exists.
			backBtn=(ImageView)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_finish"));
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mControl.clickBackBtn(index,isScreenFull);
				}
			});
			final TextView titleView=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_title"));
			mControl.setTextStyle(titleView);
			if(!TextUtils.isEmpty(mTitle)){
				titleView.setText(mTitle);
			}
		}
		qingxudBox=(LinearLayout)videoView.findViewById(UZResourcesIDFinder.getResIdID("qingxud_box"));
		bottomBar=(LinearLayout)videoView.findViewById(UZResourcesIDFinder.getResIdID("ll_bottom_bar"));
		if(null!=bottomBar){
			bottomBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return true;
				}
			});
		}
		videoPlay=(ImageView)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_play"));
		if(null!=videoPlay){
			videoPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!ijkPlayer.isPlaying()){
						start();
					}else{
						pause();
					}
				}
			});
		}
		//清晰度
		qingxiduBtn = (TextView) videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_qingxidu"));
		// Label shows the current entry's name. A click switches the shared popup to the quality
		// list, rebuilds it and aligns the popup to the button's left edge shifted by pixToDip(5).
		if(null!=qingxiduBtn){
			mControl.setTextStyle(qingxiduBtn);
			qingxiduBtn.setText(qingxiduTitle);
			qingxiduBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					videoView.findViewById(UZResourcesIDFinder.getResIdID("speed_view")).setVisibility(View.GONE);
					videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_view")).setVisibility(View.VISIBLE);
					setQingXiDuList();
					qingxudBox.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) qingxudBox.getLayoutParams();
					pp.leftMargin =v.getLeft()-UZCoreUtil.pixToDip(5);
					qingxudBox.setLayoutParams(pp);
				}
			});
		}
		speedBtn=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_speed"));
		if(null!=speedBtn){
			mControl.setTextStyle(speedBtn);
			// The tag holds the current rate, an Integer 1 here and Double values for the other
			// rates set below.
			speedBtn.setTag(1);
			speedBtn.setText("X1");
			speedBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					videoView.findViewById(UZResourcesIDFinder.getResIdID("speed_view")).setVisibility(View.VISIBLE);
					videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_view")).setVisibility(View.GONE);
					qingxudBox.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) qingxudBox.getLayoutParams();
					pp.leftMargin =v.getLeft();
					qingxudBox.setLayoutParams(pp);
				}
			});
		}
		fullBtn=(ImageView)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_full"));
		if(null!=fullBtn){
			// Clears the lock, flips the flag and notifies the control; the panel layout is not
			// recomputed here.
			fullBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isLock=false;
					isScreenFull=!isScreenFull;
					mControl.clickFullBtn(index,isScreenFull);
				}
			});
		}
		// Its maximum is set to the duration in onPrepared, so progress values are milliseconds.
		seekBar = (SeekBar) videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_seekBar"));
		if(null!=seekBar){
			seekBar.setOnSeekBarChangeListener(mSeekListener);
		}
		currentTime = (TextView) videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_currentTime_left"));
		// The time labels are styled without a null check, so every layout used must contain them.
		mControl.setTextStyle(currentTime);
		endTime = (TextView) videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_endTime_left"));
		mControl.setTextStyle(endTime);
		rllogo=(RelativeLayout)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_logoimagebar"));//静态logo
		// The logo container and image are handed to the control to fill.
		if(null!=rllogo){
			ImageView logoImage=(ImageView)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_logoimage"));//静态logo
			mControl.onShowLogo(rllogo,logoImage);//截图&logo
		}
		llbg=(LinearLayout)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_ll_bg"));// 截图&logo
		if(null!=llbg){
			GifImageView ivThumbnail=(GifImageView)videoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_iv_trumb"));//截图
			mControl.onShowThumbnail(ivThumbnail);//截图&logo
		}
		// Four fixed quality slots and three separators that setQingXiDuList fills or hides.
		menuItem0=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_item0"));
		menuItem1=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_item1"));
		menuItem2=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_item2"));
		menuItem3=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_item3"));
		
		menuLine1=videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_line1"));
		menuLine2=videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_line2"));
		menuLine3=videoView.findViewById(UZResourcesIDFinder.getResIdID("menu_line3"));
		
		speedItem0=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("speed_item0"));
		if(null!=speedItem0){
			// Each speed item applies a fixed rate (1, 1.25, 1.5 or 2), updates the tag and label
			// and closes the popup.
			speedItem0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					speedBtn.setTag(1);
					ijkPlayer.setSpeed(1);
					speedBtn.setText("X1");
					qingxudBox.setVisibility(View.GONE);
				}
			});
		}
		
		speedItem1=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("speed_item1"));
		if(null!=speedItem1){
			speedItem1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					speedBtn.setTag(1.25);
					ijkPlayer.setSpeed(1.25f);
					speedBtn.setText("X1.25");
					qingxudBox.setVisibility(View.GONE);
				}
			});
		}
		
		speedItem2=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("speed_item2"));
		if(null!=speedItem2){
			speedItem2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					speedBtn.setTag(1.5);
					ijkPlayer.setSpeed(1.5f);
					speedBtn.setText("X1.5");
					qingxudBox.setVisibility(View.GONE);
				}
			});
		}
		
		speedItem3=(TextView)videoView.findViewById(UZResourcesIDFinder.getResIdID("speed_item3"));
		if(null!=speedItem3){
			speedItem3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					speedBtn.setTag(2.0);
					ijkPlayer.setSpeed(2);
					speedBtn.setText("X2.0");
					qingxudBox.setVisibility(View.GONE);
				}
			});
		}
		// Initial state until prepared: background and loading shown, top and bottom bars hidden.
		backBtnIsShowAndHid();
		// 显示加载中
		if(null!=llbg){
			llbg.setVisibility(android.view.View.VISIBLE);
		}
		if(null!=loading){
			loading.setVisibility(android.view.View.VISIBLE);
		}
		if(null!=topBar){
			topBar.setVisibility(android.view.View.GONE);
			topLine.setVisibility(android.view.View.GONE);
		}
		if(null!=bottomBar){
			bottomBar.setVisibility(android.view.View.GONE);
		}
		// Re-applies the current full-screen flag; since loading is visible, operatorPanl keeps
		// the panel hidden.
		syncScreenFullState(isScreenFull);
		// Resumed only after the views exist.
		mOrientationSensorUtils.onResume();//重力感应
	}
	
	// Entry i goes to slot i and gets view id i, which the click handler reads back to report the
	// chosen index; separator i sits before slot i for i of 1 to 3. Entries past the fourth are
	// ignored. Example: two entries show slots 0 and 1 with separator 1, and the second loop hides
	// slots 2 and 3 with their separators.
	public void setQingXiDuList(){
		int i=0;
		for(i=0;i<mUrlDatas.length();i++){
			String name=mUrlDatas.optJSONObject(i).optString("name");
			TextView itemView = null;
			View line=null;
			if(i==0){
				itemView = menuItem0;
			}else if(i==1){
				itemView = menuItem1;
				line=menuLine1;
			}else if(i==2){
				itemView = menuItem2;
				line=menuLine2;
			}else if(i==3){
				itemView = menuItem3;
				line=menuLine3;
			} 
			if(null!=itemView){
				mControl.setTextStyle(itemView);
				itemView.setText(name);
				itemView.setId(i);
				itemView.setVisibility(View.VISIBLE);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mControl.onSelectQingxidu(index,v.getId());
					}
				});
				if(null!=line){
					line.setVisibility(View.VISIBLE);
				}
			}
		}
		if(mUrlDatas.length()<4){
			for(i=mUrlDatas.length();i<4;i++){
				TextView itemView = null;
				View line=null;
				if(i==0){
					itemView = menuItem0;
				}else if(i==1){
					itemView = menuItem1;
					line=menuLine1;
				}else if(i==2){
					itemView = menuItem2;
					line=menuLine2;
				}else if(i==3){
					itemView = menuItem3;
					line=menuLine3;
				} 
				if(null!=itemView){
					itemView.setVisibility(View.GONE);
				}
				if(null!=line){
					line.setVisibility(View.GONE);
				}
			}
		}
	}
	
	  /**
	   * 暂停播放
	   */
	  public void pause(){
		  // Does nothing without a player; otherwise hides the background, shows the play icon,
		  // pauses and notifies the control.
		  if(null!=ijkPlayer){
			  if(null!=llbg){
				  llbg.setVisibility(android.view.View.GONE);
			  }
			  if(null!=videoPlay){
				  videoPlay.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_icon_media_play"));
			  }
			  ijkPlayer.pause();
			  mControl.clickPauseBtn(index);
		  }
	  }
	  
	  /**
	   * 开始播放
	   */
	  public void start(){
		  // Besides starting, applies the pending resume position once.
		  if(null!=ijkPlayer){
			  if(null!=llbg){
				  llbg.setVisibility(android.view.View.GONE);
			  }
			  if(null!=videoPlay){
				  videoPlay.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_icon_media_pause"));
			  }
			  ijkPlayer.start();
			  mControl.clickPlayBtn(index);
			  // Example: mProcess 42000 seeks to 42 s and resets to 0 so a later start does not
			  // seek again; live streams just discard it.
			  if(isUiLive){
				  mProcess=0;
			  }else{
				  if(mProcess>0){
					  seekTo(mProcess);
					  mProcess=0;
				  }
			  }
		  }
	  }
	  
	  /**
	   * 定位视频
	   * @param process 毫秒
	   */
	  public void seekTo(int process){
		  // Out-of-range targets go to the beginning, not the end: with a 60000 ms duration, 70000
		  // becomes 0, and any negative value becomes 0.
		  if(process>ijkPlayer.getDuration()){
			  process=0;
		  }
		  if(process<=0){
			  process=0;
		  }
		  ijkPlayer.seekTo(process);
	  }
	  
		/**
		 * 设置播放倍速
		 * @param playSpeed
		 */
		public void setSpeed(float playSpeed){
			// Only changes the player's rate; the speed button's label and tag keep their old
			// value.
			ijkPlayer.setSpeed(playSpeed);
		}
		
		/**
		 * 获取当前播放位置 毫秒
		 */
		public long getCurrentPosition(){
			return ijkPlayer.getCurrentPosition();
		}
		
		/**
		 * 获取视频总的播放长度 毫秒
		 * @return
		 */
		public long getDuration(){
			return ijkPlayer.getDuration();
		}
		// Last volume set through the int overload, 0 to 100; the volume gesture starts from it.
		private float volume=100;
		// Starting values captured at the first scroll of each swipe.
		private float mVolumeStart;
		private int mBrightnessStart;
		// -1 means no gesture seek is pending.
		private long newPosition=-1;//手势拖动的目标位置
		// Clamps to 0 to 100 and applies the same value to both channels: 130 becomes 100, -5
		// becomes 0.
		public void setStreamVolume(int value){
			if(value>100){
				value=100;
			}
			if(value<=0){
				value=0;
			}
			volume=value;
			ijkPlayer.setVolume(value, value);
		}
		// Clamps each channel to 0 to 100 but, unlike the int overload, leaves the stored volume
		// untouched.
		public void setStreamVolume(float leftVolume,float rightVolume){
			if(leftVolume>100){
				leftVolume=100;
			}
			if(leftVolume<=0){
				leftVolume=0;
			}
			if(rightVolume>100){
				rightVolume=100;
			}
			if(rightVolume<=0){
				rightVolume=0;
			}
			ijkPlayer.setVolume(leftVolume, rightVolume);
		}
		/**
		 * 屏幕点击后的操作事件
		 */
		public void operatorPanl(){
			// Runs only when the layout has a loading view, which is the full-UI layout. The bars
			// are resized first, then one of three cases applies: loading hides everything, locked
			// shows only the lock button, otherwise the panel toggles.
			if(null != loading){
				int statusBarHeight = 0;
				//兼容状态栏高度
				if(mConfig.ismIsStatusBar()&&isScreenFull){
				    // Android's own status bar height resource; it stays 0 when the resource is
				    // absent or the config doesn't ask for it.
				    int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
				    if (resourceId > 0) {
				        statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
				    }
				}
				
				// Full screen uses 48dp plus the status bar height, small mode 38dp.
				RelativeLayout.LayoutParams topParams=(RelativeLayout.LayoutParams) topView.getLayoutParams();
				if(isScreenFull){
					topParams.height=UZUtility.dipToPix(48)+statusBarHeight;
				}else{
					topParams.height=UZUtility.dipToPix(38);
				}
				topView.setLayoutParams(topParams);
				
				RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
				if(isScreenFull){
					bottomParams.height=UZUtility.dipToPix(48);
				}else{
					bottomParams.height=UZUtility.dipToPix(38);
				}
				bottomBar.setLayoutParams(bottomParams);
				
				// While loading, the panel is forced hidden and the flag cleared, so taps during
				// buffering never open it.
				if(loading.getVisibility()==View.VISIBLE){
					isShowControlPanl=false;
					backBtn.setVisibility(android.view.View.GONE);
					topBar.setVisibility(android.view.View.GONE);
					topLine.setVisibility(android.view.View.GONE);
					bottomBar.setVisibility(android.view.View.GONE);
					qingxudBox.setVisibility(android.view.View.GONE);
					videoLock.setVisibility(android.view.View.GONE);
					mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
					mAutoHideRunnable.stop();
					if(isScreenFull){mControl.onHideTopButton(index);}
					if(isScreenFull){
						mControl.hideActionBar();
					}else{
						mControl.showActionBar();
					}
					backBtnIsShowAndHid();
				}else{
					// The lock button stays visible so the user can unlock; all other controls are
					// hidden.
					if(isLock){
						videoLock.setVisibility(android.view.View.VISIBLE);
						isShowControlPanl=false;
						backBtn.setVisibility(android.view.View.GONE);
						topBar.setVisibility(android.view.View.GONE);
						topLine.setVisibility(android.view.View.GONE);
						bottomBar.setVisibility(android.view.View.GONE);
						qingxudBox.setVisibility(android.view.View.GONE);
						mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
						mAutoHideRunnable.stop();
						if(isScreenFull){mControl.onHideTopButton(index);}
						if(isScreenFull){
							mControl.hideActionBar();
						}else{
							mControl.showActionBar();
						}
						backBtnIsShowAndHid();
					}else{
						// Each call flips the panel, so calling operatorPanl twice returns it to
						// its previous state.
						isShowControlPanl = !isShowControlPanl;
						if (isShowControlPanl) {
							if(isScreenFull){mControl.onShowTopButton(index);}
							if(isTopView){
								topBar.setVisibility(android.view.View.VISIBLE);
								topLine.setVisibility(android.view.View.VISIBLE);
							}else{
								topBar.setVisibility(android.view.View.GONE);
								topLine.setVisibility(android.view.View.GONE);
							}
							backBtnIsShowAndHid();
							if(isScreenFull){
								videoLock.setVisibility(android.view.View.VISIBLE);
								// With a single URL there is nothing to switch to, so the quality
								// button is hidden.
								if(mUrlDatas.length()==1){
									qingxiduBtn.setVisibility(android.view.View.GONE);
								}else{
									qingxiduBtn.setVisibility(android.view.View.VISIBLE);
								}
								fullBtn.setVisibility(android.view.View.VISIBLE);
								if(isShowSpeed){
									speedBtn.setVisibility(android.view.View.VISIBLE);
								}else{
									speedBtn.setVisibility(android.view.View.GONE);
								}
							}else{
								videoLock.setVisibility(android.view.View.GONE);
								if(isSmallShowQxd){
									if(mUrlDatas.length()==1){
										qingxiduBtn.setVisibility(android.view.View.GONE);
									}else{
										qingxiduBtn.setVisibility(android.view.View.VISIBLE);
									}
								}else{
									qingxiduBtn.setVisibility(android.view.View.GONE);
								}
								if(isSmallShowSpeed){
									speedBtn.setVisibility(android.view.View.VISIBLE);
								}else{
									speedBtn.setVisibility(android.view.View.GONE);
								}
								if(isFullBtn){
									fullBtn.setVisibility(android.view.View.VISIBLE);
								}else{
									fullBtn.setVisibility(android.view.View.GONE);
								}
							}
							// Live streams hide the seek row with INVISIBLE, keeping its space,
							// and the time labels with GONE.
							if(isUiLive){
								findViewByIdPublic("app_video_ll_seek").setVisibility(View.INVISIBLE);
								findViewByIdPublic("app_video_lift").setVisibility(View.GONE);
							}else{
								if(isShowProcessView){
									findViewByIdPublic("app_video_ll_seek").setVisibility(View.VISIBLE);
								}else{
									findViewByIdPublic("app_video_ll_seek").setVisibility(View.INVISIBLE);
								}
								if(isShowTimeLable){
									findViewByIdPublic("app_video_lift").setVisibility(View.VISIBLE);
								}else{
									findViewByIdPublic("app_video_lift").setVisibility(View.GONE);
								}
							}
							bottomBar.setVisibility(android.view.View.VISIBLE);
							qingxudBox.setVisibility(android.view.View.GONE);
							// Showing the panel refreshes the icons, starts the progress loop and
							// arms the auto-hide.
							updatePausePlay();
							mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
							mAutoHideRunnable.start();
						} else {
							if(isScreenFull){mControl.onHideTopButton(index);}
							backBtn.setVisibility(android.view.View.GONE);
							topBar.setVisibility(android.view.View.GONE);
							topLine.setVisibility(android.view.View.GONE);
							bottomBar.setVisibility(android.view.View.GONE);
							qingxudBox.setVisibility(android.view.View.GONE);
							videoLock.setVisibility(android.view.View.GONE);
							mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
							mAutoHideRunnable.stop();
						}
						if(isScreenFull){
							mControl.hideActionBar();
						}else{
							mControl.showActionBar();
						}
					}
				}
			}
		}
		
		// Assumes videoPlay and fullBtn exist, which holds for the full-UI layout where
		// operatorPanl reaches this.
		private void updatePausePlay() {
			if (ijkPlayer.isPlaying()){
				videoPlay.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_icon_media_pause"));
			}else{
				videoPlay.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_icon_media_play"));
			}
			// full the update pause and play
			if (isScreenFull){
				fullBtn.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_icon_media_small"));
			}else{
				fullBtn.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_icon_media_max"));
			}
		}
		/**
		 * 生命周期方法
		 */
		public void onDestroy(){
			mControl.showActionBar();//显示顶部bar
			mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			mAutoHideRunnable.stop();
			mOrientationSensorUtils.destory();
			if(null!=ijkPlayer){
				ijkPlayer.stopPlayback();
				ijkPlayer = null;
			}
			keepScreenOn(mContext, false);
		}
		
		public void onPause(){
			// No null check: call only while a player exists.
			ijkPlayer.pause();
		}
		
		public void onResume(){
			ijkPlayer.start();
		}
		
		public long getCurrentTime(){
			// Also refreshes the cache that selectVrView resumes from.
			currentPosition=ijkPlayer.getCurrentPosition();
			return currentPosition;
		}
		
		// Leaving full screen also clears the lock; the final operatorPanl follows its usual
		// rules, toggling the panel when not loading or locked.
		public void syncScreenFullState(boolean isfull){
			this.isScreenFull=isfull;
			if(isScreenFull){
				mControl.hideActionBar();
			}else{
				isLock=false;
				mControl.showActionBar();
			}
			operatorPanl();
		}
		
		// Bound to the main looper, so queued work touches views on the UI thread.
		private Handler mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				long pos;
				switch (msg.what) {
				// Reschedules to the next whole second of playback: at pos 12345 the delay is 1000
				// - 345 = 655 ms. The loop ends once the user drags or the panel is hidden.
				case MESSAGE_SHOW_PROGRESS:
					pos = syncProgress();
					if (!isDragging && isShowControlPanl) {
						msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
						sendMessageDelayed(msg, 1000-(pos % 1000));
						updatePausePlay(); // 执行play 与stop等动作
					}
					break;
				case MESSAGE_HIDE_CENTER_BOX:
					// Only the fast-forward box is checked for existence before all three boxes
					// are hidden.
					if(null!=findViewByIdPublic("app_video_fastForward_box")){
						findViewByIdPublic("app_video_fastForward_box").setVisibility(View.GONE);
						findViewByIdPublic("app_video_volume_box").setVisibility(View.GONE);
						findViewByIdPublic("app_video_brightness_box").setVisibility(View.GONE);
					}
					break;
				// Commits the gesture target, ignored for live streams, and resets it to -1.
				case MESSAGE_SEEK_NEW_POSITION:
					if (!isUiLive && newPosition >= 0) {
						ijkPlayer.seekTo((int) newPosition);
						newPosition = -1;
					}
					break;
				// Codes 1 and 3 act only in full screen with the default UI.
				case 1:
					if(isScreenFull && defaultBtn){mControl.landscapeRight();}
					break;
				case 3:
					if(isScreenFull && defaultBtn){mControl.landscapeLeft();}
					break;
				}
			}
		};
		// Values kept apart from the codes 1 and 3 handled above.
		private static final int MESSAGE_SHOW_PROGRESS = 1001;
		private static final int MESSAGE_SEEK_NEW_POSITION = 1003;
		private static final int MESSAGE_HIDE_CENTER_BOX = 1004;
		// Hides the control panel 5 seconds after it is shown. mShouldAutoHide keeps at most one
		// hide callback pending.
		private class AutoHideRunnable implements Runnable {
			/**
			 * Delay in milliseconds before the panel is hidden.
			 */
			private int AUTO_HIDE_INTERVAL = 5000;
			private boolean mShouldAutoHide = false;
			public AutoHideRunnable() {
			}
			public void start() {
				// Also kicks the progress loop. Calling start twice within 5 s keeps the first
				// deadline, because the second call finds mShouldAutoHide already set.
				mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS); 
				if (!mShouldAutoHide) {
					mShouldAutoHide = true;
					mHandler.removeCallbacks(this);
					mHandler.postDelayed(this, AUTO_HIDE_INTERVAL);
				}
			}
			public void stop() {
				// Stopping also closes the quality and speed popup.
				if(null!=qingxudBox){
					qingxudBox.setVisibility(View.GONE);
				}
				if (mShouldAutoHide) {
					mHandler.removeCallbacks(this);
					mShouldAutoHide = false;
				}
			}
			@Override
			public void run() {
				// Hiding goes through operatorPanl, whose hide branch calls stop, clearing
				// mShouldAutoHide so a later start can post again.
				if (mShouldAutoHide) {
					mHandler.removeCallbacks(this);
					if(isShowControlPanl){
						operatorPanl();
					}
				}
			}
		}
		
		// Blocks swipes, single taps and double taps; cleared by the full-screen button and by
		// leaving full screen.
		private boolean isLock=false;
		public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener { //扩展Gesture类
			private boolean isLandscape; // 当前是否水平移动
			private boolean isVolume; // 当前是否调节音量
			private boolean isDownTouch;
			@Override
			public boolean onDown(MotionEvent e) {
				// Marks the start of a swipe so the next onScroll picks the swipe's direction and
				// side.
				isDownTouch = true;
				return super.onDown(e);
			}
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// No gestures in the bare layout or while locked; full-screen and small modes each
				// have their own enable flag.
				if(!defaultBtn || isLock){return false;}
				boolean gestureOpen=false;
				if(isScreenFull){
					gestureOpen=isOpenGesture;
				}else{
					gestureOpen=isSmallOpenGesture;
				}
				if(!gestureOpen){return false;}
				float oldX=e1.getX(),oldY=e1.getY();
				// x and y are measured from the down point; y is positive for an upward swipe and
				// x positive for a leftward one.
				float y = oldY - e2.getY();
				float x = oldX - e2.getX();
				if (isDownTouch) {
					// Direction is fixed once per swipe from the first scroll deltas; a swipe
					// starting on the right half controls volume.
					isLandscape = Math.abs(distanceX) >= Math.abs(distanceY);
					isVolume = oldX > videoView.getWidth() * 0.5f;//音量
					// y is the whole swipe so far, so each slide starts from these values.
					mVolumeStart = volume;
					mBrightnessStart = getScreenBrightness();
					isDownTouch = false;
				}
				if (isLandscape) {
					if(!isUiLive){
						// Example: swiping right by half the view width gives percent 0.5.
						onProgressSlide(-x / videoView.getWidth());
					}
				} else {
					float percent = y / videoView.getHeight();
					if (isVolume) {
						onVolumeSlide(percent);
					} else {
						onBrightnessSlide(percent);
					}
				}
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if(isLock){
					return false;
				}else{
					mControl.onDoubleTap(index);
					return true;
				}
			}
	        @Override
	        public boolean onSingleTapUp(MotionEvent e) {
	        	if(isLock){
	        		return false;
	        	}else{
	        		operatorPanl();
	        		mControl.onSingleTapUp(index);
	        		return true;
	        	}
	        }
		}
		// Replaces any queued seek with one for the latest target, hides the centre boxes 500 ms
		// later and re-arms the auto-hide.
		private void endGesture() {
			if (newPosition >= 0) {
				mHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
				mHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
			}

			mHandler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
			mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
			if(null != mAutoHideRunnable){
				mAutoHideRunnable.start();
			}
		}
		// Returns 0 while dragging or without a player or seek bar. Example secondary progress: a
		// 200000 ms duration at 25% buffered gives 50000.
		private long syncProgress() {
			long curr=0;
			if (!isDragging && null != ijkPlayer && null != seekBar) {
				curr = ijkPlayer.getCurrentPosition();
				long duration = ijkPlayer.getDuration();
				if (curr > duration)
					curr = duration;
				seekBar.setProgress((int) curr);
				seekBar.setSecondaryProgress((int) (duration * mCurrentBufferPercentage / 100));
				currentTime.setText(generateTime(curr));
				endTime.setText(generateTime(duration));
			}
			return curr;
		}
		@SuppressLint("DefaultLocale")
		private String generateTime(long time) {
			int totalSeconds = (int) (time / 1000);
			int seconds = totalSeconds % 60;
			int minutes = (totalSeconds / 60) % 60;
			int hours = totalSeconds / 3600;
			return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes,seconds) : String.format("%02d:%02d", minutes, seconds);
		}

		/**
		 * 播放进度条监听
		 */
		private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Only user drags update the label; programmatic progress from syncProgress sets
				// its own text.
				if(fromUser){
					currentTime.setText(generateTime(progress));
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops the progress loop so it cannot move the thumb during the drag.
				isDragging = true;
				mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks to the thumb's millisecond value, then restarts the loop after 1 s.
				ijkPlayer.seekTo(seekBar.getProgress());
				mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
				isDragging = false;
				mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
			}
		};
		
		// Any earlier lock is released before a new one is acquired, so repeated viewPublic calls
		// keep a single lock; turning off releases it and clears the field.
		public void keepScreenOn(Context context, boolean on) {  
		    if (on) {  
		        if (wakeLock != null) {
		            wakeLock.release();
		        }
		        PowerManager pm = (PowerManager) context  
		                .getSystemService(Context.POWER_SERVICE);  
		        wakeLock =pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |  
		        			PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");  
		        wakeLock.acquire();  
		    } else {  
		        if (wakeLock != null) {  
		            wakeLock.release();  
		            wakeLock = null;  
		        }  
		    }  
		}
		
		// Returns null when the id is not in the current layout.
		public View findViewByIdPublic(String id){
			return videoView.findViewById(UZResourcesIDFinder.getResIdID(id));
		}
		
		@SuppressLint("NewApi")
		public void backBtnIsShowAndHid(){
			View v=findViewByIdPublic("app_video_topleft");
			if(null!=backBtn && null!=v){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();
				if(isScreenFull){
					lp.width=UZCoreUtil.dipToPix(55);
					v.setLayoutParams(lp);
					if(loading.getVisibility()==View.VISIBLE){
						backBtn.setVisibility(View.VISIBLE);
					}else{
						backBtn.setVisibility(topBar.getVisibility());
					}
				}else{
					if(isBackBtn){
						lp.width=UZCoreUtil.dipToPix(55);
						v.setLayoutParams(lp);
						if(loading.getVisibility()==View.VISIBLE){
							backBtn.setVisibility(View.VISIBLE);
						}else{
							backBtn.setVisibility(topBar.getVisibility());
						}
					}else{
						lp.width=UZCoreUtil.dipToPix(10);
						v.setLayoutParams(lp);
						backBtn.setVisibility(View.GONE);
					}
				}
			}
		}
		
		 // The reach is capped at min(100 s, time remaining). Example: position 30000, duration
		 // 60000 gives deltaMax 30000; percent 0.5 targets 45000 and shows "+15s", percent -0.5
		 // targets 15000. A target at or below 0 becomes 0 with delta set to -position.
		 private void onProgressSlide(float percent) {      
		        long position = ijkPlayer.getCurrentPosition();            
		        long duration = ijkPlayer.getDuration();      
		        long deltaMax = Math.min(100 * 1000, duration - position);      
		        long delta = (long)(percent * deltaMax);      
		        newPosition = delta + position;      
		        if (newPosition > duration) { 
		            newPosition = duration; 
		        }else if (newPosition <= 0){ 
		            newPosition = 0;          
		            delta = -position;       
		        } 
		        // Deltas under one second leave the boxes unchanged.
		        int showDelta = (int)delta / 1000;    
		        if (showDelta != 0) { 
		            findViewByIdPublic("app_video_fastForward_box").setVisibility(android.view.View.VISIBLE);
		            findViewByIdPublic("app_video_volume_box").setVisibility(android.view.View.GONE);
		            findViewByIdPublic("app_video_brightness_box").setVisibility(android.view.View.GONE);
		            String text = showDelta > 0 ? ("+" + showDelta) : ("" + showDelta);
		            TextView textView=(TextView)findViewByIdPublic("app_video_fastForward");
		            textView.setText(text + "s");
		            textView=(TextView)findViewByIdPublic("app_video_fastForward_target");
		            textView.setText(generateTime(newPosition) + "/");    
		            textView=(TextView)findViewByIdPublic("app_video_fastForward_all");
		            textView.setText(generateTime(duration));                 
		        }
		}
		
		// A full-height swipe moves the volume by 10 points: starting at 50, percent 0.3 gives 53.
		// At 0 the label reads "off".
		private void onVolumeSlide(float percent) {
			float newVolume=mVolumeStart + (percent * 10);
			setStreamVolume((int)newVolume);
			String text=(int)volume + "%";
			if(volume==0){text="off";}
			findViewByIdPublic("app_video_fastForward_box").setVisibility(android.view.View.GONE);
			findViewByIdPublic("app_video_volume_box").setVisibility(android.view.View.VISIBLE);
			findViewByIdPublic("app_video_brightness_box").setVisibility(android.view.View.GONE);
			ImageView  imageView=(ImageView)findViewByIdPublic("app_video_volume_icon");
			if (volume == 0){
				imageView.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_volume_off_white_36dp"));
			}else{
				imageView.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_volume_up_white_36dp"));
			}
			TextView textView=(TextView)findViewByIdPublic("app_video_volume");    
            textView.setText(text);  
		}
		
		// Works on the system brightness setting, 0 to 255. Example: start 125, percent 0.5 gives
		// 130, shown as 130*100/255 = 50%. Negative results become 1 and values above 255 become
		// 255.
		private void onBrightnessSlide(float percent) {
			findViewByIdPublic("app_video_fastForward_box").setVisibility(android.view.View.GONE);
			findViewByIdPublic("app_video_volume_box").setVisibility(android.view.View.GONE);
			findViewByIdPublic("app_video_brightness_box").setVisibility(android.view.View.VISIBLE);
			int brightness=mBrightnessStart+(int)(percent*10);
			if(brightness>255){
				brightness=255;
			}
			if(brightness<0){
				brightness=1;
			}
			saveScreenBrightness(brightness);
			TextView textView=(TextView)findViewByIdPublic("app_video_brightness");    
			textView.setText(((brightness*100)/255)+"%");  
		}
		
		 /** 
	     * 设置当前屏幕亮度的模式 
	     * SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1 为自动调节屏幕亮度 
	     * SCREEN_BRIGHTNESS_MODE_MANUAL=0 为手动调节屏幕亮度 
	     */ 
	    public void setScrennManualMode() {  
		    // Switches automatic brightness to manual so the value written next takes effect;
		    // writing system settings requires the app to hold that permission.
		    ContentResolver contentResolver = mContext.getContentResolver();  
		    try {  
		        int mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);  
		        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {  
		        	Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,  
	                 Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);  
		       
		        }  
		    } catch (Settings.SettingNotFoundException e) {  
		        e.printStackTrace();  
		    }
	    }
	    
	    private int getScreenBrightness() {  
	    	ContentResolver contentResolver = mContext.getContentResolver();  
	        // 125 is used when the brightness setting is missing.
	        int defVal = 125;  
	        return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, defVal);  
	    }  

	    private void saveScreenBrightness(int value) {  
	    	setScrennManualMode();
	    	Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,value);
	    } 
	    
		@Override
		public void onPrepared(IMediaPlayer mp) {
			mControl.onPrepared(index);
			if(null != seekBar){
				seekBar.setMax((int) mp.getDuration());
			}
			if(null != loading){
				loading.setVisibility(android.view.View.GONE);
			}
			if(null != backBtn){
				backBtn.setVisibility(android.view.View.GONE);
			}
			if(isSelectVr){
				start();
			}else{
				if(isAutoPlay){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							start();
						}
					}, 300);
				}else{
					if(null!=llbg){
						llbg.setVisibility(View.VISIBLE);
					}
					ijkPlayer.pause();
				}
			}
		}
}
