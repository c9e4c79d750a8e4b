/*
 * Ad content model of seven strings: full-screen, vertical, table-screen and banner values, a
 * mini-game URL and app ID, and sid.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmInnerAd extends BaseVm {

    public String fullScreen;

    public String verticalScreen;

    public String tableScreen;

    public String banner;

    public String miniGameUrl;

    public String miniGameAppId;

    public String sid;

}
