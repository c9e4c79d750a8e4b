/*
 * Exchange response with a result flag plus gold and credit values.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmExchangeResult extends BaseVm {

    public boolean result;

    public int gold;

    public int credit;

}
