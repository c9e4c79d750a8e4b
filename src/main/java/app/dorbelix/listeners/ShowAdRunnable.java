/*
 * Shows one banner ad in the game activity, picking the first kind available: an express banner,
 * else a native banner, else the activity's plain banner. The native path takes the head of
 * NativeBannerAd's queue and fills its inflated views. It then puts the view alone in the parent
 * at 320 dp width, registers it with BannerNativeInteraction and reloads to refill the queue.
 */
package app.dorbelix.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5GameActivity;

import java.util.ArrayList;
import java.util.List;

import game.util.GameUtils;
import app.ad.tt.ExpressBannerAd;
import app.gamesdk2.DeviceUtils;
import app.gamesdk2.SdkInfo;

public class ShowAdRunnable implements Runnable {
    public final H5GameActivity activity;

    public ShowAdRunnable(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (H5GameActivity.getExpressBannerAd(this.activity) != null) {
            ExpressBannerAd expressAd = H5GameActivity.getExpressBannerAd(this.activity);
            // An express banner without a container is skipped, and the other kinds are not tried.
            if (expressAd.container != null)
                expressAd.showAd(expressAd.activity);
            return;
        }

        if (H5GameActivity.getNativeBannerAd(this.activity) != null) {
            NativeBannerAd nativeAd = H5GameActivity.getNativeBannerAd(this.activity);

            ViewGroup parent = nativeAd.parentLayout;
            // Without a parent layout, nothing is shown or loaded.
            if (parent == null) {
                return;
            }
            // The native layout is inflated once and its views are cached on the NativeBannerAd.
            if (nativeAd.adView == null) {
                nativeAd.adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_banner_layout, null, false);
                nativeAd.imageView = nativeAd.adView.findViewById(R.id.image);
                nativeAd.titleView = nativeAd.adView.findViewById(R.id.native_banner_title);
                nativeAd.descView = nativeAd.adView.findViewById(R.id.native_banner_desc);
                nativeAd.closeView = nativeAd.adView.findViewById(R.id.ad_logo);
            }
            nativeAd.adView.setVisibility(View.VISIBLE);
            nativeAd.parentLayout.setVisibility(View.VISIBLE);

            // With an empty queue the view is already visible but gets no new content; reload
            // fetches ads for a later run.
            if (nativeAd.adList.isEmpty()) {
                nativeAd.reload();
                return;
            }

            try {
                nativeAd.reported = false;
                // The ad leaves the queue before its fields are applied, so one that throws
                // below is dropped instead of failing every later run.
                TTNativeAd ttNativeAd = nativeAd.adList.remove(0);
                // Image mode 3 sizes by imageWidth and any other mode by imageHeight; updateWidth
                // receives the chosen value.
                int width = ttNativeAd.getImageMode() == 3 ? nativeAd.imageWidth : nativeAd.imageHeight;
                nativeAd.updateWidth(width);
                GameUtils.loadImage(SdkInfo.context, ttNativeAd.getImageList().get(0).getImageUrl(), nativeAd.imageView);
                nativeAd.closeView.setImageBitmap(ttNativeAd.getAdLogo());
                nativeAd.pageName = ttNativeAd.getTitle();
                nativeAd.titleView.setText(nativeAd.pageName);
                nativeAd.descView.setText(ttNativeAd.getDescription());

                List<View> clickViews = new ArrayList<>();
                clickViews.add(nativeAd.adView);
                // Clearing the parent first leaves the ad view as its only child and avoids adding
                // a view that is already attached.
                parent.removeAllViews();
                int adWidth = (int) DeviceUtils.dpToPx(parent.getContext(), 320f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.width = adWidth;
                parent.addView(nativeAd.adView, params);

                // The whole ad view serves as both the creative and the clickable view, with the
                // parent as the interaction group.
                ttNativeAd.registerViewForInteraction(parent, clickViews, clickViews, new BannerNativeInteraction(nativeAd));

                // Reloading after each bind keeps the queue stocked for the next run.
                nativeAd.reload();

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }

        if (H5GameActivity.getBannerAd(this.activity) != null) {
            H5GameActivity.showBannerAd(this.activity);
        }

        // loadBannerAd runs whether or not a banner was shown here, so a new banner is requested
        // each time this path is reached.
        H5GameActivity.loadBannerAd(this.activity);
    }
}
