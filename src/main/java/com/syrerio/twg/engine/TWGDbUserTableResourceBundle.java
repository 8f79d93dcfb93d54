/*
 * Builds a ResourceBundle from a properties stream and keeps its entries in a private table. Each
 * key is passed through MessageFormat before it is stored, so lookups must use the formatted form.
 * handleGetObject checks that table first, then any parent set through setBundlesParent. getKeys
 * lists only this bundle's own keys, not the parent's.
 */
package com.syrerio.twg.engine;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Resource bundle whose keys and values are loaded from a properties stream.
 * Each key is run through MessageFormat with a single space argument.
 */

public class TWGDbUserTableResourceBundle extends ResourceBundle
{
    public static final String CLASSNAME =
            "com.syrerio.twg.engine.TWGDbUserTableResourceBundle";

    /**
     * Holds formatted keys mapped to their raw property values; it is filled once by the
     * constructor and only read afterwards.
     */
    private Hashtable keysToValuesHash = null;

    @SuppressWarnings("unchecked")
	TWGDbUserTableResourceBundle(InputStream resourceStream)
    throws IOException
    {
        Properties resourceProperties = new Properties();
        resourceProperties.load(resourceStream);
        Enumeration resourcePropEnum =
                (Enumeration) resourceProperties.propertyNames();
        String currentKey=null;
        String currentValue=null;
        // The single argument turns every {0} in a key into one space, so a key written as
        // Disk{0}Size is stored, and must be looked up, as "Disk Size".
        Object[] spaceObj = {new String(" ")};
        keysToValuesHash = new Hashtable();

        while(resourcePropEnum.hasMoreElements()) {
            currentKey = (String) resourcePropEnum.nextElement();
            currentValue = resourceProperties.getProperty(currentKey);
            // MessageFormat also treats quotes and braces in a key as pattern syntax, so such keys
            // are stored in their formatted form, not as written.
            currentKey = MessageFormat.format(currentKey, spaceObj);
            if (currentKey != null && currentValue != null) {
                try {
                    keysToValuesHash.put(currentKey, currentValue);
                } catch (NullPointerException e) {
                    continue;
                }
            }
        }
    }

    protected Object handleGetObject(String key)
    throws MissingResourceException
    {
        Object returnMe = (String) keysToValuesHash.get(key);

        if (returnMe != null)
            return returnMe;

        // On a local miss the parent's getObject is consulted, and the exception below is thrown
        // only when that returns null.
        ResourceBundle currParent = parent;

        if (parent != null)
            returnMe = currParent.getObject(key);

        if (returnMe == null)
            throw new MissingResourceException("it didn't work", CLASSNAME,
                                                key);
        else
            return returnMe;
    }

	public Enumeration getKeys() {
        return keysToValuesHash.keys();
	}
    
    public void setBundlesParent(ResourceBundle parentBundle)
    {
            setParent(parentBundle);
    }

    // Builds the bundle class name for the given user table.
    public String getClassNameFor(String userTable)
    {
        // For the table Disks this returns CLASSNAME followed by "?Disks".
        return CLASSNAME + "?" + userTable;
    }
    
}
