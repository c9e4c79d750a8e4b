/*
 * Fills in the reward overlay when it appears. It builds the message, adds the amount to the app
 * user's gold, notifies the view's listener if one is set, colours the amount and wires the button
 * to close the dialog. Gold is credited each time onOverlayShow runs.
 */
package app.redbag.ui;

import android.view.View;
import android.widget.TextView;

import app.reward.ColorRes;
import app.dialog.OverlayDialog;
import app.util.SpanBuilder;

import com.android.base.view.ColorfulButton;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.application.User;
import com.garlarix.view.RedbagView;

import util.text.StringUtils;

public class RedbagRewardCallback implements OverlayDialog.ShowCallback {

    public final RedbagView redbagView;
    public final int amount;

    public RedbagRewardCallback(RedbagView view, int amount) {
        this.redbagView = view;
        this.amount = amount;
    }

    @Override
    public void onOverlayShow(OverlayDialog dialog, View v) {
        TextView textView = v.findViewById(R.id.tv_reward_message);
        String msg = StringUtils.newBuilder("恭喜您获得").append(amount).append("金币").toString();

        User user = App.user;
        user.setGold(user.getGold() + amount);

        if (null != RedbagView.getListener(redbagView)) {
            RedbagView.getListener(redbagView).onRedbagOpened(amount);
        }

        // The prefix 恭喜您获得 is five characters long, so colouring from index 5 to the end covers
        // the number and unit. For amount 100 the message has 10 characters, and indices 5 to 9
        // hold "100金币".
        textView.setText(SpanBuilder.create(msg).setColor(ColorRes.colorOrange, 5, msg.length()).spannable);
        ColorfulButton btn = v.findViewById(R.id.btn_hint);
        btn.setOnClickListener(new RedbagClickListener(this, dialog));
    }

}
