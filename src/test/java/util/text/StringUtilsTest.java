package util.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    /** API URLs are built as appendTwoAndGet(new StringBuilder(), baseUrl, path). */
    @Test
    public void appendTwoAndGetReturnsTheWholeBuilder() {
        StringBuilder sb = new StringBuilder("https://host");
        assertEquals("https://host/a/b?x", StringUtils.appendTwoAndGet(sb, "/a/b", "?x"));
        // The text is appended into the given builder, so the builder itself changes; this is why
        // callers pass a new one.
        assertEquals("https://host/a/b?x", sb.toString());
    }
}
