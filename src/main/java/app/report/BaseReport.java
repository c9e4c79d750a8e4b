package app.report;

import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import infoc.analytics.sdk.core.DataSdkCore;

/**
 * One app event for a kfmt table: string fields collected in params, queued for the batch upload
 * by send().
 */
public class BaseReport {

    public final String tableName;
    /**
     * Insertion order is kept, so fields reach ContentValues in the order they were put. A
     * repeated key keeps its first position.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public BaseReport(String tableName) {
        this.tableName = tableName;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void send() {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> e : params.entrySet()) {
            values.put(e.getKey(), e.getValue());
        }
        // params is not cleared, so a second send() on the same object repeats every field.
        DataSdkCore.send(1, tableName, values);
    }
}
