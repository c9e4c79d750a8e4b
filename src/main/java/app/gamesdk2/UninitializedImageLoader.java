/*
 * Placeholder image loader that loads nothing and logs an error on every call. The message asks
 * the host to reinitialize the SDK because it was never initialized or its state was cleared from
 * memory.
 */
package app.gamesdk2;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import app.gamesdk.ImageLoader;

public class UninitializedImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, String url, ImageView view, int image) {
        Log.e("cmgame", "请重新初始化CmGameSdk.INSTANCE.initCmGameSdk"
                + "，应用未初始化或发生了内存清理");
    }
}
