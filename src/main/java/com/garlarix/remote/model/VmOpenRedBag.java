/*
 * Result model holding a rewardGold amount and a RedBagConf.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmOpenRedBag extends BaseVm {

    public int rewardGold;

    public RedBagConf redPacketInfo;

}
