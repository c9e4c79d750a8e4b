package app.reward;

import android.content.Context;
import android.widget.ImageView;

import app.gamesdk.ImageLoader;

public class GlideImageLoader implements ImageLoader {
	
	@Override
	public void loadImage(Context context, String url, ImageView target, int placeholder) {
		// Drawable request for url; the casts need ImageRequestManager and ImageRequestBuilder
		// instances.
		c.b.a.m requestBuilder = (ImageRequestBuilder) ((ImageRequestManager) c.b.a.e_2.c(context)).d().a(url);
		// the same drawable serves as placeholder and as error image
		requestBuilder.f = (requestBuilder.b() instanceof ImageOptions
				? (ImageOptions) requestBuilder.b() : new ImageOptions().a(requestBuilder.f)).c(placeholder);
		// The options are read again so that this setting lands on the result of the line above.
		requestBuilder.f = (requestBuilder.b() instanceof ImageOptions
				? (ImageOptions) requestBuilder.b() : new ImageOptions().a(requestBuilder.f)).a(placeholder);
		requestBuilder.a(target);
	}
}
