/*
 * Account model with mobile, nickname, avatar, and integer gold and credit values.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmAccount extends BaseVm {

    public String mobile;

    public String nickName;

    public String avatar;

    public int gold;

    public int credit;

}
