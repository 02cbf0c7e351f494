package com.zentatia.tvpro.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * DBFlow database definition of DB: the file named by DB.NAME at DB.VERSION, with the favorite
 * and day-cash tables and the cash sum query.
 */
public final class DB_Database extends DatabaseDefinition {
    public DB_Database(DatabaseHolder holder) {
        addModelAdapter(new FavBroadcastModel_Table(this), holder);
        addModelAdapter(new DayCashLogModel_Table(this), holder);
        addQueryModelAdapter(new CashSumQueryModel_QueryTable(this), holder);
    }

    @Override
    public final String getDatabaseName() {
        // Changing DB.NAME opens a new, empty database file, and the old data stays behind.
        return DB.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        // Raising DB.VERSION makes existing installs run an upgrade when the database opens.
        return DB.VERSION;
    }
}
