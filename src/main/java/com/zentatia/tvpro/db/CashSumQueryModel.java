/*
 * Holds the single summed integer read back from a custom aggregate query.
 */
package com.zentatia.tvpro.db;

public class CashSumQueryModel {
    public int sum_cash;
}
