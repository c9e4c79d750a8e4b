// Stand-in for the TT ad SDK's video ad player: shows a video ad full screen over an activity.
// Show is reported when it opens; the video completes after VIDEO_MILLIS; a tap on the ad is the
// bar click; the close mark skips a video that has not completed, then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class VideoPlayer {

    static final long VIDEO_MILLIS = 15000L;

    interface Events {
        void show();

        void barClick();

        void complete();

        void skip();

        void close();
    }

    private boolean completed;
    private boolean closed;

    void play(Activity activity, Creative creative, final Events events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                if (!closed && !completed) {
                    completed = true;
                    events.complete();
                }
            }
        };
        View content = creative.makeView(activity, new Runnable() {
            @Override
            public void run() {
                Creative.MAIN.removeCallbacks(complete);
                dialog.dismiss();
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.barClick();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                events.show();
                Creative.MAIN.postDelayed(complete, VIDEO_MILLIS);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (closed) {
                    return;
                }
                closed = true;
                Creative.MAIN.removeCallbacks(complete);
                if (!completed) {
                    events.skip();
                }
                events.close();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(content);
        dialog.show();
    }
}
