/*
 * Shows a horizontal row of games from a list of game ids. Each bound position looks its id up in
 * the SDK's current game list and fills in the icon, name and click listener, or blanks the row
 * when the id is not found. Clicks go through GameItemClickListener with the adapter's
 * itemListener.
 */
package app.game.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.gamesdk.CmGameSdk;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import kotlin.jvm.internal.Intrinsics;

import game.util.GameUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions map one to one onto this list, so the item count always equals its size.
     */
    public List<String> gameIds = new ArrayList<>();
    public OnGameItemClickListener itemListener = null;


    @Override
    public int getItemCount() {
        return gameIds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GameItemViewHolder; itemListener
        // is read at bind time, so setting it later affects only rows bound afterwards.
        GameListAdapter.GameItemViewHolder.bindHolder((GameItemViewHolder) holder, gameIds.get(position), itemListener);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmgame_sdk_view_quit_game_for_horizontal, viewGroup, false);
        return new GameItemViewHolder(view);
    }



    public interface OnGameItemClickListener {

    }

    static class GameItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView nameView;

        public GameItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
        }

        /**
         * Scans the SDK list in order and takes the first GameInfo whose id equals gameId; a null
         * gameId throws NullPointerException.
         */
        public final void bindGame(String gameId, OnGameItemClickListener listener) {
            GameInfo gameInfo = null;
            if (gameId == null) {
                Intrinsics.checkNotNullParameter(null, "gameId");
                throw null;
            }

            // With no game list, or an id not in it, the views and click listener are cleared, so a
            // recycled holder shows nothing of its previous game.
            if (CmGameSdk.INSTANCE.getGameList() != null) {

                List<GameInfo> gameList = CmGameSdk.INSTANCE.getGameList();
                if (gameList == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Iterator<GameInfo> iterator = gameList.iterator();

                while(iterator.hasNext()) {
                    GameInfo info = iterator.next();
                    if (TextUtils.equals(gameId, info.getGameId())) {
                        gameInfo = info;
                        break;
                    }
                }


            }

            if (gameInfo != null) {
                GameUtils.loadImage(icon.getContext(), gameInfo.getIconUrlSquare(), icon);
                nameView.setText(gameInfo.getName());
                // A new click listener on each bind captures this game's id, replacing the one
                // from the row's previous game.
                itemView.setOnClickListener(new GameItemClickListener(this, listener, gameId));
            } else {
                icon.setImageDrawable(null);
                nameView.setText(null);
                itemView.setOnClickListener(null);
            }
        }

        public static void bindHolder(GameItemViewHolder holder, String gameId, OnGameItemClickListener listener) {
            holder.bindGame(gameId, listener);
        }

    }
}
