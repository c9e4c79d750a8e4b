/*
 * Loads the event format table from a line-based text stream into a map keyed by event name, using
 * the app's kfmt.dat asset when no stream is given. The constructor opens and closes the streams
 * and leaves the parsing to loadEntries.
 */
package infoc.report;

import android.content.Context;
import android.text.TextUtils;

import infoc.analytics.sdk.core.util.FormatCache;
import infoc.analytics.sdk.core.util.Logger;
import report.model.ReportItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

//配置表加载
public final class CacheKeyLoader {
    /**
     * Null when reading failed with an IOException; an empty file leaves an empty map.
     */
    public FormatCache<String, ReportItem> keyMap;

    /**
     *
     * @param context Application
     * @param input configuration file (kfmt.dat)
     */
    public CacheKeyLoader(Context context, InputStream input) {
        BufferedReader bufferedReader = null;
        try {
            // context is needed only in this case; a null context with no stream is not caught
            // here, because only IOException is handled.
            if (input == null) {
                input = context.getAssets().open("kfmt.dat");
            }
            bufferedReader = new BufferedReader(new InputStreamReader(input));
            loadEntries(bufferedReader);
        } catch (IOException e) {
            // Discards any partly filled map, so callers see either a full table or null.
            keyMap = null;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                Logger.exception(e);
            }
        }
    }

    //加载配置表
    public final void loadEntries(BufferedReader bufferedReader) throws IOException {
        keyMap = new FormatCache<>();
        while (true) {
            String line = bufferedReader.readLine();
            if (line != null) {
                // Blank lines and lines without a colon are logged and skipped, and loading
                // continues.
                if (TextUtils.isEmpty(line) || !line.contains(":")) {
                    Logger.error("kfmt.dat 文件可能被篡改，请检查");
                } else {
                    // The key is the text before the first colon; the whole line is stored as the
                    // format line. A repeated key replaces the earlier entry.
                    String key = line.substring(0, line.indexOf(":"));
                    ReportItem reportItem = new ReportItem();
                    reportItem.eventName = key;
                    reportItem.formatLine = line;
                    keyMap.put(key, reportItem);
                }
            } else {
                return;
            }
        }
    }
}
