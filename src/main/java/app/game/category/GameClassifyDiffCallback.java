package app.game.category;

import android.os.Bundle;
import android.support.v7.util.DiffUtil;

import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;

import java.util.List;

/**
 * Diff callback for classify nodes: identity is the uuid, and content equality compares only the
 * last-played flag.
 */
public final class GameClassifyDiffCallback extends DiffUtil.Callback {
    public final List<GameClassifyNode> oldList;
    public final List<GameClassifyNode> newList;

    public GameClassifyDiffCallback(List<GameClassifyNode> list, List<GameClassifyNode> list2) {
        this.oldList = list;
        this.newList = list2;
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public boolean areContentsTheSame(int i, int i2) {
        GameClassifyNode gameClassifyNode = this.oldList.get(i);
        // Any change other than the last-played flag is invisible to the diff, so those nodes are
        // not rebound.
        return gameClassifyNode.isLastPlayed() == this.newList.get(i2).isLastPlayed();
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public boolean areItemsTheSame(int i, int i2) {
        GameClassifyNode gameClassifyNode = this.oldList.get(i);
        GameClassifyNode newNode = this.newList.get(i2);
        // Two nodes that both lack a uuid count as the same item.
        return gameClassifyNode.getUuid() == null ? newNode.getUuid() == null : gameClassifyNode.getUuid().equals(newNode.getUuid());
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public Object getChangePayload(int i, int i2) {
        GameClassifyNode gameClassifyNode = this.newList.get(i2);
        Bundle bundle = new Bundle();
        // 1 means show the last-played marker and -1 means hide it, so a bind reading the key can
        // tell a missing payload (0) apart from either state.
        bundle.putInt("key_show_last_play_game", gameClassifyNode.isLastPlayed() ? 1 : -1);
        return bundle;
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public int getNewListSize() {
        List<GameClassifyNode> list = this.newList;
        // A null list counts as empty, although the item callbacks would throw on it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public int getOldListSize() {
        List<GameClassifyNode> list = this.oldList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
