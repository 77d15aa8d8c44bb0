/*
 * Long-duration toast whose view is a rounded card with white text on the toast background colour,
 * in place of the default toast layout.
 */
package com.zalnetix.TangramPuzzle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

public final class MyToast extends Toast {

    @SuppressLint("ResourceAsColor")
    public MyToast(Context context, String text) {
        super(context);

        TextView toastText = new TextView(context);
        toastText.setText(text);
        toastText.setTextColor(context.getResources().getColor(R.color.white));
        // Padding and the card radius below are raw pixel values, not density-independent units,
        // so they look smaller on denser screens.
        toastText.setPadding(15, 10, 15, 10);

        CardView cardView = new CardView(context, null);
        cardView.addView(toastText);
        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.toast_background));
        cardView.setRadius(20);

        this.setView(cardView);
        this.setDuration(Toast.LENGTH_LONG);
    }
}
