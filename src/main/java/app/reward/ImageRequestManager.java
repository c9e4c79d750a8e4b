package app.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public class ImageRequestManager extends c.b.a.p {
	
	public ImageRequestManager(@NonNull c.b.a.e_2 glide, @NonNull c.b.a.d.i_2 lifecycle, @NonNull c.b.a.d.o treeNode, @NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.m<Bitmap> c() {
		return (ImageRequestBuilder<Bitmap>) a(Bitmap.class).a(c.b.a.p.a);
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.m<Drawable> d() {
		return (ImageRequestBuilder<Drawable>) a(Drawable.class);
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.m a(@NonNull Class resourceClass) {
		// Always returns ImageRequestBuilder; the casts in c(), d() and both image loaders rely on
		// it.
		return new ImageRequestBuilder<>(b, this, resourceClass, c_4);
	}
	
	@Override
	public void a(@NonNull c.b.a.g.e_2 options) {
		// Other options are first copied into an ImageOptions. Storing clone().b() means later
		// edits hit copies, never k itself.
		k = (options instanceof ImageOptions ?
				options : new ImageOptions().a(options)).clone().b();
	}
}
