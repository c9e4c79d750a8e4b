package app.reward;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public class FragmentImageLoader {
	
	public static void load(Fragment fragment, String imageUrl, ImageView imageView, boolean fading) {
		// A null or detached fragment, or one with no activity, skips the load and leaves
		// imageView as it is.
		if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
			return;
		}
		c.b.a.m<Drawable> builder = applyDefaults(
				(ImageRequestBuilder<Drawable>) ((ImageRequestManager) c.b.a.e_2.a(fragment)).d().a(imageUrl));
		// Extra options are added only when fading is false.
		if (!fading) {
			builder = builder.a(new c.b.a.g.e_2().c());
		}
		builder.a(imageView);
	}
	
	public static c.b.a.m<Drawable> applyDefaults(c.b.a.m<Drawable> builder) {
		// same drawable resource as placeholder and as error image
		return builder.a((new c.b.a.g.e_2()).c(2131492878).a(2131492878).a(c.b.a.c.b.p.a));
	}
}
