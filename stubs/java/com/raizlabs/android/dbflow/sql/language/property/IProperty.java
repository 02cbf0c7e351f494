// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: only what its callers use.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Something a select can name: a column or an expression.
 */
public interface IProperty {

    String getQuery();
}
