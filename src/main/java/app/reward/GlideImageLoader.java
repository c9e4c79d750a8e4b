package app.reward;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.gamesdk.ImageLoader;

public class GlideImageLoader implements ImageLoader {
	
	@Override
	public void loadImage(Context context, String url, ImageView target, int placeholder) {
		// Drawable request for url.
		RequestBuilder requestBuilder = Glide.with(context).asDrawable().load(url);
		// the same drawable serves as placeholder and as error image
		requestBuilder = requestBuilder.apply(new ImageOptions().placeholder(placeholder));
		// Applied after the placeholder, onto the same request options.
		requestBuilder = requestBuilder.apply(new ImageOptions().error(placeholder));
		requestBuilder.into(target);
	}
}
