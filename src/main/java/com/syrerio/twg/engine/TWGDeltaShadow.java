package com.syrerio.twg.engine;

import java.util.Locale;

/**
 * Interface to delta shadow files.
 */
public interface TWGDeltaShadow
{
    /**
     * Fetch a delta shadow record.
     * @param loc the locale.
     * @param rid the record id.
     */
    public byte[] GetDeltaShadowRecord(Locale loc, long rid);
}
