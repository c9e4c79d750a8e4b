/*
 * A game entry ordered by time descending: with times 5 and 9, the entry at 9 sorts first.
 */
package com.garlarix.model;

import android.support.annotation.NonNull;

public class Game extends BaseVm implements Comparable<Game> {

    public String id;

    public String name;

    public String img;

    public long time;

    @Override
    public int compareTo(@NonNull final Game another) {
        return Long.compare(another.time, time);
    }

}
