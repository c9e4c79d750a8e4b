/*
 * Response model holding a single gold amount, printable as JSON.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmGameRewardAddResult extends BaseVm {

    public int gold;

}
