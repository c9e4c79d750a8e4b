/*
 * Subclass of Glide's RequestOptions that overrides its setters only to narrow the result back to
 * ImageOptions. Each override calls the parent setter, which returns either this object or, after
 * autoClone(), a clone. Both keep the runtime class ImageOptions, so each cast holds.
 * ImageRequestManager relies on this type, because it wraps any other options in an ImageOptions
 * before Glide stores them.
 */
package app.reward;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's options typed as ImageOptions. Once autoClone() is set, every setter works on and
 * returns a clone and leaves this object unchanged.
 */
public final class ImageOptions extends RequestOptions implements Cloneable {
	
	/**
	 * Same pattern for every setter below: the parent does the work, and the cast only restores
	 * the subtype.
	 */
	@Override
	@CheckResult
	@NonNull
	public RequestOptions dontAnimate() {
		return (ImageOptions) super.dontAnimate();
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions override(int width, int height) {
		return (ImageOptions) super.override(width, height);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions centerInside() {
		return (ImageOptions) super.centerInside();
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
		return (ImageOptions) super.downsample(downsampleStrategy);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions centerCrop() {
		return (ImageOptions) super.centerCrop();
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions fitCenter() {
		return (ImageOptions) super.fitCenter();
	}
	
	/**
	 * Declared to return ImageOptions, unlike most setters here, so chains such as new
	 * ImageOptions().error(id) keep the subtype without a cast.
	 */
	@Override
	@CheckResult
	@NonNull
	public final ImageOptions error(@DrawableRes int resourceId) {
		return (ImageOptions) super.error(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public final ImageOptions placeholder(@DrawableRes int resourceId) {
		return (ImageOptions) super.placeholder(resourceId);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
		return (ImageOptions) super.skipMemoryCache(skipMemoryCache);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
		return (ImageOptions) super.diskCacheStrategy(diskCacheStrategy);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions priority(@NonNull Priority priority) {
		return (ImageOptions) super.priority(priority);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions useAnimationPool(boolean value) {
		return (ImageOptions) super.useAnimationPool(value);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions set(@NonNull Option option, @NonNull Object value) {
		return (ImageOptions) super.set(option, value);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions decode(@NonNull Class resourceClass) {
		return (ImageOptions) super.decode(resourceClass);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions transform(@NonNull Transformation transformation) {
		return (ImageOptions) super.transform(transformation);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions signature(@NonNull Key signature) {
		return (ImageOptions) super.signature(signature);
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
	}
	
	/**
	 * Merges the settings of other into this object, or into a clone once autoClone is on, and
	 * keeps the ImageOptions type for chaining.
	 */
	@Override
	@CheckResult
	@NonNull
	public final ImageOptions apply(@NonNull RequestOptions other) {
		return (ImageOptions) super.apply(other);
	}
	
	@NonNull
	@Override
	public RequestOptions autoClone() {
		// After autoClone(), later setters return clones. Calling it on an object that lock() alone
		// locked throws.
		return (ImageOptions) super.autoClone();
	}
	
	/**
	 * After lock(), any setter call throws unless autoClone() was also called.
	 */
	@NonNull
	@Override
	public RequestOptions lock() {
		return (ImageOptions) super.lock();
	}
	
	/**
	 * The copy is an independent ImageOptions. Changing it leaves this object untouched.
	 */
	@Override
	@CheckResult
	public RequestOptions clone() {
		return (ImageOptions) super.clone();
	}
}
