// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of a table, typed by its field.
 */
public class Property<T> implements IProperty {
    private final String query;

    public Property(Class<?> table, String columnName) {
        this(QueryBuilder.quoteIfNeeded(columnName));
    }

    protected Property(String query) {
        this.query = query;
    }

    @Override
    public String getQuery() {
        return query;
    }

    public Operator eq(T value) {
        return new Operator(query, value);
    }

    public Property<T> as(String alias) {
        return new Property<>(query + " AS " + QueryBuilder.quoteIfNeeded(alias));
    }
}
