package com.syrerio.twg.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.Test;

public class NLSUtilitiesTest {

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
        assertEquals("Key", NLSUtilities.getNLSString("no.such.Bundle", null, "Key"));
    }

    @Test
    public void fontsAreDerivedInTheirStyle() {
        Font f = new Font("Dialog", Font.ITALIC, 17);
        assertEquals(Font.BOLD, NLSUtilities.getBoldFont(f).getStyle());
        assertEquals(17, NLSUtilities.getBoldFont(f).getSize());
        assertEquals(Font.PLAIN, NLSUtilities.getPlainFont(f).getStyle());
        assertTrue(NLSUtilities.getBoldFont().isBold());
        assertEquals(Font.PLAIN, NLSUtilities.getPlainFont().getStyle());
    }
}
