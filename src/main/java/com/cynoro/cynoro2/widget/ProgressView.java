package com.cynoro.cynoro2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar with the loading progress of the web page.
 */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context, AttributeSet attrs) {
        // The default style attribute makes this a horizontal bar rather than a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
