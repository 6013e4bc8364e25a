/*
 * An ImageView with just the two standard constructors, so it can be created in code or inflated
 * from layout XML.
 */
package com.bribelor.ttqg.base.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the photo browser pages.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
