/*
 * Image loading the host app passes to init, which keeps it in SdkInfo.imageLoader.
 */
package app.gamesdk;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, String imgUrl, ImageView view, int defaultBgRes);
}
