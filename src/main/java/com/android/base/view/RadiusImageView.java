package com.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import ui.radius.RadiusDrawableHelper;

/**
 * ImageView whose background is drawn from the RadiusSwitch attributes.
 */
public class RadiusImageView extends ImageView {
    public RadiusDrawableHelper radiusHelper;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built after super; attrs is null when the view is made through the one-argument
        // constructor.
        radiusHelper = new RadiusDrawableHelper(this, context, attrs);
    }
}
