/*
 * Keeps game nodes grouped by category id and rearranges them from a list of recently played
 * games. updateRecentPlay finds played games whose node has a go_to category and moves each node
 * to the front of that category. When that category grows past its size limit, its last node is
 * pushed to its back_to category, or dropped if that one is full. flattenNodes then emits every
 * category in categoryOrder as one list, with the pinned node first. addNode fills categoryNodes
 * and categoryOrder together.
 */
package app.game.category;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近常玩管理类
 * <p>
 * 根据最近常玩记录，把游戏节点移动到 go_to 分类并更新 lastPlayed；
 * 目标分类超过限定个数时，把最后一个节点退回 back_to 分类。
 */
public final class SuperGameSet {


    /**
     * Category id to its nodes in display order; index 0 is the front, where moved nodes are
     * inserted.
     */
    public final Map<String, List<GameClassifyNode>> categoryNodes;
    /**
     * Maximum node count per category id; a category with no entry is never trimmed or treated as
     * full.
     */
    public final Map<String, Integer> categorySizeLimits;
    /**
     * At most one node per category id, emitted ahead of that category's list by flattenNodes and
     * never moved by updateRecentPlay.
     */
    public final Map<String, GameClassifyNode> pinnedNodes;
    /**
     * Category ids in output order; flattenNodes skips any category in categoryNodes whose id is
     * not listed here.
     */
    public final List<String> categoryOrder;
    public Map<String, GameInfo> gameInfos;
    /**
     * When false, updateRecentPlay returns null and changes nothing.
     */
    public boolean recentPlayEnabled;

    public SuperGameSet() {

        this.categoryNodes = new LinkedHashMap();
        this.categorySizeLimits = new LinkedHashMap();
        this.pinnedNodes = new LinkedHashMap();
        this.categoryOrder = new ArrayList();
        this.gameInfos = new LinkedHashMap();

    }



