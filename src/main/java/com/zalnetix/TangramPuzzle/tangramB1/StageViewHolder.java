/*
 * Keeps the three views of one stage-list row, looked up once by id when the holder is created so
 * the adapter can reuse them. If the row layout lacks an id, that field is null.
 */
package com.zalnetix.TangramPuzzle.tangramB1;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetix.TangramPuzzle.R;

public final class StageViewHolder extends RecyclerView.ViewHolder {
	public final AppCompatTextView text;
	public final AppCompatRatingBar rating;
	public final ConstraintLayout item;

	public StageViewHolder(View view) {
		super(view);
		this.item = view.findViewById(R.id.item);
		this.text = view.findViewById(R.id.text);
		this.rating = view.findViewById(R.id.rating);
	}
}
