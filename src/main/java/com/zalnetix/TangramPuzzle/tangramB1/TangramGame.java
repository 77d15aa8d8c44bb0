/*
 * onCreate inflates the layout, gives each button a ClickListener kind, and opens the stage
 * database. It also loads ads, fills stageList and sets Assets.stageNumber to the first uncleared
 * stage. Sizing waits for the first layout, when LayoutListener kind 0 calls init, which needs the
 * measured gameView. init fits the card to the fixed frame buffer and creates the render view,
 * graphics and input; the screen and Assets are created on the first call only. A configuration
 * change goes through LayoutListener kind 1 and mConfigurationRunnable, which runs init again.
 * Lifecycle callbacks pass pause, resume and destroy on to the screen and adManager.
 */
package com.zalnetix.TangramPuzzle.tangramB1;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.OnBackPressedCallback;
import com.galvira.myframework.imp.AndroidGraphics;

import com.galvira.myadmanager.AdManager;
import com.galvira.myframework.Game;
import com.zalnetix.TangramPuzzle.MainActivity;
import com.zalnetix.TangramPuzzle.R;
import com.zalnetix.TangramPuzzle.databinding.ActivityTangramBinding;
import com.zalnetix.TangramPuzzle.tangram.TangramDB;
import com.zalnetix.TangramPuzzle.tangram.TangramRenderView;

import com.galvira.myframework.imp.AndroidInput;
import com.zalnetix.TangramPuzzle.Assets;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Activity for this puzzle set. It fits a fixed 480x816 frame buffer into the view, wires buttons
 * and ads, and keeps the current stage in Assets.stageNumber.
 */
public class TangramGame extends AppCompatActivity implements Game {
	public ActivityTangramBinding binding;
	public MainActivity.RecyclerAdapter recyclerAdapter;
	public TangramDB db;
	/**
	 * Raw list of Stage rows shared with recyclerAdapter; ClickListener kind 5 refills it in
	 * place, so the instance must not be replaced.
	 */
	public final ArrayList stageList = new ArrayList();
	public AdManager adManager;
	public boolean isCreateView = false;
	/**
	 * Created while the activity is built, so posted runnables run on that thread's looper.
	 */
	public final Handler handler = new Handler();
	/**
	 * One reusable runnable per kind; a fixed instance lets removeCallbacks cancel a pending
	 * configuration rebuild.
	 */
	public final GameRunnable clearRunnable = new GameRunnable(this, 0);
	public final GameRunnable rewardRunnable = new GameRunnable(this, 1);
	public final GameRunnable rewardCancelRunnable = new GameRunnable(this, 2);
	public final GameRunnable mConfigurationRunnable = new GameRunnable(this, 3);
	public AndroidInput input;
	public TangramRenderView renderView;
	public AndroidGraphics graphics;
	public TangramScreen screen;

	@Override
	public final AndroidGraphics getGraphics(){
		return graphics;
	}

	@Override
	public final AndroidInput getInput(){
		return input;
	}

	/**
	 * Shrinks one side of gameView to the 816/480 = 1.7 ratio. Example: 1080x2400 gives 2.22 >
	 * 1.7, so the height becomes 1836; 2400x1080 gives 0.45, so the width becomes (int)(1080/1.7)
	 * = 635. It must run after layout, because a zero width makes the ratio infinite or NaN.
	 */
	public final void init(){
		int newWidth = binding.gameView.getWidth();
		int newHeight = binding.gameView.getHeight();
		final float TARGET_WIDTH = 480;
		final float TARGET_HEIGHT = 816;
		final float TARGET_ASPECT_RATIO = TARGET_HEIGHT / TARGET_WIDTH;
		final float currentRatio = newHeight / (float)newWidth;
		if (currentRatio > TARGET_ASPECT_RATIO) {
			newHeight = (int)(newWidth * TARGET_ASPECT_RATIO);
		} else if (currentRatio < TARGET_ASPECT_RATIO)
			newWidth = (int)(newHeight / TARGET_ASPECT_RATIO);
		// Copies the four constraints from the card's current params, so the resized card keeps
		// its anchors.
		ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams)binding.gameCardView.getLayoutParams();
		ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(newWidth, newHeight);
		params.bottomToBottom = cl.bottomToBottom;
		params.endToEnd = cl.endToEnd;
		params.startToStart = cl.startToStart;
		params.topToTop = cl.topToTop;
		binding.gameCardView.setLayoutParams(params);

