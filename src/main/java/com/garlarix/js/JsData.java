/*
 * An empty JS data type marked Keep, with only a no-argument constructor.
 */
package com.garlarix.js;

import com.android.base.proguard.Keep;

public class JsData implements Keep {

    public JsData() {
    }

}
