/*
 * Checks that NLSUtilities.getNLSString looks a key up in the given bundle, falls back to the key
 * itself when the key is missing, and loads the bundle by its base name when none is passed.
 */
package com.syrerio.twg.console;

import static org.junit.Assert.assertEquals;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.Test;

public class NLSUtilitiesTest {

    /**
     * In-memory bundle with one entry, so the lookups need no resource file.
     */
    static class Texts extends ListResourceBundle {
        protected Object[][] getContents() {
            return new Object[][] { { "OKButton", "OK" } };
        }
    }

    @Test
    public void stringsComeFromTheBundleOrItsNameAndMissingKeysShowTheKey() {
        ResourceBundle rb = new Texts();
        assertEquals("OK", NLSUtilities.getNLSString("any", rb, "OKButton"));
        assertEquals("OK", NLSUtilities.getNLSString(rb, "OKButton"));
        assertEquals("NoSuchKey", NLSUtilities.getNLSString("any", rb, "NoSuchKey"));
        // Not loaded yet: loaded by its base name.
        assertEquals("Help", NLSUtilities.getNLSString("com.syrerio.twg.guilibs.TWGGUILibsResources", null, "HelpButton"));
        // A base name that cannot be loaded still yields the key rather than failing.
        assertEquals("Key", NLSUtilities.getNLSString("no.such.Bundle", null, "Key"));
    }
}
