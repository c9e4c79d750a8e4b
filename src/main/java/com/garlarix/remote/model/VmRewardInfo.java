/*
 * Reward details that are Serializable so RewardDuringGameAct can read them as an intent extra;
 * every field is a String or an int.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

import java.io.Serializable;

public class VmRewardInfo extends BaseVm implements Serializable {

    public String adId;

    public String extendType;

    public int multiple;

    public int gold;

    public String rewardId;

    public int adType;

}