		// 그래픽 관리자 객체 생성
		final Bitmap frameBuffer = Bitmap.createBitmap((int)(TARGET_WIDTH), (int)(TARGET_HEIGHT), Bitmap.Config.RGB_565);
		// The frame buffer is always 480x816 whatever the view size; AndroidInput receives the
		// buffer-to-card size ratios, for example 480/1080 = 0.444 with both axes equal.
		renderView = new TangramRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(this, frameBuffer);

		// 음악 지정
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 터치 입력 관리자 설정
		input = new AndroidInput(this, renderView, TARGET_WIDTH / (float)newWidth, TARGET_HEIGHT / (float)newHeight);

		// 첫 장면 설정
		if(screen == null){
			// Runs only on the first init; in later calls from GameRunnable, Assets.load is done
			// there instead and the existing screen is kept.
			Assets.load(this);
			screen = new TangramScreen(this);
		}

		// 완성된 화면 표시
		binding.gameLayout.removeAllViews();
		// Clearing first makes a later init replace the old render view instead of adding a second
		// one.
		binding.gameLayout.addView(renderView);
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Waits for the layout that follows the change, so gameView has its new size before init
		// runs again.
		binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		binding = ActivityTangramBinding.inflate(getLayoutInflater());
		setContentView(binding.rootView);
		binding.resume.setOnClickListener(new ClickListener(this, 0));
		binding.next.setOnClickListener(new ClickListener(this, 3));
		binding.rewardAd.setOnClickListener(new ClickListener(this, 4));
		binding.stageList.setOnClickListener(new ClickListener(this, 5));
		binding.stageNext.setOnClickListener(new ClickListener(this, 6));
		binding.stagePrevious.setOnClickListener(new ClickListener(this, 1));
		binding.back.setOnClickListener(new ClickListener(this, 2));
		db = new TangramDB(this, "TangramB1", 2);
		adManager = new AdManager(this);
		adManager.myBannerAd = binding.adView;
		adManager.loadAd();
		adManager.loadRewardedAd(binding.rewardAd, getString(R.string.rewarded_id));
		stageList.addAll(db.getStage());
		recyclerAdapter = new MainActivity.RecyclerAdapter(this, this, stageList);
		binding.stageRecyclerView.setAdapter(recyclerAdapter);
		binding.stageRecyclerView.setNestedScrollingEnabled(false);
		// Takes the first row with isClear false, in the order db.getStage returns. If every stage
		// is cleared, Assets.stageNumber keeps its earlier value.
		Iterator iterator = stageList.iterator();
		while(iterator.hasNext()){
			Stage stage = (Stage)iterator.next();
			if(stage.isClear) continue;
			Assets.stageNumber = stage.number;
			break;
		}
		// Must follow the stage choice above so the arrow buttons match it.
		setNextPrevious();

		getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				finish();
			}
		});

		// Defers init until gameView has been measured.
		binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
	}

	@Override
	public final void onDestroy() {
		if(adManager!=null)adManager.onDestroy();
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		if(adManager!=null)adManager.onPause();
		super.onPause();
		try {
			// If init has not run yet, screen is null, and the NullPointerException is caught and
			// printed here.
			screen.pause();
			// Resources are disposed only when the activity is finishing, so a pause for
			// backgrounding keeps them for resume.
			if (this.isFinishing())
				screen.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if(adManager!=null)adManager.onResume();
		try{
			screen.resume();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			View decorView = getWindow().getDecorView();
			// From API 30 the status bar is hidden through the insets controller; the older flags
			// below are set on every version.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
				decorView.getWindowInsetsController().hide(WindowInsets.Type.statusBars());
			}
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	public final void setNextPrevious(){
		// Previous is enabled from stage 2. Next needs a stage below the database count that is
		// also open; for example, with stage 5 of 10 and stage 6 closed, next stays disabled.
		binding.stagePrevious.setEnabled(Assets.stageNumber > 1);
		binding.stageNext.setEnabled((Assets.stageNumber < db.getStageCount()) && (db.isOpen(Assets.stageNumber + 1)));
	}
}
