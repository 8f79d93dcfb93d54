/*
 * Checks that the GUI library's text documents filter typed input. Each case appends text at the
 * document's end and compares the whole resulting text, so the expected strings include everything
 * kept by earlier inserts.
 */
package com.syrerio.twg.guilibs;

import static org.junit.Assert.assertEquals;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

public class TextDocumentsTest {

    /**
     * Inserting at getLength() works like typing at the end. The return value is the full content,
     * not only the part this insert kept.
     */
    private static String typed(Document d, String text) throws BadLocationException {
        d.insertString(d.getLength(), text, null);
        return d.getText(0, d.getLength());
    }

    @Test
    public void alphaNumericDocumentRefusesOtherCharactersAndSpacesUnlessAllowed() throws Exception {
        AlphaNumericDocument d = new AlphaNumericDocument(null, 100);
        // With spaces off, "-", " ", "_", "." and "!" are all dropped, leaving only letters and
        // digits.
        assertEquals("abc12", typed(d, "a-b c_1.2!"));
        d.setAllowsSpaces(true);
        // Once spaces are allowed, the space in "x y" is kept.
        assertEquals("abc12x y", typed(d, "x y"));
    }

    @Test
    public void numericFieldTakesOnlyDigitsWithinItsLength() throws Exception {
        NumericTextField f = new NumericTextField(5, 4);
        f.setAllowsDecimalSeparator(false);
        // With the decimal separator off, letters and "-" are refused, so only "12" remains.
        assertEquals("12", typed(f.getDocument(), "1a2-"));
        // "12" is already in the field, so only "34" of "3456" fits within the four characters.
        assertEquals("1234", typed(f.getDocument(), "3456"));
    }

    @Test
    public void textFieldCutsAtItsLimit() throws Exception {
        TWGTextField f = new TWGTextField(5, 4);
        // Text beyond four characters is cut, so "abcdef" becomes "abcd".
        assertEquals("abcd", typed(f.getDocument(), "abcdef"));
    }
}
