/*
 * Response model holding a single success flag.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmResultBoolean extends BaseVm {

    public boolean success;

}
