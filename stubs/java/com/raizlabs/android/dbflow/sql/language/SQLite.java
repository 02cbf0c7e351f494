// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Starts queries.
 */
public class SQLite {

    /**
     * Selects the given properties, or every column when none is given.
     */
    public static Select select(IProperty... properties) {
        return new Select(properties.length == 0 ? "*"
                : Arrays.stream(properties).map(IProperty::getQuery).collect(Collectors.joining(", ")));
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static Delete delete() {
        return new Delete();
    }
}
