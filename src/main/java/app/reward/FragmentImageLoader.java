/*
 * Loads an image URL into an ImageView with Glide, scoped to a fragment. Every request gets a
 * placeholder and an error image and caches all data on disk. Cross-fading can be turned off.
 */
package app.reward;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garlarix.R;

public class FragmentImageLoader {
	
	/**
	 * Returns without loading while the fragment is not attached to an activity, because Glide
	 * needs a live fragment to scope the request.
	 */
	public static void load(Fragment fragment, String imageUrl, ImageView imageView, boolean fading) {
		if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
			return;
		}
		RequestBuilder<Drawable> builder = applyDefaults(
				Glide.with(fragment).asDrawable().load(imageUrl));
		// With fading false, dontAnimate shows the loaded image without a transition.
		if (!fading) {
			builder = builder.apply(new RequestOptions().dontAnimate());
		}
		builder.into(imageView);
	}
	
	public static RequestBuilder<Drawable> applyDefaults(RequestBuilder<Drawable> builder) {
		// same drawable resource as placeholder and as error image
		return builder.apply((new RequestOptions()).placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL));
	}
}
