// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * An SQL function over a property.
 */
public class Method extends Property<Object> {

    private Method(String query) {
        super(query);
    }

    public static Method sum(IProperty property) {
        return new Method("SUM(" + property.getQuery() + ")");
    }
}
