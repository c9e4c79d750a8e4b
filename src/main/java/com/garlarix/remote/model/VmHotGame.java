/*
 * The outer class has no fields; its nested HotGame pairs a game ID with an image URL.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmHotGame extends BaseVm {

    public static class HotGame extends BaseVm {

        public String gameId;

        public String imgUrl;
    }

}
