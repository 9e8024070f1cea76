/*
 * Stand-in for com.willy.ratingbar.ScaleRatingBar (com.github.ome450901:SimpleRatingBar, not
 * served by the registry): a BaseRatingBar; the library's star scaling animation is left out.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
