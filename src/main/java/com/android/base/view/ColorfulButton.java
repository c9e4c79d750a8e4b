package com.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import ui.radius.RadiusDrawableHelper;

/**
 * Button whose background is drawn from the RadiusSwitch attributes.
 */
public class ColorfulButton extends Button {
    public RadiusDrawableHelper radiusHelper;

    public ColorfulButton(Context context) {
        this(context, null);
    }

    public ColorfulButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built after super; receives null attrs when the one-argument constructor is used.
        radiusHelper = new RadiusDrawableHelper(this, context, attrs);
    }
}
