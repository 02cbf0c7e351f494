// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A column compared with a value.
 */
public class Operator implements SQLOperator {
    private final String column;
    private final Object value;

    public Operator(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column).append("=?");
        // A null value binds the text "null" here, where DBFlow writes SQL NULL.
        args.add(String.valueOf(value));
    }
}
