/*
 * Activity that hosts the puzzle. onCreate inflates the layout, wires every button to a
 * TangramClickListener, opens the stage database and loads ads. It also fills the stage list and
 * picks the starting stage. Sizing work waits for the first global layout, because init needs the
 * measured game view. init fits a fixed 480x816 frame buffer into the view, and builds the render
 * view, graphics and input that scale touches back to that buffer. Lifecycle callbacks forward to
 * the ad manager and the screen. A configuration change re-runs init through a delayed GameTask.
 */
package com.zalnetix.TangramPuzzle.tangram;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowInsets;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.galvira.myframework.imp.AndroidGraphics;

import com.galvira.myadmanager.AdManager;
import com.galvira.myframework.Game;
import com.zalnetix.TangramPuzzle.MainActivity;
import com.zalnetix.TangramPuzzle.R;
import com.zalnetix.TangramPuzzle.databinding.ActivityTangramBinding;

import com.galvira.myframework.imp.AndroidInput;
import com.zalnetix.TangramPuzzle.Assets;

import java.util.ArrayList;
import java.util.Iterator;

public class TangramGame extends AppCompatActivity implements Game {
	public ActivityTangramBinding binding;
	public AdManager adManager;
	public TangramRenderView renderView;
	public AndroidGraphics graphics;
	public AndroidInput input;
	public TangramScreen screen;
	
	/**
	 * Set by the layout listener after the first init, so that path calls init only once.
	 */
	public boolean isCreateView = false; 
	public TangramDB db;
	
	public MainActivity.RecyclerAdapter recyclerAdapter;
	/**
	 * Raw list of Stage rows; the recycler adapter and the stage-list button both use this same
	 * instance.
	 */
	public final ArrayList stageList = new ArrayList<>();
	
	@Override
	public final AndroidGraphics getGraphics() {return graphics;}

	@Override
	public final AndroidInput getInput() {return input;}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityTangramBinding.inflate(getLayoutInflater());
		setContentView(binding.rootView);

		binding.resume.setOnClickListener(new TangramClickListener(this, 0));
		binding.next.setOnClickListener(new TangramClickListener(this, 3));
		binding.rewardAd.setOnClickListener(new TangramClickListener(this, 4));
		binding.stageList.setOnClickListener(new TangramClickListener(this, 5));
		binding.stageNext.setOnClickListener(new TangramClickListener(this, 6));
		binding.stagePrevious.setOnClickListener(new TangramClickListener(this, 1));
		binding.back.setOnClickListener(new TangramClickListener(this, 2));
		
		db = new TangramDB(this, "Tangram", 0);
		adManager = new AdManager(this);
		adManager.myBannerAd = binding.adView;
		adManager.loadAd();
		adManager.loadRewardedAd(binding.rewardAd, getString(R.string.rewarded_id));
		
		stageList.addAll(db.getStage());
		recyclerAdapter = new MainActivity.RecyclerAdapter(this, this, stageList);
		binding.stageRecyclerView.setAdapter(recyclerAdapter);
		binding.stageRecyclerView.setNestedScrollingEnabled(false);

		// start at the first stage that is not cleared yet
		for (Iterator it = stageList.iterator(); it.hasNext(); ) {
			// Order comes from db.getStage. If every stage is clear, Assets.stageNumber keeps
			// whatever value it already had.
			Stage stage = (Stage) it.next();
			if (!stage.isClear) {
				Assets.stageNumber = stage.number;
				break;
			}
		}
		
		// Runs after the starting stage is chosen, so the arrows match it.
		setNextPrevious();

