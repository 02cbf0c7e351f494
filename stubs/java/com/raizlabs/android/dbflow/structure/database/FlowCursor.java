// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Reads columns by name; a missing column or a NULL value gives 0 or null.
 */
public class FlowCursor extends CursorWrapper {

    FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public long getLongOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return (index == -1 || isNull(index)) ? 0 : getLong(index);
    }

    public int getIntOrDefault(String columnName) {
        return (int) getLongOrDefault(columnName);
    }

    public String getStringOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return (index == -1 || isNull(index)) ? null : getString(index);
    }
}
