package app.reward;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import game.util.GameUtils;

/**
 * When v is set, every setter works on and returns a clone and leaves this object unchanged. Each
 * change marks its flag bit in a and calls i().
 */
public final class ImageOptions extends c.b.a.g.e_2 implements Cloneable {
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 c() {
		return (ImageOptions) a(c.b.a.c.d.e.i_2.b, true);
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 b(int width, int height) {
		if (v) {
			return (ImageOptions) clone().b(width, height);
		}
		k = width;
		j = height;
		// Width goes to k and height to j; neither is range-checked.
		a |= 512;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 h() {
		return (ImageOptions) a(c.b.a.c.d.a.j_2.a, new c.b.a.c.d.a.q());
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(@NonNull c.b.a.c.d.a.j_2 downsampleStrategy) {
		c.b.a.c.h_2 option = c.b.a.c.d.a.j_2.f;
		GameUtils.requireNonNull(downsampleStrategy, "Argument must not be null");
		return (ImageOptions) a(option, downsampleStrategy);
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 g() {
		return (ImageOptions) a(c.b.a.c.d.a.j_2.c_4, new c.b.a.c.d.a.h_2());
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 f() {
		return (ImageOptions) b(c.b.a.c.d.a.j_2.b, new c.b.a.c.d.a.g_2());
	}
	
	@Override
	@CheckResult
	@NonNull
	public final ImageOptions a(@DrawableRes int resourceId) {
		if (v) {
			return (ImageOptions) clone().a(resourceId);
		}
		f = resourceId;
		// Flags 16 and 32 exclude each other: setting f clears e and bit 16.
		a |= 32;
		e = null;
		a &= ~16;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public final ImageOptions c(@DrawableRes int resourceId) {
		if (v) {
			return (ImageOptions) clone().c(resourceId);
		}
		h = resourceId;
		// Flags 64 and 128 exclude each other in the same way: setting h clears g and bit 64.
		a |= 128;
		g = null;
		a &= ~64;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(boolean skipMemoryCache) {
		if (v) {
			return (ImageOptions) clone().a(skipMemoryCache);
		}
		// Stored inverted: skipMemoryCache true leaves i false.
		i = !skipMemoryCache;
		a |= 256;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(@NonNull c.b.a.c.b.p diskCacheStrategy) {
		if (v) {
			return (ImageOptions) clone().a(diskCacheStrategy);
		}
		GameUtils.requireNonNull(diskCacheStrategy, "Argument must not be null");
		c_4 = diskCacheStrategy;
		a |= 4;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(@NonNull c.b.a.j_2 priority) {
		if (v) {
			return (ImageOptions) clone().a(priority);
		}
		GameUtils.requireNonNull(priority, "Argument must not be null");
		d = priority;
		a |= 8;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 b(boolean value) {
		if (v) {
			return (ImageOptions) clone().b(value);
		}
		z = value;
		a |= 1048576;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(@NonNull c.b.a.c.h_2 option, @NonNull Object value) {
		if (v) {
			return (ImageOptions) clone().a(option, value);
		}
		GameUtils.requireNonNull(option, "Argument must not be null");
		GameUtils.requireNonNull(value, "Argument must not be null");
		// No flag bit is set here; q is merged whole by a(e_2).
		q.a(option, value);
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(@NonNull Class resourceClass) {
		if (v) {
			return (ImageOptions) clone().a(resourceClass);
		}
		GameUtils.requireNonNull((Object) resourceClass, "Argument must not be null");
		s = resourceClass;
		a |= 4096;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(@NonNull c.b.a.c.l transformation) {
		return (ImageOptions) a(transformation, true);
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(@NonNull c.b.a.c.f_2 signature) {
		if (v) {
			return (ImageOptions) clone().a(signature);
		}
		GameUtils.requireNonNull(signature, "Argument must not be null");
		l = signature;
		a |= 1024;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public c.b.a.g.e_2 a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		if (v) {
			return (ImageOptions) clone().a(sizeMultiplier);
		}
		// 0 and 1 are accepted; 1.5 or -0.1 throws.
		if (sizeMultiplier < 0.0f || sizeMultiplier > 1.0f) {
			throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
		}
		b = sizeMultiplier;
		a |= 2;
		i();
		return this;
	}
	
	@Override
	@CheckResult
	@NonNull
	public final ImageOptions a(@NonNull c.b.a.g.e_2 other) {
		if (v) {
			return (ImageOptions) clone().a(other);
		}
		
		// copy every value that is flagged as set in the other options
		if (a(other.a, 2)) {
			b = other.b;
		}
		if (a(other.a, 262144)) {
			w = other.w;
		}
		if (a(other.a, 1048576)) {
			z = other.z;
		}
		if (a(other.a, 4)) {
			c_4 = other.c_4;
		}
		if (a(other.a, 8)) {
			d = other.d;
		}
		// Each paired branch (16/32, 64/128, 8192/16384) clears its rival value. If other has both
		// bits, the later branch's value is kept.
		if (a(other.a, 16)) {
			e = other.e;
			f = 0;
			a &= ~32;
		}
		if (a(other.a, 32)) {
			f = other.f;
			e = null;
			a &= ~16;
		}
		if (a(other.a, 64)) {
			g = other.g;
			h = 0;
			a &= ~128;
		}
		if (a(other.a, 128)) {
			h = other.h;
			g = null;
			a &= ~64;
		}
		if (a(other.a, 256)) {
			i = other.i;
		}
		if (a(other.a, 512)) {
			k = other.k;
			j = other.j;
		}
		if (a(other.a, 1024)) {
			l = other.l;
		}
		if (a(other.a, 4096)) {
			s = other.s;
		}
		if (a(other.a, 8192)) {
			o = other.o;
			p_2 = 0;
			a &= ~16384;
		}
		if (a(other.a, 16384)) {
			p_2 = other.p_2;
			o = null;
			a &= ~8192;
		}
		if (a(other.a, 32768)) {
			u = other.u;
		}
		if (a(other.a, 65536)) {
			n = other.n;
		}
		if (a(other.a, 131072)) {
			m = other.m;
		}
		if (a(other.a, 2048)) {
			r.putAll(other.r);
			y = other.y;
		}
		if (a(other.a, 524288)) {
			x = other.x;
		}
		
		// When n ends up false, r and bits 2048 and 131072 are dropped and y is set, even if they
		// were just copied above.
		if (!n) {
			r.clear();
			a &= ~2048;
			m = false;
			a &= ~131072;
			y = true;
		}
		
		// Merged last, so other's bits are added after the pair clears above.
		a |= other.a;
		q.a(other.q);
		i();
		
		return this;
	}
	
	@NonNull
	@Override
	public c.b.a.g.e_2 b() {
		// After b(), v and t are both set and later setters return clones. Calling b() on an
		// object whose t was set only by e() throws.
		if (t && !v) {
			throw new IllegalStateException(
					"You cannot auto lock an already locked options object, try clone() first");
		}
		v = true;
		return (ImageOptions) e();
	}
	
	@NonNull
	@Override
	public c.b.a.g.e_2 e() {
		t = true;
		return this;
	}
	
	@Override
	@CheckResult
	public c.b.a.g.e_2 clone() {
		return (ImageOptions) super.clone();
	}
}