		OnBackPressedDispatcher onBackPressedDispatcher = this.getOnBackPressedDispatcher();
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        onBackPressedDispatcher.addCallback(callback);
		// Sizes are zero until the first layout pass, so init is deferred to the layout listener.
		binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new TangramLayoutListener(this, 0));
	}

	@Override
    public final void onDestroy() {
        if (adManager != null) adManager.onDestroy();
        super.onDestroy();
    }
    
	@Override
	public final void onPause() {
        if (adManager != null) adManager.onPause();
        super.onPause();
		try {
			// screen is created only in init. If a pause comes before the first layout, this call
			// throws and the exception is only printed.
			screen.pause();
			// Dispose only when the activity is ending, not on an ordinary pause.
			if(isFinishing())
				screen.dispose();
		} catch(Exception e) { 
			e.printStackTrace();
		}
	}
    
    @Override
    public final void onResume() {
		super.onResume();
        if (adManager != null) adManager.onResume();
        try {
			screen.resume();
		} catch(Exception e) { 
			e.printStackTrace();			
		}
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			View decorView = getWindow().getDecorView();
			// Android R and later hides the status bar through the insets controller. The legacy
			// immersive flags below are set on every version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				decorView.getWindowInsetsController().hide(WindowInsets.Type.statusBars());
			}
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-init must wait for the new layout so that init reads the new game view size.
		binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new TangramLayoutListener(this, 1));
	}
	
	public final void init() {
		// Worked example: the target ratio is 816/480 = 1.7. A 1080x2000 view (ratio 1.85) is too
		// tall, so its height becomes 1836. A 1200x1600 view (ratio 1.33) is too wide, so its
		// width becomes 1600/1.7 = 941.
		int width = binding.gameView.getWidth();
		int height = binding.gameView.getHeight();
		final float wit = 480f;
		final float het = 816f;

		// fit the game view to the frame buffer's aspect ratio
		float ratio = het / wit;
		float viewRatio = (float) height / (float) width;
		if (viewRatio > ratio) {
			height = (int) (width*ratio);
		} else if (viewRatio < ratio) {
			width = (int) (height/ratio);
		}

		ConstraintLayout.LayoutParams parentParams = (ConstraintLayout.LayoutParams) binding.gameCardView.getLayoutParams();
		// The resized card keeps the same four constraints as before, so only its size changes.
		ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
		params.bottomToBottom = parentParams.bottomToBottom;
		params.endToEnd = parentParams.endToEnd;
		params.startToStart = parentParams.startToStart;
		params.topToTop = parentParams.topToTop;
		binding.gameCardView.setLayoutParams(params);

		Bitmap frameBuffer = Bitmap.createBitmap(480, 816, Bitmap.Config.RGB_565);
		renderView = new TangramRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(this, frameBuffer);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Touch scale factors map view pixels to buffer pixels. For example, with width 1080 the
		// factor is 480/1080 ≈ 0.444, so x 540 maps to 240.
		input = new AndroidInput(this, renderView, 480.0F/width, 816f/height);

		// Assets and screen are created only on the first init. Later rebuilds in GameTask keep
		// the screen and reload assets themselves.
		if (screen == null) {
			Assets.load(this);
			screen = new TangramScreen(this);
		}

		// Clearing first makes a re-init replace the old render view instead of stacking a second
		// one.
		binding.gameLayout.removeAllViews();
		binding.gameLayout.addView(renderView);
	}
    
    /**
     * Previous is enabled above stage 1. Next needs a following stage that the database reports as
     * open. For example, stage 3 of 10 enables next only if db.isOpen(4) is true.
     */
    public final void setNextPrevious() {
    	binding.stagePrevious.setEnabled(Assets.stageNumber > 1);
    	binding.stageNext.setEnabled(Assets.stageNumber < db.getStageCount() && db.isOpen(Assets.stageNumber+1));
    }
    
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    public final Handler handler = new Handler();
    /**
     * One runnable per kind, kept as fields so removeCallbacks can cancel a pending one by
     * identity.
     */
    public final GameTask clearRunnable = new GameTask(this, 0);
    public final GameTask rewardRunnable = new GameTask(this, 1);
    public final GameTask rewardCancelRunnable = new GameTask(this, 2);
    public final GameTask mConfigurationRunnable = new GameTask(this, 3);
}
