/*
 * Binds a flat list of GameInfo items to a three-column grid of game cards, each showing an icon,
 * a name and a shown online number. The holders report exposure with source v1, main style 2 and
 * no theme. A card's 1-based row and column come from its adapter position, and the exposure
 * getters return them. Placeholders of type 0 show a stay-tuned icon and get no click listener.
 */
package app.game.category

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.game.ui.GameExposureViewHolder
import app.gamesdk2.PrefsProvider
import app.gamesdk2.SdkInfo
import com.cmcm.cmgame.R
import com.cmcm.cmgame.gamedata.bean.GameInfo
import game.util.GameUtils
import java.util.ArrayList

class GameGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries must be non-null when bound, because onBindViewHolder dereferences each with !!.
     */
    var games: List<GameInfo?> = ArrayList<GameInfo>()

    class GameGridViewHolder(itemView: View) : GameExposureViewHolder(itemView) {
        var row = 0
        var column = 0
        val iconView = itemView.findViewById<ImageView>(R.id.gameIconIv)!!
        val nameView = itemView.findViewById<TextView>(R.id.gameNameTv)!!
        val onlineNumView = itemView.findViewById<TextView>(R.id.onlineNumTv)!!

        override fun getCardPosition(): Int {
            return row;
        }

        override fun getCardRank(): Int {
            return column;
        }

        override fun getThemeName(): String {
            return "";
        }

        override fun getThemeStyle(): Int {
            return 0;
        }

        override fun getGameState(): Int {
            return 0;
        }

        override fun getMainStyle(): Int {
            return 2;
        }

        override fun getPage(): Int {
            return 1;
        }

        override fun getSourceName(): String {
            return "v1";
        }

        override fun shouldReportHover(): Boolean{
            return true
        }
    }

    /**
     * There is only one view type, so every holder is a GameGridViewHolder and the cast in
     * onBindViewHolder holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cmgame_sdk_item_game_grid, parent, false)
        return GameGridViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return games.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gameHolder: GameGridViewHolder = holder as GameGridViewHolder
        val info: GameInfo = games[position]!!
        gameHolder.gameInfo = info
        // Type 0 is a placeholder. The name and listener are cleared because a recycled holder may
        // still carry them from a real game.
        if (info.type == 0) {
            gameHolder.nameView.text = ""
            gameHolder.onlineNumView.visibility = View.GONE
            gameHolder.iconView.setImageResource(R.drawable.cmgame_sdk_stay_tuned)
            gameHolder.itemView.setOnClickListener(null)
        } else {
            // three games per row
            var row = 1
            var index = position
            while (index >= 3) {
                index -= 3
                row += 1
            }
            gameHolder.row = row
            gameHolder.column = index + 1
            SdkInfo.imageLoader.loadImage(gameHolder.iconView.context, info.iconUrl, gameHolder.iconView, R.drawable.cmgame_sdk_default_loading_game)
            gameHolder.nameView.text = info.name
            // Same online count as in the classify grid: the config value under the game id or
            // randomInRange(10000, 20000), plus randomUpTo(50), then stored to PrefsProvider.store
            // under that id.
            var onlineBase = GameUtils.getConfigInt(info.gameId, GameUtils.randomInRange(10000, 20000))
            var onlineNum = onlineBase + GameUtils.randomUpTo(50)
            PrefsProvider.store.putInt(info.gameId, onlineNum);
            gameHolder.onlineNumView.text = String.format(gameHolder.onlineNumView.resources.getString(R.string.cmgame_sdk_format_online_num), onlineNum)
            gameHolder.onlineNumView.visibility = View.VISIBLE
            gameHolder.itemView.setOnClickListener(GameItemClickListener(gameHolder, position, info))
        }
    }
}
