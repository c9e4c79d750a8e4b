/*
 * Parses a server reply, split on CRLF, into a result code, and callers treat code 1 as success.
 * It returns null for empty input, a first line without "[common]", or a second or third line not
 * starting with "result=" or "time=". Fewer than three lines yields a parser with code 0. An
 * unparsable result number also leaves 0, and the time value is only checked, then discarded.
 */
package report.upload;

import android.text.TextUtils;

import infoc.analytics.sdk.core.util.Logger;

public final class ResponseParser {
    public int resultCode = 0;

    public static ResponseParser parse(String rawResponse) {
        if (TextUtils.isEmpty(rawResponse)) {
            return null;
        }

        String[] lines = rawResponse.split("\r\n");

        ResponseParser responseParser = new ResponseParser();

        if (lines == null || lines.length < 3) {
            return responseParser;
        }

        if (!lines[0].contains("[common]")) {
            return null;
        }

        if (lines[1].startsWith("result=")) {
            String resultStr = lines[1].substring(7).trim();

            try {
                responseParser.resultCode = Integer.parseInt(resultStr);

            } catch (final NumberFormatException numberFormatException) {
                Logger.logException(numberFormatException);
            }
        } else {
            return null;
        }

        if (lines[2].startsWith("time=")) {
            final String timeStr = lines[2].substring(5).trim();

            try {
                Long.parseLong(timeStr);

            } catch (final NumberFormatException numberFormatException) {
                Logger.logException(numberFormatException);
            }
        } else {
            return null;
        }

        return responseParser;
    }

}
