/*
 * Fills the reward dialog shown by WebPage.showRewardDialog. Type "1" adds the amount to the
 * user's gold and type "2" adds it to credit. It then refreshes the profile, shows the message
 * with the reward coloured orange, and gives the button a click listener bound to this dialog.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import app.reward.ColorRes;
import app.dialog.OverlayDialog;
import app.util.SpanBuilder;
import com.android.base.view.ColorfulButton;
import com.garlarix.R;
import com.garlarix.application.App;
import game.util.GameUtils;
import util.text.StringUtils;

public class RewardHandler implements OverlayDialog.ShowCallback {
    public final WebPage page;
    public final String amount;
    public final String type;

    public RewardHandler(WebPage webPage, String amount, String type) {
        this.page = webPage;
        this.amount = amount;
        this.type = type;
    }

    @Override
    public void onOverlayShow(OverlayDialog dialog, View content) {
        TextView descView = content.findViewById(R.id.desc);
        // The amount arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException. For any other type the message stays empty and no balance
        // changes.
        int amount = Integer.parseInt(this.amount);
        String msg = "";
        if ("1".equals(type)) {
            msg = "恭喜您获得" + amount + "金币";
            App.user.setGold(App.user.getGold() + amount);
        } else if ("2".equals(type)) {
            msg = StringUtils.newBuilder("恭喜您获得").append(GameUtils.formatYuan(amount)).toString();
            App.user.setCredit(App.user.getCredit() + amount);
        }
        page.homeFragment.refreshProfile();
        // highlight the reward after the 5-character prefix
        descView.setText(SpanBuilder.create(msg).setColor(ColorRes.colorOrange, 5, msg.length()).spannable);
        ColorfulButton buttonView = content.findViewById(R.id.button);
        buttonView.setOnClickListener(new CheckInClickListener(this, dialog));
    }
}
