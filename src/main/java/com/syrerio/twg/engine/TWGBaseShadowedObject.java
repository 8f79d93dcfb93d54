/*
 * Requires implementers to update and report a version, name a class and build a locale-specific
 * byte record.
 */
package com.syrerio.twg.engine;

import java.util.Locale;

public interface TWGBaseShadowedObject {

    public void UpdateShadowVersion();

    public long GetShadowVersion();

    public String GetConShadowClass();

    public byte[] GetShadowRecord(Locale loc);
}
