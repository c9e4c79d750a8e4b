/*
 * Model carrying a single access key string, printable as JSON through BaseVm.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmAccessKey extends BaseVm {

    public String accessKey;

}
