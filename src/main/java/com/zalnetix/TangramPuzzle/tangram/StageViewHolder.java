/*
 * Holds the layout, text and rating views of one stage-list row, found once by id when the row is
 * created, so binding a row later needs no lookups.
 */
package com.zalnetix.TangramPuzzle.tangram;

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

	public StageViewHolder(View itemView) {
		super(itemView);
		item = itemView.findViewById(R.id.item);
		text = itemView.findViewById(R.id.text);
		rating = itemView.findViewById(R.id.rating);
	}
}
