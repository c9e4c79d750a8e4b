package app.util;

import static org.junit.Assert.assertEquals;

import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanBuilderTest {

    @Test
    public void colorsTheGivenRangeOfTheText() {
        // End is exclusive: 恭喜您获得 is indices 0 to 4, so 5 to 8 covers exactly the three digits
        // 100.
        SpanBuilder builder = SpanBuilder.create("恭喜您获得100金币").setColor(0xFFB36200, 5, 8);
        ForegroundColorSpan[] spans = builder.spannable.getSpans(0, builder.spannable.length(), ForegroundColorSpan.class);
        // Exactly one span, so setColor must not add another over the same range.
        assertEquals(1, spans.length);
        assertEquals(5, builder.spannable.getSpanStart(spans[0]));
        assertEquals(8, builder.spannable.getSpanEnd(spans[0]));
        assertEquals(0xFFB36200, spans[0].getForegroundColor());
    }
}
