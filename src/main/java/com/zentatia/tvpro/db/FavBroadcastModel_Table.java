/*
 * Tells DBFlow how to map FavBroadcastModel to its table. It provides column properties for query
 * building, SQL strings for create, insert, update and delete, and binders that copy fields into
 * ContentValues or prepared statements. The binders follow the exact order of each statement's
 * placeholders. id is an autoincrement primary key, so the plain insert leaves it out and the
 * database's assigned value comes back through updateAutoIncrement. Loading from a cursor reads
 * columns by name, not by position.
 */
package com.zentatia.tvpro.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FavBroadcastModel_Table extends ModelAdapter<FavBroadcastModel> {
    public static final Property<Long> id = new Property<>(FavBroadcastModel.class, "id");

    public static final Property<Integer> broad_id = new Property<>(FavBroadcastModel.class, "broad_id");

    public static final Property<String> json_data = new Property<>(FavBroadcastModel.class, "json_data");

    public static final Property<Integer> regtime = new Property<>(FavBroadcastModel.class, "regtime");

    /**
     * Lists the four columns in the same order as the CREATE TABLE statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, broad_id, json_data, regtime};

    public FavBroadcastModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<FavBroadcastModel> getModelClass() {
        return FavBroadcastModel.class;
    }

    @Override
    public final FavBroadcastModel newInstance() {
        return new FavBroadcastModel();
    }

    @Override
    public final Property getProperty(String name) {
        // The name is quoted with backticks first, so both bare and quoted column names match
        // these cases.
        String quotedName = QueryBuilder.quoteIfNeeded(name);
        switch (quotedName) {
            case "`id`": {
                return id;
            }
            case "`broad_id`": {
                return broad_id;
            }
            case "`json_data`": {
                return json_data;
            }
            case "`regtime`": {
                return regtime;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(FavBroadcastModel model, Number id) {
        // Receives the row id the database assigned on insert, so later update and delete calls
        // can find the row by id.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(FavBroadcastModel model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "`FavBroadcastModel`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FavBroadcastModel model) {
        values.put("`broad_id`", model.broad_id);

        // A null json_data is stored as SQL NULL.
        values.put("`json_data`", model.json_data != null ? model.json_data : null);

        values.put("`regtime`", model.regtime);

    }

    @Override
    public final void bindToContentValues(ContentValues values, FavBroadcastModel model) {
        values.put("`id`", model.id);
        // Puts id ahead of the insert columns, for writes that carry an existing id.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, FavBroadcastModel model, int start) {
        // Positions are offset by start, so one binder fills both the three-placeholder insert
        // (start 0) and the four-placeholder compiled insert (start 1, after id).
        statement.bindLong(1 + start, model.broad_id);

        statement.bindStringOrNull(2 + start, model.json_data);

        statement.bindLong(3 + start, model.regtime);

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, FavBroadcastModel model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, FavBroadcastModel model) {
        // There are five placeholders: the four SET columns in order, then id again for the WHERE
        // clause.
        statement.bindLong(1, model.id);

        statement.bindLong(2, model.broad_id);

        statement.bindStringOrNull(3, model.json_data);

        statement.bindLong(4, model.regtime);

        statement.bindLong(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, FavBroadcastModel model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FavBroadcastModel model) {
        model.id = cursor.getLongOrDefault("id");
        model.broad_id = cursor.getIntOrDefault("broad_id");
        model.json_data = cursor.getStringOrDefault("json_data");
        model.regtime = cursor.getIntOrDefault("regtime");
    }

    @Override
    public final boolean exists(FavBroadcastModel model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never inserted, so it counts as absent without a
        // query. Otherwise a COUNT query on the id decides.
        return ((model.id > 0 && SQLite.selectCountOf()
                .from(FavBroadcastModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper)));
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FavBroadcastModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are identified by id alone. The table has no unique constraint on broad_id, so
        // DB.updateFavorite checks for an existing row before it inserts.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `FavBroadcastModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `broad_id` INTEGER, `json_data` TEXT, `regtime` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `FavBroadcastModel`(`broad_id`,`json_data`,`regtime`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `FavBroadcastModel`(`id`,`broad_id`,`json_data`,`regtime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id is written back to its own value, so the row keeps the primary key it already has.
        return "UPDATE `FavBroadcastModel` SET `id`=?,`broad_id`=?,`json_data`=?,`regtime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FavBroadcastModel` WHERE `id`=?";
    }

}
