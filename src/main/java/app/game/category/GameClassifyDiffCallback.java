/*
 * Tells DiffUtil how two lists of classify nodes differ: nodes match by uuid, and a matched node
 * counts as changed only when its last-played flag differs. The new flag is then handed back as a
 * Bundle payload for the adapter to receive as a partial update.
 */
package app.game.category;

import android.os.Bundle;
import android.support.v7.util.DiffUtil;

import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;

import java.util.List;

public final class GameClassifyDiffCallback extends DiffUtil.Callback {
    public final List<GameClassifyNode> oldList;
    public final List<GameClassifyNode> newList;

    public GameClassifyDiffCallback(List<GameClassifyNode> oldList, List<GameClassifyNode> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GameClassifyNode oldNode = this.oldList.get(oldItemPosition);
        // Only the last-played flag is compared; changes to any other node field do not mark the
        // item as changed.
        return oldNode.isLastPlayed() == this.newList.get(newItemPosition).isLastPlayed();
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GameClassifyNode oldNode = this.oldList.get(oldItemPosition);
        GameClassifyNode newNode = this.newList.get(newItemPosition);
        // Null-safe uuid match: two null uuids count as the same item.
        return oldNode.getUuid() == null ? newNode.getUuid() == null : oldNode.getUuid().equals(newNode.getUuid());
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        GameClassifyNode newNode = this.newList.get(newItemPosition);
        Bundle bundle = new Bundle();
        // Encodes the new flag as 1 for last played and -1 otherwise, under
        // key_show_last_play_game.
        bundle.putInt("key_show_last_play_game", newNode.isLastPlayed() ? 1 : -1);
        return bundle;
    }

    @Override // android.support.v7.util.DiffUtil.Callback
    public int getNewListSize() {
        List<GameClassifyNode> list = this.newList;
        // A null list reports size 0, so DiffUtil never asks for positions in it.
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
