/*
 * Broadcast receiver bound to one classify view: on any broadcast it resets the view's adapter,
 * then calls the view's update with 0, both through static accessors on the view class.
 */
package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;

public final class ClassifyRefreshReceiver extends BroadcastReceiver {
    public final  GameInfoClassifyView view;

    public ClassifyRefreshReceiver(GameInfoClassifyView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GameInfoClassifyView.getAdapter(view).reset();
        GameInfoClassifyView.update(view, 0);
    }
}
