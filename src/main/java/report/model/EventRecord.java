/*
 * Plain holder pairing a table name and integer type with column values.
 */
package report.model;

import android.content.ContentValues;

public final class EventRecord {
    public String tableName;
    public int type;
    public ContentValues values;
}
