package com.cmcm.cmgame.misc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "load failed" notice over the game page: an image, a text, and a tap to retry.
 */
public class RefreshNotifyView extends LinearLayout {
    /** Told when the notice is tapped. */
    public interface RefreshListener {
    }

    private final ImageView imageView;
    private final TextView textView;

    public RefreshNotifyView(Context context) {
        this(context, null);
    }

    /**
     * The image is added before the text, so in this vertical, centred column the image sits above
     * the text.
     */
    public RefreshNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        addView(imageView);
        addView(textView);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setRefreshText(int resId) {
        textView.setText(resId);
    }

    public void setRefreshImage(int resId) {
        imageView.setImageResource(resId);
    }
}
