/*
 * Feeds a RecyclerView a flat list of GameClassifyNode items, where type 1 nodes are section
 * titles and type 2 nodes are game cards, and binds each card's icon, name, shown online number,
 * click listener and last-played tip. The list comes from a SuperGameSet classifier.
 * refreshLastPlayed reads the last-played games from config, asks a deep copy of the classifier
 * for new nodes and pushes the change through DiffUtil. A partial bind with a Bundle payload only
 * toggles the last-played tip. Each game holder works out its row, column and section title from
 * its place in the list, and the exposure and click reports read those values.
 */
package app.game.category

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.game.ui.GameExposureViewHolder
import app.gamesdk.PlayGameListType
import app.gamesdk2.PrefsProvider
import app.gamesdk2.SdkInfo
import app.report.GameMainReport
import app.report.ReportManager
import com.cmcm.cmgame.R
import com.cmcm.cmgame.bean.PlayGameBean
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode
import com.google.gson.Gson
import game.util.GameUtils

class GameClassifyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Node type doubles as the view type: getItemViewType returns it, and onCreateViewHolder makes
     * a game holder for 2 and a title holder for any other value.
     */
    var nodes: List<GameClassifyNode> = arrayListOf()

    /**
     * Source of new nodes for refreshLastPlayed; while it is null, that method changes nothing.
     */
    var classifier: SuperGameSet? = null

    /**
     * Drops the shown nodes and the classifier; the view fills them again from its tab.
     */
    fun reset() {
        nodes = arrayListOf()
        classifier = null
    }

    fun refreshLastPlayed() {
        // An empty config string and JSON that fails to parse both yield an empty list, which
        // leaves the adapter as it is.
        val playGameList: List<PlayGameBean> =
                try {
                    val prefInfo: String = GameUtils.getConfigString("LASTPLAY_GAMELIST", "")

                    if (prefInfo.isNotEmpty()) {
                        val gson = Gson()
                        val type = PlayGameListType().getType()
                        gson.fromJson<List<PlayGameBean>>(prefInfo, type)
                    } else {
                        arrayListOf()
                    }
                } catch (e: Exception) {
                    Log.e("gamesdk_GameData", "fetch last play games error", e)
                    arrayListOf()
                }

        if (playGameList.isNotEmpty() && classifier != null) {
            // The new nodes come from a deep copy, and nodes and classifier are replaced only
            // after the diff between the old and new lists is computed. dispatchUpdatesTo must
            // follow the swap so that RecyclerView reads the new item count when it applies the
            // changes. A null or empty result keeps the current state.
            val copy = classifier?.deepCopy()
            val newNodes = copy?.updateRecentPlay(playGameList)
            if (newNodes?.isNotEmpty() == true) {
                val diffCallback = GameClassifyDiffCallback(nodes, newNodes)
                // Passing true makes DiffUtil detect moved items as well.
                val diffResult = DiffUtil.calculateDiff(diffCallback, true)

                nodes = newNodes
                classifier = copy

                diffResult.dispatchUpdatesTo(this)
            }
        }
    }

    class GameViewHolder(itemView: View) : GameExposureViewHolder(itemView) {

        /**
         * row and column are 1-based and set in onBindViewHolder, and theme holds the section
         * title. The report getters return them as card position, card rank and theme name.
         */
        var row = 0
        var column = 0
        var lastPlayed: Boolean = false

        val iconView = itemView.findViewById<ImageView>(R.id.gameIconIv)!!
        val nameView = itemView.findViewById<TextView>(R.id.gameNameTv)!!
        val onlineNumView = itemView.findViewById<TextView>(R.id.onlineNumTv)!!
        val tipsView: ImageView = itemView.findViewById(R.id.tipsView)!!

        var theme = ""

        override fun getCardPosition(): Int {
            return row;
        }

        override fun getCardRank(): Int {
            return column;
        }

        override fun getThemeName(): String {
            return theme;
        }

        override fun getThemeStyle(): Int {
            return 0;
        }

        override fun getGameState(): Int {
            // 1 marks a game shown as last played and 2 any other game; reportClick sends the same
            // codes.
            return if (lastPlayed) 1 else 2;
        }

        override fun getMainStyle(): Int {
            return 3;
        }

        override fun getPage(): Int {
            return 1
        }

        override fun getSourceName(): String {
            return "v2"
        }

        override fun shouldReportHover(): Boolean {
            return true;
        }

        companion object {

            @JvmStatic
            fun reportClick(vh: GameViewHolder) {
                if (vh.lastPlayed) {
                    val mainReport = GameMainReport()
                    val gameName = vh.gameInfo.name
                    val x = vh.row
                    val y = vh.column
                    val typeTag = GameMainReport.joinList(vh.gameInfo.typeTagList)
                    val gameState = 1
                    mainReport.action = 2
                    mainReport.gameState = gameState
                    mainReport.params.put("main_style", 3.toString())
                    mainReport.put("gamename", gameName)
                    mainReport.setX(x.toShort())
                    mainReport.setY(y.toShort())
                    mainReport.put("game_type", typeTag)
                    mainReport.send()
                } else {
                    val mainReport = GameMainReport()
                    val gameName = vh.gameInfo.name
                    val x = vh.row
                    val y = vh.column
                    val typeTag = GameMainReport.joinList(vh.gameInfo.typeTagList)
                    val theme = vh.getThemeName()
                    val themeType = 0
                    val gameState = 2
                    mainReport.action = 2
                    mainReport.gameState = gameState
                    mainReport.params.put("main_style", 3.toString())
                    mainReport.put("gamename", gameName)
                    mainReport.setX(x.toShort())
                    mainReport.setY(y.toShort())
                    mainReport.put("game_type", typeTag)
                    mainReport.put("theme_name", theme)
                    mainReport.params.put("theme_style", themeType.toString())
                    mainReport.params.put("page", 1.toString())
                    mainReport.send()
                }
                ReportManager.ReportManagerHolder.instance.reportClick(vh.gameInfo.gameId, vh.gameInfo.typeTagList, "hp_list", vh.getThemeName(), vh.getSourceName(), vh.row, vh.column)
            }

            /**
             * Returns the same value as the holder's own getThemeName.
             */
            fun getThemeName(vh: GameViewHolder): String {
                return vh.theme;
            }
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tvTitle)!!
    }

    /**
     * -1 keeps the size or colour from the title layout. Any other value is applied each time a
     * title is bound, and the size goes straight to the paint in pixels.
     */
    var titleTextSize = -1f
    var titleColor = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false)
            GameViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cmgame_sdk_item_title_game_grid, parent, false)
            TitleViewHolder(itemView)
        }
    }


    /**
     * With no payload this falls back to the full bind. Otherwise only a game node's first payload
     * is read, cast to Bundle, and only its key_show_last_play_game entry has an effect.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val node: GameClassifyNode = nodes[position]
            if (node.type == 2) {
                val gameHolder: GameViewHolder? = holder as? GameViewHolder
                val bundle = payloads[0] as Bundle
                bundle.keySet().forEach {
                    if (it == "key_show_last_play_game") {
                        // Writes the flag back into the node and the holder. The value must be an
                        // Int, and only 1 shows the tip.
                        node.isLastPlayed = bundle.get("key_show_last_play_game") as Int == 1
                        // The node flag is written even when the holder is not a GameViewHolder,
                        // so a later full bind shows the same state.
                        gameHolder?.run {
                            lastPlayed = node.isLastPlayed
                            tipsView.visibility = View.GONE
                            if (node.gameInfo != null && node.isLastPlayed) {
                                tipsView.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip)
                                tipsView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node: GameClassifyNode = nodes[position]
        if (node.type == 2) {
            val gameHolder: GameViewHolder? = holder as? GameViewHolder
            gameHolder?.run {
                val node: GameClassifyNode = nodes[position]
                gameInfo = node.gameInfo
                lastPlayed = node.isLastPlayed
                tipsView.visibility = View.GONE
                // Game type 0 is a stay-tuned placeholder: it gets no name, no online number, no
                // click listener and no exposure report.
                if (node.gameInfo?.type == 0) {
                    nameView.text = ""
                    onlineNumView.visibility = View.GONE
                    iconView.setImageResource(R.drawable.cmgame_sdk_stay_tuned)
                    itemView.setOnClickListener(null)
                } else {
                    node.gameInfo?.let {
                        SdkInfo.imageLoader.loadImage(iconView.context, it.iconUrl, iconView, R.drawable.cmgame_sdk_default_loading_game)
                        nameView.text = it.name
                        // The shown online count is the config int stored under the game id, or a
                        // value from randomInRange(10000, 20000) when there is none, plus
                        // randomUpTo(50). The sum is written to PrefsProvider.store under the same
                        // id.
                        val onlineBase = GameUtils.getConfigInt(it.gameId, GameUtils.randomInRange(10000, 20000))
                        val onlineNum = onlineBase + GameUtils.randomUpTo(50)
                        PrefsProvider.store.putInt(it.gameId, onlineNum);
                        onlineNumView.text = String.format(onlineNumView.resources.getString(R.string.cmgame_sdk_format_online_num), onlineNum)
                        onlineNumView.visibility = View.VISIBLE

                        itemView.setOnClickListener(GameClassifyClickListener(it, this, node))
                        if (node.isLastPlayed) {
                            tipsView.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip)
                            tipsView.visibility = View.VISIBLE
                        }
                    }
                    reportExposure()
                }
                // index of this game within its titled section; titles are not counted
                var theme = ""
                var index = 0
                // Scans from the top of the list. theme ends as the title of the last title node
                // before this node, and index counts every game node ahead of it in the whole
                // list. For [T1, g, g, g, g, T2, g], the last game gets index 4 and theme T2. The
                // scan stops at the first node equal to this one.
                for (n in nodes) {
                    if (n.type == 1) {
                        theme = n.title
                        continue
                    }
                    if (n == node) {
                        break
                    }
                    index++
                }
                // The loop yields row = index / 3 + 1 and column = index % 3 + 1, three cards per
                // row. For example, index 4 gives row 2, column 2, and index 7 gives row 3, column
                // 2.
                this.row = 1
                var column = index
                while (column >= 3) {
                    column -= 3;
                    row++
                }
                this.column = column + 1
                this.theme = theme
            }
        } else if (node.type == 1) {
            val titleHolder: TitleViewHolder? = holder as? TitleViewHolder
            titleHolder?.run {
                val node: GameClassifyNode = nodes[position]
                val textSize = titleTextSize
                val color = titleColor
                if (textSize != -1f) {
                    titleView.paint?.textSize = textSize
                }
                if (color != -1) {
                    titleView.setTextColor(color)
                }
                titleView.text = node.title
            }
        }
    }

    override fun getItemCount(): Int {
        return nodes.size
    }

    override fun getItemViewType(position: Int): Int {
        return nodes[position].type
    }

    /**
     * Posts a RefreshTask for this adapter to the main thread after 400 ms. Each call makes its
     * own Handler and posts its own task, so repeated calls queue repeated tasks.
     */
    fun postRefresh() {
        val handler = Handler(Looper.getMainLooper())
        val runnable = RefreshTask(this)
        handler.postDelayed(runnable, 400)
    }
}
