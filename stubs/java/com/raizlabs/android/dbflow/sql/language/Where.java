// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement with its conditions, run on the table's database.
 */
public class Where<T> {
    private final Class<T> table;
    private final String query;
    private final String[] args;

    Where(From<T> from, SQLOperator... conditions) {
        table = from.table;
        StringBuilder sql = new StringBuilder(from.getQuery());
        List<String> values = new ArrayList<>();
        if (conditions.length > 0) {
            OperatorGroup group = OperatorGroup.clause();
            for (SQLOperator condition : conditions) group.and(condition);
            group.appendConditionToQuery(sql.append(" WHERE "), values);
        }
        query = sql.toString();
        args = values.toArray(new String[0]);
    }

    /**
     * The first row as a model, or null when there is none.
     */
    public T querySingle() {
        return querySingle(FlowManager.getModelAdapter(table));
    }

    public List<T> queryList() {
        return query(FlowManager.getModelAdapter(table), "");
    }

    /**
     * The first row read into a query model, or null when there is none.
     */
    public <Q> Q queryCustomSingle(Class<Q> queryModel) {
        return querySingle(FlowManager.getQueryModelAdapter(queryModel));
    }

    public void execute() {
        getDatabase().execSQL(query, args);
    }

    /**
     * For a selectCountOf: whether the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = wrapper.rawQuery(query, args)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    private <M> M querySingle(InstanceAdapter<M> adapter) {
        List<M> models = query(adapter, " LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    private <M> List<M> query(InstanceAdapter<M> adapter, String limit) {
        List<M> models = new ArrayList<>();
        try (FlowCursor cursor = getDatabase().rawQuery(query + limit, args)) {
            while (cursor.moveToNext()) {
                M model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    private DatabaseWrapper getDatabase() {
        return FlowManager.getModelAdapter(table).getDatabaseDefinition().getWritableDatabase();
    }
}