    /**
     * 根据最近常玩列表调整各分类中的游戏节点
     */
    public final List<GameClassifyNode> updateRecentPlay(List<PlayGameBean> playGameList) {
        // A null list throws NullPointerException through the Kotlin check; an empty list changes
        // no node and just returns the flattened set.
        if (playGameList == null) {
            Intrinsics.checkNotNullParameter(null, "playGameList");
            throw null;
        } else if (!recentPlayEnabled) {
            Log.i("SupperGameSet", "当前tab最近常玩功能未开启！");
            return null;
        } else {

            // 能够填充为最近常玩的。
            List<GameClassifyNode> goNodes = new ArrayList();
            Iterator<PlayGameBean> iterator = playGameList.iterator();

            while (iterator.hasNext()) {
                PlayGameBean playGameBean = iterator.next();             // 最近常玩表的每一个最近常玩节点

                // Every node of every ordered category is scanned for each played game, so a game
                // listed twice in playGameList yields the same node twice among the candidates.
                for (String categoryId : categoryOrder) {
                    List<GameClassifyNode> categoryList;

                    categoryList = categoryNodes.get(categoryId);
                    if (categoryList != null) {
                        for (GameClassifyNode node : categoryList) {
                            // 判断该点前进路是否为空，不为空就重置lastplay为false
                            if (!TextUtils.isEmpty(node.getGoTo())) {
                                // Once any game is given, lastPlayed is cleared on every node that
                                // has a go_to, so only nodes moved below end with it set; nodes
                                // without go_to are never candidates.
                                node.setLastPlayed(false);
                            } else {
                                continue;
                            }
                            GameInfo nodeGameInfo = node.getGameInfo();
                            if (nodeGameInfo != null) {
                                // 在最近常玩表中。记添加到候选表。

                                if (Intrinsics.areEqual(playGameBean.getGameId(), nodeGameInfo.getGameId())) {
                                    Log.i("SupperGameSet", nodeGameInfo.getName() + " of go_to last paly");
                                    goNodes.add(node);
                                }
                            }
                        }

                    }


                }

            }

            // 迭代候选表
            if (goNodes.size() > 0) {
                Iterator moveIterator = goNodes.iterator();

                while (moveIterator.hasNext()) {
                    GameClassifyNode node = (GameClassifyNode) moveIterator.next();
                    // 移除原分类中的节点
                    List<GameClassifyNode> originNodes = categoryNodes.get(node.getCategoryId());
                    if (originNodes != null) {
                        GameInfo movedInfo = node.getGameInfo();
                        Log.i("SupperGameSet", (movedInfo != null ? movedInfo.getName() : null) + " move before size is " + originNodes.size() + " category:" + node.getCategoryId());

                        originNodes.remove(node);
                    }
                    // 目标分类
                    List<GameClassifyNode> targetNodes = categoryNodes.get(node.getGoTo());
                    if (targetNodes != null) {
                        node.setCategoryId(node.getGoTo());
                        node.setLastPlayed(true);
                        GameInfo addedInfo = node.getGameInfo();
                        Log.i("SupperGameSet", (addedInfo != null ? addedInfo.getName() : null) + " add before size is " + targetNodes.size() + " cayegory:" + node.getGoTo());

                        // Insertion at index 0 means candidates processed later end up ahead of
                        // earlier ones.
                        targetNodes.add(0, node);
                        // 超过限定个数 刷掉最后一个
                        Integer limitCount = categorySizeLimits.get(node.getCategoryId());
                        if (limitCount != null && limitCount  < targetNodes.size()) {
                            GameClassifyNode loseNode = targetNodes.remove(targetNodes.size() - 1);
                            boolean hasBackTo = loseNode.getBackTo().length() > 0;

                            if (hasBackTo) {
                                List<GameClassifyNode> backNodes = categoryNodes.get(loseNode.getBackTo());
                                if (backNodes != null) {
                                    loseNode.setCategoryId(loseNode.getBackTo());
                                    Integer backSize = categorySizeLimits.get(loseNode.getBackTo());
                                    if (backSize != null) {
                                        int backSizes = backNodes.size();

                                        // backFlag is -1 below the back_to limit, 0 exactly at it
                                        // and 1 above it.
                                        int backFlag = backSizes < backSize ? -1 : (backSizes == backSize ? 0 : 1);
                                        // 退回的分类已满，该节点被丢弃
                                        if (backFlag >= 0) {
                                            GameInfo lostInfo = loseNode.getGameInfo();
                                            if (lostInfo == null) {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                            Log.i("SupperGameSet", lostInfo.getName() + " will loss");
                                            continue;
                                        }
                                    }
                                    loseNode.setCategoryId(loseNode.getBackTo());
                                    // Also reached when back_to has no size limit, so such a
                                    // category is never full.
                                    backNodes.add(loseNode);
                                }
                            }
                        }
                    }
                }
            }

            return this.flattenNodes();
        }
    }


    /**
     * Builds a new list on each call, but it holds the same node objects as categoryNodes and
     * pinnedNodes, so changing a node changes the set.
     */
    public final List<GameClassifyNode> flattenNodes() {
        List result = new ArrayList();
        Iterator categoryIterator = categoryOrder.iterator();

        while (categoryIterator.hasNext()) {
            String cid = (String) categoryIterator.next();

            GameClassifyNode node = pinnedNodes.get(cid);
            if (node != null) {
                result.add(node);
            }

            List nodes = categoryNodes.get(cid);
            if (nodes != null) {
                result.addAll((Collection) nodes);
            }
        }

        return (List) result;
    }

    public final void addNode(GameClassifyNode node) {
        if (categoryNodes.containsKey(node.getCategoryId())) {
            // containsKey == true 代表该节点的category数据已存在，直接追加
            List nodes = categoryNodes.get(node.getCategoryId());
            if (nodes != null) {
                nodes.add(node);
            }

            if (nodes != null) {
                categoryNodes.put(node.getCategoryId(), nodes);
            }
        } else {
            // 数据不存在，新建列表
            List nodes = new ArrayList();
            nodes.add(node);
            categoryNodes.put(node.getCategoryId(), nodes);
            // 顺序注册
            this.registerCategory(node);
        }

    }

    /**
     * Round-trips the whole set through JSON with Gson, so the result holds newly parsed lists and
     * nodes; only what Gson serializes carries over.
     */
    public final SuperGameSet deepCopy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), new SuperGameSetType().getType());
    }



    public final void registerCategory(GameClassifyNode node) {
        // contains keeps each id once, so a category keeps the position of its first registration.
        if (!categoryOrder.contains(node.getCategoryId())) {
            categoryOrder.add(node.getCategoryId());
        }

    }
}
