package app.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
	
	public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestBuilder<Bitmap> asBitmap() {
		return (ImageRequestBuilder<Bitmap>) super.asBitmap();
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestBuilder<Drawable> asDrawable() {
		return (ImageRequestBuilder<Drawable>) as(Drawable.class);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestBuilder as(@NonNull Class resourceClass) {
		// Always returns ImageRequestBuilder; the casts in asBitmap() and asDrawable() rely on it.
		return new ImageRequestBuilder<>(glide, this, resourceClass, context);
	}
	
	@Override
	protected void setRequestOptions(@NonNull RequestOptions options) {
		// Other options are first copied into an ImageOptions. Glide stores a clone with
		// autoClone() set, so later edits hit copies, never the stored options.
		super.setRequestOptions(options instanceof ImageOptions ?
				options : new ImageOptions().apply(options));
	}
}
