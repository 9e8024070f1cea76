/*
 * Stand-in for com.willy.ratingbar.BaseRatingBar (com.github.ome450901:SimpleRatingBar, not served
 * by the registry). Written from the app's callers; only the members they call. A row of numStars
 * star images: a tap on a star sets the rating to that star's number and tells the listener
 * (fromUser true); setRating only redraws. While it is an indicator, taps do nothing.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private int numStars = 5;
    private float rating = 0f;
    private boolean isIndicator = false;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) return;
        this.numStars = numStars;
        buildStars();
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(rating, numStars));
        drawStars();
    }

    public float getRating() {
        return rating;
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public boolean isIndicator() {
        return isIndicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            final int number = i + 1;
            ImageView star = new ImageView(getContext());
            star.setOnClickListener(v -> {
                if (isIndicator) return;
                setRating(number);
                if (listener != null) listener.onRatingChange(this, rating, true);
            });
            addView(star);
        }
        setRating(rating);
    }

    private void drawStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating
                    ? android.R.drawable.btn_star_big_on
                    : android.R.drawable.btn_star_big_off);
        }
    }
}
