// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapters of every database, by model class; the app's GeneratedDatabaseHolder fills it.
 */
public abstract class DatabaseHolder {
    final Map<Class<?>, InstanceAdapter<?>> adapters = new HashMap<>();
}
