// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.sql.language;

/**
 * DELETE of rows.
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
