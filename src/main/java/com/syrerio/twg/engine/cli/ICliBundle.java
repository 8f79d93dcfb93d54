package com.syrerio.twg.engine.cli;

/**
 * Marks a legacy CLI command bundle. Its commands are its public methods of the form
 * <code>int name(Locale locale, String[] args, Writer out)</code>, found by reflection when the
 * bundle is registered with TWGCLIService.registerBundle.
 */
public interface ICliBundle
{
}
