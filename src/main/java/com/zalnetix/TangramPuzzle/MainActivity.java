/*
 * Builds the launcher's three Game rows and a RecyclerAdapter that also serves each game's stage
 * list. The adapter picks the row layout and holder by the class of the owner activity, and binds
 * each row by the class of its item. A game row's position indexes GAME_ACTIVITIES, so games and
 * that array must list the games in the same order. Stage rows from all three game packages show a
 * number, a star rating and an open flag that gates play. Play sets the owner's stage, refreshes
 * its arrows and hides its list. The quit popup's native ad is requested in onCreate, before any
 * Back press asks for it.
 */
package com.zalnetix.TangramPuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvira.myadmanager.PopNativeAd;

import java.util.ArrayList;

/**
 * The launcher: lists the three games; a tap opens one. Back shows the quit dialog once its native
 * ad has loaded, and otherwise closes the app.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Index i must be the activity for the Game at position i in games, because a tap starts
     * GAME_ACTIVITIES[position].
     */
    public static final Class<?>[] GAME_ACTIVITIES = {
            com.zalnetix.TangramPuzzle.tangram.TangramGame.class,
            com.zalnetix.TangramPuzzle.tangramB.TangramGame.class,
            com.zalnetix.TangramPuzzle.tangramB1.TangramGame.class};

    public final ArrayList<Game> games = new ArrayList<>();
    public PopNativeAd popNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order of these adds sets both the on-screen order and which activity each row opens,
        // through GAME_ACTIVITIES.
        games.add(new Game(R.drawable.icon_tangram, R.string.tangram));
        games.add(new Game(R.drawable.icon_tangram_b, R.string.tangram_b));
        games.add(new Game(R.drawable.icon_tangram_b1, R.string.tangram_b1));
        RecyclerView gameList = findViewById(R.id.game_recycler_view);
        // The activity is both context and owner. Because the owner is a MainActivity,
        // onCreateViewHolder inflates item_game rows.
        gameList.setAdapter(new RecyclerAdapter(this, this, games));

        popNativeAd = new PopNativeAd(this, getString(R.string.native_id));
        popNativeAd.loadNativeAd();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When quitAd returns false the activity finishes at once. When it returns true
                // the activity stays open behind whatever quitAd showed.
                if (!popNativeAd.quitAd()) finish();
            }
        });
    }

    /**
     * Rows of the launcher's game list, or of a game's stage list when owner is a game activity.
     */
    public static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final Activity owner;
        /**
         * A raw list. It holds Game objects for the launcher or the Stage objects of one game
         * package, and onBindViewHolder casts each item by its class.
         */
        public final ArrayList list;

        public RecyclerAdapter(Context context, Activity owner, ArrayList list) {
            this.context = context;
            this.owner = owner;
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Only three kinds of owner are told apart. A MainActivity gets item_game rows, the
            // tangram and tangramB games get their own holders, and any other owner falls through
            // to the tangramB1 holder.
            if (owner instanceof MainActivity) {
                // The anonymous holder only wraps the inflated view, and binding treats itemView
                // itself as the TextView.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_game, parent, false)) {
                };
            }
            View view = inflater.inflate(R.layout.item_stage, parent, false);
            if (owner instanceof com.zalnetix.TangramPuzzle.tangram.TangramGame)
                return new com.zalnetix.TangramPuzzle.tangram.StageViewHolder(view);
            if (owner instanceof com.zalnetix.TangramPuzzle.tangramB.TangramGame)
                return new com.zalnetix.TangramPuzzle.tangramB.StageViewHolder(view);
            return new com.zalnetix.TangramPuzzle.tangramB1.StageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The item's class must agree with the holder chosen in onCreateViewHolder, or the
            // holder cast throws ClassCastException.
            Object item = list.get(position);
            if (item instanceof Game) {
                Game game = (Game) item;
                // This cast requires item_game's root view to be a TextView.
                TextView name = (TextView) holder.itemView;
                name.setText(game.nameId);
                // The icon is drawn left of the name; 0 for the other sides means no drawable
                // there.
                name.setCompoundDrawablesWithIntrinsicBounds(game.iconId, 0, 0, 0);
                name.setOnClickListener(v -> {
                    // A disabled game ignores the tap. For example, position 1 opens
                    // tangramB.TangramGame.
                    if (game.enabled) context.startActivity(new Intent(context, GAME_ACTIVITIES[position]));
                });
                return;
            }
            if (item instanceof com.zalnetix.TangramPuzzle.tangram.Stage) {
                com.zalnetix.TangramPuzzle.tangram.Stage stage = (com.zalnetix.TangramPuzzle.tangram.Stage) item;
                com.zalnetix.TangramPuzzle.tangram.StageViewHolder row = (com.zalnetix.TangramPuzzle.tangram.StageViewHolder) holder;
                // The three branches do the same work, because the three Stage and StageViewHolder
                // classes share no type here.
                row.text.setText(String.valueOf(stage.number));
                row.rating.setRating(stage.star);
                bindItem(row.item, stage.number, stage.isOpen);
            } else if (item instanceof com.zalnetix.TangramPuzzle.tangramB.Stage) {
                com.zalnetix.TangramPuzzle.tangramB.Stage stage = (com.zalnetix.TangramPuzzle.tangramB.Stage) item;
                com.zalnetix.TangramPuzzle.tangramB.StageViewHolder row = (com.zalnetix.TangramPuzzle.tangramB.StageViewHolder) holder;
                row.text.setText(String.valueOf(stage.number));
                row.rating.setRating(stage.star);
                bindItem(row.item, stage.number, stage.isOpen);
            } else {
                com.zalnetix.TangramPuzzle.tangramB1.Stage stage = (com.zalnetix.TangramPuzzle.tangramB1.Stage) item;
                com.zalnetix.TangramPuzzle.tangramB1.StageViewHolder row = (com.zalnetix.TangramPuzzle.tangramB1.StageViewHolder) holder;
                row.text.setText(String.valueOf(stage.number));
                row.rating.setRating(stage.star);
                bindItem(row.item, stage.number, stage.isOpen);
            }
        }

        /**
         * A locked stage is dimmed and ignores taps.
         */
        private void bindItem(View item, int number, boolean open) {
            // A locked stage draws at 40% opacity.
            item.setAlpha(open ? 1f : 0.4f);
            // The listener is replaced on every bind, so a recycled row never keeps a previous
            // stage's number or open flag.
            item.setOnClickListener(v -> {
                if (open) play(number);
            });
        }

        /**
         * Plays the tapped stage in the game that owns this list, and hides the list.
         */
        private void play(int number) {
            // This uses the same owner dispatch as onCreateViewHolder. setNextPrevious runs after
            // setStage, so the arrows are worked out for the stage just chosen.
            if (owner instanceof com.zalnetix.TangramPuzzle.tangram.TangramGame) {
                com.zalnetix.TangramPuzzle.tangram.TangramGame game = (com.zalnetix.TangramPuzzle.tangram.TangramGame) owner;
                game.screen.setStage(number);
                game.setNextPrevious();
                // Hiding the list returns to the board. A tap on a locked row never gets here, so
                // the list stays up, as ControlsTest checks.
                game.binding.stageListView.setVisibility(View.GONE);
            } else if (owner instanceof com.zalnetix.TangramPuzzle.tangramB.TangramGame) {
                com.zalnetix.TangramPuzzle.tangramB.TangramGame game = (com.zalnetix.TangramPuzzle.tangramB.TangramGame) owner;
                game.screen.setStage(number);
                game.setNextPrevious();
                game.binding.stageListView.setVisibility(View.GONE);
            } else {
                com.zalnetix.TangramPuzzle.tangramB1.TangramGame game = (com.zalnetix.TangramPuzzle.tangramB1.TangramGame) owner;
                game.screen.setStage(number);
                game.setNextPrevious();
                game.binding.stageListView.setVisibility(View.GONE);
            }
        }
    }
}
