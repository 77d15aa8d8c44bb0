/*
 * Hosts the game. onCreate inflates the layout, wires each button to a TangramClickListener case,
 * opens the stage database, loads ads, picks the first uncleared stage and waits for the first
 * layout pass. That pass calls init, which fits the game card to the 480 by 816 aspect ratio,
 * builds the render view, graphics and input over one frame buffer, and creates the screen once.
 * Lifecycle calls are forwarded to the ad manager and the screen, and a configuration change
 * reruns init through TangramLayoutListener and TangramRunnable.
 */
package com.zalnetix.TangramPuzzle.tangramB;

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

import com.zalnetix.TangramPuzzle.Assets;
import com.galvira.myadmanager.AdManager;
import com.galvira.myframework.Game;
import com.zalnetix.TangramPuzzle.MainActivity;
import com.zalnetix.TangramPuzzle.R;
import com.zalnetix.TangramPuzzle.databinding.ActivityTangramBinding;
import com.zalnetix.TangramPuzzle.tangram.TangramDB;
import com.zalnetix.TangramPuzzle.tangram.TangramRenderView;

import com.galvira.myframework.imp.AndroidInput;

import java.util.ArrayList;

public class TangramGame extends AppCompatActivity implements Game {
    public ActivityTangramBinding binding;
    public TangramScreen screen;
    public AndroidGraphics graphics;
    public AndroidInput input;
    public TangramDB db;
    public AdManager adManager;
    public TangramRenderView renderView;
    public boolean isCreateView = false;
    public final ArrayList<Stage> stageList = new ArrayList<>();
    public MainActivity.RecyclerAdapter recyclerAdapter;
    /**
     * Created on the thread that builds the activity, so the runnables below run on that thread's
     * looper.
     */
    public final Handler handler = new Handler();
    /**
     * Each runnable's second argument selects its action in TangramRunnable: 0 shows the clear
     * panel, 1 and 2 hide the reward text, and 3 redoes the layout after a configuration change.
     */
    public final TangramRunnable clearRunnable = new TangramRunnable(this, 0);
    public final TangramRunnable rewardRunnable = new TangramRunnable(this, 1);
    public final TangramRunnable rewardCancelRunnable = new TangramRunnable(this, 2);
    public final TangramRunnable mConfigurationRunnable = new TangramRunnable(this, 3);

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplies the full-screen flags each time focus returns; on Android 11 and later the
        // status bar is also hidden through the insets controller.
        if (hasFocus) {
            View decorView = getWindow().getDecorView();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                decorView.getWindowInsetsController().hide(WindowInsets.Type.statusBars());
            }

            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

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

        db = new TangramDB(this, "TangramB", 1);
        adManager = new AdManager(this);
        adManager.myBannerAd = binding.adView;
        adManager.loadAd();

        adManager.loadRewardedAd(binding.rewardAd, getString(R.string.rewarded_id));

        // The adapter shares this list, so any later refill must be followed by
        // notifyDataSetChanged.
        stageList.addAll(db.getStage());
        recyclerAdapter = new MainActivity.RecyclerAdapter(this, this, stageList);
        binding.stageRecyclerView.setAdapter(recyclerAdapter);
        binding.stageRecyclerView.setNestedScrollingEnabled(false);

        // start at the first stage that is not cleared yet
        for (Stage s : stageList) {
            // If every stage is cleared, Assets.stageNumber keeps whatever value it already had.
            if (!s.isClear) {
                Assets.stageNumber = s.number;
                break;
            }
        }

        setNextPrevious();

        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        onBackPressedDispatcher.addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        // The game view has no size until layout, so init waits for the first global layout pass.
        binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new TangramLayoutListener(this, 0));
    }

    /**
     * Works in the view's pixel size. For example, a 1080 by 2000 view has a ratio of about 1.85,
     * which is above 816/480 = 1.7, so the height becomes 1836 and the card is 1080 by 1836.
     */
    public final void init() {
        int width = binding.gameView.getWidth();
        int height = binding.gameView.getHeight();

        float maxWidth = 480;
        float maxHeight = 816;
        float screenRatio = maxHeight / maxWidth;

        float ratio = height / (float) width;

        // fit the game view to the fixed aspect ratio
        if (ratio > screenRatio) {
            height = (int) (width * screenRatio);
        } else if (ratio < screenRatio) {
            width = (int) (height / screenRatio);
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.gameCardView.getLayoutParams();
        ConstraintLayout.LayoutParams newParams = new ConstraintLayout.LayoutParams(
                width,
                height
        );

        newParams.bottomToBottom = params.bottomToBottom;
        newParams.endToEnd = params.endToEnd;
        newParams.startToStart = params.startToStart;
        newParams.topToTop = params.topToTop;

        binding.gameCardView.setLayoutParams(newParams);

        // All drawing targets this fixed-size buffer; scaleX and scaleY map touches from card
        // pixels to buffer pixels, for example 480/1080 ≈ 0.444.
        Bitmap frameBuffer = Bitmap.createBitmap((int) maxWidth, (int) maxHeight, Bitmap.Config.RGB_565);
        float scaleX = (float) maxWidth / width;
        float scaleY = (float) maxHeight / height;
        renderView = new TangramRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(this, frameBuffer);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        input = new AndroidInput(this, renderView, scaleX, scaleY);

        // The screen is built once and kept across later init() calls. Assets.load must run
        // before it.
        if (screen == null) {
            Assets.load(this);
            screen = new TangramScreen(this);
        }

        // Clearing first means a repeated init replaces the old render view instead of stacking a
        // second one.
        binding.gameLayout.removeAllViews();
        binding.gameLayout.addView(renderView);
    }

    @Override
    public final void onPause() {
        if (adManager != null) {
            adManager.onPause();
        }

        super.onPause();

        // screen is null until init runs, so pausing before the first layout throws and is caught
        // here; the screen is disposed only when the activity is finishing.
        try {
            screen.pause();

            if (isFinishing()) {
                screen.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.onResume();
        }

        try {
            // The same catch covers a resume before init has run.
            screen.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        if (adManager != null) {
            adManager.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new sizes are known only after the next layout, so a one-shot listener schedules the
        // rebuild.
        binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new TangramLayoutListener(this, 1));
    }

    /**
     * Previous is enabled above stage 1; next needs a later stage in the database and that stage
     * to be open, so stage 5 of 5 disables next.
     */
    public final void setNextPrevious() {
        binding.stagePrevious.setEnabled(Assets.stageNumber > 1);
        binding.stageNext.setEnabled((Assets.stageNumber < db.getStageCount()) && db.isOpen(Assets.stageNumber + 1));
    }

    @Override
    public final AndroidGraphics getGraphics() {
        return graphics;
    }

    @Override
    public final AndroidInput getInput() {
        return input;
    }
}
