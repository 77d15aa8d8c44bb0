/*
 * Holds the views of one stage row, looked up once by id when the holder is built, so an adapter
 * can refill them on each bind.
 */
package com.zalnetix.TangramPuzzle.tangramB;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetix.TangramPuzzle.R;

public final class StageViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout item;
    public final AppCompatTextView text;
    public final AppCompatRatingBar rating;

    /**
     * The casts require the row layout's item, text and rating ids to be a ConstraintLayout, a
     * text view and a rating bar.
     */
    public StageViewHolder(View itemView) {
        super(itemView);
        item = (ConstraintLayout) itemView.findViewById(R.id.item);
        text = (AppCompatTextView) itemView.findViewById(R.id.text);
        rating = (AppCompatRatingBar) itemView.findViewById(R.id.rating);
    }
}
