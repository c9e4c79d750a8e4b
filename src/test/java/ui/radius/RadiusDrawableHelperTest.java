package ui.radius;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.CheckBox;

import com.android.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadiusDrawableHelperTest {

    @Test
    public void aCheckBoxGivenOnlyACheckedColorGetsTheStateBackground() {
        Context context = RuntimeEnvironment.getApplication();
        CheckBox box = new CheckBox(context);
        // Only the checked color is given, yet the helper must still set its state drawable as the
        // box's background.
        RadiusDrawableHelper helper = new RadiusDrawableHelper(box, context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_backgroundCheckedColor, "#ff0000").build());
        // assertSame checks that it is the same object, not just an equal drawable.
        assertSame(helper.stateDrawable, box.getBackground());
    }
}
