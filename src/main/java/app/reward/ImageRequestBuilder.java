/*
 * RequestBuilder that ImageRequestManager creates for every as(...) call. It overrides apply,
 * clone and load only to keep ImageRequestBuilder as the runtime type across chained calls. apply
 * merges new options into a private copy, not into the manager's default options.
 */
package app.reward;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import game.util.GameUtils;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	
	public ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
			@NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}
	
	/**
	 * getMutableOptions hands back a clone while the builder still points at the shared default
	 * options. Merging therefore never changes those defaults, only this builder's own copy.
	 */
	@Override
	@CheckResult
	@NonNull
	public RequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
		// Null options throw before anything changes; otherwise requestOptions holds the merge of
		// options onto getMutableOptions().
		GameUtils.requireNonNull(options, "Argument must not be null");
		requestOptions = getMutableOptions().apply(options);
		return this;
	}
	
	/**
	 * The copy made by the parent keeps its runtime class, so the cast to ImageRequestBuilder
	 * holds.
	 */
	@Override
	@CheckResult
	public RequestBuilder<TranscodeType> clone() {
		return (ImageRequestBuilder<TranscodeType>) super.clone();
	}
	
	@Override
	@CheckResult
	@NonNull
	public RequestBuilder<TranscodeType> load(@Nullable Object model) {
		// Object and String models both go through Glide's load and return this for chaining.
		return (ImageRequestBuilder<TranscodeType>) super.load(model);
	}
	
	/**
	 * Sets the URL or path string as the model to load, and returns this builder.
	 */
	@Override
	@CheckResult
	@NonNull
	public RequestBuilder<TranscodeType> load(@Nullable String model) {
		return (ImageRequestBuilder<TranscodeType>) super.load(model);
	}
}
