package infoc.analytics.sdk.core.util;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import game.util.GameUtils;
import report.model.ReportItem;

/**
 * Writes report fields in the packet's little-endian layout. A kfmt line is
 * {@code table:id:field=type,field=type,...} with type one of byte, short, int, int64, string; the
 * table's data starts with its id (u16, as packEventById writes the built-in ones), and a field
 * missing from the values is written as 0 or an empty string.
 */
public class DataWriter {

    /**
     * Device part of the built-in common fields, built once by DataParseHandler.
     */
    public static byte[] cachedCommonHeader;

    /**
     * u16 LE byte length, then the UTF-8 bytes; null is written as an empty string.
     */
    public static void writeString(OutputStream out, String s) throws IOException {
        byte[] bytes = s == null ? new byte[0] : s.getBytes(Charset.forName("UTF-8"));
        out.write(GameUtils.shortToBytes((short) bytes.length));
        out.write(bytes);
    }

    /**
     * Serialises values in the field order of the format line; null when the line has no fields or
     * names an unknown type.
     */
    public static byte[] serialize(ReportItem format, ContentValues values) throws IOException {
        // The limit of 3 keeps everything after the second colon as the field list. For example,
        // "ev:12:a=int,b=string" gives id 12 and fields "a=int,b=string".
        String[] parts = format.formatLine.split(":", 3);
        String fields = parts.length < 3 ? "" : parts[2].trim();
        if (fields.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The table id is written first as u16. A non-numeric id is written as 0.
        out.write(GameUtils.shortToBytes((short) number(parts[1])));
        for (String field : fields.split(",")) {
            String[] pair = field.trim().split("=");
            String key = pair[0].trim();
            // A field without "=type" is written as a string.
            String type = pair.length > 1 ? pair[1].trim() : "string";
            Object v = values == null ? null : values.get(key);
            if ("string".equals(type)) {
                // A missing value becomes an empty string.
                writeString(out, v == null ? null : String.valueOf(v));
            } else if ("byte".equals(type)) {
                // Narrowing keeps the low byte: 300 is written as 44.
                out.write(new byte[]{(byte) number(v)});
            } else if ("short".equals(type)) {
                out.write(GameUtils.shortToBytes((short) number(v)));
            } else if ("int".equals(type)) {
                out.write(GameUtils.intToBytes((int) number(v)));
            } else if ("int64".equals(type)) {
                out.write(GameUtils.longToBytes(number(v)));
            } else {
                Logger.warn("unknown field type " + type + " in " + format.eventName);
                // One unknown type drops the whole record, not just that field.
                return null;
            }
        }
        return out.toByteArray();
    }

    /**
     * Numbers become long, booleans 1 or 0, and other values are parsed after trim. Null or
     * unparseable input gives 0: " 42 " gives 42, "4.2" gives 0.
     */
    public static long number(Object v) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        try {
            return v == null ? 0 : Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
