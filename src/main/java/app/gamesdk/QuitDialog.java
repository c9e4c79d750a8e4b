/*
 * Confirmation dialog shown when leaving a game, with quit, cancel and close buttons and a list or
 * grid of recommended games. The constructor fixes the quit type, recommended ids, game id and
 * callback. onCreate builds the views and chooses the recommendation view by type, and show sizes
 * the window and reports. Reports carry an action code (1 in show, 2 when a recommended game is
 * picked, 3 on quit, 4 on cancel), the quit type and a game identifier. The recommendation
 * listeners read the type and callback through the static getters.
 */
package app.gamesdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.RecommendGridView;
import com.cmcm.cmgame.RecommendListView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dorbelix.listeners.GameQuitCallback;
import app.report.GameExitReport;

import java.util.ArrayList;
import java.util.List;

public class QuitDialog extends Dialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView quitButton;
    public ImageView closeButton;
    public ViewGroup recommendContainer;
    public TextView recommendTipView;

    /**
     * Filled from the constructor argument by addAll, so later changes to the caller's list don't
     * reach the views.
     */
    public List<String> recommendGames;
    /**
     * 1 builds the list view and 2 the grid; also sent as the report's type byte.
     */
    public int quitType = 1;
    public String gameId;
    public QuitCallback callback;

    public QuitDialog(Context context, int type, List<String> games, String gameId, QuitCallback quitCallback) {
        super(context, android.R.style.Theme_Dialog);
        this.recommendGames = new ArrayList<>();
        this.callback = null;
        this.gameId = "";

        // Only type 1 (list) or 2 (grid) is taken; any other keeps the list.
        if (type == 1 || type == 2) {
            this.quitType = type;
        }

        // A null or empty argument leaves the list empty, and that empty list is what the views
        // receive.
        if (games != null && !games.isEmpty()) {
            this.recommendGames.addAll(games);
        }

        // The callback is cast to GameQuitCallback where used, so it must be one.
        this.callback = quitCallback;
        // The defaults set above are overwritten here, so a null argument leaves gameId null.
        this.gameId = gameId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Quit reports code 3 and, with a callback, finishes the game's activity; cancel reports
        // code 4; the close button reports nothing. Every click then dismisses the dialog.
        if (v.getId() == R.id.tv_quit_btn) {
            (new GameExitReport()).reportExit((byte) 3, (byte) this.quitType, this.gameId);
            if (callback != null) {
                H5GameActivity.finishGame(((GameQuitCallback) callback).activity);
            }
        } else if (v.getId() == R.id.tv_cancel_btn) {
            (new GameExitReport()).reportExit((byte) 4, (byte) this.quitType, this.gameId);
        }

        this.dismiss();
        // Hands the click to the analytics helper after the dialog's own handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the layout's own background is drawn.
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        this.setContentView(R.layout.cmgame_sdk_dialog_game_quit);
        // These lookups must follow setContentView, since before it the dialog has no views to
        // find.
        this.cancelButton = this.findViewById(R.id.tv_cancel_btn);
        this.quitButton = this.findViewById(R.id.tv_quit_btn);
        this.closeButton = this.findViewById(R.id.iv_close_btn);
        this.recommendContainer = this.findViewById(R.id.game_recommend_layout);
        this.recommendTipView = this.findViewById(R.id.tv_recommend_tip);
        ViewGroup recommendView = null;
        // recommendView stays null for any type other than 1 or 2, and then nothing is added to
        // the container.
        switch (this.quitType) {
            case 1:
                RecommendListView list = new RecommendListView(this.getContext());
                recommendView = list;
                list.setShowData(this.recommendGames);
                // The listener keeps this dialog so a pick can dismiss it and read its type and
                // callback.
                list.setGameStartListener(new ListGameStartListener(this));
                break;
            case 2:
                RecommendGridView grid = new RecommendGridView(this.getContext());
                recommendView = grid;
                grid.setShowData(this.recommendGames);
                grid.setGameStartListener(new GridGameStartListener(this));
        }

        if (recommendView != null) {
            this.recommendContainer.addView(recommendView);
        }

        // fromHtml renders the markup kept in the string resource.
        this.recommendTipView.setText(Html.fromHtml(this.getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend)));
        this.cancelButton.setBackgroundDrawable(ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.cmgame_sdk_bg_quit_cancel_2_selector, null));
        this.quitButton.setBackgroundDrawable(ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.cmgame_sdk_bg_quit_confirm_2_selector, null));
        this.cancelButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.cmgame_sdk_game_yellow));
        this.quitButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.cmgame_sdk_game_red));
        // All three buttons share onClick, which tells them apart by view id.
        this.cancelButton.setOnClickListener(this);
        this.quitButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Sizing runs after super.show, which calls onCreate on the first show; a null window
        // skips it.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 83% of the screen, e.g. 1080 px gives 896 px; the height wraps content.
            attributes.width = (int) ((float) this.getContext().getResources().getDisplayMetrics().widthPixels * 0.83);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        (new GameExitReport()).reportExit((byte) 1, (byte) this.quitType, this.gameId);
    }

    /**
     * Static accessors through which the recommendation listeners read the type and callback.
     */
    public static int getQuitType(QuitDialog dialog) {
        return dialog.quitType;
    }

    public static QuitCallback getCallback(QuitDialog dialog) {
        return dialog.callback;
    }

    /**
     * Empty marker type; the instance passed in is cast to GameQuitCallback, whose activity is
     * finished on quit or game switch.
     */
    public interface QuitCallback {
    }
}
