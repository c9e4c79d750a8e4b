// Stand-in for the TT ad SDK's constants (only those the app reads).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /** The ad offers an app download. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
