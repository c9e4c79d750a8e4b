/*
 * User profile model with mobile, nickname, photo URL and a long creation time.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmUserInfo extends BaseVm {

    public String mobile;

    public String nickName;

    public String photoUrl;

    public long createTime;

}
