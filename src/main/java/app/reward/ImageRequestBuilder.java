package app.reward;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import game.util.GameUtils;

public class ImageRequestBuilder<TranscodeType> extends c.b.a.m<TranscodeType> implements Cloneable {
	
	public ImageRequestBuilder(@NonNull c.b.a.e_2 glide, @NonNull c.b.a.p requestManager,
			@NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.m<TranscodeType> a(@NonNull c.b.a.g.e_2 options) {
		// Null options throw before anything changes; otherwise f holds the merge of options onto
		// b().
		GameUtils.requireNonNull(options, "Argument must not be null");
		f = b().a(options);
		return this;
	}
	
	@Override
	@CheckResult
	public c.b.a.m<TranscodeType> clone() {
		return (ImageRequestBuilder<TranscodeType>) super.clone();
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.m<TranscodeType> a(@Nullable Object model) {
		// Object and String models both go through b(model) and return this for chaining.
		b(model);
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.m<TranscodeType> a(@Nullable String model) {
		b(model);
		return this;
	}
}
