package com.zentatia.tvpro.parser;

/**
 * Stream address of a type-100 channel.
 */
public class PQTask extends ParserTask {

    /**
     * Keeps the default getResultData, so onSuccess always gets null data.
     */
    @Override
    protected String getServicePath() {
        return "pq";
    }
}
