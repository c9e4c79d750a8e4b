/*
 * Red-bag settings model that also computes a countdown to refreshTime, in milliseconds.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class RedBagConf extends BaseVm {

    public boolean enable;

    public int pos;

    public int gold;

    public long refreshTime;

    public long getCountdownMillis() {
        // Integer division truncates toward zero: 5750 ms left gives 5000, and -1500 gives -1000.
        return (refreshTime - System.currentTimeMillis()) / 1000 * 1000;
    }

}
