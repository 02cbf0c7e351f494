/*
 * Maps a one-row result that has a sum_cash column onto a CashSumQueryModel, so that DBFlow can
 * return aggregate queries as typed objects. DBFlow calls newInstance for an empty model and then
 * loadFromCursor to fill its only field. The static sum_cash property names that column for query
 * building.
 */
package com.zentatia.tvpro.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

    public final class CashSumQueryModel_QueryTable extends QueryModelAdapter<CashSumQueryModel> {
        public static final Property<Integer> sum_cash = new Property<>(CashSumQueryModel.class, "sum_cash");

        public CashSumQueryModel_QueryTable(DatabaseDefinition databaseDefinition) {
            super(databaseDefinition);
        }

        @Override
        public final Class<CashSumQueryModel> getModelClass() {
            return CashSumQueryModel.class;
        }

        @Override
        public final CashSumQueryModel newInstance() {
            return new CashSumQueryModel();
        }

        @Override
        public final void loadFromCursor(FlowCursor cursor, CashSumQueryModel model) {
            // A NULL sum, as an empty table gives, reads as the cursor's default int instead of
            // failing.
            model.sum_cash = cursor.getIntOrDefault("sum_cash");
        }
    }
