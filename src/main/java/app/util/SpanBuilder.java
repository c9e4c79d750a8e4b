/*
 * Wraps a SpannableString for chained coloring, and create also stores the newest builder in the
 * shared current field.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpanBuilder {

    public SpannableString spannable;

    public static SpanBuilder current;
    public static int flags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;


    public SpanBuilder(String string) {
        spannable = new SpannableString(string);
    }


    static public SpanBuilder create(String string) {
        current = new SpanBuilder(string);
        return current;
    }


    /** color conains alpha */
    public SpanBuilder setColor(int color, int start, int end) {
        // For example, on "Price: 10", setColor(0xFFFF0000, 7, 9) colors "10". The shared flags
        // extend the span over text inserted at its start.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, flags);
        return this;
    }


}
