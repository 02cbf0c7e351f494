// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/**
 * A statement on a table, before or without its where clause.
 */
public class From<T> {
    private final String statement;
    final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public <Q> Q queryCustomSingle(Class<Q> queryModel) {
        return where().queryCustomSingle(queryModel);
    }

    String getQuery() {
        return statement + " FROM " + FlowManager.getModelAdapter(table).getTableName();
    }
}
