// Stand-in for the Tencent X5 (TBS) DownloadListener: the same callback as android.webkit's.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
