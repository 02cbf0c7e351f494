package com.raizlabs.android.dbflow.config;

import com.zentatia.tvpro.db.DB_Database;

/**
 * DBFlow's registry of the app's databases, which FlowManager.init loads by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        // The definition registers its tables into this holder; the object itself is not kept.
        new DB_Database(this);
    }
}
