// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;

/**
 * Entry point: init loads the app's GeneratedDatabaseHolder, which registers each database
 * definition and its adapters.
 */
public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Replaces any earlier state, so each call (a new application in every Robolectric test)
     * opens the databases anew instead of reusing a connection of an old context.
     */
    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // DBFlow only logs a warning when this holder is missing, instead of throwing.
            throw new IllegalStateException("The app has no GeneratedDatabaseHolder", e);
        }
    }

    public static Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getAdapter(table);
    }

    @SuppressWarnings("unchecked")
    public static <T> QueryModelAdapter<T> getQueryModelAdapter(Class<T> queryModel) {
        return (QueryModelAdapter<T>) getAdapter(queryModel);
    }

    private static synchronized InstanceAdapter<?> getAdapter(Class<?> modelClass) {
        if (holder == null) throw new IllegalStateException("FlowManager.init was not called");
        InstanceAdapter<?> adapter = holder.adapters.get(modelClass);
        // An unregistered class gives IllegalArgumentException in this stub, where DBFlow throws
        // InvalidDBConfiguration.
        if (adapter == null) throw new IllegalArgumentException(modelClass + " is not in any database");
        return adapter;
    }
}
